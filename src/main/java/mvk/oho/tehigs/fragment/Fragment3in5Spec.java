/*
 * A data-entry page of ten rows, each a number field that must reach five characters and a paired
 * amount field, sends its filled rows to a server when an Otto bus event asks for it. onCreate
 * registers on the bus and restores saved state, onCreateView binds the views, and
 * onActivityCreated enables or disables all fields, attaches focus and text listeners, sets labels
 * and puts focus back where it was. On a matching send event the field text is copied into the
 * strNum and strTong strings, validated, joined into one text and posted as a form from an
 * AsyncTask. The server reply is re-posted on the bus as a result event, and a status of "1"
 * clears the page. Those twenty strings are the state shared by the copying, checking, formatting
 * and saving steps, and iFocus records which field last had focus.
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
 * Implements View.OnClickListener only for the copy label, whose listener is attached in
 * onActivityCreated; any other view routed here is ignored by onClick.
 */
public class Fragment3in5Spec extends Fragment implements View.OnClickListener {

    /**
     * Created in initView, so every later use, including the bus handler, depends on onCreateView
     * having run first.
     */
    private AllCommand allCommand;
    /**
     * Supplies the keys under which translated labels, messages and the page name are read from
     * shared preferences through allCommand.getStringShare.
     */
    private ModelKeyLang keyLang;
    /**
     * Built once in initView from the activity; shown in the task's onPreExecute and cancelled and
     * dismissed in onPostExecute.
     */
    private Dialog dialogLoading;
    /**
     * Filled from allCommand.getLocationDevice just before each send; indices 0 and 1 become the
     * lat and lon form fields, so it must hold at least two values.
     */
    private double[] dLocation;
    /**
     * Per-type flags from allCommand.onCheckCloseTangLot; only the entry at the index parsed from
     * Utils.TYPE_3in5 is read, and it turns all twenty fields on or off together.
     */
    private boolean[] arrCheckCloseSpec;

    /**
     * Row k's number field is edNumk (layout id edNum3in5Speck) and its amount field is edTongk
     * (layout id edYod3in5Speck); the two series are always handled pairwise by row.
     */
    private EditText edNum1, edNum2, edNum3, edNum4, edNum5, edNum6, edNum7, edNum8, edNum9, edNum10,
            edTong1, edTong2, edTong3, edTong4, edTong5, edTong6, edTong7, edTong8, edTong9, edTong10;
    /**
     * tvCopy1 is the clickable copy label and also gates focus moves in checkInputDataTang; tvNum
     * and tvPrice only receive label text.
     */
    private TextView tvNum, tvPrice, tvCopy1;

    /**
     * Snapshots of the twenty fields taken by getDataFromInputs; checks and formatting read these
     * strings, not the views, so a snapshot must come first. Starting them at "" keeps every
     * length check valid before any snapshot.
     */
    private String strNum1 = "", strNum2 = "", strNum3 = "", strNum4 = "", strNum5 = "",
            strNum6 = "", strNum7 = "", strNum8 = "", strNum9 = "", strNum10 = "",
            strTong1 = "", strTong2 = "", strTong3 = "", strTong4 = "", strTong5 = "",
            strTong6 = "", strTong7 = "", strTong8 = "", strTong9 = "", strTong10 = "";

    /**
     * Keys passed to setNextFocusEditText: KEY_Nk names row k's number field and KEY_ONk names row
     * k's amount field.
     */
    private String KEY_N1 = "N1";
    private String KEY_N2 = "N2";
    private String KEY_N3 = "N3";
    private String KEY_N4 = "N4";
    private String KEY_N5 = "N5";
    private String KEY_N6 = "N6";
    private String KEY_N7 = "N7";
    private String KEY_N8 = "N8";
    private String KEY_N9 = "N9";
    private String KEY_N10 = "N10";
    private String KEY_ON1 = "ON1";
    private String KEY_ON2 = "ON2";
    private String KEY_ON3 = "ON3";
    private String KEY_ON4 = "ON4";
    private String KEY_ON5 = "ON5";
    private String KEY_ON6 = "ON6";
    private String KEY_ON7 = "ON7";
    private String KEY_ON8 = "ON8";
    private String KEY_ON9 = "ON9";
    private String KEY_ON10 = "ON10";

