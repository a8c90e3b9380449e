package mvk.oho.tehigs.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A LinearLayout that the pages show and hide; layouts inflate it by this name.
 */
public class CustomVisibilityLinearLayout extends LinearLayout {

    /**
     * The inflater calls this two-argument form; there is no Context-only constructor.
     */
    public CustomVisibilityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
