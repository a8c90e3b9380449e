package mvk.oho.tehigs.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Reformats an EditText with thousands separators while typing and tries to keep the cursor in
 * place relative to the end of the text.
 */
public class NumberFormatTextWatcher implements TextWatcher {

    private DecimalFormat df;
    private DecimalFormat dfnd;
    private boolean hasFractionalPart;

    private EditText et;
    private boolean textRewritten;

    public NumberFormatTextWatcher(EditText editText) {
        df = new DecimalFormat("#,###.##");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        this.et = editText;
        hasFractionalPart = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // textRewritten is set by onTextChanged when it has already rewritten the text itself, and
        // reformatting is skipped then.
        if (!textRewritten) {
            // The watcher is detached while setText runs so it does not call itself again
            // recursively, and it is reattached after either a success or a caught parse failure.
            et.removeTextChangedListener(this);
            try {
                int inilen, endlen;
                inilen = et.getText().length();
                String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                Number n = df.parse(v);
                int cp = et.getSelectionStart();
                if (hasFractionalPart) {
                    et.setText(df.format(n));
                } else {
                    et.setText(dfnd.format(n));
                }
                endlen = et.getText().length();
                // The cursor keeps its distance from the end, so separators added before it shift
                // it right by the same count.
                int sel = (cp + (endlen - inilen));
                if (sel > 0 && sel <= et.getText().length()) {
                    et.setSelection(sel);
                } else {
                    // A computed position at or before the start, as when the leading digit and a
                    // separator go, keeps the cursor at the start.
                    et.setSelection(0);
                }
            } catch (NumberFormatException nfe) {
            } catch (ParseException e) {
            }
            et.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone 0 or 00 clears the field so the value cannot start with zero.
        if (s.toString().equals("0") || s.toString().equals("00")) {
            et.setText("");
            textRewritten = true;
        } else {
            String org_string = et.getText().toString();
            // Text that does not parse as an int, such as decimals or values beyond int range,
            // loses the characters just typed or pasted, and the cursor goes back to where they
            // were.
            if (checkValueNumTang(et.getText().toString()) ==2) {
                et.setText(new StringBuilder(org_string).delete(start, start + count));
                et.setSelection(Math.min(start, et.getText().length()));
                textRewritten = true;
            } else {
                textRewritten = false;
            }
        }
        if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
            hasFractionalPart = true;
        } else {
            hasFractionalPart = false;
        }
    }
    //0 = ตัวเลขถูกต้อง, 1 = ค่าน้อยกว่าหรือเท่ากับ 0, 2 = แปลงเป็นตัวเลขไม่ได้
    public int checkValueNumTang(String sNumber){
        int iStatus = 0;
        if (sNumber.length() > 0) {
            try {
                String strNumber = sNumber.replace(",", "");
                int iNumber = Integer.parseInt(strNumber);
                if (iNumber <= 0) {
                    iStatus = 1;
                }
            } catch (Exception err) {
                iStatus = 2;
                Log.e("*** Err ***","Err checkValueNumTang "+err.getMessage());
            }
        }
        return iStatus;
    }
}