    /**
     * Encodes the focused field as row times ten plus 1 for the number field or 2 for the amount
     * field, e.g. 92 is row 9's amount field; 11, the default, is row 1's number field. It is
     * written by the focus listeners, saved in the bundle and replayed by setFocusEditText.
     */
    private int iFocus = 11;
    /**
     * Parsed from a string resource in initView, so a resource value that is not a decimal integer
     * throws NumberFormatException there.
     */
    private int sizeMsgDialog = 0;

    /**
     * Takes no arguments; everything the page needs later comes from shared preferences and bus
     * events.
     */
    public static Fragment3in5Spec newInstance() {
        return new Fragment3in5Spec();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must bind the fields here, because onActivityCreated and the bus handler use
        // them without null checks.
        View view = inflater.inflate(R.layout.fragment_iii_xii_spec, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lives until onDestroy, so every ModelTangSpec posted meanwhile reaches
        // onBusTangSpec and is filtered there by page name.
        BusProvider.getInstance().register(this);
        // On recreation the values written by onSaveInstanceState are read back under the same
        // keys; the flag array's key spelling must match on both sides.
        if (savedInstanceState != null) {
            arrCheckCloseSpec = savedInstanceState.getBooleanArray("arrCheckCloseSpic");
            iFocus = savedInstanceState.getInt("iFocus");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every key written here must be read with the same spelling in onCreate, or that value
        // comes back as null or zero.
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("arrCheckCloseSpic", arrCheckCloseSpec);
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
     * Acts only when the event's trimmed page name equals the string stored under
     * keyLang.getLot3in5(), so events aimed at other pages are ignored. KEY_TANG_SPEC starts a
     * send and KEY_CLEAR_SPEC clears the page; any other key does nothing.
     */
    @Subscribe
    public void onBusTangSpec(ModelTangSpec modelTangSpec) {
        if (modelTangSpec != null) {
            if (modelTangSpec.getNamePage().toString().trim()
                    .equals(allCommand.getStringShare(getActivity(), keyLang.getLot3in5(), ""))) {

                onShowLogCat("Event Bus", "Tang Spec " + modelTangSpec.getNamePage()
                        + " : " + modelTangSpec.getNameEvent());

                // Send path: snapshot, validate, then hand the work to a background task.
                if (modelTangSpec.getKeyEvent() == Utils.KEY_TANG_SPEC) {
                    // Must run before the two checks, which read only the snapshot strings.
                    getDataFromInputs();
                    // Both checks must pass: at least one number field is non-empty, and every row
                    // is either empty or complete. On failure the parent's text is cleared and the
                    // alert message is shown.
                    if (onCheckInputNum() && checkInputDataTang()) {
                        // Read on the calling thread before the task is created, so the location
                        // used is the one at the moment of sending.
                        dLocation = allCommand.getLocationDevice(getActivity());
                        // The anonymous task's fields are initialized when it is constructed on
                        // the calling thread, so the data text, preference values and parent
                        // fragment are all fixed before executeOnExecutor, and doInBackground
                        // never touches the views.
                        new AsyncTask<String, Void, String>() {

                            // Example: row 1 "12345" with amount text A and row 2 empty gives
                            // "12345-" + replaceFormatData(A) + "-" + Utils.NO_3in5.
                            String dataTang = getFormatDataTang();
                            String pid = modelTangSpec.getIdPoy().toString().trim();
                            String pname = modelTangSpec.getNamePoy().toString().trim();
                            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                            // Taken now and reused in onPostExecute, which calls onClearText on it
                            // whether the reply is good or bad.
                            FragmentMainSpecial mainSpecial = (FragmentMainSpecial) getParentFragment();

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // The screen lock and loading dialog are set before the request
                                // starts and released together in onPostExecute.
                                allCommand.setLockScreen(getActivity(), true);
                                dialogLoading.show();
                            }

                            @Override
                            protected String doInBackground(String... params) {
                                try {
                                    // The txt field wraps the comma-joined rows in parentheses,
                                    // e.g. two rows give "(r1,r2)"; lat and lon come from
                                    // dLocation[0] and dLocation[1], while bf and lot_page are
                                    // fixed values sent on every request.
                                    RequestBody formBody = new FormEncodingBuilder()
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

                                    onShowLogCat("Data Tang", "mid = " + mid.toString().trim()
                                            + "\ntxt = (" + dataTang + ")"
                                            + "\nlat = " + dLocation[0]
                                            + "\nlon = " + dLocation[1]
                                            + "\nzone = " + zone
                                            + "\nrob = " + rob
                                            + "\nbf = a1"
                                            + "\nlot_page = 4"
                                            + "\nuuid = " + allCommand.getDeviceID(getActivity())
                                            + "\npid = " + pid
                                            + "\npname = " + pname
                                            + "\nlang = " + keyLanguage + "\n");

                                    // The address is the saved base URL with "save_lot.php"
                                    // appended as-is, so the stored base must already end in its
                                    // separator.
                                    return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", formBody);
                                } catch (Exception ex) {
                                    onShowLogCat("***Err***", "Send Data Tang To Server " + ex.getMessage());
                                    return "";
                                }
                            }

                            @Override
                            protected void onPostExecute(String s) {
                                onShowLogCat("dataTang 3in5", s.toString());
                                try {
                                    // The reply is trimmed and passed through
                                    // allCommand.trimToJsonObject before parsing; a reply that is
                                    // not a JSON object throws into the catch.
                                    JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(s.toString().trim()));
                                    // fails into the catch below when the reply has no "CloseSmall"
                                    jsonObject.getString("CloseSmall");

                                    // The result event carries the raw reply text for other
                                    // subscribers and is posted for any reply that has
                                    // "CloseSmall", before Status is read.
                                    ModelResultSpec modelResultSpec = new ModelResultSpec();
                                    modelResultSpec.setKeyEvent(Utils.KEY_TANG_SPEC_SUCCESS);
                                    modelResultSpec.setNameEvent(Utils.NAME_TANG_SPEC_SUCCESS);
                                    modelResultSpec.setNamePage("" + modelTangSpec.getNamePage().toString().trim());
                                    modelResultSpec.setDataServer("" + s.toString().trim());
                                    BusProvider.getInstance().post(modelResultSpec);

                                    // Only status "1" clears the rows and returns focus to row 1;
                                    // any other value keeps the entries for correction. A missing
                                    // Status throws after the result event is already posted, and
                                    // the catch then shows the toast.
                                    String strStatus = jsonObject.getString("Status");
                                    if (strStatus.toString().trim().equals("1")) {
                                        // Focus moves before clearing; the setText("") calls then
                                        // fire the number watchers with length 0, so no watcher
                                        // moves focus away from row 1.
                                        edNum1.requestFocus();
                                        clearDataFromInputs();
                                    }
                                    mainSpecial.onClearText();
                                } catch (Exception ex) {
                                    // The parent is cleared on the failure path too, so both
                                    // outcomes leave it in the same state.
                                    mainSpecial.onClearText();
                                    onShowLogCat("Error", "get data tang from server " + ex.getMessage());
                                    // The toast needs a context; when the page has been detached
                                    // before the reply arrives, getActivity is null and the
                                    // message is skipped.
                                    if (getActivity() != null) {
                                        onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                                    }
                                }
                                // Both calls are made, and the screen lock is released after the
                                // dialog goes away. A page destroyed meanwhile (rotation) has lost
                                // its window and the dialog with it.
                                if (getActivity() != null) {
                                    dialogLoading.cancel();
                                    dialogLoading.dismiss();
                                    allCommand.setLockScreen(getActivity(), false);
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        ((FragmentMainSpecial) getParentFragment()).onClearText();
                        onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
                    }
                } else if (modelTangSpec.getKeyEvent() == Utils.KEY_CLEAR_SPEC) {
                    ((FragmentMainSpecial) getParentFragment()).onClearText();
                    clearDataFromInputs();
                    edNum1.requestFocus();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the bus stops delivering events to a
        // destroyed page.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flags are read again each time, replacing any copy restored in onCreate, and must be
        // loaded before onCheckCloseTangSpec indexes them.
        arrCheckCloseSpec = allCommand.onCheckCloseTangLot(getActivity());
        onCheckCloseTangSpec();
        setFocusToNumTang();
        setFocusToTangTong();
        addTextChangedToNumTang();
        onSetTextToView();

        // Only the copy label is routed to onClick; the edit fields use the listeners attached
        // just above.
        tvCopy1.setOnClickListener(this);

        // With the amount fields disabled, forward focus from row 1's number skips straight to row
        // 2's number field.
        if (edTong1.isEnabled()) {
            edNum1.setNextFocusForwardId(R.id.edYod3in5Spec1);
        } else {
            edNum1.setNextFocusForwardId(R.id.edNum3in5Spec2);
        }

        // Runs after the listeners are attached, so the restored field's focus listener fires and
        // sets iFocus and its forward target again.
        setFocusEditText(iFocus);
    }

    /**
     * The index comes from Integer.parseInt(Utils.TYPE_3in5), so that constant must be a decimal
     * integer within the array's bounds; one flag switches all twenty fields.
     */
    private void onCheckCloseTangSpec() {
        if (arrCheckCloseSpec[Integer.parseInt(Utils.TYPE_3in5)]) {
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

    /**
     * Each number field, on gaining focus, records its code (row times ten plus 1) in iFocus and
     * points its forward focus at the same row's amount field.
     */
    private void setFocusToNumTang() {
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
                    iFocus = 101;
                    setNextFocusEditText(KEY_N10);
                }
            }
        });
    }

    /**
     * Each amount field, on gaining focus, records its code (row times ten plus 2) and points its
     * forward focus at the next row's number field, with row 10 wrapping to row 1.
     */
    private void setFocusToTangTong() {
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
                    iFocus = 102;
                    setNextFocusEditText(KEY_ON10);
                }
            }
        });
    }

    /**
     * Each number watcher moves focus to its row's amount field when the text length becomes
     * exactly 5, e.g. typing the fifth digit of "12345" in row 3 jumps to edTong3. It also
     * reasserts that field's forward target on every change.
     */
    private void addTextChangedToNumTang() {
        edNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked with ==, so edits that leave the length at anything other than 5,
                // including the clearing setText(""), never move focus.
                if (s.length() == 5) {
                    edTong1.requestFocus();
                }
                setNextFocusEditText(KEY_N1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edNum2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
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
                if (s.length() == 5) {
                    edTong10.requestFocus();
                }
                setNextFocusEditText(KEY_N10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each amount field gets its own NumberFormatTextWatcher bound to that same field,
        // attached after the focus listeners and independent of the number watchers.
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

    /**
     * Only the number snapshots count; amounts alone do not make a page sendable. With all ten
     * numbers empty the result is false and the alert toast is shown.
     */
    private boolean onCheckInputNum() {
        if (strNum1.length() > 0 || strNum2.length() > 0 || strNum3.length() > 0 || strNum4.length() > 0
                || strNum5.length() > 0 || strNum6.length() > 0 || strNum7.length() > 0
                || strNum8.length() > 0 || strNum9.length() > 0 || strNum10.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the current view text into the snapshot strings, overwriting any values restored from
     * the bundle.
     */
    private void getDataFromInputs() {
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

    /**
     * Resets the snapshots and the views together so a later send or save cannot pick up old
     * entries; each setText fires that field's watcher.
     */
    private void clearDataFromInputs() {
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

    /**
     * Rows are checked in order 1 to 10 and the first failure returns false. A five-character
     * number needs a non-empty amount, a number of 1 to 4 characters is incomplete, and an empty
     * number skips the row whatever its amount. Example: row 1 "123" focuses edNum1; row 2 "12345"
     * with no amount focuses edTong2, but only while tvCopy1 is enabled.
     */
    private boolean checkInputDataTang() {
        if (strNum1.length() == 5) {
            if (strTong1.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong1.requestFocus();
                }
                return false;
            }
        } else if (strNum1.length() > 0 && strNum1.length() < 5) {
            edNum1.requestFocus();
            return false;
        }
        if (strNum2.length() == 5) {
            if (strTong2.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong2.requestFocus();
                }
                return false;
            }
        } else if (strNum2.length() > 0 && strNum2.length() < 5) {
            edNum2.requestFocus();
            return false;
        }
        if (strNum3.length() == 5) {
            if (strTong3.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong3.requestFocus();
                }
                return false;
            }
        } else if (strNum3.length() > 0 && strNum3.length() < 5) {
            edNum3.requestFocus();
            return false;
        }
        if (strNum4.length() == 5) {
            if (strTong4.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong4.requestFocus();
                }
                return false;
            }
        } else if (strNum4.length() > 0 && strNum4.length() < 5) {
            edNum4.requestFocus();
            return false;
        }
        if (strNum5.length() == 5) {
            if (strTong5.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong5.requestFocus();
                }
                return false;
            }
        } else if (strNum5.length() > 0 && strNum5.length() < 5) {
            edNum5.requestFocus();
            return false;
        }
        if (strNum6.length() == 5) {
            if (strTong6.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong6.requestFocus();
                }
                return false;
            }
        } else if (strNum6.length() > 0 && strNum6.length() < 5) {
            edNum6.requestFocus();
            return false;
        }
        if (strNum7.length() == 5) {
            if (strTong7.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong7.requestFocus();
                }
                return false;
            }
        } else if (strNum7.length() > 0 && strNum7.length() < 5) {
            edNum7.requestFocus();
            return false;
        }
        if (strNum8.length() == 5) {
            if (strTong8.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong8.requestFocus();
                }
                return false;
            }
        } else if (strNum8.length() > 0 && strNum8.length() < 5) {
            edNum8.requestFocus();
            return false;
        }
        if (strNum9.length() == 5) {
            if (strTong9.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong9.requestFocus();
                }
                return false;
            }
        } else if (strNum9.length() > 0 && strNum9.length() < 5) {
            edNum9.requestFocus();
            return false;
        }
        if (strNum10.length() == 5) {
            if (strTong10.length() <= 0) {
                if (tvCopy1.isEnabled()) {
                    edTong10.requestFocus();
                }
                return false;
            }
        } else if (strNum10.length() > 0 && strNum10.length() < 5) {
            edNum10.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds one "number-amount-NO_3in5" item for each row whose trimmed number has five
     * characters and whose amount is non-empty, in row order, passing each amount through
     * allCommand.replaceFormatData. Rows that fail are skipped, and with no rows left the result
     * is "".
     */
    private String getFormatDataTang() {
        String result = "";
        String formatTong = "";
        ArrayList<String> arrList = new ArrayList<>();
        if (strNum1.length() > 0 && strTong1.length() > 0) {
            if (strNum1.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong1.trim());
                arrList.add(strNum1 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }

        if (strNum2.length() > 0 && strTong2.length() > 0) {
            if (strNum2.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong2.trim());
                arrList.add(strNum2 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }

        if (strNum3.length() > 0 && strTong3.length() > 0) {
            if (strNum3.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong3.trim());
                arrList.add(strNum3 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }

        if (strNum4.length() > 0 && strTong4.length() > 0) {
            if (strNum4.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong4.trim());
                arrList.add(strNum4 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }

        if (strNum5.length() > 0 && strTong5.length() > 0) {
            if (strNum5.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong5.trim());
                arrList.add(strNum5 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }
        if (strNum6.length() > 0 && strTong6.length() > 0) {
            if (strNum6.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong6.trim());
                arrList.add(strNum6 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }
        if (strNum7.length() > 0 && strTong7.length() > 0) {
            if (strNum7.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong7.trim());
                arrList.add(strNum7 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }
        if (strNum8.length() > 0 && strTong8.length() > 0) {
            if (strNum8.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong8.trim());
                arrList.add(strNum8 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }
        if (strNum9.length() > 0 && strTong9.length() > 0) {
            if (strNum9.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong9.trim());
                arrList.add(strNum9 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }
        if (strNum10.length() > 0 && strTong10.length() > 0) {
            if (strNum10.toString().trim().length() == 5) {
                formatTong = allCommand.replaceFormatData(strTong10.trim());
                arrList.add(strNum10 + "-" + formatTong + "-" + Utils.NO_3in5);
            }
        }

        // Joins without a trailing comma: items a, b, c give "a,b,c", and a single item gives "a".
        for (int i = 0; i < arrList.size(); i++) {
            if (i == 0) {
                result += arrList.get(i);
            } else {
                result += "," + arrList.get(i);
            }
        }
        onShowLogCat("Data Tang ", result);
        return result;
    }

    /**
     * Sets forward focus for the named field only: number k goes to amount k, amount k goes to
     * number k+1, and amount 10 wraps to number 1. An unknown key changes nothing.
     */
    private void setNextFocusEditText(String keyEditText) {
        if (keyEditText.toString().trim().equals(KEY_N1)) {
            edNum1.setNextFocusForwardId(R.id.edYod3in5Spec1);
        } else if (keyEditText.toString().trim().equals(KEY_N2)) {
            edNum2.setNextFocusForwardId(R.id.edYod3in5Spec2);
        } else if (keyEditText.toString().trim().equals(KEY_N3)) {
            edNum3.setNextFocusForwardId(R.id.edYod3in5Spec3);
        } else if (keyEditText.toString().trim().equals(KEY_N4)) {
            edNum4.setNextFocusForwardId(R.id.edYod3in5Spec4);
        } else if (keyEditText.toString().trim().equals(KEY_N5)) {
            edNum5.setNextFocusForwardId(R.id.edYod3in5Spec5);
        } else if (keyEditText.toString().trim().equals(KEY_N6)) {
            edNum6.setNextFocusForwardId(R.id.edYod3in5Spec6);
        } else if (keyEditText.toString().trim().equals(KEY_N7)) {
            edNum7.setNextFocusForwardId(R.id.edYod3in5Spec7);
        } else if (keyEditText.toString().trim().equals(KEY_N8)) {
            edNum8.setNextFocusForwardId(R.id.edYod3in5Spec8);
        } else if (keyEditText.toString().trim().equals(KEY_N9)) {
            edNum9.setNextFocusForwardId(R.id.edYod3in5Spec9);
        } else if (keyEditText.toString().trim().equals(KEY_N10)) {
            edNum10.setNextFocusForwardId(R.id.edYod3in5Spec10);
        } else if (keyEditText.toString().trim().equals(KEY_ON1)) {
            edTong1.setNextFocusForwardId(R.id.edNum3in5Spec2);
        } else if (keyEditText.toString().trim().equals(KEY_ON2)) {
            edTong2.setNextFocusForwardId(R.id.edNum3in5Spec3);
        } else if (keyEditText.toString().trim().equals(KEY_ON3)) {
            edTong3.setNextFocusForwardId(R.id.edNum3in5Spec4);
        } else if (keyEditText.toString().trim().equals(KEY_ON4)) {
            edTong4.setNextFocusForwardId(R.id.edNum3in5Spec5);
        } else if (keyEditText.toString().trim().equals(KEY_ON5)) {
            edTong5.setNextFocusForwardId(R.id.edNum3in5Spec6);
        } else if (keyEditText.toString().trim().equals(KEY_ON6)) {
            edTong6.setNextFocusForwardId(R.id.edNum3in5Spec7);
        } else if (keyEditText.toString().trim().equals(KEY_ON7)) {
            edTong7.setNextFocusForwardId(R.id.edNum3in5Spec8);
        } else if (keyEditText.toString().trim().equals(KEY_ON8)) {
            edTong8.setNextFocusForwardId(R.id.edNum3in5Spec9);
        } else if (keyEditText.toString().trim().equals(KEY_ON9)) {
            edTong9.setNextFocusForwardId(R.id.edNum3in5Spec10);
        } else if (keyEditText.toString().trim().equals(KEY_ON10)) {
            edTong10.setNextFocusForwardId(R.id.edNum3in5Spec1);
        }
    }

    /**
     * Decodes an iFocus value back to its field; a code outside the twenty listed leaves focus
     * where it is.
     */
    private void setFocusEditText(int focusId) {
        switch (focusId) {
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
     * Also creates the helpers and the loading dialog, so it must run before any other method; the
     * early requestFocus on row 1 may later be replaced by setFocusEditText.
     */
    private void initView(View v) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        dialogLoading = allCommand.DialogLoading(getActivity());
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        edNum1 = (EditText) v.findViewById(R.id.edNum3in5Spec1);
        // Runs before the listeners exist, so it does not update iFocus.
        edNum1.requestFocus();
        edNum2 = (EditText) v.findViewById(R.id.edNum3in5Spec2);
        edNum3 = (EditText) v.findViewById(R.id.edNum3in5Spec3);
        edNum4 = (EditText) v.findViewById(R.id.edNum3in5Spec4);
        edNum5 = (EditText) v.findViewById(R.id.edNum3in5Spec5);
        edNum6 = (EditText) v.findViewById(R.id.edNum3in5Spec6);
        edNum7 = (EditText) v.findViewById(R.id.edNum3in5Spec7);
        edNum8 = (EditText) v.findViewById(R.id.edNum3in5Spec8);
        edNum9 = (EditText) v.findViewById(R.id.edNum3in5Spec9);
        edNum10 = (EditText) v.findViewById(R.id.edNum3in5Spec10);

        edTong1 = (EditText) v.findViewById(R.id.edYod3in5Spec1);
        edTong2 = (EditText) v.findViewById(R.id.edYod3in5Spec2);
        edTong3 = (EditText) v.findViewById(R.id.edYod3in5Spec3);
        edTong4 = (EditText) v.findViewById(R.id.edYod3in5Spec4);
        edTong5 = (EditText) v.findViewById(R.id.edYod3in5Spec5);
        edTong6 = (EditText) v.findViewById(R.id.edYod3in5Spec6);
        edTong7 = (EditText) v.findViewById(R.id.edYod3in5Spec7);
        edTong8 = (EditText) v.findViewById(R.id.edYod3in5Spec8);
        edTong9 = (EditText) v.findViewById(R.id.edYod3in5Spec9);
        edTong10 = (EditText) v.findViewById(R.id.edYod3in5Spec10);

        tvCopy1 = (TextView) v.findViewById(R.id.tvCopy3in5Spec);
        tvNum = (TextView) v.findViewById(R.id.tvNum3in5Spec);
        tvPrice = (TextView) v.findViewById(R.id.tvPrice3in5Spec);
    }

    @Override
    public void onClick(View v) {
        // Copies row 1's amount text into every enabled amount field, row 1 included; with row 1's
        // amount empty nothing changes. Each write fires that field's NumberFormatTextWatcher.
        if (v == tvCopy1) {
            String s = edTong1.getText().toString();
            if (s.length() > 0) {
                if (edTong1.isEnabled()) {
                    edTong1.setText(s);
                }
                if (edTong2.isEnabled()) {
                    edTong2.setText(s);
                }
                if (edTong3.isEnabled()) {
                    edTong3.setText(s);
                }
                if (edTong4.isEnabled()) {
                    edTong4.setText(s);
                }
                if (edTong5.isEnabled()) {
                    edTong5.setText(s);
                }
                if (edTong6.isEnabled()) {
                    edTong6.setText(s);
                }
                if (edTong7.isEnabled()) {
                    edTong7.setText(s);
                }
                if (edTong8.isEnabled()) {
                    edTong8.setText(s);
                }
                if (edTong9.isEnabled()) {
                    edTong9.setText(s);
                }
                if (edTong10.isEnabled()) {
                    edTong10.setText(s);
                }
            }
        }
    }

    /**
     * Uses the long duration; callers pass preference strings, which may be "" when the key is
     * missing.
     */
    private void onShowToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Label texts come from shared preferences under keyLang keys, with "" as the fallback when a
     * key is absent.
     */
    private void onSetTextToView() {
        tvCopy1.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvNum.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvPrice.setText(allCommand.getStringShare(getActivity(), keyLang.getPrice(), ""));
    }

    public void onShowLogCat(String key, String text) {
    }

}
