/*
 * Checks NumberFormatTextWatcher on a plain EditText: it groups digits with commas, takes back an
 * inserted digit that would push the amount past its limit while keeping text and cursor, and
 * clears a pasted 15-digit number.
 */
package mvk.oho.tehigs.manager;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatTextWatcherTest {
    private final EditText amount = new EditText(RuntimeEnvironment.getApplication());

    @Test
    public void digitsThatTakeTheAmountPastItsLimitAreTheOnesTakenBack() {
        amount.addTextChangedListener(new NumberFormatTextWatcher(amount));
        amount.setText("2000000000");
        assertEquals("2,000,000,000", amount.getText().toString());

        // Inserting "5" at index 5 would make an eleven-digit amount; that digit is removed and
        // the cursor stays at 5.
        amount.getText().insert(5, "5");
        assertEquals("2,000,000,000", amount.getText().toString());
        assertEquals(5, amount.getSelectionStart());

        amount.setText("");
        amount.getText().insert(0, "123456789012345");
        // The fifteen pasted digits are all taken back, leaving the field empty.
        assertEquals("", amount.getText().toString());
    }
}
