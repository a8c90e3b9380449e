package mvk.oho.tehigs.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * A RelativeLayout that the pages show and hide; layouts inflate it by this name.
 */
public class CustomVisibilityRelativeLayout extends RelativeLayout {

    /**
     * The inflater calls this two-argument form; there is no Context-only constructor.
     */
    public CustomVisibilityRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
