/*
 * Bundles app-wide helpers that callers use through an instance: typed access to one private
 * preferences file, JSON and number string cleanup, digit permutations, blocking OkHttp GET and
 * POST calls, dialogs, date formatting, and checks that turn five stored comma-separated strings
 * into per-type open or closed flags. Most helpers catch exceptions and return a fallback (an
 * empty string, zero, false, null or the input unchanged) instead of throwing. Localized texts
 * such as month names, weekday names, the loading text and the OK label are read from the same
 * preferences file, under keys supplied by ModelKeyLang. They must already be stored there, or
 * those helpers produce empty text. The HTTP helpers run the call synchronously, so they block the
 * calling thread until a response or failure arrives.
 */
package mvk.oho.tehigs.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Pattern;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bestlocation.GPSorWifi_Location;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no static state. Its only field is keyLang, so separate instances behave the same and
 * share data only through the "save_data" preferences file.
 */
public class AllCommand {


    /**
     * Supplies the preference keys under which localized labels are stored. It is only read here,
     * through its getters, and each key is then looked up in "save_data".
     */
    private ModelKeyLang keyLang = new ModelKeyLang();

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports the CONNECTED state. It
     * returns false when the connectivity service is missing, when the array is null, or when no
     * entry is connected. This reflects the link state the system reports; no request is made to
     * check that a server can be reached.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    // Share //////////////////////////////////////////////////////////////////////////////////
    public long getLongShare(Context context, String key, long _default) {

        // The file is private to the app. Every accessor here reads and writes the same
        // "save_data" file, so the keys share a single namespace across all value types.
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        if (shares != null) {
            // getLong throws ClassCastException if the key holds a value of another type, for
            // example one written by saveIntShare under the same key. This method does not catch
            // that exception.
            return shares.getLong(key, _default);
        } else {
            return 0;
        }
    }

    public void saveLongShare(Context context, String key, long data) {
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        // Each save runs two synchronous commits on the calling thread: the first removes the key,
        // the second stores the new value. The same editor can be reused after commit, and the put
        // replaces whatever type the key held before.
        SharedPreferences.Editor editor = shares.edit();
        editor.remove(key);
        editor.commit();
        editor.putLong(key, data);
        editor.commit();
    }

    /**
     * Returns _default when the key is absent. A key stored with a non-string type makes getString
     * throw ClassCastException, which is not caught here.
     */
    public String getStringShare(Context context, String key, String _default) {
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        if (shares != null) {
            return shares.getString(key, _default);
        } else {
            return _default;
        }
    }

