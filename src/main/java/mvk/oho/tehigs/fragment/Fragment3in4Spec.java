/*
 * Collects up to ten rows of a four-digit number and an amount. When a matching event arrives on
 * the Otto bus, it validates the rows, posts them as one form request and then posts the server's
 * reply back on the bus. The handler copies the twenty fields into the strNum/strTong members,
 * checks those copies and builds a comma-joined payload, which an AsyncTask sends while the screen
 * is locked. Focus listeners store the active field in iFocus and chain the keyboard-forward
 * targets. iFocus and the copies survive recreation through the saved-state bundle. onCreateView
 * must find the views before onActivityCreated wires them.
 */
package mvk.oho.tehigs.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.NumberFormatTextWatcher;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.model.ModelTangSpec;
import mvk.oho.tehigs.utils.Utils;

import org.json.JSONObject;

/**
 * Implements OnClickListener only for the copy label; onClick compares the clicked view with
 * tvCopy1 and ignores any other source.
 */
public class Fragment3in4Spec extends Fragment implements View.OnClickListener {


    /**
     * Created in initView, so every method that uses it, the bus handler included, depends on
     * onCreateView having run first.
     */
    private AllCommand allCommand;
    /**
     * Supplies the preference keys under which localized labels and messages are stored; the text
     * itself is read through allCommand.getStringShare, with an empty default in every call here.
     */
    private ModelKeyLang keyLang;
    /**
     * Built once per view in initView; shown in onPreExecute and closed in onPostExecute only
     * while the fragment still has an activity.
     */
    private Dialog dialogLoading;
    /**
     * Parsed from the size_dialog_ok string resource in initView and carried through the
     * saved-state bundle; parseInt throws NumberFormatException if that resource does not hold an
     * integer.
     */
    private int sizeMsgDialog = 0;
    /**
     * Filled from the device just before each send; index 0 goes out as lat and index 1 as lon, so
     * the array must hold at least two values when doInBackground reads it.
     */
    private double[] dLocation;
    /**
     * Indexed by the integer parsed from Utils.TYPE_3in4; that one entry decides whether all
     * twenty input fields are enabled. onActivityCreated reloads it, replacing any value restored
     * in onCreate.
     */
    private boolean[] arrCheckCloseSpec;
    /**
     * Snapshots of the ten number fields, taken by getDataFromInputs; validation, payload building
     * and the saved-state bundle all read these copies, not the EditTexts. They start as empty
     * strings so the length checks work before the first snapshot.
     */
    private String strNum1 = "", strNum2 = "", strNum3 = "", strNum4 = "", strNum5 = "", strNum6 = "",
            strNum7 = "", strNum8 = "", strNum9 = "", strNum10 = "";
    /**
     * Snapshots of the ten amount fields, row for row with strNum1..strNum10; payload row n pairs
     * strNumn with strTongn.
     */
    private String strTong1 = "", strTong2 = "", strTong3 = "", strTong4 = "", strTong5 = "", strTong6 = "",
            strTong7 = "", strTong8 = "", strTong9 = "", strTong10 = "";
    // KEY อ้างอิงสำหรับ focus numTongTod
    private String KEY_N1 = "N1", KEY_N2 = "N2", KEY_N3 = "N3", KEY_N4 = "N4",
            KEY_N5 = "N5", KEY_N6 = "N6", KEY_N7 = "N7", KEY_N8 = "N8", KEY_N9 = "N9", KEY_N10 = "N10";
    /**
     * Keys for the amount fields, as KEY_N1..KEY_N10 are for the number fields;
     * setNextFocusEditText matches a key against these values to pick which field's forward target
     * to set, so every value must stay distinct.
     */
    private String KEY_ON1 = "ON1", KEY_ON2 = "ON2", KEY_ON3 = "ON3", KEY_ON4 = "ON4",
            KEY_ON5 = "ON5", KEY_ON6 = "ON6", KEY_ON7 = "ON7", KEY_ON8 = "ON8", KEY_ON9 = "ON9", KEY_ON10 = "ON10";

    /**
     * Encodes the focused field as row times ten plus column, with column 1 for the number and 2
     * for the amount: 11 is edNum1, 32 is edTong3, 102 is edTong10. The default 11 puts first
     * focus on edNum1.
     */
    private int iFocus = 11;

    // ปุ่ม copy
    private TextView tvCopy1, tvNum, tvPrice;
    // สำหรับช่องใส่เลข
    private EditText edNum1, edNum2, edNum3, edNum4, edNum5, edNum6, edNum7, edNum8, edNum9, edNum10;
    // สำหรับช่องใส่เลขทอด
    private EditText edTong1, edTong2, edTong3, edTong4, edTong5, edTong6, edTong7, edTong8, edTong9, edTong10;

    /**
     * Plain factory; the fragment takes no arguments, so all of its state comes from the saved
     * bundle and shared preferences.
     */
    public static Fragment3in4Spec newInstance() {
        return new Fragment3in4Spec();
    }

