package mvk.oho.tehigs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * A busy mark that the pages show and hide; layouts inflate it by this name.
 */
public class CustomVisibilityAVLoading extends AVLoadingIndicatorView {

    /**
     * The inflater calls this two-argument form; there is no Context-only constructor.
     */
    public CustomVisibilityAVLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
