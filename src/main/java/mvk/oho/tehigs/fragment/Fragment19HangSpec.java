/*
 * Runs one page of a ten-row entry grid whose rows each hold a Num field and two amount fields,
 * Tong and Down. ModelTangSpec events for this page arrive over the Otto bus and either clear the
 * grid or submit it: the field texts are copied into snapshot strings, checked, joined into an
 * entry list and posted with session values to save_lot.php on a background AsyncTask. The reply
 * goes back on the bus as a ModelResultSpec, and the grid is cleared when its Status is 1. Stored
 * flags open or close the two amount columns, and the forward focus chain skips closed fields.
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
 * Implements View.OnClickListener for the two copy labels only. onClick tells them apart by
 * comparing the view against tvCopy191 and tvCopy192 by identity, so any other view given this
 * listener would be ignored.
 */
public class Fragment19HangSpec extends Fragment implements View.OnClickListener{
    /**
     * Row n of the grid is held by edNumn, edTongn and edDownn, with the suffixes 191 to 1910
     * matching rows 1 to 10. initView binds Num to edNum19HangSpec1..10, Tong to
     * edOn19HangSpec1..10 and Down to edDown19HangSpec1..10.
     */
    private EditText edNum191,edNum192,edNum193,edNum194,edNum195,edNum196,edNum197,edNum198,edNum199,edNum1910;
    private EditText edTong191,edTong192,edTong193,edTong194,edTong195,edTong196,edTong197,edTong198,edTong199,edTong1910;
    private EditText edDown191,edDown192,edDown193,edDown194,edDown195,edDown196,edDown197,edDown198,edDown199,edDown1910;
    /**
     * Keys passed to setNextFocusEditText to name the field whose forward target is being set: N
     * for Num, ON for Tong and DOWN for Down, each followed by the row suffix. They are compared
     * with equals after trim, so they only need to stay distinct from one another.
     */
    private String KEY_N191="N191",KEY_N192="N192",KEY_N193="N193",KEY_N194="N194",KEY_N195="N195",KEY_N196="N196",
            KEY_N197="N197",KEY_N198="N198",KEY_N199="N199",KEY_N1910 ="N1910",KEY_ON191="ON191",KEY_ON192="ON192",
            KEY_ON193="ON193",KEY_ON194="ON194",KEY_ON195="ON195",KEY_ON196="ON196",KEY_ON197="ON197",KEY_ON198="ON198",
            KEY_ON199="ON199",KEY_ON1910 ="ON1910",KEY_DOWN191="DOWN191",KEY_DOWN192="DOWN192",KEY_DOWN193="DOWN193",
            KEY_DOWN194="DOWN194",KEY_DOWN195="DOWN195",KEY_DOWN196="DOWN196",KEY_DOWN197="DOWN197",KEY_DOWN198="DOWN198",
            KEY_DOWN199="DOWN199",KEY_DOWN1910 ="DOWN1910";
    /**
     * Snapshots of the Num texts taken by getDataFromInputs. onCheckInputNum, checkInputDataTang
     * and getFormatDataTang read only these, never the EditTexts, so a submit must refresh them
     * first. They start empty, are reset by clearDataFromInputs and travel through the instance
     * state Bundle.
     */
    private String strNum191 ="",strNum192 ="",strNum193 ="",strNum194 ="",strNum195 ="",
            strNum196 ="",strNum197 ="",strNum198 ="",strNum199 ="",strNum1910 ="";
    /**
     * Snapshots of the Tong amounts, kept in step with the Num snapshots of the same row.
     */
    private String strTong191 ="",strTong192 ="",strTong193 ="",strTong194 ="",strTong195 ="",
            strTong196 ="",strTong197 ="",strTong198 ="",strTong199 ="",strTong1910 ="";
    /**
     * Snapshots of the Down amounts. A row counts as having an amount when its Tong or Down
     * snapshot is non-empty.
     */
    private String strDown191 ="",strDown192 ="",strDown193 ="",strDown194 ="",strDown195 ="",
            strDown196 ="",strDown197 ="",strDown198 ="",strDown199 ="",strDown1910 ="";
    /**
     * tvNum, tvOn19Spec and tvDown19Spec only receive localized header texts in onSetTextToView;
     * the two copy labels also take clicks.
     */
    private TextView tvCopy191,tvCopy192,tvNum,tvOn19Spec,tvDown19Spec;
    /**
     * Both helpers are created afresh in initView. keyLang supplies the keys under which localized
     * texts are read through allCommand.getStringShare.
     */
    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    /**
     * Built per view in initView, shown in onPreExecute and closed at the end of onPostExecute
     * while an activity is still attached.
     */
    private Dialog dialogLoading;
    /**
     * Device position taken right before each submit; index 0 is sent as lat and index 1 as lon.
     * It is saved with the instance state, so after recreation it holds the last submitted
     * location.
     */
    private double[] dLocation;
    private int iFocus=11;//row * 10 + column (1 Num, 2 Tong, 3 Down)
    /**
     * Open flags for the amount columns, indexed by Integer.parseInt of Utils.TYPE_2On for Tong
     * and of Utils.TYPE_2Down for Down; true enables that column. It is filled in
     * onActivityCreated, and onCheckCloseSpec indexes it directly.
     */
    private boolean[] arrCheckCloseSpec;
    /**
     * Set from a stored value in onActivityCreated, replaced by the CloseSmall entry of each
     * parsed server reply, and carried through the instance state Bundle.
     */
    private String CloseSmall="";
    /**
     * Integer parsed from the size_dialog_ok string resource in initView and carried through the
     * instance state Bundle.
     */
    private int sizeMsgDialog=0;
    
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * returns through the Bundle in onCreate instead of constructor arguments.
     */
    public Fragment19HangSpec() {
        
    }