    /**
     * Uses the same remove, commit, put, commit sequence as the long setter. In SharedPreferences,
     * passing null as data to putString has the same effect as removing the key, so a null save
     * leaves the key absent and later reads return the caller's default.
     */
    public void saveStringShare(Context context, String key, String data) {
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shares.edit();
        editor.remove(key);
        editor.commit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * Like the other getters, it returns _default only when the key is missing. A key that holds,
     * say, a long written by saveLongShare throws ClassCastException instead of falling back.
     */
    public int getIntShare(Context context, String key, int _default) {

        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        if (shares != null) {
            return shares.getInt(key, _default);
        } else {
            return _default;
        }
    }

    /**
     * Each call writes the file twice, synchronously, in the remove-then-put order. Callers that
     * save many values in a row pay for two disk writes per value.
     */
    public void saveIntShare(Context context, String key, int data) {
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shares.edit();
        editor.remove(key);
        editor.commit();
        editor.putInt(key, data);
        editor.commit();
    }

    /**
     * Reads a boolean with the caller's default for an absent key. A key stored with another type
     * throws ClassCastException, which is not caught.
     */
    public boolean getBooleanShare(Context context, String key, boolean _default) {

        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        if (shares != null) {
            return shares.getBoolean(key, _default);
        } else {
            return false;
        }
    }

    /**
     * Same two-commit pattern as the other setters. The put after the removal replaces a value of
     * any previous type under this key.
     */
    public void saveBooleanShare(Context context, String key, boolean data) {
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shares.edit();
        editor.remove(key);
        editor.commit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    /**
     * Removes one key and commits synchronously. If the key is not stored, the file content stays
     * the same. The typed getters then return their defaults for that key.
     */
    public void deleteShareData(Context context, String key) {
        SharedPreferences shares = context.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shares.edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * Keeps the text from the first '{' through the last '}', inclusive, dropping anything around
     * them. Example: 'ok{"a":1}' followed by a newline becomes '{"a":1}'. If a brace is missing or
     * the '}' comes before the '{', the substring call throws or yields nothing, and the result is
     * ''. A null input throws NullPointerException, which is caught too, so callers always get a
     * string back.
     */
    public String trimToJsonObject(String data) {
        try {
            int start_1 = data.indexOf("{");
            int end_1 = data.lastIndexOf("}");
            return data.substring(start_1, end_1 + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Removes every comma, so a grouped figure such as '1,234,567' becomes '1234567', ready for a
     * numeric parse. There is no try here, so a null input throws NullPointerException to the
     * caller.
     */
    public String replaceFormatData(String data) {
        return data.replace(",", "");
    }

    /**
     * Works like trimToJsonObject with square brackets: it keeps the text from the first '['
     * through the last ']'. Example: 'x[1,2]y' becomes '[1,2]'. Missing or misordered brackets, or
     * a null input, give ''.
     */
    public String trimToJsonArray(String data) {
        try {
            int start_1 = data.indexOf("[");
            int end_1 = data.lastIndexOf("]");
            return data.substring(start_1, end_1 + 1);
        } catch (Exception e) {
            return "";
        }
    }


    // ALL DIGIT PERMUTATIONS OF A 1-4 DIGIT NUMBER //////////////////////////////////////////

    public ArrayList<String> onCheckBackLot(String data) {
        // Only the trimmed text decides the branch, so ' 12 ' is handled as the two-character
        // input '12'. A null input throws NullPointerException here, and nothing in this method
        // catches it.
        data = data.trim();
        String data_1 = "";
        String data_2 = "";
        String data_3 = "";
        String data_4 = "";
        String data_5 = "";
        String data_6 = "";
        String data_7 = "";
        String data_8 = "";
        String data_9 = "";
        String data_10 = "";
        String data_11 = "";
        String data_12 = "";
        String data_13 = "";
        String data_14 = "";
        String data_15 = "";
        String data_16 = "";
        String data_17 = "";
        String data_18 = "";
        String data_19 = "";
        String data_20 = "";
        String data_21 = "";
        String data_22 = "";
        String data_23 = "";
        String data_24 = "";

        // Each branch builds every ordering of the characters by index. Repeated digits produce
        // duplicate strings, which removeDuplicates drops. For example, "1123" yields 12
        // distinct strings out of 24.
        if (data.length() == 4) {
            // The orderings are built from character positions, not values. Any four characters
            // are permuted, not only digits, and repeated characters produce duplicate strings
            // that are removed at the end.
            char[] data_num = data.toCharArray();

            // 1234
            data_1 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[3]);

            // 1243
            data_2 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[2]);

            // 1324
            data_3 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[3]);
            // 1342
            data_4 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[1]);
            // 1423
            data_5 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]);
            // 1432
            data_6 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]);
            // 2134
            data_7 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[3]);
            // 2143
            data_8 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[2]);

            // 2314
            data_9 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[3]);

            // 2341
            data_10 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[0]);
            // 2413
            data_11 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]);
            // 2431
            data_12 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]);
            // 3124
            data_13 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[3]);
            // 3142
            data_14 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[1]);
            // 3214
            data_15 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[3]);
            // 3241
            data_16 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[0]);

            // 3412
            data_17 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]);

            // 3421
            data_18 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]);

            // 4123
            data_19 = String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]);

            // 4132
            data_20 = String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]);

            // 4213
            data_21 = String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]);
            // 4231
            data_22 = String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]);
            // 4312
            data_23 = String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]);

            // 4321
            data_24 = String.valueOf(data_num[3]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]);

            // The list keeps the order of the labels above. All orderings that start with the
            // first character come first, then those starting with the second, then the third,
            // then the fourth. Callers see the input itself as element 0.
            ArrayList<String> mBackLot = new ArrayList<String>();
            mBackLot.add(data_1);
            mBackLot.add(data_2);
            mBackLot.add(data_3);
            mBackLot.add(data_4);
            mBackLot.add(data_5);
            mBackLot.add(data_6);
            mBackLot.add(data_7);
            mBackLot.add(data_8);
            mBackLot.add(data_9);
            mBackLot.add(data_10);
            mBackLot.add(data_11);
            mBackLot.add(data_12);
            mBackLot.add(data_13);
            mBackLot.add(data_14);
            mBackLot.add(data_15);
            mBackLot.add(data_16);
            mBackLot.add(data_17);
            mBackLot.add(data_18);
            mBackLot.add(data_19);
            mBackLot.add(data_20);
            mBackLot.add(data_21);
            mBackLot.add(data_22);
            mBackLot.add(data_23);
            mBackLot.add(data_24);

            // removeDuplicates keeps the first occurrence of each string. Trace for '1122': the 24
            // orderings collapse to 1122, 1212, 1221, 2112, 2121 and 2211, in that order.
            return removeDuplicates(mBackLot);
        } else if (data.length() == 3) {
            // The three-character labels run 123, 132, 231, 213, 312, 321, which is not
            // lexicographic order. Trace for '112': the orderings 112, 121, 121, 112, 211 and 211
            // reduce to [112, 121, 211].
            char[] data_num = data.toCharArray();

            // 123
            data_1 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]);

            // 132
            data_2 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]);

            // 231
            data_3 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]);
            // 213
            data_4 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[2]);
            // 312
            data_5 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]);
            // 321
            data_6 = String.valueOf(data_num[2]) + ""
                    + String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]);

            ArrayList<String> mBackLot = new ArrayList<String>();
            mBackLot.add(data_1);
            mBackLot.add(data_2);
            mBackLot.add(data_3);
            mBackLot.add(data_4);
            mBackLot.add(data_5);
            mBackLot.add(data_6);

            return removeDuplicates(mBackLot);
        } else if (data.length() == 2) {
            // Gives the input and its reverse, for example '12' gives [12, 21]. A doubled
            // character such as '33' collapses to the single element [33].
            char[] data_num = data.toCharArray();

            // 12
            data_1 = String.valueOf(data_num[0]) + ""
                    + String.valueOf(data_num[1]);

            // 21
            data_2 = String.valueOf(data_num[1]) + ""
                    + String.valueOf(data_num[0]);

            ArrayList<String> mBackLot = new ArrayList<String>();
            mBackLot.add(data_1);
            mBackLot.add(data_2);

            return removeDuplicates(mBackLot);
        } else if (data.length() == 1) {
            // A single character has one ordering, so the result is a one-element list holding the
            // trimmed input.
            char[] data_num = data.toCharArray();

            // 1
            data_1 = String.valueOf(data_num[0]);

            ArrayList<String> mBackLot = new ArrayList<String>();
            mBackLot.add(data_1);

            return removeDuplicates(mBackLot);
        } else {
            // A trimmed length of zero or more than four returns null, not an empty list. Any
            // caller that reads size() on the result must handle this case first.
            return null;
        }
    }

    /**
     * Walks the list once. The HashSet answers "seen before?" in constant time, while the separate
     * output list keeps the first-seen order. Example: [12, 21, 12] becomes [12, 21].
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> mList) {

        ArrayList<String> mListClear = new ArrayList<String>();
        // REMOVE DUPLICATES, KEEP ORDER
        HashSet<String> mSet = new HashSet<String>();
        for (String number : mList) {
            if (!mSet.contains(number)) {
                mListClear.add(number);
                mSet.add(number);
            }
        }

        return mListClear;

    }

    // ON CHECK CLICK BACK LOT
    public boolean isCheckClickBackLot(String data) {
        // Returns true when reversing the entry would give more than one distinct number. The
        // length tests use the untrimmed text, while onCheckBackLot trims before permuting.
        // Examples: '12' gives [12, 21] and true, '33' gives [33] and false, '555' is false,
        // '1234' is true.
        if (data.length() == 1) {
            return false;
        } else if (data.length() == 2) {
            // CHECK "*" IN SECOND POSITION
            if (data.trim().indexOf("*") == 1) {
                // A '*' in the second position of a two-character entry (after trimming) returns
                // false before any permuting. Without this check, '1*' would permute to [1*, *1]
                // and count as reversible.
                return false;
            }

            if (onCheckBackLot(data).size() > 1) {
                return true;
            } else {
                return false;
            }

        } else if (data.length() == 3) {
            if (onCheckBackLot(data).size() > 1) {
                return true;
            } else {
                return false;
            }
        } else if (data.length() == 4) {
            if (onCheckBackLot(data).size() > 1) {
                return true;
            } else {
                return false;
            }
        } else {
            // Any other length, including zero or five characters and up, returns true without
            // building permutations.
            return true;
        }
    }

    /**
     * Splits the credit at a literal dot; Pattern.quote keeps the '.' from acting as a regex
     * wildcard. The integer part gets comma grouping, and the fraction text is appended as it is
     * when is_show_cent is true. Examples: '1500' with cents gives '1,500.00'; '1234567.5' gives
     * '1,234,567.5', because the fraction is not padded. With cents turned off, both drop the
     * fraction.
     */
    public String getFormatCredit(String credit, boolean is_show_cent) {
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###,###");
        try {
            String[] credit_cent_data = credit.split(Pattern.quote("."));
            String credit_value = "0";
            String credit_cent = ".00";
            if (credit_cent_data.length > 1) {
                credit_value = credit_cent_data[0];
                credit_cent = "." + credit_cent_data[1];
            } else {
                credit_value = credit;
            }

            // Existing commas are removed before the integer parse. Text that is not an int, or a
            // value above 2147483647, throws, and the catch returns '0'. DecimalFormat takes the
            // grouping size from the last group of the pattern, so every three digits are grouped:
            // 1234567890 becomes '1,234,567,890'.
            String d = mDecimalFormat.format(Integer.parseInt(credit_value.replace(",", "")));
            if (is_show_cent) {
                // SHOW CENT
                d = d + credit_cent;
            }
            return d;
        } catch (Exception e) {
            return "0";
        }

    }

    // POST DATA
    public String POST_OK_HTTP_SendData(String url, RequestBody body) {
        onShowLogCat("*** POST URL ***", url);
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the entire body into memory and closes it, so the response needs
                // no further cleanup on this path.
                return response.body().string();
            } else {
                // The unread body is closed before returning '', which releases the response's
                // resources even though its content is discarded.
                response.body().close();
                return "";
            }

        } catch (Exception e) {
            onShowLogCat("*** Err ***", "Err POST_OK_HTTP_SendData " + e.getMessage());
            return "";

        }
    }

    // GET DATA
    public String GET_OK_HTTP_SendData(String url) {
        onShowLogCat("*** GET URL ***", url);
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            onShowLogCat("Err", "GET_OK_HTTP_SendData " + e.getMessage());
            return "";
        }

    }

    public void setLockScreen(Activity activity, boolean IS_UP) {
    }

    /**
     * Builds a loading dialog but does not show it. The caller must call show() and later
     * dismiss() the returned dialog. Its text is the stored localized loading label, or an empty
     * string if none is stored. Because the dialog cannot be cancelled, the caller is the only way
     * to close it.
     */
    public Dialog DialogLoading(Context mContext) {

        Dialog dialog = new Dialog(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content_view = inflater.inflate(R.layout.custom_dialog, null);
        TextView tvLoading = content_view.findViewById(R.id.tvLoading);
        tvLoading.setText(getStringShare(mContext, keyLang.getLoading(), ""));
        // requestWindowFeature has to run before setContentView; Android throws
        // AndroidRuntimeException when features are requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated custom layout show, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(content_view, params);
        // With cancelable false, neither the back key nor a touch outside the dialog dismisses it.
        dialog.setCancelable(false);
        return dialog;

    }

    /**
     * Returns three flags. Each flag is true only when the field at one column index is a positive
     * number in all five arrays. The column indices come from Utils type strings parsed as ints.
     * Slots 0 and 2 both use Utils.TYPE_2Tod, so they always hold the same value.
     */
    public boolean[] CheckCloseTang2Tod3Down2In3(String[] mPlay_1,
                                                 String[] mPlay_2, String[] mPlay_3, String[] mPlay_4, String[] mPlay_5) {
        boolean[] mCheckCloseTang = new boolean[3];

        try {

            // If a Utils type string is not an integer, the parse throws and control jumps to the
            // catch, skipping every check.
            int TYPE_2Tod_1 = Integer.parseInt(Utils.TYPE_2Tod);
            int TYPE_2Tod_2 = Integer.parseInt(Utils.TYPE_2Tod);
            // 3 ตัว ล่าง
            int TYPE_3Down = Integer.parseInt(Utils.TYPE_3Down);

            // The && chain short-circuits. Once one array's value is not positive, the later
            // arrays are not read, so an index past the end of an unread array does not throw.
            if (CoverStringToIntClose3n(mPlay_1[TYPE_2Tod_1]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_2Tod_1]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_2Tod_1]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_2Tod_1]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_2Tod_1]) > 0) {
                mCheckCloseTang[0] = true;
            } else {
                mCheckCloseTang[0] = false;
            }

            // 3 ตัวล่าง
            if (CoverStringToIntClose3n(mPlay_1[TYPE_3Down]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3Down]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3Down]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3Down]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3Down]) > 0) {
                mCheckCloseTang[1] = true;
            } else {
                mCheckCloseTang[1] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_2Tod_2]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_2Tod_2]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_2Tod_2]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_2Tod_2]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_2Tod_2]) > 0) {
                mCheckCloseTang[2] = true;
            } else {
                mCheckCloseTang[2] = false;
            }

        } catch (Exception e) {
            // IF ERROR ALL STATUS IS FALSE
            mCheckCloseTang[0] = false;
            // The catch clears every slot, including any already set true before the exception,
            // such as an index past the end of an array that is read.
            mCheckCloseTang[1] = false;
            mCheckCloseTang[2] = false;

        }

        return mCheckCloseTang;
    }

    /**
     * Returns five flags, one per column index: 3FirstOn, 3FirstTod, 3FirstDown, 2FirstOn and
     * RunFirstOn, in that order. A flag is true only when that field parses to a value above zero
     * in every one of the five arrays. Any exception clears all five.
     */
    public boolean[] CheckCloseTang3n(String[] mPlay_1,
                                      String[] mPlay_2, String[] mPlay_3, String[] mPlay_4, String[] mPlay_5) {
        boolean[] mCheckCloseTang = new boolean[5];

        try {

            int TYPE_3_First_ON = Integer.parseInt(Utils.TYPE_3FirstOn);
            int TYPE_3_First_TOD = Integer.parseInt(Utils.TYPE_3FirstTod);
            int TYPE_3_First_DOWN = Integer.parseInt(Utils.TYPE_3FirstDown);
            int TYPE_2_First_ON = Integer.parseInt(Utils.TYPE_2FirstOn);
            int TYPE_RUN_First_ON = Integer.parseInt(Utils.TYPE_RunFirstOn);

            // A field that does not parse (blank, text or null) becomes 0 through
            // CoverStringToIntClose3n. So a single unusable field in any array makes the flag
            // false.
            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_First_ON]) > 0) {
                mCheckCloseTang[0] = true;
            } else {
                mCheckCloseTang[0] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_First_TOD]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_First_TOD]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_First_TOD]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_First_TOD]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_First_TOD]) > 0) {
                mCheckCloseTang[1] = true;
            } else {
                mCheckCloseTang[1] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_First_DOWN]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_First_DOWN]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_First_DOWN]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_First_DOWN]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_First_DOWN]) > 0) {
                mCheckCloseTang[2] = true;
            } else {
                mCheckCloseTang[2] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_2_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_2_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_2_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_2_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_2_First_ON]) > 0) {
                mCheckCloseTang[3] = true;
            } else {
                mCheckCloseTang[3] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_RUN_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_RUN_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_RUN_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_RUN_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_RUN_First_ON]) > 0) {
                mCheckCloseTang[4] = true;
            } else {
                mCheckCloseTang[4] = false;
            }

        } catch (Exception e) {
            // IF ERROR ALL STATUS IS FALSE
            mCheckCloseTang[0] = false;
            mCheckCloseTang[1] = false;
            mCheckCloseTang[2] = false;
            mCheckCloseTang[3] = false;
            mCheckCloseTang[4] = false;

        }

        return mCheckCloseTang;
    }

    /**
     * Returns twelve flags, in this order: 3FirstOn, 1OnHiLow, 2OnHiLow, 3OnHiLow, 2DownHiLow,
     * OddEven, 2Tod, 3in4, 3in5, Unit, 10 and 100. Each flag is true only when that column holds a
     * positive number in all five arrays. One shared try covers everything, so any exception, even
     * in a late column, clears all twelve.
     */
    public boolean[] CheckCloseTangSpecial(String[] mPlay_1, String[] mPlay_2, String[] mPlay_3, String[] mPlay_4, String[] mPlay_5) {
        boolean[] mCheckCloseTang = new boolean[12];

        try {

            int TYPE_3_First_ON = Integer.parseInt(Utils.TYPE_3FirstOn);
            int TYPE_1_OnDown = Integer.parseInt(Utils.TYPE_1OnHiLow);
            int TYPE_2_OnDown_Hi_Low = Integer.parseInt(Utils.TYPE_2OnHiLow);
            int TYPE_3_OnDown_Hi_Low = Integer.parseInt(Utils.TYPE_3OnHiLow);
            int TYPE_2_Down_Hi_Low = Integer.parseInt(Utils.TYPE_2DownHiLow);
            int TYPE_ODD_EVEN = Integer.parseInt(Utils.TYPE_OddEven);

            int TYPE_2_Tod = Integer.parseInt(Utils.TYPE_2Tod);
            int TYPE_3_4_Tod = Integer.parseInt(Utils.TYPE_3in4);
            int TYPE_3_5_Tod = Integer.parseInt(Utils.TYPE_3in5);
            int TYPE_Unit_NUM = Integer.parseInt(Utils.TYPE_Unit);
            int TYPE_10_NUM = Integer.parseInt(Utils.TYPE_10);
            int TYPE_100_NUM = Integer.parseInt(Utils.TYPE_100);

            // Zero and negative values fail the '> 0' test just as non-numeric fields do, so a
            // stored 0 marks that type as closed.
            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_First_ON]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_First_ON]) > 0) {
                mCheckCloseTang[0] = true;
            } else {
                mCheckCloseTang[0] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_1_OnDown]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_1_OnDown]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_1_OnDown]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_1_OnDown]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_1_OnDown]) > 0) {
                mCheckCloseTang[1] = true;
            } else {
                mCheckCloseTang[1] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_2_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_2_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_2_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_2_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_2_OnDown_Hi_Low]) > 0) {
                mCheckCloseTang[2] = true;
            } else {
                mCheckCloseTang[2] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_OnDown_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_OnDown_Hi_Low]) > 0) {
                mCheckCloseTang[3] = true;
            } else {
                mCheckCloseTang[3] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_2_Down_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_2_Down_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_2_Down_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_2_Down_Hi_Low]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_2_Down_Hi_Low]) > 0) {
                mCheckCloseTang[4] = true;
            } else {
                mCheckCloseTang[4] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_ODD_EVEN]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_ODD_EVEN]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_ODD_EVEN]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_ODD_EVEN]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_ODD_EVEN]) > 0) {
                mCheckCloseTang[5] = true;
            } else {
                mCheckCloseTang[5] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_2_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_2_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_2_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_2_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_2_Tod]) > 0) {
                mCheckCloseTang[6] = true;
            } else {
                mCheckCloseTang[6] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_4_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_4_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_4_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_4_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_4_Tod]) > 0) {
                mCheckCloseTang[7] = true;
            } else {
                mCheckCloseTang[7] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_3_5_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_3_5_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_3_5_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_3_5_Tod]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_3_5_Tod]) > 0) {
                mCheckCloseTang[8] = true;
            } else {
                mCheckCloseTang[8] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_Unit_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_Unit_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_Unit_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_Unit_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_Unit_NUM]) > 0) {
                mCheckCloseTang[9] = true;
            } else {
                mCheckCloseTang[9] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_10_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_10_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_10_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_10_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_10_NUM]) > 0) {
                mCheckCloseTang[10] = true;
            } else {
                mCheckCloseTang[10] = false;
            }

            if (CoverStringToIntClose3n(mPlay_1[TYPE_100_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_2[TYPE_100_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_3[TYPE_100_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_4[TYPE_100_NUM]) > 0
                    && CoverStringToIntClose3n(mPlay_5[TYPE_100_NUM]) > 0) {
                mCheckCloseTang[11] = true;
            } else {
                mCheckCloseTang[11] = false;
            }

        } catch (Exception e) {
            // IF ERROR ALL STATUS IS FALSE
            mCheckCloseTang[0] = false;
            mCheckCloseTang[1] = false;
            mCheckCloseTang[2] = false;
            mCheckCloseTang[3] = false;
            mCheckCloseTang[4] = false;
            mCheckCloseTang[5] = false;
            mCheckCloseTang[6] = false;
            mCheckCloseTang[7] = false;
            mCheckCloseTang[8] = false;
            mCheckCloseTang[9] = false;
            mCheckCloseTang[10] = false;
            mCheckCloseTang[11] = false;

        }

        return mCheckCloseTang;
    }

    /**
     * Reads five comma-separated strings from preferences and derives up to 28 open flags from
     * them. Each slot is true when the matching column is positive in all five strings. Strings
     * that were never saved are read as '', which gives a one-element array.
     */
    public boolean[] onCheckCloseTangLot(Context mContext) {

        String play_big_1 = getStringShare(mContext, Utils.KEY_Lot_play_big1, "");
        String play_big_2 = getStringShare(mContext, Utils.KEY_Lot_play_big2, "");
        String play_big_3 = getStringShare(mContext, Utils.KEY_Lot_play_big3, "");
        String play_big_4 = getStringShare(mContext, Utils.KEY_Lot_play_big4, "");
        String play_big_5 = getStringShare(mContext, Utils.KEY_Lot_play_big5, "");


        // The limit -1 keeps empty trailing fields, so column positions stay aligned. For example
        // '10,,5,' splits into ['10', '', '5', ''], while the default split would drop the last,
        // empty field.
        String[] mPlay_1 = play_big_1.split(",", -1);
        String[] mPlay_2 = play_big_2.split(",", -1);
        String[] mPlay_3 = play_big_3.split(",", -1);
        String[] mPlay_4 = play_big_4.split(",", -1);
        String[] mPlay_5 = play_big_5.split(",", -1);


        // The result length follows the fields of the first string, not the 28 slots written
        // below. A shorter stored string makes the higher writes throw. Only slots written before
        // the throw keep their values, because each slot has its own try.
        boolean[] mCheckCloseTang = new boolean[mPlay_1.length];
        try {
            int TYPE_19_6 = Integer.parseInt(Utils.TYPE_19_6_PI_WW);

            // 3 ตัว บน
            int TYPE_3_ON = Integer.parseInt(Utils.TYPE_3On);
            // 3 ตัว ล่าง
            int TYPE_3_Down = Integer.parseInt(Utils.TYPE_3Down);
            // 3 ตัว โต๊ด
            int TYPE_3_Tod = Integer.parseInt(Utils.TYPE_3Tod);
            // 2 ตัว บน
            int TYPE_2_ON = Integer.parseInt(Utils.TYPE_2On);
            // 2 ตัว ล่าง
            int TYPE_2_Down = Integer.parseInt(Utils.TYPE_2Down);
            // SET RUN ON
            int TYPE_RUN_ON = Integer.parseInt(Utils.TYPE_RunOn);
            // SET RUN ล่าง
            int TYPE_RUN_Down = Integer.parseInt(Utils.TYPE_RunDown);
            // SET 1 ตัว บน ล่าง
            int TYPE_1_HIGH_LOW = Integer.parseInt(Utils.TYPE_1OnHiLow);
            // SET  2 ตัว บน ล่าง
            int TYPE_2_High_Low = Integer.parseInt(Utils.TYPE_2OnHiLow);
            // SET  3 ตัว บน ล่าง
            int TYPE_3_High_Low = Integer.parseInt(Utils.TYPE_3OnHiLow);
            // SET 2 ตัว ล่าง บน ล่าง
            int TYPE_2_Down_Hi_Low = Integer.parseInt(Utils.TYPE_2DownHiLow);
            int TYPE_ODD_EVEN = Integer.parseInt(Utils.TYPE_OddEven);
            // 2 ตัว โต๊ด
            int TYPE_2_Tod = Integer.parseInt(Utils.TYPE_2Tod);
            int TYPE_3_4_Tod = Integer.parseInt(Utils.TYPE_3in4);
            int TYPE_3_5_Tod = Integer.parseInt(Utils.TYPE_3in5);
            int TYPE_3_First_ON = Integer.parseInt(Utils.TYPE_3FirstOn);
            int TYPE_3F_DOWN = Integer.parseInt(Utils.TYPE_3FirstDown);
            int TYPE_2F_ON = Integer.parseInt(Utils.TYPE_2FirstOn);
            int TYPE_RunFirstOn = Integer.parseInt(Utils.TYPE_RunFirstOn);
            int TYPE_3F_TOD = Integer.parseInt(Utils.TYPE_3FirstTod);

            int TYPE_Unit_NUM = Integer.parseInt(Utils.TYPE_Unit);
            int TYPE_10_NUM = Integer.parseInt(Utils.TYPE_10);
            int TYPE_100_NUM = Integer.parseInt(Utils.TYPE_100);

            // 4 ตัว ชุด
            int TYPE_4On = Integer.parseInt(Utils.TYPE_4On);
            // 4 ตัว โต๊ด
            int TYPE_4Tod = Integer.parseInt(Utils.TYPE_4Tod);


            int TYPE_Set_Lao = Integer.parseInt(Utils.TYPE_Set_Lao);

            try {
                // split always returns at least one element, so slot 0 exists and is set true
                // every time the Utils parses above succeed.
                mCheckCloseTang[0] = true;
            } catch (Exception e) {
                mCheckCloseTang[0] = false;
            }

            try {
                // 3 ตัว บน
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_ON]) > 0 && CoverStringToIntCloseLot(mPlay_2[TYPE_3_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_ON]) > 0) {
                    mCheckCloseTang[1] = true;
                } else {
                    mCheckCloseTang[1] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[1] = false;
            }

            try {
                // 3 ตัว ล่าง
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_Down]) > 0) {
                    mCheckCloseTang[2] = true;
                } else {
                    mCheckCloseTang[2] = false;

                }
            } catch (Exception e) {
                mCheckCloseTang[2] = false;
            }

            // 3 ตัว โต๊ด
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_Tod]) > 0) {
                    mCheckCloseTang[3] = true;
                } else {
                    mCheckCloseTang[3] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[3] = false;
            }

            try {
                // 2 ตัว บน
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2_ON]) > 0 && CoverStringToIntCloseLot(mPlay_2[TYPE_2_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2_ON]) > 0) {
                    mCheckCloseTang[4] = true;
                } else {
                    mCheckCloseTang[4] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[4] = false;
            }

            try {
                // 2 ตัว ล่าง
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_2_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2_Down]) > 0) {
                    mCheckCloseTang[5] = true;
                } else {
                    mCheckCloseTang[5] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[5] = false;
            }

            try {
                // The numeric conversion here goes through CoverStringToIntCloseLot, which also
                // accepts values wrapped in double quotes, such as '"25"'.
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_RUN_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_RUN_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_RUN_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_RUN_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_RUN_ON]) > 0) {
                    mCheckCloseTang[6] = true;
                } else {
                    mCheckCloseTang[6] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[6] = false;
            }
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_RUN_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_RUN_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_RUN_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_RUN_Down]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_RUN_Down]) > 0) {
                    mCheckCloseTang[7] = true;
                } else {
                    mCheckCloseTang[7] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[7] = false;
            }
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_1_HIGH_LOW]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_1_HIGH_LOW]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_1_HIGH_LOW]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_1_HIGH_LOW]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_1_HIGH_LOW]) > 0) {
                    mCheckCloseTang[8] = true;
                } else {
                    mCheckCloseTang[8] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[8] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_2_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2_High_Low]) > 0) {
                    mCheckCloseTang[9] = true;
                } else {
                    mCheckCloseTang[9] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[9] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_High_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_High_Low]) > 0) {
                    mCheckCloseTang[10] = true;
                } else {
                    mCheckCloseTang[10] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[10] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2_Down_Hi_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_2_Down_Hi_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2_Down_Hi_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2_Down_Hi_Low]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2_Down_Hi_Low]) > 0) {
                    mCheckCloseTang[11] = true;
                } else {
                    mCheckCloseTang[11] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[11] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_ODD_EVEN]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_ODD_EVEN]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_ODD_EVEN]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_ODD_EVEN]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_ODD_EVEN]) > 0) {
                    mCheckCloseTang[12] = true;
                } else {
                    mCheckCloseTang[12] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[12] = false;
            }

            try {
                // Slot 13 and slot 24 below both read the TYPE_2Tod column, so they always hold
                // the same value.
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2_Tod]) > 0) {
                    mCheckCloseTang[13] = true;
                } else {
                    mCheckCloseTang[13] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[13] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_4_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3_4_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_4_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_4_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_4_Tod]) > 0) {
                    mCheckCloseTang[14] = true;
                } else {
                    mCheckCloseTang[14] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[14] = false;
            }
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_5_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3_5_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_5_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_5_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_5_Tod]) > 0) {
                    mCheckCloseTang[15] = true;
                } else {
                    mCheckCloseTang[15] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[15] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3_First_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3_First_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3_First_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3_First_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3_First_ON]) > 0) {
                    mCheckCloseTang[16] = true;
                } else {
                    mCheckCloseTang[16] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[16] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3F_DOWN]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3F_DOWN]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3F_DOWN]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3F_DOWN]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3F_DOWN]) > 0) {
                    mCheckCloseTang[17] = true;
                } else {
                    mCheckCloseTang[17] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[17] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2F_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_2F_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2F_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2F_ON]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2F_ON]) > 0) {
                    mCheckCloseTang[18] = true;
                } else {
                    mCheckCloseTang[18] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[18] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_RunFirstOn]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_RunFirstOn]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_RunFirstOn]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_RunFirstOn]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_RunFirstOn]) > 0) {
                    mCheckCloseTang[19] = true;
                } else {
                    mCheckCloseTang[19] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[19] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_3F_TOD]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_3F_TOD]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_3F_TOD]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_3F_TOD]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_3F_TOD]) > 0) {
                    mCheckCloseTang[20] = true;
                } else {
                    mCheckCloseTang[20] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[20] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_Unit_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_Unit_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_Unit_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_Unit_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_Unit_NUM]) > 0) {
                    mCheckCloseTang[21] = true;
                } else {
                    mCheckCloseTang[21] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[21] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_10_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_10_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_10_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_10_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_10_NUM]) > 0) {
                    mCheckCloseTang[22] = true;
                } else {
                    mCheckCloseTang[22] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[22] = false;
            }

            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_100_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_100_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_100_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_100_NUM]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_100_NUM]) > 0) {
                    mCheckCloseTang[23] = true;
                } else {
                    mCheckCloseTang[23] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[23] = false;
            }
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_2_Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_2_Tod]) > 0) {
                    mCheckCloseTang[24] = true;
                } else {
                    mCheckCloseTang[24] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[24] = false;
            }
            // 4 ตัว ชุด
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_4On]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_4On]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_4On]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_4On]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_4On]) > 0) {
                    mCheckCloseTang[25] = true;
                } else {
                    mCheckCloseTang[25] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[25] = false;
            }
            // 4 ตัว โต๊ด
            try {
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_4Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_4Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_4Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_4Tod]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_4Tod]) > 0) {
                    mCheckCloseTang[26] = true;
                } else {
                    mCheckCloseTang[26] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[26] = false;
            }
            // SET LAO
            try {
                // Slot 27 is the last one written. This method uses 28 slots in total, numbered 0
                // through 27.
                if (CoverStringToIntCloseLot(mPlay_1[TYPE_Set_Lao]) > 0
                        && CoverStringToIntCloseLot(mPlay_2[TYPE_Set_Lao]) > 0
                        && CoverStringToIntCloseLot(mPlay_3[TYPE_Set_Lao]) > 0
                        && CoverStringToIntCloseLot(mPlay_4[TYPE_Set_Lao]) > 0
                        && CoverStringToIntCloseLot(mPlay_5[TYPE_Set_Lao]) > 0) {
                    mCheckCloseTang[27] = true;
                } else {
                    mCheckCloseTang[27] = false;
                }
            } catch (Exception e) {
                mCheckCloseTang[27] = false;
            }

        } catch (Exception e) {
            // IF ERROR ALL STATUS IS FALSE
            for (int i = 0; i < mCheckCloseTang.length; i++) {
                // When the first stored string has fewer than 28 fields, the inner catch for the
                // first slot past its end writes out of range and throws again. That exception
                // lands here, so every slot is reset to false, including slot 0.
                mCheckCloseTang[i] = false;
            }

        }

        return mCheckCloseTang;
    }

    /**
     * Trims and parses the text as a double. Null input, empty text or a non-number returns 0,
     * which the callers read as closed, because they test for a value above zero.
     */
    private double CoverStringToIntClose3n(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Plain numbers are parsed directly. Other text has its double quotes stripped before parsing,
     * so '"100"' gives 100 and ' 25' gives 25. Text that is exactly two quote characters, or
     * anything still not numeric, makes the parse throw and returns 0. A null input fails inside
     * isNumeric and also returns 0.
     */
    private double CoverStringToIntCloseLot(String amount) {
        try {
            if (isNumeric(amount)) {
                return Double.parseDouble(amount.trim());
            } else {
                if (!amount.equals("\"\"")) {
                    return Double.parseDouble(amount.trim().replace("\"", ""));
                } else {
                    return Double.parseDouble(amount.trim());
                }
            }

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Takes Unix seconds as text and formats them as 'dd-MM-yyyy HH:mm' in the device's default
     * time zone. For example '0' gives '01-01-1970 00:00' on a device set to UTC. Non-numeric text
     * gives the placeholder 'xx-xx-xxxx xx:xx'. Values above about 9.2e15 overflow silently when
     * multiplied by 1000.
     */
    public String onCheckClosePlayLot(String data) {
        try {
            String date_play = "";
            long dv = Long.parseLong(data) * 1000;// its need to be in milisecond
            Date df = new java.util.Date(dv);
            date_play = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(df);
            return date_play;
        } catch (Exception e) {
            onShowLogCat("***Err***", "onCheckClosePlayLot " + e.getMessage());
            return "xx-xx-xxxx xx:xx";
        }
    }

    /**
     * Compares the current time in whole seconds (milliseconds divided down) with the given
     * Unix-seconds stamp. It returns true when the stamp is now or later, for example a stamp 60
     * seconds ahead. Past stamps return false, and so does non-numeric or null text.
     */
    public boolean CheckDateTime(String time_stamp) {
        try {

            long unixTime = Calendar.getInstance().getTimeInMillis() / 1000L;

            long unixTime_2 = Long.parseLong(time_stamp);

            onShowLogCat("TimeStamp", unixTime + " : " + unixTime_2);

            if (unixTime <= unixTime_2) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            onShowLogCat("***Err***", "CheckDateTime " + e.getMessage());
            return false;
        }

    }

    /**
     * When no view has focus, getCurrentFocus returns null, the NullPointerException is caught,
     * and nothing is hidden. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with the
     * forced flag.
     */
    public void hideKeyboard(Activity _activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) _activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(_activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            onShowLogCat("Err", "KeyBoardUtil " + e.toString() + " : " + e.getMessage());
        }
    }


    /**
     * Parses the text without commas and reformats it with grouping and at most two decimals,
     * cutting extra digits toward zero. Examples: '1234.567' gives '1,234.56'; '-1.239' gives
     * '-1.23'; '12.50' gives '12.5', because '#' drops trailing zeros. Text that does not parse is
     * returned unchanged.
     */
    public String getFormatNumListPlay(String list_play) {
        DecimalFormat mDecimalFormat = new DecimalFormat();
        mDecimalFormat.applyPattern("###,###.##");
        mDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        try {
            list_play = mDecimalFormat.format(Double.parseDouble(list_play.replace(",", "")));
        } catch (Exception e) {
            // keep the input unchanged
        }
        return list_play;
    }

    /**
     * A negative amount, after removing commas, gets the red bill color. Zero, positive values and
     * unparsable text get the other bill color. '-0' parses to negative zero, which is not below
     * 0, so it is not shown in red.
     */
    public int onCheckColor(Context mContext, String num) {
        try {
            double number = Double.parseDouble(num.replace(",", ""));
            if (number < 0) {
                return mContext.getResources().getColor(R.color.color_txt_bill_red);
            } else {
                return mContext.getResources().getColor(R.color.color_txt_bill_back);
            }
        } catch (Exception e) {
            return mContext.getResources().getColor(R.color.color_txt_bill_back);
        }

    }

    /**
     * Only the exact string '1' selects the success color. Anything else, including ' 1' with a
     * space, gets the error color. A null status throws NullPointerException, which is not caught.
     */
    public int onCheckColorResultTang(Context mContext, String status_result) {
        int set_color = mContext.getResources().getColor(R.color.color_txt_result_error);
        if (status_result.equals("1")) {
            set_color = mContext.getResources().getColor(R.color.color_txt_result_success);
        }

        return set_color;
    }

    public String decodeBase64(String data) {
        try {
            // Decodes Base64 into a UTF-8 string. Malformed input makes
            // Base64.decode throw IllegalArgumentException, and the result is "".
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            onShowLogCat("Err", "decodeBase64 " + e.getMessage());
            return "";
        }
    }

    /**
     * Base64.DEFAULT adds line terminators, ending the output with a newline and wrapping long
     * output. For example 'hi' encodes to 'aGk=' followed by a newline. Callers that place the
     * result in a URL, header or JSON field may need to trim it. A null input is caught and
     * returns ''.
     */
    public String encodeBase64(String data) {
        try {
            byte[] data_1 = data.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(data_1, Base64.DEFAULT);
        } catch (Exception e) {
            onShowLogCat("Err", "encodeBase64 " + e.getMessage());
            return "";
        }
    }

    // GET DEVICE ID
    public String getDeviceID(Context mContext) {
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return TelephonyMgr.getDeviceId().trim();
        } catch (Exception e) {
            return "";
        }
    }


    // ON SHOW LOG (logging disabled)
    public void onShowLogCat(String data, String msg) {
    }

    /*
     * CONVERT dd-MM-yyyy TO "DAY MONTH-NAME YEAR"
     */
    public String coverDateThai(Context mContext, String date_string, boolean IS_THAI) {
        if (date_string.trim().equals(getStringShare(mContext, keyLang.getNo_date_bill(), ""))) {
            return date_string;
        }

        if (date_string.trim().equals((getStringShare(mContext, keyLang.getDate_more(), "")))) {
            return date_string;
        }

        String date_thai = date_string;
        if (IS_THAI) {
            String[] months_f = new String[12];
            months_f[0] = getStringShare(mContext, keyLang.getMonths_f1(), "");
            months_f[1] = getStringShare(mContext, keyLang.getMonths_f2(), "");
            months_f[2] = getStringShare(mContext, keyLang.getMonths_f3(), "");
            months_f[3] = getStringShare(mContext, keyLang.getMonths_f4(), "");
            months_f[4] = getStringShare(mContext, keyLang.getMonths_f5(), "");
            months_f[5] = getStringShare(mContext, keyLang.getMonths_f6(), "");
            months_f[6] = getStringShare(mContext, keyLang.getMonths_f7(), "");
            months_f[7] = getStringShare(mContext, keyLang.getMonths_f8(), "");
            months_f[8] = getStringShare(mContext, keyLang.getMonths_f9(), "");
            months_f[9] = getStringShare(mContext, keyLang.getMonths_f10(), "");
            months_f[10] = getStringShare(mContext, keyLang.getMonths_f11(), "");
            months_f[11] = getStringShare(mContext, keyLang.getMonths_f12(), "");

            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over
            // into the next month instead of failing. Text after a valid date is ignored.
            SimpleDateFormat converter = new SimpleDateFormat("dd-MM-yyyy");
            String thai_date;
            try {
                java.util.Date mDate_Data = converter.parse(date_string);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDate_Data);
                // get year
                int year = calendar.get(Calendar.YEAR);
                // get month
                int month = calendar.get(Calendar.MONTH);
                // get day
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                thai_date = String.valueOf(day);
                // Calendar.MONTH is zero-based, so the month index goes straight into months_f:
                // the third month reads index 2.
                String thai_month = months_f[month];
                String thai_year = String.valueOf(year);

                // The day is padded to two digits here, so day 5 becomes '05', giving '05 <full
                // month name> <year>'. The short-name branch below does not pad, and gives '5
                // <short month name> <year>'.
                String thai_day = thai_date.length() == 1 ? "0" + thai_date : thai_date;
                thai_date = thai_day + " " + thai_month + " " + thai_year;

            } catch (Exception e) {
                onShowLogCat("***Err***", "Err coverDateThai " + e.getMessage());

                // On a parse failure, the full-name branch falls back to the original input and
                // still returns through the shared path at the end.
                thai_date = date_string;
            }

            date_thai = thai_date;
        } else {
            String[] months_s = new String[12];

            months_s[0] = getStringShare(mContext, keyLang.getMonths_s1(), "");
            months_s[1] = getStringShare(mContext, keyLang.getMonths_s2(), "");
            months_s[2] = getStringShare(mContext, keyLang.getMonths_s3(), "");
            months_s[3] = getStringShare(mContext, keyLang.getMonths_s4(), "");
            months_s[4] = getStringShare(mContext, keyLang.getMonths_s5(), "");
            months_s[5] = getStringShare(mContext, keyLang.getMonths_s6(), "");
            months_s[6] = getStringShare(mContext, keyLang.getMonths_s7(), "");
            months_s[7] = getStringShare(mContext, keyLang.getMonths_s8(), "");
            months_s[8] = getStringShare(mContext, keyLang.getMonths_s9(), "");
            months_s[9] = getStringShare(mContext, keyLang.getMonths_s10(), "");
            months_s[10] = getStringShare(mContext, keyLang.getMonths_s11(), "");
            months_s[11] = getStringShare(mContext, keyLang.getMonths_s12(), "");

            SimpleDateFormat converter = new SimpleDateFormat("dd-MM-yyyy");
            int thai_date;
            int thai_month;
            int thai_year;

            try {

                java.util.Date mDate_Data = converter.parse(date_string);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDate_Data);
                // get year
                thai_year = calendar.get(Calendar.YEAR);
                // get month
                thai_month = calendar.get(Calendar.MONTH);
                // get day
                thai_date = calendar.get(Calendar.DAY_OF_MONTH);

            } catch (Exception e) {
                onShowLogCat("***Err***", "Err coverDateThai " + e.getMessage());
                // The short-name branch returns the original input at once when the date cannot be
                // parsed.
                return date_string;
            }

            date_thai = thai_date + " " + months_s[thai_month] + " " + thai_year;
        }

        return date_thai;

    }

    // GET MONTH
    public String getMonth(Context mContext, int month) {
        // Takes a zero-based month index, the same numbering as Calendar.MONTH, and returns its
        // short localized name. It loads all twelve names from preferences on every call. An index
        // outside 0 to 11 returns ''.
        if ((month >= 0 && month <= 11)) {
            String[] months_s = new String[12];
            months_s[0] = getStringShare(mContext, keyLang.getMonths_s1(), "");
            months_s[1] = getStringShare(mContext, keyLang.getMonths_s2(), "");
            months_s[2] = getStringShare(mContext, keyLang.getMonths_s3(), "");
            months_s[3] = getStringShare(mContext, keyLang.getMonths_s4(), "");
            months_s[4] = getStringShare(mContext, keyLang.getMonths_s5(), "");
            months_s[5] = getStringShare(mContext, keyLang.getMonths_s6(), "");
            months_s[6] = getStringShare(mContext, keyLang.getMonths_s7(), "");
            months_s[7] = getStringShare(mContext, keyLang.getMonths_s8(), "");
            months_s[8] = getStringShare(mContext, keyLang.getMonths_s9(), "");
            months_s[9] = getStringShare(mContext, keyLang.getMonths_s10(), "");
            months_s[10] = getStringShare(mContext, keyLang.getMonths_s11(), "");
            months_s[11] = getStringShare(mContext, keyLang.getMonths_s12(), "");

            return months_s[month];
        }

        return "";
    }

    // GET DATE IN WEEK
    public String[] getTitleDay(Context mContext) {

        // Index 0 is left empty so that indexes 1 to 7 line up with Calendar.DAY_OF_WEEK, where
        // SUNDAY is 1 and SATURDAY is 7. Callers can then index directly with
        // calendar.get(Calendar.DAY_OF_WEEK).
        String[] mTitle_Week = new String[8];
        mTitle_Week[0] = "";
        mTitle_Week[1] = getStringShare(mContext, keyLang.getSunday(), "");
        mTitle_Week[2] = getStringShare(mContext, keyLang.getMonday(), "");
        mTitle_Week[3] = getStringShare(mContext, keyLang.getTuesday(), "");
        mTitle_Week[4] = getStringShare(mContext, keyLang.getWednesday(), "");
        mTitle_Week[5] = getStringShare(mContext, keyLang.getThursday(), "");
        mTitle_Week[6] = getStringShare(mContext, keyLang.getFriday(), "");
        mTitle_Week[7] = getStringShare(mContext, keyLang.getSaturday(), "");

        return mTitle_Week;
    }

    // DATE FORMAT yyyy-MM-dd TO dd-MM-yyyy
    public String getDateFormatDeposit(String stringData_Parent) {

        // Reverses the three dash-separated parts, so 'a-b-c' becomes 'c-b-a'; the parts are not
        // checked to be numbers. Any other count of parts returns the input unchanged, for example
        // 'a-b'. Null input throws NullPointerException.
        String[] stringData_Child = stringData_Parent.split("-", -1);
        if (stringData_Child.length == 3) {
            String day = stringData_Child[2];
            String month = stringData_Child[1];
            String year = stringData_Child[0];

            return day + "-" + month + "-" + year;
        } else {
            return stringData_Parent;
        }

    }

    // ON CHECK FORMAT NUM
    public boolean isNumeric(String str) {
        // Accepts an optional leading minus, one or more digits, and optionally a dot followed by
        // at least one digit. So '-12.5' matches, while '12.', '.5', '+3', '1,000' and ' 7' do
        // not. Null input throws NullPointerException.
        return str.matches("-?\\d+(\\.\\d+)?"); // match a number
    }

    // ////////////////////////////////////////////////////////////////
    public double[] getLocationDevice(Context mContext) {
        GPSorWifi_Location mGPSorWifi_Location;
        // Index 0 holds the latitude and index 1 the longitude. Both stay 0 when no location is
        // available or an exception occurs, so a caller cannot tell that case from a real reading
        // at 0, 0.
        double[] mLocation = new double[2];
        try {
            mGPSorWifi_Location = new GPSorWifi_Location(mContext, false, true);
            if (mGPSorWifi_Location.canGetLocation()) {
                mLocation[0] = mGPSorWifi_Location.getLatitude();
                mLocation[1] = mGPSorWifi_Location.getLongitude();
            } else {
                mLocation[0] = 0;
                mLocation[1] = 0;
            }

            mGPSorWifi_Location.RemoveUpLocation();
            mGPSorWifi_Location = null;
        } catch (Exception e) {
            mLocation[0] = 0;
            mLocation[1] = 0;
        }
        return mLocation;
    }
    // ////////////////////////////////////////////////////////////////


    // GET DATA FROM M1
    public String getDataM1FromKey(Context mContext, String key) {
        // Parses the JSON stored under Utils.SHARE_M1 on every call, after trimming it to its
        // outer braces, and returns the value for key. org.json's getString turns non-string
        // values into text, so a stored number 5 comes back as '5'. A missing key, or stored text
        // that is not JSON, returns null.
        String _value = null;

        // GET M1
        String SHARE_M1_JS = getStringShare(mContext, Utils.SHARE_M1, "");


        try {
            JSONObject jsonObject = new JSONObject(trimToJsonObject(SHARE_M1_JS));
            _value = jsonObject.getString(key);

        } catch (JSONException e) {
            onShowLogCat("Error", "getDataM1FromKey : " + e.getMessage());
        }

        return _value;
    }

    // GET DATA FROM BANK USE
    public String getBankUseFromKey(Context mContext, String key) {
        // Works the same way as getDataM1FromKey, but reads the JSON stored under
        // Utils.SHARE_BANK_USE. Both a missing key and an unparsable stored value return null.
        String _value = null;

        // GET BANK USE
        String SHARE_BANK_USE_JS = getStringShare(mContext, Utils.SHARE_BANK_USE, "");


        try {
            JSONObject jsonObject = new JSONObject(trimToJsonObject(SHARE_BANK_USE_JS));
            _value = jsonObject.getString(key);

        } catch (JSONException e) {
            onShowLogCat("Error", "getBankUseFromKey : " + e.getMessage());
            return _value;
        }

        return _value;
    }

    // GET DATA FROM BANK LIST
    public String getBankListFromKey(Context mContext, String key) {
        // Looks up key in the JSON stored under Utils.SHARE_BANK_LIST. The stored string is
        // trimmed to its outer braces and parsed again on each call. Null means the key or a
        // usable JSON object is missing.
        String _value = null;

        // GET BANK LIST
        String SHARE_BANK_LIST_JS = getStringShare(mContext, Utils.SHARE_BANK_LIST, "");

        try {
            JSONObject jsonObject = new JSONObject(trimToJsonObject(SHARE_BANK_LIST_JS));
            _value = jsonObject.getString(key);

        } catch (JSONException e) {
            onShowLogCat("Error", "getBankListFromKey : " + e.getMessage());
            return _value;
        }

        return _value;
    }

    // GET TIME OPEN LOT
    public String[] onCheckOpenLot(Context mContext, boolean IS_HUN) {
        // IS_HUN selects which M1 key is read. The result is never empty: a missing value gives
        // [''], and 'a,,b' gives ['a', '', 'b'], so callers must check both the field count and
        // whether each field is empty.
        String get_open_lot = "";
        if (IS_HUN) {
            // Get: Open Hun
            get_open_lot = getDataM1FromKey(mContext, "m_lotto_hun_open");

        } else {
            // Get: Open
            get_open_lot = getDataM1FromKey(mContext, "m_lotto_open");
        }


        // getDataM1FromKey gives null for a missing or unreadable value, which counts as empty
        // here. The limit -1 keeps empty trailing fields.
        String[] lot_open = (get_open_lot == null ? "" : get_open_lot).split(",", -1);
        return lot_open;

    }


    public void showMessageOK(Context mContext, String msg, DialogInterface.OnClickListener listener) {

        // The button text is the stored localized OK label. When no label is stored, it falls back
        // to the app's R.string.txt_ok resource.
        String mOK = getStringShare(mContext, keyLang.getOk(), mContext.getResources().getString(R.string.txt_ok));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);

        builder.setPositiveButton(mOK, listener);
        builder.create();

        // show() creates the dialog and displays it. The builder's default leaves it cancelable,
        // so the back key closes it without calling listener.
        AlertDialog alert = builder.show();
        // android.R.id.message is the platform id of the message text. It can be found only after
        // show(), once the dialog's views exist. The null check covers a layout that lacks that
        // view.
        TextView mTextView = alert.findViewById(android.R.id.message);
        if (mTextView != null) {
            mTextView.setGravity(Gravity.CENTER);
        }


    }
}
