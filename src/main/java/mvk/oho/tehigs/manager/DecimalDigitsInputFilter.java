package mvk.oho.tehigs.manager;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects an edit when the text it would leave in the field does not match the pattern.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    /**
     * digitsBeforeZero of 5 allows at most 5 integer digits, and digitsAfterZero the same for the
     * decimals.
     */
    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        mPattern=Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Matcher matcher=mPattern.matcher(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
        if(!matcher.matches()) {
            // Returning an empty string drops the typed input, and null accepts it unchanged.
            return "";
        }
        return null;
    }
}
