package mvk.oho.tehigs.manager;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects an edit when the text already in the field does not match the pattern, so it checks the
 * old text rather than the result.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    /**
     * Each bound is reduced by one inside the pattern, so digitsBeforeZero of 5 allows at most 4
     * integer digits.
     */
    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        mPattern=Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Matcher matcher=mPattern.matcher(dest);
        if(!matcher.matches()) {
            // Returning an empty string drops the typed input, and null accepts it unchanged.
            return "";
        }
        return null;
    }
}
