package mvk.oho.tehigs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that the pages show and hide; layouts inflate it by this name.
 */
public class CustomVisibilityTextView extends AppCompatTextView {

    /**
     * The inflater calls this two-argument form; there is no Context-only constructor.
     */
    public CustomVisibilityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