    /**
     * Takes no arguments, since everything the page needs is read from storage, the view or bus
     * events later.
     */
    public static Fragment19HangSpec newInstance() {
        return new Fragment19HangSpec();
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself. initView binds every view and helper before the view
     * is returned, which onActivityCreated relies on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_hang_spec, container, false);
        initView(view);
        return view;
    }

    /**
     * Registers with the bus as soon as the fragment exists, so ModelTangSpec events can reach
     * this page until onDestroy unregisters it. On recreation it restores the focus code,
     * location, flags and the thirty snapshot strings under the keys onSaveInstanceState wrote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        // On a first start the Bundle is null and the field initializers stand: iFocus 11 and all
        // snapshots empty.
        if(savedInstanceState!=null) {
            arrCheckCloseSpec = savedInstanceState.getBooleanArray("arrCheckCloseSpic");
            // Bundle.getInt gives 0 for a missing key; setFocusEditText ignores 0, so focus would
            // then stay where the layout places it.
            iFocus = savedInstanceState.getInt("iFocus");
            dLocation=savedInstanceState.getDoubleArray("dLocation");
            CloseSmall=savedInstanceState.getString("CloseSmall");
            sizeMsgDialog=savedInstanceState.getInt("sizeMsgDialog");
            strNum191 = savedInstanceState.getString("strNum191");
            strNum192 = savedInstanceState.getString("strNum192");
            strNum193 = savedInstanceState.getString("strNum193");
            strNum194 = savedInstanceState.getString("strNum194");
            strNum195 = savedInstanceState.getString("strNum195");
            strNum196 = savedInstanceState.getString("strNum196");
            strNum197 = savedInstanceState.getString("strNum197");
            strNum198 = savedInstanceState.getString("strNum198");
            strNum199 = savedInstanceState.getString("strNum199");
            strNum1910 = savedInstanceState.getString("strNum1910");
            strTong191 = savedInstanceState.getString("strTong191");
            strTong192 = savedInstanceState.getString("strTong192");
            strTong193 = savedInstanceState.getString("strTong193");
            strTong194 = savedInstanceState.getString("strTong194");
            strTong195 = savedInstanceState.getString("strTong195");
            strTong196 = savedInstanceState.getString("strTong196");
            strTong197 = savedInstanceState.getString("strTong197");
            strTong198 = savedInstanceState.getString("strTong198");
            strTong199 = savedInstanceState.getString("strTong199");
            strTong1910 = savedInstanceState.getString("strTong1910");
            strDown191 = savedInstanceState.getString("strDown191");
            strDown192 = savedInstanceState.getString("strDown192");
            strDown193 = savedInstanceState.getString("strDown193");
            strDown194 = savedInstanceState.getString("strDown194");
            strDown195 = savedInstanceState.getString("strDown195");
            strDown196 = savedInstanceState.getString("strDown196");
            strDown197 = savedInstanceState.getString("strDown197");
            strDown198 = savedInstanceState.getString("strDown198");
            strDown199 = savedInstanceState.getString("strDown199");
            strDown1910 = savedInstanceState.getString("strDown1910");
        }
    }

    /**
     * Saves the snapshot strings, not the live field text, so what is kept is whatever
     * getDataFromInputs or clearDataFromInputs stored last. Every key must match the one read back
     * in onCreate, arrCheckCloseSpic included.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("arrCheckCloseSpic", arrCheckCloseSpec);
        outState.putInt("iFocus", iFocus);
        outState.putDoubleArray("dLocation", dLocation);
        outState.putString("CloseSmall",CloseSmall);
        outState.putInt("sizeMsgDialog",sizeMsgDialog);
        outState.putString("strNum191", strNum191);
        outState.putString("strNum192", strNum192);
        outState.putString("strNum193", strNum193);
        outState.putString("strNum194", strNum194);
        outState.putString("strNum195", strNum195);
        outState.putString("strNum196", strNum196);
        outState.putString("strNum197", strNum197);
        outState.putString("strNum198", strNum198);
        outState.putString("strNum199", strNum199);
        outState.putString("strNum1910", strNum1910);
        outState.putString("strTong191", strTong191);
        outState.putString("strTong192", strTong192);
        outState.putString("strTong193", strTong193);
        outState.putString("strTong194", strTong194);
        outState.putString("strTong195", strTong195);
        outState.putString("strTong196", strTong196);
        outState.putString("strTong197", strTong197);
        outState.putString("strTong198", strTong198);
        outState.putString("strTong199", strTong199);
        outState.putString("strTong1910", strTong1910);
        outState.putString("strDown191", strDown191);
        outState.putString("strDown192", strDown192);
        outState.putString("strDown193", strDown193);
        outState.putString("strDown194", strDown194);
        outState.putString("strDown195", strDown195);
        outState.putString("strDown196", strDown196);
        outState.putString("strDown197", strDown197);
        outState.putString("strDown198", strDown198);
        outState.putString("strDown199", strDown199);
        outState.putString("strDown1910", strDown1910);
    }

    /**
     * Otto calls this for each posted ModelTangSpec. A null event, or one whose trimmed page name
     * differs from the stored string under keyLang.getLot19hang(), is ignored, so several pages
     * can share one bus. Both handled branches cast getParentFragment() to FragmentMainSpecial, so
     * this page must be nested in that fragment or a ClassCastException follows.
     */
    @Subscribe
    public void onBusTangSpec(final ModelTangSpec tangSpec){
        if(tangSpec != null && tangSpec.getNamePage().toString().trim().equals(allCommand.getStringShare(getActivity(),keyLang.getLot19hang(),""))){
            onShowLogCat("Event Bus","Tang Spec "+tangSpec.getNamePage()+" : "+tangSpec.getNameEvent());
            // Submit branch. If either check fails, the snapshots are still refreshed but nothing
            // is sent, the parent's text is cleared and an alert is shown.
            if(tangSpec.getKeyEvent() == Utils.KEY_TANG_SPEC){
                // Must come before both checks and getFormatDataTang, since those read only the
                // snapshot fields.
                getDataFromInputs();
                // Submission needs at least one filled Num field and every one-character Num to
                // have a Tong or Down amount. When a row fails, checkInputDataTang has already
                // moved focus to that row.
                if(onCheckInputNum() && checkInputDataTang()){
                    // Taken on the UI thread before the task is built; doInBackground reads
                    // dLocation when it assembles the form body.
                    dLocation = allCommand.getLocationDevice(getActivity());
                    // The field initializers of this anonymous task run here, on the UI thread,
                    // while it is constructed: dataTang, the event's pid and pname, the stored
                    // settings and the parent reference are all captured before any background
                    // work, so edits made during the request cannot change what is sent.
                    // executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run beside other
                    // AsyncTasks instead of waiting in the serial queue.
                    new AsyncTask<String, Void, String>() {
                        // Can be empty when no row passes the one-character test in
                        // getFormatDataTang, for example when the only filled Num has two digits;
                        // txt is then sent as ().
                        String dataTang=getFormatDataTang();
                        String pid = tangSpec.getIdPoy().toString().trim();
                        String pname = tangSpec.getNamePoy().toString().trim();
                        String urlServer = allCommand.getStringShare(getActivity(),Utils.SHARE_SAVE_URL,"");
                        String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                        String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                        String zone = allCommand.getStringShare(getActivity(),Utils.SHARE_SELECT_ZONE,Utils.ZONE_LOT);
                        String rob = allCommand.getStringShare(getActivity(),Utils.SHARE_SELECT_ROB,Utils.ROB_LOT);
                        // Captured once so onPostExecute can clear the parent's text later,
                        // whichever way the reply turns out.
                        FragmentMainSpecial mainSpecial = (FragmentMainSpecial) getParentFragment();

                        // Runs on the UI thread before doInBackground; the screen lock and the
                        // loading dialog stay on until onPostExecute releases them.
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            allCommand.setLockScreen(getActivity(),true);
                            dialogLoading.show();
                        }

                        // Runs off the UI thread and returns the reply text from the POST, or an
                        // empty string when building or sending the request throws.
                        @Override
                        protected String doInBackground(String... strings) {
                            try {
                                // The form body carries the member id, the entry list wrapped in
                                // parentheses, both coordinates as decimal strings, the stored
                                // zone and rob choices, the fixed bf=a1 and lot_page=4, the device
                                // id, the event's pid and pname, and the language key. A dLocation
                                // with fewer than two values throws here and lands in the catch
                                // below.
                                RequestBody postData = new FormEncodingBuilder()
                                        .add("mid", mid.toString().trim())
                                        .add("txt", "(" + dataTang + ")")
                                        .add("lat", "" + dLocation[0])
                                        .add("lon", "" + dLocation[1])
                                        .add("zone",zone)
                                        .add("rob", rob)
                                        .add("bf", "a1")
                                        .add("lot_page", "4")
                                        .add("uuid", "" + allCommand.getDeviceID(getActivity())) //Device_ID
                                        .add("pid", pid)
                                        .add("pname", pname)
                                        .add("lang", keyLanguage)
                                        .build();

                                onShowLogCat("Data Tang",
                                        "mid = " + mid.toString().trim() + "\n"
                                                + "txt = (" + dataTang + ")" + "\n"
                                                + "lat = " + dLocation[0] + "\n"
                                                + "lon = " + dLocation[1] + "\n"
                                                + "zone = " + zone + "\n"
                                                + "rob = " + rob + "\n"
                                                + "bf = a1" + "\n"
                                                + "lot_page = 4" + "\n"
                                                + "uuid = " + allCommand.getDeviceID(getActivity()) + "\n"
                                                + "pid = " + pid + "\n"
                                                + "pname = " + pname + "\n"
                                                + "lang = " + keyLanguage + "\n"
                                );
                                // The endpoint is the stored base URL with save_lot.php appended
                                // directly, so the stored URL has to end with a path separator.
                                return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", postData);
                            }catch (Exception e){
                                onShowLogCat("***Err***","Send Data Tang To Server "+e.getMessage());
                                // The empty string reaches onPostExecute, where a reply that
                                // cannot be parsed takes the catch path.
                                return "";
                            }
                        }

                        // Runs on the UI thread with the reply. Parsing, the CloseSmall refresh,
                        // the bus post and the clear all sit in one try, so any JSONException,
                        // including a missing CloseSmall or Status key, skips the rest of the
                        // block and goes to the catch.
                        @Override
                        protected void onPostExecute(String s) {
                            onShowLogCat("dataTang 19", s.toString());

                            try {
                                // CloseSmall comes from this response, and the open or closed
                                // state of the Tong and Down columns is applied again right after.
                                // The Tong and Down flags are taken from arrCheckCloseSpec, which
                                // this response does not change here.
                                JSONObject result = new JSONObject(allCommand.trimToJsonObject(s.toString().trim()));
                                // org.json's getString throws when the key is absent, so a reply
                                // without CloseSmall never reaches the bus post or the clear.
                                CloseSmall=result.getString("CloseSmall");
                                onCheckCloseSpec();
                                //-----------------
                                ModelResultSpec modelResultSpec = new ModelResultSpec();
                                // The result is posted for every reply that parses and has
                                // CloseSmall, before Status is checked, so subscribers also see
                                // rejected replies. The page name is copied so they can match the
                                // result to this page.
                                modelResultSpec.setKeyEvent(Utils.KEY_TANG_SPEC_SUCCESS);
                                modelResultSpec.setNameEvent(Utils.NAME_TANG_SPEC_SUCCESS);
                                modelResultSpec.setNamePage(tangSpec.getNamePage().toString().trim() + "");
                                //---------
                                modelResultSpec.setDataServer(s.toString().trim() + "");
                                // setDataServer above hands over the whole trimmed reply text, not
                                // the parsed object, so subscribers parse it again if they need
                                // fields.
                                BusProvider.getInstance().post(modelResultSpec);
                                //Clear Data TOD
                                if (result.getString("Status").toString().trim().equals("1")) {
                                    // Only Status 1 clears the grid; any other status keeps the
                                    // typed rows so they can be corrected and sent again. Focus
                                    // moves to row 1 Num first, and its focus listener resets
                                    // iFocus to 11 and rebuilds its forward target.
                                    edNum191.requestFocus();
                                    // Each setText fires that field's watchers; the Num watchers
                                    // then see length 0 and do not move focus.
                                    clearDataFromInputs();
                                }
                                // This runs on the FragmentMainSpecial holding this page.
                                mainSpecial.onClearText();
                            }catch (Exception e){
                                // The parent's text is cleared on failure just as on success.
                                mainSpecial.onClearText();
                                onShowLogCat("Error","get data tang from server "+e.getMessage());
                                if(getActivity() != null){
                                    // Every failure in the try shows this same no_internet text,
                                    // whether the request failed or the reply was malformed; the
                                    // activity check skips it once the page is detached.
                                    onShowToast(allCommand.getStringShare(getActivity(),keyLang.getNo_internet(),""));
                                }
                            }
                            // The dialog is cancelled and dismissed and the screen unlocked after
                            // both the success path and the failure path, so the UI never stays
                            // locked once the task finishes. A page destroyed meanwhile (rotation)
                            // has lost its window and the dialog with it.
                            if(getActivity() != null){
                                dialogLoading.cancel();
                                dialogLoading.dismiss();
                                allCommand.setLockScreen(getActivity(),false);
                            }

                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    ((FragmentMainSpecial) getParentFragment()).onClearText();
                    // The alert text is the stored value under keyLang.getAlert_input_data(),
                    // empty if none is stored; no request is made on this path.
                    onShowToast(allCommand.getStringShare(getActivity(),keyLang.getAlert_input_data(),""));
                }
            }else if(tangSpec.getKeyEvent() == Utils.KEY_CLEAR_SPEC) {
                ((FragmentMainSpecial) getParentFragment()).onClearText();
                //Clear Data TOD
                clearDataFromInputs();
                // The clear branch empties the parent's text, every field and every snapshot, then
                // returns focus to row 1 Num, whose listener sets iFocus to 11. Nothing is sent to
                // the server here.
                edNum191.requestFocus();
            }
        }

    }

    /**
     * Pairs with the register call in onCreate; Otto rejects unregistering an object it does not
     * hold, so the two calls must stay matched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Wiring runs in a set order: focus listeners and text watchers first, then onCheckCloseSpec,
     * whose setText calls on closed columns fire the watchers just added, then labels, copy
     * clicks, the row 1 down link, and last the focus restore, which needs every listener in place
     * so the focus change refreshes iFocus and the forward chain.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The close flags and CloseSmall are reloaded from storage here, replacing any values
        // restored in onCreate. Both must be set before onCheckCloseSpec indexes
        // arrCheckCloseSpec.
        arrCheckCloseSpec = allCommand.onCheckCloseTangLot(getActivity());
        CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");
        // Each field gets a listener that records its cell in iFocus and rebuilds its own forward
        // target whenever it gains focus.
        setFocusToNumTang();
        setFocusToTangTong();
        setFocusToTangDown();
        // Num fields get auto-advance watchers, amount fields get NumberFormatTextWatchers.
        addTextChangedToNumTang();
        onCheckCloseSpec();
        onSetTextToView();
        // Only these two labels take clicks; onClick distinguishes them by identity.
        tvCopy191.setOnClickListener(this);
        tvCopy192.setOnClickListener(this);
        // This depends on onCheckCloseSpec having run just before.
        if(edTong191.isEnabled()){
            // Moving down from row 1 Num goes to row 1 Tong when that column is open, else to row
            // 2 Num. Only this one down link is set in this file; the other links set here are
            // forward links from setNextFocusEditText.
            edNum191.setNextFocusDownId(R.id.edOn19HangSpec1);
        }else{
            edNum191.setNextFocusDownId(R.id.edNum19HangSpec2);
        }
        // Restores the saved cell, 11 (row 1 Num) by default; see setFocusEditText for the code
        // mapping.
        setFocusEditText(iFocus);
    }

    /**
     * The Tong and Down columns are turned on or off as a whole. A closed column is cleared before
     * it is disabled, so its old values can never be sent. Utils.TYPE_2On and TYPE_2Down must
     * parse to valid indexes into arrCheckCloseSpec.
     */
    private void onCheckCloseSpec(){
        //Check Close Spec
        if(arrCheckCloseSpec[Integer.parseInt(Utils.TYPE_2On)]){
            // Open column: fields are only re-enabled, so any text they still hold stays, and a
            // column cleared earlier is not refilled.
            edTong191.setEnabled(true);
            edTong192.setEnabled(true);
            edTong193.setEnabled(true);
            edTong194.setEnabled(true);
            edTong195.setEnabled(true);
            edTong196.setEnabled(true);
            edTong197.setEnabled(true);
            edTong198.setEnabled(true);
            edTong199.setEnabled(true);
            edTong1910.setEnabled(true);
        }else{
            // Each setText here also runs that field's NumberFormatTextWatcher, since the watchers
            // are attached before this method first runs.
            edTong191.setText("");
            edTong192.setText("");
            edTong193.setText("");
            edTong194.setText("");
            edTong195.setText("");
            edTong196.setText("");
            edTong197.setText("");
            edTong198.setText("");
            edTong199.setText("");
            edTong1910.setText("");
            edTong191.setEnabled(false);
            edTong192.setEnabled(false);
            edTong193.setEnabled(false);
            edTong194.setEnabled(false);
            edTong195.setEnabled(false);
            edTong196.setEnabled(false);
            edTong197.setEnabled(false);
            edTong198.setEnabled(false);
            edTong199.setEnabled(false);
            edTong1910.setEnabled(false);
        }

        // Down is decided independently of Tong, so all four combinations can occur; with both
        // closed, each row keeps only its Num field.
        if(arrCheckCloseSpec[Integer.parseInt(Utils.TYPE_2Down)]){
            edDown191.setEnabled(true);
            edDown192.setEnabled(true);
            edDown193.setEnabled(true);
            edDown194.setEnabled(true);
            edDown195.setEnabled(true);
            edDown196.setEnabled(true);
            edDown197.setEnabled(true);
            edDown198.setEnabled(true);
            edDown199.setEnabled(true);
            edDown1910.setEnabled(true);
        }else{
            edDown191.setText("");
            edDown192.setText("");
            edDown193.setText("");
            edDown194.setText("");
            edDown195.setText("");
            edDown196.setText("");
            edDown197.setText("");
            edDown198.setText("");
            edDown199.setText("");
            edDown1910.setText("");
            edDown191.setEnabled(false);
            edDown192.setEnabled(false);
            edDown193.setEnabled(false);
            edDown194.setEnabled(false);
            edDown195.setEnabled(false);
            edDown196.setEnabled(false);
            edDown197.setEnabled(false);
            edDown198.setEnabled(false);
            edDown199.setEnabled(false);
            edDown1910.setEnabled(false);
        }
    }

    /**
     * Focus listeners for the Num column. Each sets iFocus to row*10+1, from 11 for row 1 to 101
     * for row 10, and refreshes that field's forward target, so the target follows the column
     * states at the moment of focus.
     */
    private void setFocusToNumTang(){
        edNum191.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The code must match the Num case for row 1 in setFocusEditText, or a
                    // restored focus would land elsewhere.
                    iFocus=11;
                    setNextFocusEditText(KEY_N191);
                }
            }
        });
        edNum192.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=21;
                    setNextFocusEditText(KEY_N192);
                }
            }
        });
        edNum193.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=31;
                    setNextFocusEditText(KEY_N193);
                }
            }
        });
        edNum194.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=41;
                    setNextFocusEditText(KEY_N194);
                }
            }
        });
        edNum195.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=51;
                    setNextFocusEditText(KEY_N195);
                }
            }
        });
        edNum196.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=61;
                    setNextFocusEditText(KEY_N196);
                }
            }
        });
        edNum197.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=71;
                    setNextFocusEditText(KEY_N197);
                }
            }
        });
        edNum198.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=81;
                    setNextFocusEditText(KEY_N198);
                }
            }
        });
        edNum199.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=91;
                    setNextFocusEditText(KEY_N199);
                }
            }
        });
        edNum1910.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=101;
                    setNextFocusEditText(KEY_N1910);
                }
            }
        });
    }

    /**
     * Focus listeners for the Tong column, using codes row*10+2 from 12 to 102 and refreshing each
     * Tong field's forward target.
     */
    private void setFocusToTangTong(){
        edTong191.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=12;
                    setNextFocusEditText(KEY_ON191);
                }
            }
        });
        edTong192.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=22;
                    setNextFocusEditText(KEY_ON192);
                }
            }
        });
        edTong193.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=32;
                    setNextFocusEditText(KEY_ON193);
                }
            }
        });
        edTong194.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=42;
                    setNextFocusEditText(KEY_ON194);
                }
            }
        });
        edTong195.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=52;
                    setNextFocusEditText(KEY_ON195);
                }
            }
        });
        edTong196.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=62;
                    setNextFocusEditText(KEY_ON196);
                }
            }
        });
        edTong197.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=72;
                    setNextFocusEditText(KEY_ON197);
                }
            }
        });
        edTong198.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=82;
                    setNextFocusEditText(KEY_ON198);
                }
            }
        });
        edTong199.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=92;
                    setNextFocusEditText(KEY_ON199);
                }
            }
        });
        edTong1910.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=102;
                    setNextFocusEditText(KEY_ON1910);
                }
            }
        });
    }

    /**
     * Focus listeners for the Down column, using codes row*10+3 from 13 to 103. A Down field's
     * forward target is always the next row's Num, so the refresh sets the same id again.
     */
    private void setFocusToTangDown(){
        edDown191.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=13;
                    setNextFocusEditText(KEY_DOWN191);
                }
            }
        });
        edDown192.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=23;
                    setNextFocusEditText(KEY_DOWN192);
                }
            }
        });
        edDown193.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=33;
                    setNextFocusEditText(KEY_DOWN193);
                }
            }
        });
        edDown194.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=43;
                    setNextFocusEditText(KEY_DOWN194);
                }
            }
        });
        edDown195.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=53;
                    setNextFocusEditText(KEY_DOWN195);
                }
            }
        });
        edDown196.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=63;
                    setNextFocusEditText(KEY_DOWN196);
                }
            }
        });
        edDown197.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=73;
                    setNextFocusEditText(KEY_DOWN197);
                }
            }
        });
        edDown198.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=83;
                    setNextFocusEditText(KEY_DOWN198);
                }
            }
        });
        edDown199.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=93;
                    setNextFocusEditText(KEY_DOWN199);
                }
            }
        });
        edDown1910.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iFocus=103;
                    setNextFocusEditText(KEY_DOWN1910);
                }
            }
        });
    }

    /**
     * Num watchers auto-advance: when a Num holds exactly one character after a change and its
     * row's Tong is open, focus jumps to that Tong. With Tong closed nothing moves, even if Down
     * is open. Every change, clearing included, also refreshes that Num field's forward target.
     */
    private void addTextChangedToNumTang(){
        edNum191.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length is of the whole text after the edit. Example: typing 7 into an empty
                // row 2 Num gives length 1 and focus jumps to row 2 Tong; adding a second digit
                // gives length 2 and nothing jumps.
                if(charSequence.length()==1){
                    if(edTong191.isEnabled()){
                        edTong191.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N191);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum192.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong192.isEnabled()){
                        edTong192.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N192);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum193.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong193.isEnabled()){
                        edTong193.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N193);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum194.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong194.isEnabled()){
                        edTong194.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N194);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum195.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong195.isEnabled()){
                        edTong195.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N195);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum196.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong196.isEnabled()){
                        edTong196.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N196);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum197.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong197.isEnabled()){
                        edTong197.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N197);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum198.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong198.isEnabled()){
                        edTong198.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N198);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum199.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1){
                    if(edTong199.isEnabled()){
                        edTong199.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N199);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        edNum1910.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()==1) {
                    if (edTong1910.isEnabled()) {
                        edTong1910.requestFocus();
                    }
                }
                setNextFocusEditText(KEY_N1910);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });

        // Each amount field gets its own NumberFormatTextWatcher bound to that same field.
        edTong191.addTextChangedListener(new NumberFormatTextWatcher(edTong191));
        edTong192.addTextChangedListener(new NumberFormatTextWatcher(edTong192));
        edTong193.addTextChangedListener(new NumberFormatTextWatcher(edTong193));
        edTong194.addTextChangedListener(new NumberFormatTextWatcher(edTong194));
        edTong195.addTextChangedListener(new NumberFormatTextWatcher(edTong195));
        edTong196.addTextChangedListener(new NumberFormatTextWatcher(edTong196));
        edTong197.addTextChangedListener(new NumberFormatTextWatcher(edTong197));
        edTong198.addTextChangedListener(new NumberFormatTextWatcher(edTong198));
        edTong199.addTextChangedListener(new NumberFormatTextWatcher(edTong199));
        edTong1910.addTextChangedListener(new NumberFormatTextWatcher(edTong1910));
        //Down
        edDown191.addTextChangedListener(new NumberFormatTextWatcher(edDown191));
        edDown192.addTextChangedListener(new NumberFormatTextWatcher(edDown192));
        edDown193.addTextChangedListener(new NumberFormatTextWatcher(edDown193));
        edDown194.addTextChangedListener(new NumberFormatTextWatcher(edDown194));
        edDown195.addTextChangedListener(new NumberFormatTextWatcher(edDown195));
        edDown196.addTextChangedListener(new NumberFormatTextWatcher(edDown196));
        edDown197.addTextChangedListener(new NumberFormatTextWatcher(edDown197));
        edDown198.addTextChangedListener(new NumberFormatTextWatcher(edDown198));
        edDown199.addTextChangedListener(new NumberFormatTextWatcher(edDown199));
        edDown1910.addTextChangedListener(new NumberFormatTextWatcher(edDown1910));
    }

    /**
     * True when at least one Num snapshot is non-empty, with no check on length or content, so
     * even a single space counts. It reads snapshots, so getDataFromInputs must run first.
     */
    private boolean onCheckInputNum(){
        if(strNum191.length() > 0
                || strNum192.length()> 0
                || strNum193.length() > 0
                || strNum194.length() > 0
                || strNum195.length() > 0
                || strNum196.length() > 0
                || strNum197.length() > 0
                || strNum198.length() > 0
                || strNum199.length() > 0
                || strNum1910.length() > 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Copies all thirty field texts into the snapshots exactly as typed, without trimming;
     * trimming happens later in getFormatDataTang.
     */
    private void getDataFromInputs(){
        //Num
        strNum191 =edNum191.getText().toString();
        strNum192 =edNum192.getText().toString();
        strNum193 =edNum193.getText().toString();
        strNum194 =edNum194.getText().toString();
        strNum195 =edNum195.getText().toString();
        strNum196 =edNum196.getText().toString();
        strNum197 =edNum197.getText().toString();
        strNum198 =edNum198.getText().toString();
        strNum199 =edNum199.getText().toString();
        strNum1910 =edNum1910.getText().toString();
        //Tong
        strTong191 =edTong191.getText().toString();
        strTong192 =edTong192.getText().toString();
        strTong193 =edTong193.getText().toString();
        strTong194 =edTong194.getText().toString();
        strTong195 =edTong195.getText().toString();
        strTong196 =edTong196.getText().toString();
        strTong197 =edTong197.getText().toString();
        strTong198 =edTong198.getText().toString();
        strTong199 =edTong199.getText().toString();
        strTong1910 =edTong1910.getText().toString();
        //Down
        strDown191 =edDown191.getText().toString();
        strDown192 =edDown192.getText().toString();
        strDown193 =edDown193.getText().toString();
        strDown194 =edDown194.getText().toString();
        strDown195 =edDown195.getText().toString();
        strDown196 =edDown196.getText().toString();
        strDown197 =edDown197.getText().toString();
        strDown198 =edDown198.getText().toString();
        strDown199 =edDown199.getText().toString();
        strDown1910 =edDown1910.getText().toString();
    }

    /**
     * Empties the snapshots and the fields, so neither a later submit nor onSaveInstanceState sees
     * the old rows. Disabled fields are cleared too, which only fires their watchers.
     */
    private void clearDataFromInputs(){
        //Num
        strNum191 ="";
        strNum192 ="";
        strNum193 ="";
        strNum194 ="";
        strNum195 ="";
        strNum196 ="";
        strNum197 ="";
        strNum198 ="";
        strNum199 ="";
        strNum1910 ="";
        //Tong
        strTong191 ="";
        strTong192 ="";
        strTong193 ="";
        strTong194 ="";
        strTong195 ="";
        strTong196 ="";
        strTong197 ="";
        strTong198 ="";
        strTong199 ="";
        strTong1910 ="";
        //Down
        strDown191 ="";
        strDown192 ="";
        strDown193 ="";
        strDown194 ="";
        strDown195 ="";
        strDown196 ="";
        strDown197 ="";
        strDown198 ="";
        strDown199 ="";
        strDown1910 ="";
        //Show View
        //Num
        edNum191.setText("");
        // Each Num setText fires its watcher with length 0, which moves no focus and only
        // refreshes the forward target.
        edNum192.setText("");
        edNum193.setText("");
        edNum194.setText("");
        edNum195.setText("");
        edNum196.setText("");
        edNum197.setText("");
        edNum198.setText("");
        edNum199.setText("");
        edNum1910.setText("");
        //Tong
        edTong191.setText("");
        edTong192.setText("");
        edTong193.setText("");
        edTong194.setText("");
        edTong195.setText("");
        edTong196.setText("");
        edTong197.setText("");
        edTong198.setText("");
        edTong199.setText("");
        edTong1910.setText("");
        //Down
        edDown191.setText("");
        edDown192.setText("");
        edDown193.setText("");
        edDown194.setText("");
        edDown195.setText("");
        edDown196.setText("");
        edDown197.setText("");
        edDown198.setText("");
        edDown199.setText("");
        edDown1910.setText("");
    }

    /**
     * Scans rows 1 to 10 in order and stops at the first row whose Num is exactly one character
     * while both its amounts are empty; empty Nums and Nums of any other length pass unchecked.
     * Example: row 1 Num 3 with Tong 50 passes, and row 2 Num 8 with no amounts returns false with
     * focus sent to row 2.
     */
    private boolean checkInputDataTang(){
        if(strNum191.length() == 1){
            if(strTong191.length()<=0 && strDown191.length()<=0 ){
                // The focus target is chosen by the enabled state of the copy labels, not of the
                // amount fields: Tong if tvCopy191 is enabled, else Down if tvCopy192 is, else
                // focus stays put.
                if(tvCopy191.isEnabled()) {
                    edTong191.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown191.requestFocus();
                }
                return false;
            }
        }
        if(strNum192.length() == 1){
            if(strTong192.length()<=0 && strDown192.length()<=0){
                if(tvCopy191.isEnabled()) {
                    edTong192.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown192.requestFocus();
                }
                return false;
            }
        }
        if(strNum193.length() == 1 ){
            if(strTong193.length()<=0 && strDown193.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong193.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown193.requestFocus();
                }
                return false;
            }
        }
        if(strNum194.length() == 1){
            if(strTong194.length()<=0 && strDown194.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong194.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown194.requestFocus();
                }
                return false;
            }
        }
        if(strNum195.length() == 1 ){
            if(strTong195.length()<=0 && strDown195.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong195.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown195.requestFocus();
                }
                return false;
            }
        }
        if(strNum196.length() == 1 ){
            if(strTong196.length()<=0 && strDown196.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong196.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown196.requestFocus();
                }
                return false;
            }
        }
        if(strNum197.length() == 1 ){
            if(strTong197.length()<=0 && strDown197.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong197.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown197.requestFocus();
                }
                return false;
            }
        }
        if(strNum198.length() == 1 ){
            if(strTong198.length()<=0 && strDown198.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong198.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown198.requestFocus();
                }
                return false;
            }
        }
        if(strNum199.length() == 1){
            if(strTong199.length()<=0 && strDown199.length()<=0){
                if(tvCopy191.isEnabled()) {
                    edTong199.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown199.requestFocus();
                }
                return false;
            }
        }
        if(strNum1910.length() == 1 ){
            if(strTong1910.length()<=0 && strDown1910.length()<=0 ){
                if(tvCopy191.isEnabled()) {
                    edTong1910.requestFocus();
                }else if(tvCopy192.isEnabled()){
                    edDown1910.requestFocus();
                }
                return false;
            }
        }
        // Reached only when no one-character row lacks both amounts.
        return true;
    }

    /**
     * Builds the txt value from the snapshots. Each row with a non-empty Num, a trimmed Num of
     * exactly one character and at least one amount becomes Num-TYPE-NO-Tong-Down, both amounts
     * trimmed and passed through replaceFormatData. An empty amount still keeps its slot between
     * dashes, and rows are emitted in order 1 to 10.
     */
    private String getFormatDataTang(){
        // The same Utils.NO_19Hang value and Utils.TYPE_19_6_PI_WW type go into every entry; only
        // the Num and the amounts vary by row.
        String strNo=Utils.NO_19Hang;
        ArrayList<String> list=new ArrayList<>();
        //191---------------------
        if(strNum191.length()>0 && (strTong191.length()>0 || strDown191.length()>0) ){
            // The outer test uses the untrimmed Num and this one the trimmed Num, so a Num of two
            // or more characters is left out here even though it passed the checks in
            // onBusTangSpec.
            if(strNum191.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong191.trim());
                String formatDown = allCommand.replaceFormatData(strDown191.trim());
                // The Num goes in as typed, while each amount is trimmed before formatting.
                list.add(strNum191 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //191---------------------
        //192---------------------
        if(strNum192.length()>0 && (strTong192.length()>0 || strDown192.length()>0) ){
            if(strNum192.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong192.trim());
                String formatDown = allCommand.replaceFormatData(strDown192.trim());
                list.add(strNum192 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //192---------------------
        //193--------------------
        if(strNum193.length()>0 && (strTong193.length()>0 || strDown193.length()>0) ){
            if(strNum193.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong193.trim());
                String formatDown = allCommand.replaceFormatData(strDown193.trim());
                list.add(strNum193 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //193--------------------
        //194---------------------
        if(strNum194.length()>0 && (strTong194.length()>0 || strDown194.length()>0) ){
            if(strNum194.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong194.trim());
                String formatDown = allCommand.replaceFormatData(strDown194.trim());
                list.add(strNum194 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //194---------------------
        //195---------------------
        if(strNum195.length()>0 && (strTong195.length()>0 || strDown195.length()>0) ){
            if(strNum195.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong195.trim());
                String formatDown = allCommand.replaceFormatData(strDown195.trim());
                list.add(strNum195 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //195---------------------
        //196---------------------
        if(strNum196.length()>0 && (strTong196.length()>0 || strDown196.length()>0) ){
            if(strNum196.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong196.trim());
                String formatDown = allCommand.replaceFormatData(strDown196.trim());
                list.add(strNum196 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //196---------------------
        //197---------------------
        if(strNum197.length()>0 && (strTong197.length()>0 || strDown197.length()>0) ){
            if(strNum197.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong197.trim());
                String formatDown = allCommand.replaceFormatData(strDown197.trim());
                list.add(strNum197 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //197---------------------
        //198--------------------
        if(strNum198.length()>0 && (strTong198.length()>0 || strDown198.length()>0) ){
            if(strNum198.toString().trim().length() == 1) {
                String formatTong = allCommand.replaceFormatData(strTong198.trim());
                String formatDown = allCommand.replaceFormatData(strDown198.trim());
                list.add(strNum198 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //198--------------------
        //199--------------------
        if(strNum199.length()>0 && (strTong199.length()>0 || strDown199.length()>0) ){
            if(strNum199.toString().trim().length() == 1){
                String formatTong = allCommand.replaceFormatData(strTong199.trim());
                String formatDown = allCommand.replaceFormatData(strDown199.trim());
                list.add(strNum199 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //199--------------------
        //1910--------------------
        if(strNum1910.length()>0 && (strTong1910.length()>0 || strDown1910.length()>0)){
            if(strNum1910.toString().trim().length() == 1){
                String formatTong = allCommand.replaceFormatData(strTong1910.trim());
                String formatDown = allCommand.replaceFormatData(strDown1910.trim());
                list.add(strNum1910 + "-" + Utils.TYPE_19_6_PI_WW + "-" + strNo + "-" + formatTong + "-" + formatDown);
            }
        }
        //1910--------------------
        String strTang="";
        // Joins the entries with commas and no trailing separator. Example: entries from rows 2
        // and 5 give entry2,entry5; with no entries the result is the empty string. The caller
        // adds the surrounding parentheses.
        for(int i=0;i<list.size();i++){
            if(i==0) {
                strTang+=list.get(i);
            }else{
                strTang+=","+list.get(i);
            }
        }
        onShowLogCat("Data Tang ",strTang);
        return strTang;
    }

    /**
     * Points the field named by key at the next open field: Num goes to Tong if enabled, else Down
     * if enabled, else the next row's Num; Tong goes to Down if enabled, else the next row's Num;
     * Down goes to the next row's Num. Example: with Tong closed and Down open, KEY_N193 sends row
     * 3 Num forward to edDown19HangSpec3. A key matching none of the thirty constants changes
     * nothing.
     */
    private void setNextFocusEditText(String key){
        // Each comparison trims the key, and because the chain is if/else-if only the first match
        // runs.
        if(key.toString().trim().equals(KEY_N191)){
            if(edTong191.isEnabled()){
                edNum191.setNextFocusForwardId(R.id.edOn19HangSpec1);
            }else if(edDown191.isEnabled()){
                edNum191.setNextFocusForwardId(R.id.edDown19HangSpec1);
            }else{
                edNum191.setNextFocusForwardId(R.id.edNum19HangSpec2);
            }
        }else if(key.toString().trim().equals(KEY_N192)){
            if(edTong192.isEnabled()){
                edNum192.setNextFocusForwardId(R.id.edOn19HangSpec2);
            }else if(edDown192.isEnabled()){
                edNum192.setNextFocusForwardId(R.id.edDown19HangSpec2);
            }else{
                edNum192.setNextFocusForwardId(R.id.edNum19HangSpec3);
            }
        }else if(key.toString().trim().equals(KEY_N193)){
            if(edTong193.isEnabled()){
                edNum193.setNextFocusForwardId(R.id.edOn19HangSpec3);
            }else if(edDown193.isEnabled()){
                edNum193.setNextFocusForwardId(R.id.edDown19HangSpec3);
            }else{
                edNum193.setNextFocusForwardId(R.id.edNum19HangSpec4);
            }
        }else if(key.toString().trim().equals(KEY_N194)){
            if(edTong194.isEnabled()){
                edNum194.setNextFocusForwardId(R.id.edOn19HangSpec4);
            }else if(edDown194.isEnabled()){
                edNum194.setNextFocusForwardId(R.id.edDown19HangSpec4);
            }else{
                edNum194.setNextFocusForwardId(R.id.edNum19HangSpec5);
            }
        }else if(key.toString().trim().equals(KEY_N195)){
            if(edTong195.isEnabled()){
                edNum195.setNextFocusForwardId(R.id.edOn19HangSpec5);
            }else if(edDown195.isEnabled()){
                edNum195.setNextFocusForwardId(R.id.edDown19HangSpec5);
            }else{
                edNum195.setNextFocusForwardId(R.id.edNum19HangSpec6);
            }
        }else if(key.toString().trim().equals(KEY_N196)){
            if(edTong196.isEnabled()){
                edNum196.setNextFocusForwardId(R.id.edOn19HangSpec6);
            }else if(edDown196.isEnabled()){
                edNum196.setNextFocusForwardId(R.id.edDown19HangSpec6);
            }else{
                edNum196.setNextFocusForwardId(R.id.edNum19HangSpec7);
            }
        }else if(key.toString().trim().equals(KEY_N197)){
            if(edTong197.isEnabled()){
                edNum197.setNextFocusForwardId(R.id.edOn19HangSpec7);
            }else if(edDown197.isEnabled()){
                edNum197.setNextFocusForwardId(R.id.edDown19HangSpec7);
            }else{
                edNum197.setNextFocusForwardId(R.id.edNum19HangSpec8);
            }
        }else if(key.toString().trim().equals(KEY_N198)){
            if(edTong198.isEnabled()){
                edNum198.setNextFocusForwardId(R.id.edOn19HangSpec8);
            }else if(edDown198.isEnabled()){
                edNum198.setNextFocusForwardId(R.id.edDown19HangSpec8);
            }else{
                edNum198.setNextFocusForwardId(R.id.edNum19HangSpec9);
            }
        }else if(key.toString().trim().equals(KEY_N199)){
            if(edTong199.isEnabled()){
                edNum199.setNextFocusForwardId(R.id.edOn19HangSpec9);
            }else if(edDown199.isEnabled()){
                edNum199.setNextFocusForwardId(R.id.edDown19HangSpec9);
            }else{
                edNum199.setNextFocusForwardId(R.id.edNum19HangSpec10);
            }
        }else if(key.toString().trim().equals(KEY_N1910)){
            if(edTong1910.isEnabled()){
                edNum1910.setNextFocusForwardId(R.id.edOn19HangSpec10);
            }else if(edDown1910.isEnabled()){
                edNum1910.setNextFocusForwardId(R.id.edDown19HangSpec10);
            }else{
                // Row 10 wraps forward to row 1 Num instead of leaving the grid.
                edNum1910.setNextFocusForwardId(R.id.edNum19HangSpec1);
            }
        }//Tong--------------------------------------------------------------------------------------------------------
        else if(key.toString().trim().equals(KEY_ON191)){
            // A Tong field only chooses between its own Down and the next row's Num, since Tong
            // already follows Num within the row.
            if(edDown191.isEnabled()){
                edTong191.setNextFocusForwardId(R.id.edDown19HangSpec1);
            }else{
                edTong191.setNextFocusForwardId(R.id.edNum19HangSpec2);
            }
        }else if(key.toString().trim().equals(KEY_ON192)){
            if(edDown192.isEnabled()){
                edTong192.setNextFocusForwardId(R.id.edDown19HangSpec2);
            }else{
                edTong192.setNextFocusForwardId(R.id.edNum19HangSpec3);
            }
        }else if(key.toString().trim().equals(KEY_ON193)){
            if(edDown193.isEnabled()){
                edTong193.setNextFocusForwardId(R.id.edDown19HangSpec3);
            }else{
                edTong193.setNextFocusForwardId(R.id.edNum19HangSpec4);
            }
        }else if(key.toString().trim().equals(KEY_ON194)){
            if(edDown194.isEnabled()){
                edTong194.setNextFocusForwardId(R.id.edDown19HangSpec4);
            }else{
                edTong194.setNextFocusForwardId(R.id.edNum19HangSpec5);
            }
        }else if(key.toString().trim().equals(KEY_ON195)){
            if(edDown195.isEnabled()){
                edTong195.setNextFocusForwardId(R.id.edDown19HangSpec5);
            }else{
                edTong195.setNextFocusForwardId(R.id.edNum19HangSpec6);
            }
        }else if(key.toString().trim().equals(KEY_ON196)){
            if(edDown196.isEnabled()){
                edTong196.setNextFocusForwardId(R.id.edDown19HangSpec6);
            }else{
                edTong196.setNextFocusForwardId(R.id.edNum19HangSpec7);
            }
        }else if(key.toString().trim().equals(KEY_ON197)){
            if(edDown197.isEnabled()){
                edTong197.setNextFocusForwardId(R.id.edDown19HangSpec7);
            }else{
                edTong197.setNextFocusForwardId(R.id.edNum19HangSpec8);
            }
        }else if(key.toString().trim().equals(KEY_ON198)){
            if(edDown198.isEnabled()){
                edTong198.setNextFocusForwardId(R.id.edDown19HangSpec8);
            }else{
                edTong198.setNextFocusForwardId(R.id.edNum19HangSpec9);
            }
        }else if(key.toString().trim().equals(KEY_ON199)){
            if(edDown199.isEnabled()){
                edTong199.setNextFocusForwardId(R.id.edDown19HangSpec9);
            }else{
                edTong199.setNextFocusForwardId(R.id.edNum19HangSpec10);
            }
        }else if(key.toString().trim().equals(KEY_ON1910)){
            if(edDown1910.isEnabled()){
                edTong1910.setNextFocusForwardId(R.id.edDown19HangSpec10);
            }else{
                // As with Num, row 10 Tong wraps to row 1 Num when its Down is closed.
                edTong1910.setNextFocusForwardId(R.id.edNum19HangSpec1);
            }
        }//Down-----------------------------------------------------------------------------------------------------
        else if(key.toString().trim().equals(KEY_DOWN191)){
            // Down is the last cell of a row, so its target never depends on column states.
            edDown191.setNextFocusForwardId(R.id.edNum19HangSpec2);
        }else if(key.toString().trim().equals(KEY_DOWN192)){
            edDown192.setNextFocusForwardId(R.id.edNum19HangSpec3);
        }else if(key.toString().trim().equals(KEY_DOWN193)){
            edDown193.setNextFocusForwardId(R.id.edNum19HangSpec4);
        }else if(key.toString().trim().equals(KEY_DOWN194)){
            edDown194.setNextFocusForwardId(R.id.edNum19HangSpec5);
        }else if(key.toString().trim().equals(KEY_DOWN195)){
            edDown195.setNextFocusForwardId(R.id.edNum19HangSpec6);
        }else if(key.toString().trim().equals(KEY_DOWN196)){
            edDown196.setNextFocusForwardId(R.id.edNum19HangSpec7);
        }else if(key.toString().trim().equals(KEY_DOWN197)){
            edDown197.setNextFocusForwardId(R.id.edNum19HangSpec8);
        }else if(key.toString().trim().equals(KEY_DOWN198)){
            edDown198.setNextFocusForwardId(R.id.edNum19HangSpec9);
        }else if(key.toString().trim().equals(KEY_DOWN199)){
            edDown199.setNextFocusForwardId(R.id.edNum19HangSpec10);
        }else if(key.toString().trim().equals(KEY_DOWN1910)){
            edDown1910.setNextFocusForwardId(R.id.edNum19HangSpec1);
        }
    }

    /**
     * Maps a focus code to its field and asks it to take focus: the tens and above give the row,
     * the last digit the column. Example: 52 is row 5 Tong and 103 is row 10 Down. The parameter
     * shadows the iFocus field; if the field gains focus, its listener writes the same code back.
     */
    private void setFocusEditText(int iFocus){
        switch (iFocus){
            case 11://Num
                edNum191.requestFocus();
                break;
            case 12://Tong
                edTong191.requestFocus();
                break;
            case 13://Down
                edDown191.requestFocus();
                break;
            case 21://Num
                edNum192.requestFocus();
                break;
            case 22://Tong
                edTong192.requestFocus();
                break;
            case 23://Down
                edDown192.requestFocus();
                break;
            case 31://Num
                edNum193.requestFocus();
                break;
            case 32://Tong
                edTong193.requestFocus();
                break;
            case 33://Down
                edDown193.requestFocus();
                break;
            case 41://Num
                edNum194.requestFocus();
                break;
            case 42://Tong
                edTong194.requestFocus();
                break;
            case 43://Down
                edDown194.requestFocus();
                break;
            case 51://Num
                edNum195.requestFocus();
                break;
            case 52://Tong
                edTong195.requestFocus();
                break;
            case 53://Down
                edDown195.requestFocus();
                break;
            case 61://Num
                edNum196.requestFocus();
                break;
            case 62://Tong
                edTong196.requestFocus();
                break;
            case 63://Down
                edDown196.requestFocus();
                break;
            case 71://Num
                edNum197.requestFocus();
                break;
            case 72://Tong
                edTong197.requestFocus();
                break;
            case 73://Down
                edDown197.requestFocus();
                break;
            case 81://Num
                edNum198.requestFocus();
                break;
            case 82://Tong
                edTong198.requestFocus();
                break;
            case 83://Down
                edDown198.requestFocus();
                break;
            case 91://Num
                edNum199.requestFocus();
                break;
            case 92://Tong
                edTong199.requestFocus();
                break;
            case 93://Down
                edDown199.requestFocus();
                break;
            case 101://Num
                edNum1910.requestFocus();
                break;
            case 102://Tong
                edTong1910.requestFocus();
                break;
            case 103://Down
                edDown1910.requestFocus();
                break;
            // Any other value, such as 0, leaves focus unchanged.
            default:

                break;
        }
    }

    /**
     * Must run before any other method here touches a view or helper. It creates the helpers and
     * the loading dialog for the current activity, reads sizeMsgDialog, and binds all thirty
     * fields and five labels by id. A size_dialog_ok string that is not an integer makes
     * Integer.parseInt throw NumberFormatException here.
     */
    private  void initView(View view){
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // Built from getActivity() on each view creation, so a recreated page gets a new dialog
        // bound to its new activity.
        dialogLoading = allCommand.DialogLoading(getActivity());
        sizeMsgDialog=Integer.parseInt(getResources().getString(R.string.size_dialog_ok));
        //Num Spec
        edNum191 = (EditText) view.findViewById(R.id.edNum19HangSpec1);
        edNum192 = (EditText) view.findViewById(R.id.edNum19HangSpec2);
        edNum193 = (EditText) view.findViewById(R.id.edNum19HangSpec3);
        edNum194 = (EditText) view.findViewById(R.id.edNum19HangSpec4);
        edNum195 = (EditText) view.findViewById(R.id.edNum19HangSpec5);
        edNum196 = (EditText) view.findViewById(R.id.edNum19HangSpec6);
        edNum197 = (EditText) view.findViewById(R.id.edNum19HangSpec7);
        edNum198 = (EditText) view.findViewById(R.id.edNum19HangSpec8);
        edNum199 = (EditText) view.findViewById(R.id.edNum19HangSpec9);
        edNum1910 = (EditText) view.findViewById(R.id.edNum19HangSpec10);
        //On Spec
        edTong191 = (EditText) view.findViewById(R.id.edOn19HangSpec1);
        edTong192 = (EditText) view.findViewById(R.id.edOn19HangSpec2);
        edTong193 = (EditText) view.findViewById(R.id.edOn19HangSpec3);
        edTong194 = (EditText) view.findViewById(R.id.edOn19HangSpec4);
        edTong195 = (EditText) view.findViewById(R.id.edOn19HangSpec5);
        edTong196 = (EditText) view.findViewById(R.id.edOn19HangSpec6);
        edTong197 = (EditText) view.findViewById(R.id.edOn19HangSpec7);
        edTong198 = (EditText) view.findViewById(R.id.edOn19HangSpec8);
        edTong199 = (EditText) view.findViewById(R.id.edOn19HangSpec9);
        edTong1910 = (EditText) view.findViewById(R.id.edOn19HangSpec10);
        //Down Spec
        edDown191 = (EditText) view.findViewById(R.id.edDown19HangSpec1);
        edDown192 = (EditText) view.findViewById(R.id.edDown19HangSpec2);
        edDown193 = (EditText) view.findViewById(R.id.edDown19HangSpec3);
        edDown194 = (EditText) view.findViewById(R.id.edDown19HangSpec4);
        edDown195 = (EditText) view.findViewById(R.id.edDown19HangSpec5);
        edDown196 = (EditText) view.findViewById(R.id.edDown19HangSpec6);
        edDown197 = (EditText) view.findViewById(R.id.edDown19HangSpec7);
        edDown198 = (EditText) view.findViewById(R.id.edDown19HangSpec8);
        edDown199 = (EditText) view.findViewById(R.id.edDown19HangSpec9);
        edDown1910 = (EditText) view.findViewById(R.id.edDown19HangSpec10);
        // tvCopy191 copies Tong and tvCopy192 copies Down in onClick; their enabled state also
        // steers focus in checkInputDataTang.
        tvCopy191 = (TextView) view.findViewById(R.id.tvCopy19HangSpec1);
        tvCopy192 = (TextView) view.findViewById(R.id.tvCopy19HangSpec2);
        tvNum = (TextView) view.findViewById(R.id.tvNum19Spec);
        tvOn19Spec = (TextView) view.findViewById(R.id.tvOn19Spec);
        tvDown19Spec = (TextView) view.findViewById(R.id.tvDown19Spec);
    }

    /**
     * A copy label spreads row 1's value down its column: the text of row 1 Tong, or row 1 Down,
     * is written into every enabled field of that column, row 1 included. An empty row 1 value
     * copies nothing, and closed fields are skipped. Example: Tong open with row 1 Tong 100 leaves
     * all ten Tong fields reading 100.
     */
    @Override
    public void onClick(View view) {
        if(view == tvCopy191){
            String strGetTong=edTong191.getText().toString();
            if(strGetTong.length()>0){
                // Writing row 1's text back into row 1 still runs setText, so its watcher fires
                // again.
                if(edTong191.isEnabled()) {
                    edTong191.setText(strGetTong);
                }
                if(edTong192.isEnabled()) {
                    edTong192.setText(strGetTong);
                }
                if(edTong193.isEnabled()) {
                    edTong193.setText(strGetTong);
                }
                if(edTong194.isEnabled()) {
                    edTong194.setText(strGetTong);
                }
                if(edTong195.isEnabled()) {
                    edTong195.setText(strGetTong);
                }
                if(edTong196.isEnabled()) {
                    edTong196.setText(strGetTong);
                }
                if(edTong197.isEnabled()) {
                    edTong197.setText(strGetTong);
                }
                if(edTong198.isEnabled()) {
                    edTong198.setText(strGetTong);
                }
                if(edTong199.isEnabled()) {
                    edTong199.setText(strGetTong);
                }
                if(edTong1910.isEnabled()) {
                    edTong1910.setText(strGetTong);
                }
            }
        }else if(view == tvCopy192){
            // Same pass for the Down column, driven by tvCopy192 and row 1 Down.
            String strGetDown=edDown191.getText().toString();
            if(strGetDown.length()>0){
                if(edDown191.isEnabled()) {
                    edDown191.setText(strGetDown);
                }
                if(edDown192.isEnabled()) {
                    edDown192.setText(strGetDown);
                }
                if(edDown193.isEnabled()) {
                    edDown193.setText(strGetDown);
                }
                if(edDown194.isEnabled()) {
                    edDown194.setText(strGetDown);
                }
                if(edDown195.isEnabled()) {
                    edDown195.setText(strGetDown);
                }
                if(edDown196.isEnabled()) {
                    edDown196.setText(strGetDown);
                }
                if(edDown197.isEnabled()) {
                    edDown197.setText(strGetDown);
                }
                if(edDown198.isEnabled()) {
                    edDown198.setText(strGetDown);
                }
                if(edDown199.isEnabled()) {
                    edDown199.setText(strGetDown);
                }
                if(edDown1910.isEnabled()) {
                    edDown1910.setText(strGetDown);
                }
            }
        }
    }
    /**
     * Shows msg as a long Toast with getActivity() as the context.
     */
    private void onShowToast(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the copy labels and column headers with localized texts read through getStringShare
     * under keyLang's keys; a missing entry shows as empty text. Both copy labels get the same
     * copy text.
     */
    private void onSetTextToView(){
        tvCopy191.setText(allCommand.getStringShare(getActivity(),keyLang.getCopy(),""));
        tvCopy192.setText(allCommand.getStringShare(getActivity(),keyLang.getCopy(),""));
        tvNum.setText(allCommand.getStringShare(getActivity(),keyLang.getNum(),""));
        tvOn19Spec.setText(allCommand.getStringShare(getActivity(),keyLang.getOn(),""));
        tvDown19Spec.setText(allCommand.getStringShare(getActivity(),keyLang.getDown(),""));
    }

    /**
     * Every log call on the page comes here with a tag and message; the body is empty, so these
     * calls produce no output.
     */
    public void onShowLogCat(String Tag,String message){}
}