    /**
     * Only inflates and looks up views. Enabling, listeners and labels wait until
     * onActivityCreated, so the focus request inside initView happens before any focus listener
     * exists and cannot overwrite a restored iFocus.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_iii_xi_spec, container, false);

        initView(view);

        return view;
    }

    /**
     * Registers with the bus and restores the member snapshots. The bundle keys must match
     * onSaveInstanceState exactly, because Bundle.getString returns null for an absent key and the
     * later length checks on these members would then throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onBusTangSpec receives events only between these
        // two calls.
        BusProvider.getInstance().register(this);
        // A null bundle means a fresh start, so the empty-string defaults and iFocus 11 stay in
        // place.
        if (savedInstanceState != null) {
            // This key must stay identical to the one written in onSaveInstanceState, spelling
            // included.
            arrCheckCloseSpec = savedInstanceState.getBooleanArray("arrCheckCloseSpic");
            // getInt yields 0 when the key is absent, and 0 matches no case in setFocusEditText,
            // so no field would be focused.
            iFocus = savedInstanceState.getInt("iFocus");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
            // Each string key mirrors one put in onSaveInstanceState; adding a row means adding it
            // on both sides.
            strNum1 = savedInstanceState.getString("strNum1");
            strNum2 = savedInstanceState.getString("strNum2");
            strNum3 = savedInstanceState.getString("strNum3");
            strNum4 = savedInstanceState.getString("strNum4");
            strNum5 = savedInstanceState.getString("strNum5");
            strNum6 = savedInstanceState.getString("strNum6");
            strNum7 = savedInstanceState.getString("strNum7");
            strNum8 = savedInstanceState.getString("strNum8");
            strNum9 = savedInstanceState.getString("strNum9");
            strNum10 = savedInstanceState.getString("strNum10");
            strTong1 = savedInstanceState.getString("strTong1");
            strTong2 = savedInstanceState.getString("strTong2");
            strTong3 = savedInstanceState.getString("strTong3");
            strTong4 = savedInstanceState.getString("strTong4");
            strTong5 = savedInstanceState.getString("strTong5");
            strTong6 = savedInstanceState.getString("strTong6");
            strTong7 = savedInstanceState.getString("strTong7");
            strTong8 = savedInstanceState.getString("strTong8");
            strTong9 = savedInstanceState.getString("strTong9");
            strTong10 = savedInstanceState.getString("strTong10");
        }
    }

    /**
     * Writes the member snapshots, not the live EditText text, so the strNum/strTong values saved
     * are those from the last getDataFromInputs or clearDataFromInputs call.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same spelling that onCreate reads back.
        outState.putBooleanArray("arrCheckCloseSpic", arrCheckCloseSpec);
        // iFocus is current because every focus listener updates it, which lets recreation return
        // the cursor to the same field.
        outState.putInt("iFocus", iFocus);
        outState.putDoubleArray("dLocation", dLocation);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
        outState.putString("strNum1", strNum1);
        outState.putString("strNum2", strNum2);
        outState.putString("strNum3", strNum3);
        outState.putString("strNum4", strNum4);
        outState.putString("strNum5", strNum5);
        outState.putString("strNum6", strNum6);
        outState.putString("strNum7", strNum7);
        outState.putString("strNum8", strNum8);
        outState.putString("strNum9", strNum9);
        outState.putString("strNum10", strNum10);
        outState.putString("strTong1", strTong1);
        outState.putString("strTong2", strTong2);
        outState.putString("strTong3", strTong3);
        outState.putString("strTong4", strTong4);
        outState.putString("strTong5", strTong5);
        outState.putString("strTong6", strTong6);
        outState.putString("strTong7", strTong7);
        outState.putString("strTong8", strTong8);
        outState.putString("strTong9", strTong9);
        outState.putString("strTong10", strTong10);
    }

    /**
     * Handles two event kinds for this page: KEY_TANG_SPEC validates and sends the rows, and
     * KEY_CLEAR_SPEC empties them. Events whose trimmed page name differs from the stored label
     * under keyLang.getLot3in4() are ignored, so other pages on the same bus do not trigger this
     * one. On every handled path the parent FragmentMainSpecial's onClearText is eventually
     * called.
     */
    @Subscribe
    public void onBusTangSpec(final ModelTangSpec modelTangSpec) {
        // เช็คว่าเป็น object modelTangSpec จริงไหม และ ต้องเป็น namePage ลอดเท่านั้น
        if (modelTangSpec != null && modelTangSpec.getNamePage().toString().trim().equals(allCommand.getStringShare(getActivity(), keyLang.getLot3in4(), ""))) {
            // debug
            onShowLogCat("Event Bus", "Tang Spec " + modelTangSpec.getNamePage() + " : " + modelTangSpec.getNameEvent());
            // Send path; a key matching neither this nor KEY_CLEAR_SPEC falls through and does
            // nothing.
            if (modelTangSpec.getKeyEvent() == Utils.KEY_TANG_SPEC) {
                // Copy the fields into the strNum/strTong members first, because onCheckInputNum,
                // checkInputDataTang and getFormatDataTang read only those members, never the
                // EditTexts.
                getDataFromInputs();
                // onCheckInputNum needs at least one non-empty number, and checkInputDataTang
                // stops at the first bad row. Example: row 1 '1234' with an amount and row 2 '12'
                // passes the first check, fails the second on row 2 and focuses edNum2.
                if (onCheckInputNum() && checkInputDataTang()) {
                    // รับค่าพิกัด อ.
                    dLocation = allCommand.getLocationDevice(getActivity());

                    // The anonymous task's field initializers run while it is constructed on the
                    // calling thread, so the payload, ids, preference values and parent fragment
                    // are fixed now, before any later typing or clearing. executeOnExecutor with
                    // THREAD_POOL_EXECUTOR lets it run beside other AsyncTasks rather than queue
                    // behind them.
                    new AsyncTask<String, Void, String>() {

                        // Built from the snapshots just validated. Example: with rows 1 and 3
                        // complete it is 'A,B', which doInBackground wraps as '(A,B)' for the txt
                        // field.
                        String dataTang = getFormatDataTang();
                        // ส่งค่า id และชื่อ posy
                        String pid = modelTangSpec.getIdPoy().toString().trim();
                        String pname = modelTangSpec.getNamePoy().toString().trim();

                        // Base server address from preferences; the endpoint name is appended to
                        // it with no separator added.
                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                        String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                        // Language, zone and rob fall back to the Utils defaults when nothing is
                        // stored under their keys.
                        String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                        String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                        // Captured here while the fragment is attached, because onPostExecute
                        // calls its onClearText later; the cast throws ClassCastException if the
                        // parent is any other fragment type.
                        FragmentMainSpecial mainSpecial = (FragmentMainSpecial) getParentFragment();

                        // Runs on the main thread before the request; the lock and the dialog stay
                        // until onPostExecute undoes them.
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // lock screen จนกว่าจะทำงานเสร็จ
                            allCommand.setLockScreen(getActivity(), true);
                            // The dialog was built in initView, so it belongs to the activity of
                            // the current view.
                            dialogLoading.show();
                        }

                        // Runs on a pool thread and uses only values captured at construction plus
                        // dLocation and the device id. Any exception is caught and an empty string
                        // returned, which onPostExecute passes to the same JSON parse as a real
                        // reply.
                        @Override
                        protected String doInBackground(String... params) {
                            try {

                                // Twelve form fields: the rows go in txt inside parentheses, lat
                                // and lon come from dLocation, bf and lot_page are fixed values
                                // for this page, and uuid comes from the device.
                                RequestBody body = new FormEncodingBuilder()
                                        .add("mid", mid.toString().trim())
                                        .add("txt", "(" + dataTang + ")")
                                        .add("lat", "" + dLocation[0])
                                        .add("lon", "" + dLocation[1])
                                        .add("zone", zone)
                                        .add("rob", rob)
                                        .add("bf", "a1")
                                        .add("lot_page", "4")
                                        .add("uuid", "" + allCommand.getDeviceID(getActivity()))
                                        .add("pid", pid)
                                        .add("pname", pname)
                                        .add("lang", keyLanguage)
                                        .build();

                                onShowLogCat("Data Tang", "mid = " + mid.toString().trim() +
                                        "\ntxt = (" + dataTang + ")" + "\nlat = " + dLocation[0] + "\nlon = " +
                                        dLocation[1] + "\nzone = " + zone + "\nrob = " + rob + "\nbf = " +
                                        "a1\nlot_page = 4\nuuid = " + allCommand.getDeviceID(getActivity()) +
                                        "\npid = " + pid + "\npname = " + pname + "\nlang = " + keyLanguage + "\n");

                                // Endpoint is the stored base address followed by save_lot.php;
                                // the response body comes back as a string for onPostExecute.
                                return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", body);

                            } catch (Exception ex) {
                                onShowLogCat("***Err***", "Send Data Tang To Server " + ex.getMessage());
                            }
                            // Reached only after an exception, since the successful path returns
                            // inside the try.
                            return "";
                        }

                        // Back on the main thread. A reply counts as accepted only when it parses
                        // as a JSON object holding CloseSmall; then a ModelResultSpec carrying the
                        // raw reply is posted for other subscribers. Any failure, the empty string
                        // from doInBackground included, ends in the catch, which clears the parent
                        // and shows the no-internet message.
                        @Override
                        protected void onPostExecute(String line) {
                            onShowLogCat("dataTang 3in4", line.toString());

                            try {
                                // trimToJsonObject prepares the raw reply before parsing; a reply
                                // that still is not a JSON object throws here, so no success event
                                // is posted.
                                JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(line.toString().trim()));
                                // throws if the response has no CloseSmall
                                jsonObject.getString("CloseSmall");

                                // The event is built and posted before Status is read, so
                                // subscribers receive the raw reply even when Status is not '1'.
                                ModelResultSpec resultSpec = new ModelResultSpec();
                                resultSpec.setKeyEvent(Utils.KEY_TANG_SPEC_SUCCESS);
                                resultSpec.setNameEvent(Utils.NAME_TANG_SPEC_SUCCESS);
                                // The page name is copied from the triggering event, so
                                // subscribers can tell which page the reply belongs to.
                                resultSpec.setNamePage("" + modelTangSpec.getNamePage().toString().trim());
                                resultSpec.setDataServer("" + line.toString().trim());
                                BusProvider.getInstance().post(resultSpec);

                                // getString throws if Status is absent, which sends control to the
                                // catch after the event has already gone out.
                                String Status = jsonObject.getString("Status");

                                // Only Status '1' empties the rows; any other status leaves the
                                // typed data on screen, while the parent is cleared either way.
                                if (Status.toString().trim().equals("1")) {
                                    // Focus moves to edNum1 before the fields are emptied, and its
                                    // focus listener resets iFocus to 11.
                                    edNum1.requestFocus(); // เลื่อน cursor
                                    clearDataFromInputs();
                                }

                                // Runs after an accepted reply whatever Status held.
                                mainSpecial.onClearText(); // เคลียร์ข้อมูล
                            } catch (Exception ex) {
                                mainSpecial.onClearText(); // เคลียร์ข้อมูล
                                onShowLogCat("Error", "get data tang from server " + ex.getMessage());
                                // The activity may be gone if the page was destroyed while the
                                // request ran; the toast and its preference read both need it.
                                if (getActivity() != null) {
                                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                                }
                            }
                            // These lines sit after the try/catch, so the dialog is closed and the
                            // screen unlocked on success and on failure alike. A page destroyed
                            // meanwhile (rotation) has lost its window and the dialog with it.
                            if (getActivity() != null) {
                                dialogLoading.cancel();
                                dialogLoading.dismiss();
                                // Unlocking pairs with the lock taken in onPreExecute; it is
                                // skipped with the dialog when the activity is gone.
                                allCommand.setLockScreen(getActivity(), false);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // Reached when no number was entered or a row failed the check.
                    // checkInputDataTang has already moved focus to the first bad field.
                    ((FragmentMainSpecial) getParentFragment()).onClearText(); // เคลียร์ข้อมูล
                    // Shown for both causes, an empty form and a bad row, since the two checks are
                    // not told apart here.
                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
                }
            } else if (modelTangSpec.getKeyEvent() == Utils.KEY_CLEAR_SPEC) { // clear text
                ((FragmentMainSpecial) getParentFragment()).onClearText();
                // Clears members and fields together, so a later save or send cannot pick up old
                // snapshots.
                clearDataFromInputs();
                // Refocusing edNum1 also resets iFocus to 11 through its focus listener.
                edNum1.requestFocus(); // focus ช่อง num 1
            }
        }
    }

    /**
     * Unregisters so no bus event reaches the fragment after destruction. A request already
     * running still reaches onPostExecute, which checks getActivity before touching the dialog or
     * the lock.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Wires the views found in onCreateView in a fixed order. Enabled state comes first, since the
     * edNum1 forward target below depends on edTong1.isEnabled(). Focus listeners and text
     * watchers follow, then labels, and last the focus restore, which fires the new listener and
     * records the same iFocus again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fresh open/closed flags are fetched from allCommand on every view creation.
        arrCheckCloseSpec = allCommand.onCheckCloseTangLot(getActivity());

        onCheckCloseTangSpec();  // เช็คสถานะ ปิด/เปิด

        // Number-field listeners store codes ending in 1.
        setFocusToNumTang();    // กำหนด focus ของเลข
        // Amount-field listeners store codes ending in 2.
        setFocusToTangTong();   // กำหนด focus ของทอด
        // Besides the number watchers, this also attaches the amount-field formatters.
        addTextChangedToNumTang();  // กำหนด twxt change ของเลข

        // Labels must be set after initView has found tvCopy1, tvNum and tvPrice.
        onSetTextToView(); // กำหนดข้อความให้กับ view

        tvCopy1.setOnClickListener(Fragment3in4Spec.this);

        // กำหนด keyBoard ถัดไป
        if (edTong1.isEnabled()) { // ถ้าให้ใส่ข้อมูลในช่องทอด
            // With the amount fields open, Next on edNum1 goes to edTong1; otherwise it goes to
            // edNum2.
            edNum1.setNextFocusForwardId(R.id.edYod3in4Spec1);   // position 1 : num -> tong
        } else {
            edNum1.setNextFocusForwardId(R.id.edNum3in4Spec2); // position 1 : num -> num
        }

        // Restores the cursor saved in iFocus; on a fresh start this is 11, which is edNum1.
        setFocusEditText(iFocus);
    }

    // เช็คสถานะ ปิด / เปิด
    private void onCheckCloseTangSpec() {
        // All twenty fields share one flag, so rows cannot be opened separately. parseInt throws
        // if Utils.TYPE_3in4 is not numeric, and the parsed index must lie inside the array from
        // onCheckCloseTangLot.
        if (arrCheckCloseSpec[Integer.parseInt(Utils.TYPE_3in4)]) {
            // เปิด
            edNum1.setEnabled(true);
            edNum2.setEnabled(true);
            edNum3.setEnabled(true);
            edNum4.setEnabled(true);
            edNum5.setEnabled(true);
            edNum6.setEnabled(true);
            edNum7.setEnabled(true);
            edNum8.setEnabled(true);
            edNum9.setEnabled(true);
            edNum10.setEnabled(true);

            edTong1.setEnabled(true);
            edTong2.setEnabled(true);
            edTong3.setEnabled(true);
            edTong4.setEnabled(true);
            edTong5.setEnabled(true);
            edTong6.setEnabled(true);
            edTong7.setEnabled(true);
            edTong8.setEnabled(true);
            edTong9.setEnabled(true);
            edTong10.setEnabled(true);
        } else {
            // ปิด
            edNum1.setEnabled(false);
            edNum2.setEnabled(false);
            edNum3.setEnabled(false);
            edNum4.setEnabled(false);
            edNum5.setEnabled(false);
            edNum6.setEnabled(false);
            edNum7.setEnabled(false);
            edNum8.setEnabled(false);
            edNum9.setEnabled(false);
            edNum10.setEnabled(false);

            edTong1.setEnabled(false);
            edTong2.setEnabled(false);
            edTong3.setEnabled(false);
            edTong4.setEnabled(false);
            edTong5.setEnabled(false);
            edTong6.setEnabled(false);
            edTong7.setEnabled(false);
            edTong8.setEnabled(false);
            edTong9.setEnabled(false);
            edTong10.setEnabled(false);
        }
    }

    // กำหนด focus ของเลข
    private void setFocusToNumTang() {
        // Each number field's listener records its code (row times ten plus one) and refreshes its
        // forward target. Only gaining focus counts, so when focus leaves for a view outside these
        // twenty fields, iFocus keeps the last field.
        edNum1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 11;
                    setNextFocusEditText(KEY_N1);
                }
            }
        });
        edNum2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 21;
                    setNextFocusEditText(KEY_N2);
                }
            }
        });
        edNum3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 31;
                    setNextFocusEditText(KEY_N3);
                }
            }
        });
        edNum4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 41;
                    setNextFocusEditText(KEY_N4);
                }
            }
        });
        edNum5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 51;
                    setNextFocusEditText(KEY_N5);
                }
            }
        });
        edNum6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 61;
                    setNextFocusEditText(KEY_N6);
                }
            }
        });
        edNum7.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 71;
                    setNextFocusEditText(KEY_N7);
                }
            }
        });
        edNum8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 81;
                    setNextFocusEditText(KEY_N8);
                }
            }
        });
        edNum9.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 91;
                    setNextFocusEditText(KEY_N9);
                }
            }
        });
        edNum10.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Row ten uses 101, keeping the row-times-ten pattern past two digits.
                    iFocus = 101;
                    setNextFocusEditText(KEY_N10);
                }
            }
        });
    }

    private void setFocusToTangTong() {
        // Mirror of the number listeners for the amount fields, storing row times ten plus two so
        // setFocusEditText can tell the columns apart. Example: focusing edTong3 stores 32 and
        // points its Next at edNum4.
        edTong1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 12;
                    setNextFocusEditText(KEY_ON1);
                }
            }
        });
        edTong2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 22;
                    setNextFocusEditText(KEY_ON2);
                }
            }
        });
        edTong3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 32;
                    setNextFocusEditText(KEY_ON3);
                }
            }
        });
        edTong4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 42;
                    setNextFocusEditText(KEY_ON4);
                }
            }
        });
        edTong5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 52;
                    setNextFocusEditText(KEY_ON5);
                }
            }
        });
        edTong6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 62;
                    setNextFocusEditText(KEY_ON6);
                }
            }
        });
        edTong7.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 72;
                    setNextFocusEditText(KEY_ON7);
                }
            }
        });
        edTong8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 82;
                    setNextFocusEditText(KEY_ON8);
                }
            }
        });
        edTong9.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iFocus = 92;
                    setNextFocusEditText(KEY_ON9);
                }
            }
        });
        edTong10.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 102 is the highest code; edTong10's Next wraps to edNum1.
                    iFocus = 102;
                    setNextFocusEditText(KEY_ON10);
                }
            }
        });
    }

    // กำหนด twxt change ของเลข
    private void addTextChangedToNumTang() {
        // เมือเลขครบ 4 ตัว ให้ focus ไปช่อง ทอดตัวถัดไปทันที
        edNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on typing, pasting and setText alike; focus jumps only when
                // the length is exactly four, so deleting back to three stays put. Example: typing
                // 1, 2, 3, 4 moves focus to edTong1 on the fourth digit.
                if (s.length() == 4) {
                    edTong1.requestFocus();
                }
                // Re-applies the forward target on every change, keeping Next pointed at the
                // amount in the same row.
                setNextFocusEditText(KEY_N1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same pattern for each later row: four characters move focus to that row's amount field.
        edNum2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong2.requestFocus();
                }
                setNextFocusEditText(KEY_N2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong3.requestFocus();
                }
                setNextFocusEditText(KEY_N3);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong4.requestFocus();
                }
                setNextFocusEditText(KEY_N4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong5.requestFocus();
                }
                setNextFocusEditText(KEY_N5);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong6.requestFocus();
                }
                setNextFocusEditText(KEY_N6);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong7.requestFocus();
                }
                setNextFocusEditText(KEY_N7);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong8.requestFocus();
                }
                setNextFocusEditText(KEY_N8);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong9.requestFocus();
                }
                setNextFocusEditText(KEY_N9);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNum10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    edTong10.requestFocus();
                }
                setNextFocusEditText(KEY_N10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Amount fields get NumberFormatTextWatcher instead of the jump logic; whatever text it
        // leaves is what getFormatDataTang later passes to replaceFormatData.
        edTong1.addTextChangedListener(new NumberFormatTextWatcher(edTong1));
        edTong2.addTextChangedListener(new NumberFormatTextWatcher(edTong2));
        edTong3.addTextChangedListener(new NumberFormatTextWatcher(edTong3));
        edTong4.addTextChangedListener(new NumberFormatTextWatcher(edTong4));
        edTong5.addTextChangedListener(new NumberFormatTextWatcher(edTong5));
        edTong6.addTextChangedListener(new NumberFormatTextWatcher(edTong6));
        edTong7.addTextChangedListener(new NumberFormatTextWatcher(edTong7));
        edTong8.addTextChangedListener(new NumberFormatTextWatcher(edTong8));
        edTong9.addTextChangedListener(new NumberFormatTextWatcher(edTong9));
        edTong10.addTextChangedListener(new NumberFormatTextWatcher(edTong10));
    }

    private boolean onCheckInputNum() {
        // True when at least one number snapshot is non-empty; amounts are not consulted, so a
        // form with only amounts returns false. It must follow getDataFromInputs to see the
        // current text.
        return strNum1.length() > 0 || strNum2.length() > 0 || strNum3.length() > 0 || strNum4.length() > 0 || strNum5.length() > 0 ||
                strNum6.length() > 0 || strNum7.length() > 0 || strNum8.length() > 0 || strNum9.length() > 0 || strNum10.length() > 0;
    }

    // get data ช่องตัวเลข ตัวเลขทอด
    private void getDataFromInputs() {
        // Takes the text as typed, without trimming; trimming happens only in getFormatDataTang's
        // length test and on the amount passed to replaceFormatData.
        strNum1 = edNum1.getText().toString();
        strNum2 = edNum2.getText().toString();
        strNum3 = edNum3.getText().toString();
        strNum4 = edNum4.getText().toString();
        strNum5 = edNum5.getText().toString();
        strNum6 = edNum6.getText().toString();
        strNum7 = edNum7.getText().toString();
        strNum8 = edNum8.getText().toString();
        strNum9 = edNum9.getText().toString();
        strNum10 = edNum10.getText().toString();

        // Amount text is copied as the formatter left it on screen.
        strTong1 = edTong1.getText().toString();
        strTong2 = edTong2.getText().toString();
        strTong3 = edTong3.getText().toString();
        strTong4 = edTong4.getText().toString();
        strTong5 = edTong5.getText().toString();
        strTong6 = edTong6.getText().toString();
        strTong7 = edTong7.getText().toString();
        strTong8 = edTong8.getText().toString();
        strTong9 = edTong9.getText().toString();
        strTong10 = edTong10.getText().toString();
    }

    // clear ข้อมูลเลขและทอด
    private void clearDataFromInputs() {
        // Members are emptied first, then the fields.
        strNum1 = "";
        strNum2 = "";
        strNum3 = "";
        strNum4 = "";
        strNum5 = "";
        strNum6 = "";
        strNum7 = "";
        strNum8 = "";
        strNum9 = "";
        strNum10 = "";

        strTong1 = "";
        strTong2 = "";
        strTong3 = "";
        strTong4 = "";
        strTong5 = "";
        strTong6 = "";
        strTong7 = "";
        strTong8 = "";
        strTong9 = "";
        strTong10 = "";

        // Each setText("") fires that number field's watcher, which sees length zero and does not
        // move focus.
        edNum1.setText("");
        edNum2.setText("");
        edNum3.setText("");
        edNum4.setText("");
        edNum5.setText("");
        edNum6.setText("");
        edNum7.setText("");
        edNum8.setText("");
        edNum9.setText("");
        edNum10.setText("");

        // Clearing the amount fields fires their NumberFormatTextWatcher instances too.
        edTong1.setText("");
        edTong2.setText("");
        edTong3.setText("");
        edTong4.setText("");
        edTong5.setText("");
        edTong6.setText("");
        edTong7.setText("");
        edTong8.setText("");
        edTong9.setText("");
        edTong10.setText("");
    }

    // check ข้อมูลหน่อยว่า user ได้ใส่ข้อมูลโพยถูกต้องไหม
    private boolean checkInputDataTang() {
        // ช่องที่ 1
        if (strNum1.length() == 4) {
            // Rows are checked in order, and the first problem returns false. A four-character
            // number with an empty amount focuses that amount, but only while tvCopy1 is enabled.
            // One to three characters focuses the number itself. An empty number passes whatever
            // its amount holds. Example: row 1 '1234' with an empty amount fails here and focuses
            // edTong1.
            if (strTong1.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong1.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum1.length() > 0 && strNum1.length() < 4) {
            // Partial number, so the cursor returns to it for completion.
            edNum1.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 2
        if (strNum2.length() == 4) {
            if (strTong2.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong2.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum2.length() > 0 && strNum2.length() < 4) {
            edNum2.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 3
        if (strNum3.length() == 4) {
            if (strTong3.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong3.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum3.length() > 0 && strNum3.length() < 4) {
            edNum3.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 4
        if (strNum4.length() == 4) {
            if (strTong4.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong4.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum4.length() > 0 && strNum4.length() < 4) {
            edNum4.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 5
        if (strNum5.length() == 4) {
            if (strTong5.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong5.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum5.length() > 0 && strNum5.length() < 4) {
            edNum5.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 6
        if (strNum6.length() == 4) {
            if (strTong6.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong6.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum6.length() > 0 && strNum6.length() < 4) {
            edNum6.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 7
        if (strNum7.length() == 4) {
            if (strTong7.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong7.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum7.length() > 0 && strNum7.length() < 4) {
            edNum7.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 8
        if (strNum8.length() == 4) {
            if (strTong8.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong8.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum8.length() > 0 && strNum8.length() < 4) {
            edNum8.requestFocus(); // focus ไปช่อง N
            return false;
        }

        // ช่องที่ 9
        if (strNum9.length() == 4) {
            if (strTong9.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong9.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum9.length() > 0 && strNum9.length() < 4) {
            edNum9.requestFocus(); // focus ไปช่อง N
            return false;
        }


        // ช่องที่ 10
        if (strNum10.length() == 4) {
            if (strTong10.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong10.requestFocus(); // focus ไปช่อง ON
                }
                return false;
            }
        } else if (strNum10.length() > 0 && strNum10.length() < 4) {
            // Last row follows the same two rules as rows one to nine.
            edNum10.requestFocus(); // focus ไปช่อง N
            return false;
        }


        // Reached when every row is empty, complete, or has a number longer than four characters,
        // which matches neither branch.
        return true;
    }

    // get form data tang
    private String getFormatDataTang() {
        // Keeps only rows whose number trims to exactly four characters and whose amount is
        // non-empty. Each row becomes number-amount-Utils.NO_3in4, with the amount passed through
        // replaceFormatData, in row order.
        ArrayList<String> arrTang = new ArrayList<String>();
        // ช่องที่ 1
        if (strNum1.length() > 0 && strTong1.length() > 0 && strNum1.toString().trim().length() == 4) {
            // The amount is trimmed before replaceFormatData sees it.
            String yod1 = allCommand.replaceFormatData(strTong1.trim());  // format comma
            arrTang.add(strNum1 + "-" + yod1 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 2
        if (strNum2.length() > 0 && strTong2.length() > 0 && strNum2.toString().trim().length() == 4) {
            // Rows are tested independently, so an incomplete row 1 does not stop row 2 from being
            // included.
            String yod2 = allCommand.replaceFormatData(strTong2.trim());  // format comma
            arrTang.add(strNum2 + "-" + yod2 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 3
        if (strNum3.length() > 0 && strTong3.length() > 0 && strNum3.toString().trim().length() == 4) {
            String yod3 = allCommand.replaceFormatData(strTong3.trim());  // format comma
            arrTang.add(strNum3 + "-" + yod3 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 4
        if (strNum4.length() > 0 && strTong4.length() > 0 && strNum4.toString().trim().length() == 4) {
            String yod4 = allCommand.replaceFormatData(strTong4.trim());  // format comma
            arrTang.add(strNum4 + "-" + yod4 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 5
        if (strNum5.length() > 0 && strTong5.length() > 0 && strNum5.toString().trim().length() == 4) {
            String yod5 = allCommand.replaceFormatData(strTong5.trim());  // format comma
            arrTang.add(strNum5 + "-" + yod5 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 6
        if (strNum6.length() > 0 && strTong6.length() > 0 && strNum6.toString().trim().length() == 4) {
            String yod6 = allCommand.replaceFormatData(strTong6.trim());  // format comma
            arrTang.add(strNum6 + "-" + yod6 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 7
        if (strNum7.length() > 0 && strTong7.length() > 0 && strNum7.toString().trim().length() == 4) {
            String yod7 = allCommand.replaceFormatData(strTong7.trim());  // format comma
            arrTang.add(strNum7 + "-" + yod7 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 8
        if (strNum8.length() > 0 && strTong8.length() > 0 && strNum8.toString().trim().length() == 4) {
            String yod8 = allCommand.replaceFormatData(strTong8.trim());  // format comma
            arrTang.add(strNum8 + "-" + yod8 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 9
        if (strNum9.length() > 0 && strTong9.length() > 0 && strNum9.toString().trim().length() == 4) {
            String yod9 = allCommand.replaceFormatData(strTong9.trim());  // format comma
            arrTang.add(strNum9 + "-" + yod9 + "-" + Utils.NO_3in4);
        }

        // ช่องที่ 10
        if (strNum10.length() > 0 && strTong10.length() > 0 && strNum10.toString().trim().length() == 4) {
            String yod10 = allCommand.replaceFormatData(strTong10.trim());  // format comma
            arrTang.add(strNum10 + "-" + yod10 + "-" + Utils.NO_3in4);
        }

        // Joins the entries with commas and no trailing separator. Example: with rows 2 and 5
        // complete the result is 'R2,R5'; with no complete rows it is an empty string.
        String result = "";
        for (int i = 0; i < arrTang.size(); i++) {
            // The first entry gets no comma, so separators fall only between entries.
            if (i == 0) {
                result += arrTang.get(i);
            } else {
                result += "," + arrTang.get(i);
            }
        }
        onShowLogCat("Data Tang ", result);
        return result;
    }

    // กำหนด nextFocus ในแต่ละช่อง input edit text
    private void setNextFocusEditText(String key) {
        /**     keyboard forward         */
        if (key.toString().trim().equals(KEY_N1)) {
            // Sets one field's forward target per call: a number field points to the amount in its
            // row, an amount field to the next row's number, and edTong10 back to edNum1. Keys are
            // compared after trim against the KEY_N/KEY_ON values, and an unknown key changes
            // nothing.
            edNum1.setNextFocusForwardId(R.id.edYod3in4Spec1); // num -> tong
        } else if (key.toString().trim().equals(KEY_N2)) {
            edNum2.setNextFocusForwardId(R.id.edYod3in4Spec2); // num -> tong
        } else if (key.toString().trim().equals(KEY_N3)) {
            edNum3.setNextFocusForwardId(R.id.edYod3in4Spec3); // num -> tong
        } else if (key.toString().trim().equals(KEY_N4)) {
            edNum4.setNextFocusForwardId(R.id.edYod3in4Spec4); // num -> tong
        } else if (key.toString().trim().equals(KEY_N5)) {
            edNum5.setNextFocusForwardId(R.id.edYod3in4Spec5); // num -> tong
        } else if (key.toString().trim().equals(KEY_N6)) {
            edNum6.setNextFocusForwardId(R.id.edYod3in4Spec6); // num -> tong
        } else if (key.toString().trim().equals(KEY_N7)) {
            edNum7.setNextFocusForwardId(R.id.edYod3in4Spec7); // num -> tong
        } else if (key.toString().trim().equals(KEY_N8)) {
            edNum8.setNextFocusForwardId(R.id.edYod3in4Spec8); // num -> tong
        } else if (key.toString().trim().equals(KEY_N9)) {
            edNum9.setNextFocusForwardId(R.id.edYod3in4Spec9); // num -> tong
        } else if (key.toString().trim().equals(KEY_N10)) {
            edNum10.setNextFocusForwardId(R.id.edYod3in4Spec10); // num -> tong
        }

        /**     keyboard forward         */
        else if (key.toString().trim().equals(KEY_ON1)) {
            // The ON branches run only when no N key matched, because the whole method is one
            // if/else chain.
            edTong1.setNextFocusForwardId(R.id.edNum3in4Spec2); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON2)) {
            edTong2.setNextFocusForwardId(R.id.edNum3in4Spec3); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON3)) {
            edTong3.setNextFocusForwardId(R.id.edNum3in4Spec4); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON4)) {
            edTong4.setNextFocusForwardId(R.id.edNum3in4Spec5); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON5)) {
            edTong5.setNextFocusForwardId(R.id.edNum3in4Spec6); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON6)) {
            edTong6.setNextFocusForwardId(R.id.edNum3in4Spec7); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON7)) {
            edTong7.setNextFocusForwardId(R.id.edNum3in4Spec8); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON8)) {
            edTong8.setNextFocusForwardId(R.id.edNum3in4Spec9); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON9)) {
            edTong9.setNextFocusForwardId(R.id.edNum3in4Spec10); // tong -> next num
        } else if (key.toString().trim().equals(KEY_ON10)) {
            // Wraps around, so Next after the last amount returns to the first row.
            edTong10.setNextFocusForwardId(R.id.edNum3in4Spec1); // tong -> first num
        }
    }

    // ให้ focus กลับไปช่องที่ keyboard ปิด
    private void setFocusEditText(int iTemp) {
        // Decodes iFocus back to a field: the tens give the row and the units give the column.
        // Example: 52 focuses edTong5 and 101 edNum10; any other value has no case and leaves
        // focus unchanged.
        switch (iTemp) {
            case 11:
                edNum1.requestFocus();
                break;
            case 12:
                edTong1.requestFocus();
                break;
            case 21:
                edNum2.requestFocus();
                break;
            case 22:
                edTong2.requestFocus();
                break;
            case 31:
                edNum3.requestFocus();
                break;
            case 32:
                edTong3.requestFocus();
                break;
            case 41:
                edNum4.requestFocus();
                break;
            case 42:
                edTong4.requestFocus();
                break;
            case 51:
                edNum5.requestFocus();
                break;
            case 52:
                edTong5.requestFocus();
                break;
            case 61:
                edNum6.requestFocus();
                break;
            case 62:
                edTong6.requestFocus();
                break;
            case 71:
                edNum7.requestFocus();
                break;
            case 72:
                edTong7.requestFocus();
                break;
            case 81:
                edNum8.requestFocus();
                break;
            case 82:
                edTong8.requestFocus();
                break;
            case 91:
                edNum9.requestFocus();
                break;
            case 92:
                edTong9.requestFocus();
                break;
            case 101:
                edNum10.requestFocus();
                break;
            case 102:
                edTong10.requestFocus();
                break;
        }
    }

    /**
     * Called from onCreateView; creates the helpers and finds all views, so it must run before
     * onActivityCreated or the bus handler uses them.
     */
    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // Bound to the activity present when the view is created.
        dialogLoading = allCommand.DialogLoading(getActivity());
        // Needs getResources, which is available here because the fragment is attached by the time
        // onCreateView runs.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        edNum1 = (EditText) view.findViewById(R.id.edNum3in4Spec1);
        // Requests focus before any listener exists, so iFocus is not touched; onActivityCreated
        // later moves focus to the saved field.
        edNum1.requestFocus();
        edNum2 = (EditText) view.findViewById(R.id.edNum3in4Spec2);
        edNum3 = (EditText) view.findViewById(R.id.edNum3in4Spec3);
        edNum4 = (EditText) view.findViewById(R.id.edNum3in4Spec4);
        edNum5 = (EditText) view.findViewById(R.id.edNum3in4Spec5);
        edNum6 = (EditText) view.findViewById(R.id.edNum3in4Spec6);
        edNum7 = (EditText) view.findViewById(R.id.edNum3in4Spec7);
        edNum8 = (EditText) view.findViewById(R.id.edNum3in4Spec8);
        edNum9 = (EditText) view.findViewById(R.id.edNum3in4Spec9);
        edNum10 = (EditText) view.findViewById(R.id.edNum3in4Spec10);

        // Amount field ids use the edYod3in4Spec prefix that setNextFocusEditText and
        // onActivityCreated also target.
        edTong1 = (EditText) view.findViewById(R.id.edYod3in4Spec1);
        edTong2 = (EditText) view.findViewById(R.id.edYod3in4Spec2);
        edTong3 = (EditText) view.findViewById(R.id.edYod3in4Spec3);
        edTong4 = (EditText) view.findViewById(R.id.edYod3in4Spec4);
        edTong5 = (EditText) view.findViewById(R.id.edYod3in4Spec5);
        edTong6 = (EditText) view.findViewById(R.id.edYod3in4Spec6);
        edTong7 = (EditText) view.findViewById(R.id.edYod3in4Spec7);
        edTong8 = (EditText) view.findViewById(R.id.edYod3in4Spec8);
        edTong9 = (EditText) view.findViewById(R.id.edYod3in4Spec9);
        edTong10 = (EditText) view.findViewById(R.id.edYod3in4Spec10);

        // tvCopy1 serves as both the copy button and the condition for moving focus in
        // checkInputDataTang.
        tvCopy1 = (TextView) view.findViewById(R.id.tvCopy3in4Spec);
        tvNum = (TextView) view.findViewById(R.id.tvNum3in4Spec);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice3in4Spec);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCopy1) {
            // Row 1's amount is the source for every row.
            String strTemp = edTong1.getText().toString();
            // Nothing happens when edTong1 is empty, so an empty value cannot wipe the other rows.
            if (strTemp.length() > 0) {

                if (edTong1.isEnabled()) {
                    // Writing edTong1 onto itself still goes through setText, so its watcher runs
                    // again.
                    edTong1.setText(strTemp);
                }
                // Disabled fields are skipped, so a closed page keeps its amounts unchanged.
                if (edTong2.isEnabled()) {
                    edTong2.setText(strTemp);
                }
                if (edTong3.isEnabled()) {
                    edTong3.setText(strTemp);
                }
                if (edTong4.isEnabled()) {
                    edTong4.setText(strTemp);
                }
                if (edTong5.isEnabled()) {
                    edTong5.setText(strTemp);
                }
                if (edTong6.isEnabled()) {
                    edTong6.setText(strTemp);
                }
                if (edTong7.isEnabled()) {
                    edTong7.setText(strTemp);
                }
                if (edTong8.isEnabled()) {
                    edTong8.setText(strTemp);
                }
                if (edTong9.isEnabled()) {
                    edTong9.setText(strTemp);
                }
                if (edTong10.isEnabled()) {
                    edTong10.setText(strTemp);
                }
            }
        }
    }

    private void onShowToast(String strMsg) {
        // Long toast using the current activity as its context.
        Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
    }

    // กำหนดข้อความให้กับ view
    private void onSetTextToView() {
        // Labels come from preferences under keys from ModelKeyLang, defaulting to empty, so they
        // follow whatever language text is stored there.
        tvCopy1.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvNum.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvPrice.setText(allCommand.getStringShare(getActivity(), keyLang.getPrice(), ""));
    }

    public void onShowLogCat(String tag, String msg) {
    }
}
