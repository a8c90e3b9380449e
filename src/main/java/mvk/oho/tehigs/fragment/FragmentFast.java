/*
 * Runs a page of 25 entry rows, each holding a number field and three amount fields (Tong, Tod,
 * Down), and sends the filled rows to a server as one form POST. A text watcher on every number
 * field enables or disables that row's amount fields. It decides from the number's length, an
 * optional star typed after it, the per-type open flags, the per-row back flag and the on/off
 * state of each column. The open flags, back flags, column switches, close time, labels and zone
 * all live in shared preferences read and written through AllCommand. Lifecycle order matters:
 * onCreateView builds AllCommand and the field lists, onActivityCreated loads the flags and wires
 * every listener, and onResume reapplies the three column switches. Save results, the live request
 * and printer state travel as events on the Otto bus from BusProvider.
 */
package mvk.oho.tehigs.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.bus.ModelBus;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.NumberFormatTextWatcher;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;

import org.json.JSONObject;

/**
 * Row i of the page is index i in every per-row collection below: the four field lists, the row
 * tap areas, the back icons, the back flags, the text snapshots and the four focus-key arrays.
 * Each of them has to keep 25 entries in the same row order, or a row's fields, flag and key stop
 * lining up.
 */
public class FragmentFast extends Fragment {

    /**
     * Holds the shared-preference keys under which the translated labels and messages are stored;
     * onSetTextToView, the toasts and the page name in the save event all read their texts through
     * these keys.
     */
    private ModelKeyLang keyLang;
    /**
     * Created in initView and used for every preference read and write, the network POST, the
     * loading dialog, the location and the date checks, so no code here may run before
     * onCreateView has built it.
     */
    private AllCommand allCommand;
    /**
     * Built once in initView and shown only for the span of a save request, from onPreExecute
     * until onPostExecute.
     */
    private Dialog dialogLoading;
    /**
     * Open/closed flags, indexed by the numeric value of the Utils.TYPE_* keys (see isOpenLot).
     * true means the bet type is open for entry.
     */
    private boolean[] arrCheckCloseFast;
    /**
     * One EditText per row for the number and for each of the three amount columns, filled in
     * layout order L1 to L25 by initView.
     */
    private List<EditText> arrEdNum, arrEdTong, arrEdDown, arrEdTod;
    /**
     * Tappable row areas; a tap toggles the back flag of the same row, guarded by the number's
     * content.
     */
    private List<RelativeLayout> arrRlBackFast;
    /**
     * Back flag per row stored as 1 (on) or 0 (off), refilled from the SHARE_STATE_BACK_LOT_FAST1
     * to FAST25 preferences by onAddBackLotToArrayList. The watchers, onCheckCloseTod, the row
     * taps and getFormatDataTang read it by row index.
     */
    private List<Integer> arrIsBackLot;
    /**
     * One icon per row, painted on or off by onSetLotBack to mirror the row's back flag.
     */
    private List<ImageView> arrImgBackLot;
    /**
     * Text snapshots of the four columns taken by GetDataFromNumTongTod; the validation checks and
     * getFormatDataTang read these lists, not the fields, so each of them refreshes the snapshot
     * first.
     */
    private List<String> arrStrNum, arrStrTong, arrStrTod, arrStrDown;
    /**
     * The three copy buttons also serve as column switches: the toggles enable or disable them
     * together with the whole column, and the watchers test tvCopyOn, tvCopyDown and tvCopyTod to
     * tell whether a column is on.
     */
    private TextView tvLotBack, tvCopyOn, tvCopyDown, tvCopyTod, tvDateCloseFast, tvTimeCloseFast;
    private TextView tvTitlePageFast, tvNamePoyFast, tvIdPoyFast, tvLessonFast, tvCloseLessonFast;
    private TextView tvTitleBackFast, tvTitleNumFast, tvTitleOnFast, tvTitleDownFast, tvTitleTodFast;
    /**
     * imgConPrinter is shown while the printer connector reports a connection; onResume and bus
     * events keep it in step.
     */
    private ImageView imgOnTang, imgDownTang, imgTodTang, imgConPrinter, imgSound;
    private LinearLayout lnPrintLotFast, lnRefreshTangFast, lnTitleOnTang, lnTitleDownTang, lnSound;
    private LinearLayout lnTitleTodTang;
    /**
     * Live button, visible only for the zone Utils.ZONE_LOT_TODAY; a tap posts a play-live event
     * on the bus.
     */
    private CustomVisibilityLinearLayout lnLiveFast;
    /**
     * Free-text ID and name fields sent with each save as pid and pname and emptied by
     * ClearDataFromNumTongTod.
     */
    private EditText edIDPoyFast, edNamePoyFast;
    private TextView tvSave;
    /**
     * Latitude at index 0 and longitude at index 1, taken from AllCommand.getLocationDevice just
     * before each save and read by the background request; saved and restored with the instance
     * state.
     */
    private double[] dLocation;

    /**
     * Focus keys for the number column, key at index i for row i+1. SetNextFocusEdittext compares
     * a key against all four arrays, and the N, ON, TO and DO prefixes keep every key distinct, so
     * at most one loop there acts.
     */
    private String[] arrKeyNum = new String[]{"N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "N10",
            "N11", "N12", "N13", "N14", "N15", "N16", "N17", "N18", "N19", "N20", "N21", "N22", "N23", "N24", "N25"};
    /**
     * Focus keys for the Tong column, same row indexing as arrKeyNum.
     */
    private String[] arrKeyOn = new String[]{"ON1", "ON2", "ON3", "ON4", "ON5", "ON6", "ON7", "ON8", "ON9", "ON10",
            "ON11", "ON12", "ON13", "ON14", "ON15", "ON16", "ON17", "ON18", "ON19", "ON20", "ON21", "ON22", "ON23", "ON24", "ON25"};
    /**
     * Focus keys for the Tod column, same row indexing as arrKeyNum.
     */
    private String[] arrKeyTod = new String[]{"TO1", "TO2", "TO3", "TO4", "TO5", "TO6", "TO7", "TO8", "TO9", "TO10",
            "TO11", "TO12", "TO13", "TO14", "TO15", "TO16", "TO17", "TO18", "TO19", "TO20", "TO21", "TO22", "TO23", "TO24", "TO25"};
    /**
     * Focus keys for the Down column, same row indexing as arrKeyNum.
     */
    private String[] arrKeyDown = new String[]{"DO1", "DO2", "DO3", "DO4", "DO5", "DO6", "DO7", "DO8", "DO9", "DO10",
            "DO11", "DO12", "DO13", "DO14", "DO15", "DO16", "DO17", "DO18", "DO19", "DO20", "DO21", "DO22", "DO23", "DO24", "DO25"};

    /**
     * Close-time text for the Down column. It is read from SHARE_CloseSmall in onActivityCreated
     * and replaced by the CloseSmall value of each parsed save response; onResume passes it to
     * AllCommand.CheckDateTime to decide whether Down may be on.
     */
    private String CloseSmall = "";
    /**
     * Parsed from the size_dialog_ok string resource in initView and carried through the instance
     * state.
     */
    private int sizeMsgDialog = 0;
    /**
     * Key of the field that last gained focus, or "" before any focus change; the column switches
     * pass it back to SetNextFocusEdittext so that field's next-focus link follows the column just
     * toggled.
     */
    private String KEY_FOCUS = "";
    /**
     * Read once from SHARE_CHECK_SMALL in onActivityCreated; while false, a tap on the Down title
     * does nothing.
     */
    private boolean bCheckSmall = false;

    /**
     * Takes no arguments; all setup comes from resources and shared preferences during the
     * lifecycle.
     */
    public static FragmentFast newInstance() {
        return new FragmentFast();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("arrCheckCloseFast", arrCheckCloseFast);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
        outState.putDoubleArray("dLocation", dLocation);
        outState.putString("KEY_FOCUS", KEY_FOCUS);
        outState.putString("CloseSmall", CloseSmall);
        outState.putStringArrayList("arrStrNum", (ArrayList<String>) arrStrNum);
        outState.putStringArrayList("arrStrTong", (ArrayList<String>) arrStrTong);
        outState.putStringArrayList("arrStrTod", (ArrayList<String>) arrStrTod);
        outState.putStringArrayList("arrStrDown", (ArrayList<String>) arrStrDown);
        // Saves the back flags with the rest, though onActivityCreated reloads them from
        // preferences on the next start.
        outState.putIntegerArrayList("arrIsBackLot", (ArrayList<Integer>) arrIsBackLot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with the bus here and unregistering in onDestroy keeps onBusEventText live
        // for the whole life of the page object, including while its view is gone.
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);

        // Fresh empty lists come first so a first start, with no saved state, still has non-null
        // lists for the lifecycle steps that follow.
        arrStrNum = new ArrayList<>();
        arrStrTong = new ArrayList<>();
        arrStrTod = new ArrayList<>();
        arrStrDown = new ArrayList<>();
        arrIsBackLot = new ArrayList<>();

        // Saved values land here, before the view exists. onActivityCreated then reloads
        // arrCheckCloseFast, CloseSmall and arrIsBackLot from shared preferences, so for those
        // three the restored copies are replaced; the snapshot lists are rebuilt by the next
        // validation.
        if (savedInstanceState != null) {
            arrCheckCloseFast = savedInstanceState.getBooleanArray("arrCheckCloseFast");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
            KEY_FOCUS = savedInstanceState.getString("KEY_FOCUS");
            CloseSmall = savedInstanceState.getString("CloseSmall");
            arrStrNum = savedInstanceState.getStringArrayList("arrStrNum");
            arrStrTong = savedInstanceState.getStringArrayList("arrStrTong");
            arrStrTod = savedInstanceState.getStringArrayList("arrStrTod");
            arrStrDown = savedInstanceState.getStringArrayList("arrStrDown");
            arrIsBackLot = savedInstanceState.getIntegerArrayList("arrIsBackLot");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView fills the field lists and creates AllCommand; onActivityCreated and onResume
        // use both, so they must run after this.
        View view = inflater.inflate(R.layout.fragment_fast, container, false);
        initView(view);
        return view;
    }

    /**
     * Otto calls this on each ModelBus posted while the page is registered; isPrint alone decides
     * whether the printer mark shows.
     */
    @Subscribe
    public void onBusEventText(ModelBus modelBus) {
        // A page added detached has no view until it is first shown; onResume sets its mark then.
        if (modelBus != null && imgConPrinter != null) {
            if (modelBus.isPrint()) {
                imgConPrinter.setVisibility(View.VISIBLE);
            } else {
                imgConPrinter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this page.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        // Reapplies the printer mark, live button and all three column switches each time the page
        // returns, so the page follows the stored switches and the current CloseSmall.
        super.onResume();
        // Reads the connector's state directly, since bus events posted while the page was away
        // may have been missed by a page without a view.
        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinter.setVisibility(View.VISIBLE);
        } else {
            imgConPrinter.setVisibility(View.GONE);
        }

        // The zone is read from preferences on each call, so a zone change made elsewhere shows on
        // the next resume.
        if (getZonSelect().toString().trim().equals(Utils.ZONE_LOT_TODAY)) {
            lnLiveFast.setVisibility(View.VISIBLE);
        } else {
            lnLiveFast.setVisibility(View.GONE);
        }

        // Down is on only when CloseSmall passes CheckDateTime and the stored switch is not "0".
        // Unlike the Tong and Tod switches, any stored value other than "0", including the default
        // "1", counts as on.
        String stringCheckThreeDown = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
        if (allCommand.CheckDateTime(CloseSmall) && !stringCheckThreeDown.toString().equals("0")) {
            imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            // Every Down field is enabled first, then onCheckCloseDown disables rows whose number
            // length maps to a closed type; the order matters because onCheckCloseDown only ever
            // disables.
            for (int i = 0; i < arrEdDown.size(); i++) {
                arrEdDown.get(i).setEnabled(true);
            }
            tvCopyDown.setEnabled(true);
            // The copy button's enabled state is the column's on flag read by the watchers, so it
            // is set together with the fields.
            tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
            onCheckCloseDown();
        } else {
            imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            for (int i = 0; i < arrEdDown.size(); i++) {
                arrEdDown.get(i).setEnabled(false);
            }
            tvCopyDown.setEnabled(false);
            tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
            // Turning Down off also empties its fields; getFormatDataTang reads text whether or
            // not a field is enabled, so leftover text would otherwise be sent.
            for (int i = 0; i < arrEdDown.size(); i++) {
                arrEdDown.get(i).setText("");
            }
        }

        // Tong counts as on only when the trimmed switch text equals "1"; when it is off here, the
        // Tong texts are left as they are, unlike the Down branch above.
        String stringCheckThreeOn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
        if (stringCheckThreeOn.toString().trim().equals("1")) {
            imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            // Enable all, then let onCheckCloseTong disable rows whose RunOn, 2On or 3On type is
            // closed.
            for (int i = 0; i < arrEdTong.size(); i++) {
                arrEdTong.get(i).setEnabled(true);
            }
            tvCopyOn.setEnabled(true);
            tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
            onCheckCloseTong();
        } else {
            imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            for (int i = 0; i < arrEdTong.size(); i++) {
                arrEdTong.get(i).setEnabled(false);
            }
            tvCopyOn.setEnabled(false);
            tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }

        // Tod follows its stored switch, default "1", the same way as Tong; when off here its
        // texts are also left in place.
        String stringCheckTod = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");
        if (stringCheckTod.toString().equals("1")) {
            imgTodTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            // Enable all, then onCheckCloseTod disables rows by length and back flag as its own
            // comment describes.
            for (int i = 0; i < arrEdTod.size(); i++) {
                arrEdTod.get(i).setEnabled(true);
            }
            tvCopyTod.setEnabled(true);
            tvCopyTod.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
            onCheckCloseTod();
        } else {
            imgTodTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            for (int i = 0; i < arrEdTod.size(); i++) {
                arrEdTod.get(i).setEnabled(false);
            }
            tvCopyTod.setEnabled(false);
            tvCopyTod.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: the type flags load first because isOpenLot indexes them inside every
        // watcher and in onResume; the length filter and listeners follow; the back flags load
        // last and paint the icons.
        super.onActivityCreated(savedInstanceState);
        // arrCheckCloseFast must be set before any watcher fires or onResume runs, since isOpenLot
        // reads it directly.
        arrCheckCloseFast = allCommand.onCheckCloseTangLot(getActivity());
        // Defaults to "" when no close time is stored.
        CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");
        bCheckSmall = allCommand.getBooleanShare(getActivity(), Utils.SHARE_CHECK_SMALL, false);

        // The zone decides the character limit of the number fields before any watcher is
        // attached.
        onSetMaxLengthNumber();
        // The four focus-listener setups give every field a listener that records its key and
        // recomputes its next-focus link on gaining focus.
        SetFocusToNumTang();
        SetFocusToTangTong();
        SetFocusToTangTod();
        SetFocusToTangDown();
        // Attaches the row watchers for number fields and the number-format watchers for amount
        // fields.
        AddTextChangedToNumTang();
        SetOnClickToView();

        // Labels, close time and sound button are filled from preferences each time the page's
        // activity is created.
        onSetTextToView();
        onSetDateTimeClose();
        onCheckOnOffSound(allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true));

        // Watchers read arrIsBackLot by row, so it has to hold 25 entries before number texts
        // change; onSetUiBackLot then paints every row's icon from it.
        onAddBackLotToArrayList();
        onSetUiBackLot();
    }

    private void initView(View view) {
        // AllCommand and ModelKeyLang are created per view here, not in onCreate, so they are
        // rebuilt whenever the view is rebuilt.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // The loading dialog is bound to the activity present when the view is built.
        dialogLoading = allCommand.DialogLoading(getActivity());
        // Integer.parseInt throws NumberFormatException if the resource text is not a whole
        // number.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        // All per-row lists are made new here, so a rebuilt view never keeps fields of an old
        // view.
        arrEdNum = new ArrayList<>();
        arrEdTong = new ArrayList<>();
        arrEdDown = new ArrayList<>();
        arrEdTod = new ArrayList<>();
        arrImgBackLot = new ArrayList<>();
        arrRlBackFast = new ArrayList<>();
        // The add order here defines row order everywhere: the focus keys, the back-flag
        // preferences and the output of getFormatDataTang all follow this index.
        arrEdNum.add(view.findViewById(R.id.edNumFast_L1));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L2));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L3));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L4));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L5));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L6));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L7));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L8));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L9));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L10));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L11));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L12));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L13));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L14));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L15));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L16));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L17));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L18));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L19));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L20));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L21));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L22));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L23));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L24));
        arrEdNum.add(view.findViewById(R.id.edNumFast_L25));
        // Tong fields, row order L1 to L25 as for the number fields.
        arrEdTong.add(view.findViewById(R.id.edTongFast_L1));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L2));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L3));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L4));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L5));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L6));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L7));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L8));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L9));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L10));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L11));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L12));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L13));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L14));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L15));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L16));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L17));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L18));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L19));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L20));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L21));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L22));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L23));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L24));
        arrEdTong.add(view.findViewById(R.id.edTongFast_L25));
        // Tod fields, same row order.
        arrEdTod.add(view.findViewById(R.id.edTodFast_L1));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L2));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L3));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L4));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L5));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L6));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L7));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L8));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L9));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L10));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L11));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L12));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L13));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L14));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L15));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L16));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L17));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L18));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L19));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L20));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L21));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L22));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L23));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L24));
        arrEdTod.add(view.findViewById(R.id.edTodFast_L25));
        // Down fields, same row order; index i of each of the four lists is the same row.
        arrEdDown.add(view.findViewById(R.id.edDownFast_L1));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L2));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L3));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L4));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L5));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L6));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L7));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L8));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L9));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L10));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L11));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L12));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L13));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L14));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L15));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L16));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L17));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L18));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L19));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L20));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L21));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L22));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L23));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L24));
        arrEdDown.add(view.findViewById(R.id.edDownFast_L25));

        // Action buttons and the three column-title switches; their listeners are attached in
        // SetOnClickToView.
        lnPrintLotFast = view.findViewById(R.id.lnPrintLotFast);
        lnRefreshTangFast = view.findViewById(R.id.lnRefreshTangFast);
        lnLiveFast = view.findViewById(R.id.lnLiveFast);
        lnTitleOnTang = view.findViewById(R.id.lnTitleOnTangFast);
        lnTitleTodTang = view.findViewById(R.id.lnTitleTodTangFast);
        lnTitleDownTang = view.findViewById(R.id.lnTitleDownTangFast);

        // Column switch icons, painted on or off by onResume and the title taps.
        imgOnTang = view.findViewById(R.id.imgTangOnFast);
        imgTodTang = view.findViewById(R.id.imgTangTodFast);
        imgDownTang = view.findViewById(R.id.imgTangDownFast);
        tvCopyOn = view.findViewById(R.id.tvCopyLotOnFast);
        tvCopyTod = view.findViewById(R.id.tvCopyLotTodFast);
        tvCopyDown = view.findViewById(R.id.tvCopyLotDownFast);
        tvLotBack = view.findViewById(R.id.tvBackLotFast);
        imgConPrinter = view.findViewById(R.id.imgConprinter);

        // Row tap areas in the same row order as the fields; the tap listener for index i toggles
        // the back flag of row i+1.
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast1));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast2));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast3));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast4));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast5));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast6));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast7));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast8));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast9));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast10));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast11));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast12));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast13));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast14));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast15));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast16));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast17));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast18));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast19));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast20));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast21));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast22));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast23));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast24));
        arrRlBackFast.add(view.findViewById(R.id.rlBackFast25));

        // Back icons in row order; onSetLotBack maps its 1-based row number to index number-1 of
        // this list.
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast1));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast2));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast3));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast4));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast5));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast6));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast7));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast8));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast9));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast10));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast11));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast12));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast13));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast14));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast15));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast16));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast17));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast18));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast19));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast20));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast21));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast22));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast23));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast24));
        arrImgBackLot.add(view.findViewById(R.id.imgBackFast25));

        // ID and name fields sent with the save and cleared after a successful one.
        edIDPoyFast = view.findViewById(R.id.edIDPoyFast);
        edNamePoyFast = view.findViewById(R.id.edNamePoyFast);

        // Row 1's number field takes focus at start. Its next-focus target is chosen from the
        // enabled state the layout gives, before any switch or flag is applied; the focus
        // listeners, attached later, replace it once a field gains focus.
        arrEdNum.get(0).requestFocus();
        if (arrEdTong.get(0).isEnabled()) {
            arrEdNum.get(0).setNextFocusDownId(R.id.edTongFast_L1);
        } else if (arrEdDown.get(0).isEnabled()) {
            arrEdNum.get(0).setNextFocusDownId(R.id.edDownFast_L1);
        } else if (arrEdTod.get(0).isEnabled()) {
            arrEdNum.get(0).setNextFocusDownId(R.id.edTodFast_L1);
        } else {
            // With Tong, Down and Tod of row 1 all disabled, the link points to Tong of row 2.
            arrEdNum.get(0).setNextFocusDownId(R.id.edTongFast_L2);
        }

        tvDateCloseFast = view.findViewById(R.id.tvDateCloseFast);
        tvTimeCloseFast = view.findViewById(R.id.tvTimeCloseFast);
        // Selected state lets these TextViews scroll as a marquee when their layout sets that
        // ellipsis mode.
        tvDateCloseFast.setSelected(true);
        tvTimeCloseFast.setSelected(true);

        lnSound = view.findViewById(R.id.lnSoundFast);
        imgSound = view.findViewById(R.id.imgSoundFast);

        tvTitlePageFast = view.findViewById(R.id.tvTitlePageFast);
        tvNamePoyFast = view.findViewById(R.id.tvNamePoyFast);
        tvIdPoyFast = view.findViewById(R.id.tvIdPoyFast);
        tvLessonFast = view.findViewById(R.id.tvLessonFast);
        tvCloseLessonFast = view.findViewById(R.id.tvCloseLessonFast);
        tvSave = view.findViewById(R.id.tvSaveFast);
        tvTitleBackFast = view.findViewById(R.id.tvTitleBackFast);
        tvTitleNumFast = view.findViewById(R.id.tvTitleNumFast);
        tvTitleOnFast = view.findViewById(R.id.tvTitleOnFast);
        tvTitleDownFast = view.findViewById(R.id.tvTitleDownFast);
        tvTitleTodFast = view.findViewById(R.id.tvTitleTodFast);

    }

    private void SetFocusToNumTang() {
        // Each number field, on gaining focus, passes its row key so KEY_FOCUS and its next-focus
        // link reflect the fields enabled at that moment; losing focus does nothing.
        for (int i = 0; i < arrEdNum.size(); i++) {
            final int finalI = i;
            arrEdNum.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        SetNextFocusEdittext(arrKeyNum[finalI]);
                    }
                }
            });
        }
    }

    private void SetFocusToTangTong() {
        // Same pattern for the Tong column with the ON keys.
        for (int i = 0; i < arrEdTong.size(); i++) {
            final int finalI = i;
            arrEdTong.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        SetNextFocusEdittext(arrKeyOn[finalI]);
                    }
                }
            });
        }
    }

    private void SetFocusToTangTod() {
        // Same pattern for the Tod column with the TO keys.
        for (int i = 0; i < arrEdTod.size(); i++) {
            final int finalI = i;
            arrEdTod.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        SetNextFocusEdittext(arrKeyTod[finalI]);
                    }
                }
            });
        }
    }

    private void SetFocusToTangDown() {
        // Same pattern for the Down column with the DO keys.
        for (int i = 0; i < arrEdDown.size(); i++) {
            final int finalI = i;
            arrEdDown.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        SetNextFocusEdittext(arrKeyDown[finalI]);
                    }
                }
            });
        }
    }

    private void SetOnClickToView() {
        // Wires every button. The three column switches store their state in shared preferences so
        // onResume can reapply it, while the copy and back buttons act only on the fields and back
        // flags.
        lnLiveFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play-live request is only posted on the bus; any subscriber for
                // ModelResultSpec handles it.
                ModelResultSpec modelResultSpec = new ModelResultSpec();
                modelResultSpec.setKeyEvent(Utils.KEY_PLAY_LIVE);
                modelResultSpec.setNameEvent(Utils.NAME_PLAY_LIVE);
                BusProvider.getInstance().post(modelResultSpec);
            }
        });

        lnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored sound flag, whose default is true, and repaints the button from
                // the new value.
                if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true)) {
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                    onCheckOnOffSound(false);
                } else {
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                    onCheckOnOffSound(true);
                }
            }
        });

        lnPrintLotFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard first keeps it from covering the loading dialog and toast.
                allCommand.hideKeyboard(getActivity());
                // CheckInputDataTangThree fails when all fields are empty or a row has a number
                // but no amount. onCheckInputLotNumber runs only when that passes and returns true
                // when no row has a number, so the save needs at least one number and every number
                // row needs an amount.
                if (CheckInputDataTangThree() && !onCheckInputLotNumber()) {
                    // Location is taken on the main thread before the task starts, so the
                    // background request reads a filled array.
                    dLocation = allCommand.getLocationDevice(getActivity());
                    // The field initialisers below run while the task object is built, on the main
                    // thread inside this click, so the request works from strings taken now rather
                    // than from the views. THREAD_POOL_EXECUTOR runs the task without waiting
                    // behind other AsyncTasks on the default serial executor.
                    new AsyncTask<String, Void, String>() {

                        // A fresh snapshot of all rows turned into the item text described at
                        // getFormatDataTang.
                        String dataTang = getFormatDataTang();
                        String pid = edIDPoyFast.getText().toString().trim();
                        String pname = edNamePoyFast.getText().toString().trim();
                        // The stored base text is joined directly with save_lot.php, with no
                        // separator added.
                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                        String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                        // Zone and rob fall back to Utils.ZONE_LOT and Utils.ROB_LOT when nothing
                        // is stored.
                        String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                        String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            lnPrintLotFast.setVisibility(View.GONE);
                            allCommand.setLockScreen(getActivity(), true);
                            dialogLoading.show();
                        }

                        @Override
                        protected String doInBackground(String... strings) {

                            try {
                                // The txt field wraps the joined rows in parentheses, so two items
                                // give "(item1,item2)" and no qualifying rows give "()"; bf and
                                // lot_page are fixed texts, and lat and lon come from dLocation.
                                RequestBody formBody = new FormEncodingBuilder()
                                        .add("mid", mid.toString().trim())
                                        .add("txt", "(" + dataTang + ")")
                                        .add("lat", "" + dLocation[0])
                                        .add("lon", "" + dLocation[1])
                                        .add("zone", zone)
                                        .add("rob", rob)
                                        .add("bf", "a1")
                                        .add("lot_page", "1")
                                        .add("uuid", "" + allCommand.getDeviceID(getActivity()))
                                        .add("pid", pid)
                                        .add("pname", pname)
                                        .add("lang", keyLanguage)
                                        .build();

                                onShowLogCat("Data Tang", "mid = " + mid.toString().trim() +
                                        "\ntxt = (" + dataTang + ")" +
                                        "\nlat = " + dLocation[0] +
                                        "\nlon = " + dLocation[1] +
                                        "\nzone = " + zone +
                                        "\nrob = " + rob +
                                        "\nbf = a1" +
                                        "\nlot_page = 1" +
                                        "\nuuid = " + allCommand.getDeviceID(getActivity()) +
                                        "\npid = " + pid +
                                        "\npname = " + pname +
                                        "\nlang = " + keyLanguage + "\n");

                                // The response body comes back as a string; any exception while
                                // building or sending is caught and an empty string is returned
                                // instead.
                                return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", formBody);
                            } catch (Exception ex) {
                                onShowLogCat("***Err***", "Send Data Tang To Server " + ex.getMessage());
                            }

                            return "";
                        }

                        @Override
                        protected void onPostExecute(String o) {
                            onShowLogCat("Check Data", o.toString().trim());
                            try {
                                JSONObject jsonObjectOne = new JSONObject(allCommand.trimToJsonObject(o.toString().trim()));
                                // The server's close time replaces the page's copy, so the next
                                // onResume judges Down by it; this step does not write it to
                                // preferences.
                                CloseSmall = jsonObjectOne.getString("CloseSmall");
                                // When CheckDateTime rejects the new close time, Down is switched
                                // off and emptied; otherwise Down is switched on directly, without
                                // reading the stored Down switch and without onCheckCloseDown.
                                if (!allCommand.CheckDateTime(jsonObjectOne.getString("CloseSmall"))) {
                                    imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                                    for (int i = 0; i < arrEdDown.size(); i++) {
                                        arrEdDown.get(i).setEnabled(false);
                                    }
                                    tvCopyDown.setEnabled(false);
                                    tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                                    for (int i = 0; i < arrEdDown.size(); i++) {
                                        arrEdDown.get(i).setText("");
                                    }
                                } else {
                                    imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                                    for (int i = 0; i < arrEdDown.size(); i++) {
                                        arrEdDown.get(i).setEnabled(true);
                                    }
                                    tvCopyDown.setEnabled(true);
                                    tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                                }

                                // The success event carries the raw response and the page name and
                                // is posted once the first parse succeeds, whatever Status holds.
                                ModelResultSpec modelResultSpec = new ModelResultSpec();
                                modelResultSpec.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                                modelResultSpec.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                                modelResultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), ""));
                                modelResultSpec.setDataServer(o.toString().trim());
                                BusProvider.getInstance().post(modelResultSpec);

                                // Only Status "1" clears the page: focus returns to row 1, every
                                // field is emptied and all back flags are reset to off. A missing
                                // Status key throws here, after the event was already posted.
                                if (jsonObjectOne.getString("Status").toString().trim().equals("1")) {
                                    arrEdNum.get(0).requestFocus();
                                    ClearDataFromNumTongTod();
                                    onSaveBackLot(false, -1, true);
                                }

                            } catch (Exception exception) {
                                onShowLogCat("Error", "get data tang from server " + exception.getMessage());
                                // Skips the toast when the page was detached during the request
                                // and has no activity to show it in.
                                if (getActivity() != null) {
                                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                                }
                            }

                            // This runs after the try/catch, so the button, dialog and lock are
                            // restored even when parsing fails. A page destroyed meanwhile
                            // (rotation) has lost its window and the dialog with it.
                            lnPrintLotFast.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                dialogLoading.cancel();
                                dialogLoading.dismiss();
                                allCommand.setLockScreen(getActivity(), false);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // Validation failed; the message text comes from preferences under the
                    // alert_input_data key.
                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
                }
            }
        });

        // Clears the whole page only when at least one of the 100 fields holds text; the back
        // flags of all rows are then reset to off and focus returns to row 1.
        lnRefreshTangFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(getActivity());
                if (ClearTangThree()) {
                    ClearDataFromNumTongTod();
                    onSaveBackLot(false, -1, true);
                    arrEdNum.get(0).requestFocus();
                }
            }
        });

        lnTitleOnTang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Tong switch is stored as "1" or "0". Turning it off disables and empties
                // every Tong field; turning it on enables all of them and lets onCheckCloseTong
                // disable rows whose type is closed, so Tong text is never kept while the column
                // is off.
                String stringCheckThreeOn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
                if (stringCheckThreeOn.toString().equals("1")) {
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "0");
                    imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    for (int i = 0; i < arrEdTong.size(); i++) {
                        arrEdTong.get(i).setEnabled(false);
                    }
                    tvCopyOn.setEnabled(false);
                    tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    for (int i = 0; i < arrEdTong.size(); i++) {
                        arrEdTong.get(i).setText("");
                    }
                } else {
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
                    imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    for (int i = 0; i < arrEdTong.size(); i++) {
                        arrEdTong.get(i).setEnabled(true);
                    }
                    tvCopyOn.setEnabled(true);
                    tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                    onCheckCloseTong();
                }
                // Recomputes the next-focus link of the last-focused field so it now skips or
                // includes Tong.
                SetNextFocusEdittext(KEY_FOCUS);
            }
        });

        lnTitleTodTang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Tod switch works the same way, with onCheckCloseTod deciding which rows stay
                // blocked after it is turned on.
                String stringCheckTod = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");
                if (stringCheckTod.toString().equals("1")) {
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "0");
                    imgTodTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    for (int i = 0; i < arrEdTod.size(); i++) {
                        arrEdTod.get(i).setEnabled(false);
                    }
                    tvCopyTod.setEnabled(false);
                    tvCopyTod.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    for (int i = 0; i < arrEdTod.size(); i++) {
                        arrEdTod.get(i).setText("");
                    }
                } else {
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");
                    imgTodTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    for (int i = 0; i < arrEdTod.size(); i++) {
                        arrEdTod.get(i).setEnabled(true);
                    }
                    tvCopyTod.setEnabled(true);
                    tvCopyTod.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                    onCheckCloseTod();
                }
                // Recomputes the last-focused field's next-focus link for the new Tod state.
                SetNextFocusEdittext(KEY_FOCUS);
            }
        });

        lnTitleDownTang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Down switch responds only when SHARE_CHECK_SMALL was true when the activity
                // was created; onResume and the save response can still turn Down off through the
                // close time.
                if (bCheckSmall) {

                    // Down uses the same "1"/"0" scheme, with onCheckCloseDown applied after the
                    // column is turned on.
                    String stringCheckThreeDown = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
                    if (stringCheckThreeDown.toString().equals("1")) {
                        allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "0");
                        imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                        for (int i = 0; i < arrEdDown.size(); i++) {
                            arrEdDown.get(i).setEnabled(false);
                        }
                        tvCopyDown.setEnabled(false);
                        tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                        for (int i = 0; i < arrEdDown.size(); i++) {
                            arrEdDown.get(i).setText("");
                        }
                    } else {
                        allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
                        imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                        for (int i = 0; i < arrEdDown.size(); i++) {
                            arrEdDown.get(i).setEnabled(true);
                        }
                        tvCopyDown.setEnabled(true);
                        tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                        onCheckCloseDown();
                    }
                    SetNextFocusEdittext(KEY_FOCUS);
                }

            }
        });

        tvCopyOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies row 1's Tong text into every enabled Tong field, row 1 included; an empty
                // row 1 copies nothing, and disabled rows keep their own text.
                String stringCopyLot = arrEdTong.get(0).getText().toString();
                if (stringCopyLot.length() > 0) {
                    for (int i = 0; i < arrEdTong.size(); i++) {
                        if (arrEdTong.get(i).isEnabled()) {
                            arrEdTong.get(i).setText(stringCopyLot);
                        }
                    }
                }
            }
        });

        tvCopyTod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same copy rule for Tod, from row 1 into every enabled Tod field.
                String stringCopyLot = arrEdTod.get(0).getText().toString();
                if (stringCopyLot.length() > 0) {
                    for (int i = 0; i < arrEdTod.size(); i++) {
                        if (arrEdTod.get(i).isEnabled()) {
                            arrEdTod.get(i).setText(stringCopyLot);
                        }
                    }
                }
            }
        });

        tvCopyDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same copy rule for Down, from row 1 into every enabled Down field.
                String stringCopyLot = arrEdDown.get(0).getText().toString();
                if (stringCopyLot.length() > 0) {
                    for (int i = 0; i < arrEdDown.size(); i++) {
                        if (arrEdDown.get(i).isEnabled()) {
                            arrEdDown.get(i).setText(stringCopyLot);
                        }
                    }
                }
            }
        });

        tvLotBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least two characters in row 1's number field, after trimming.
                String stringLotNumber = arrEdNum.get(0).getText().toString().trim();
                if (stringLotNumber.length() >= 2) {
                    // All numbers are emptied first, then the list from onCheckBackLot is written
                    // one entry per row from row 1 down; each setText runs that row's watcher,
                    // which sets its amount fields for the new number.
                    ArrayList<String> arrBackLot = allCommand.onCheckBackLot(stringLotNumber.toString().trim());
                    for (int i = 0; i < arrEdNum.size(); i++) {
                        arrEdNum.get(i).setText("");
                    }

                    for (int i = 0; i < arrBackLot.size(); i++) {
                        arrEdNum.get(i).setText(arrBackLot.get(i));
                    }

                    // Focus goes to row 1's first enabled amount field, in the order Tong, Down,
                    // Tod; with none enabled, focus stays where it is.
                    if (arrEdTong.get(0).isEnabled()) {
                        arrEdTong.get(0).requestFocus();
                    } else if (arrEdDown.get(0).isEnabled()) {
                        arrEdDown.get(0).requestFocus();
                    } else if (arrEdTod.get(0).isEnabled()) {
                        arrEdTod.get(0).requestFocus();
                    }
                }
            }
        });

        // A tap toggles the row's back flag only when isCheckClickBackLot accepts the number and
        // the number is not one character long.
        for (int i = 0; i < arrRlBackFast.size(); i++) {
            final int finalI = i;
            arrRlBackFast.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stringLotNumber = arrEdNum.get(finalI).getText().toString().trim();
                    if (allCommand.isCheckClickBackLot(stringLotNumber) && arrEdNum.get(finalI).length() != 1) {

                        // Back on turns off; Tod of the row is re-enabled when the Tod column is
                        // on, without checking the type flags.
                        if (arrIsBackLot.get(finalI) == 1) {
                            if (tvCopyTod.isEnabled())
                                arrEdTod.get(finalI).setEnabled(true);
                            onSaveBackLot(false, finalI, false);
                        } else {
                            // Back off turns on: when the Tod column is on, the row's Tod is
                            // emptied and disabled first, then the flag is stored and its icon
                            // repainted.
                            if (tvCopyTod.isEnabled()) {
                                arrEdTod.get(finalI).setText("");
                                arrEdTod.get(finalI).setEnabled(false);
                            }
                            onSaveBackLot(true, finalI, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only disables, never enables, so callers enable the whole column first. Rows of one or two
     * characters also lose their Down text, while rows of three or four characters keep it. A
     * two-character number with a star at index 1, such as "1*", always loses Down; empty rows are
     * left alone.
     */
    private void onCheckCloseDown() {
        for (int i = 0; i < arrEdNum.size(); i++) {
            if (arrEdNum.get(i).length() == 1 && !isOpenLot(Utils.TYPE_RunDown)) {
                arrEdDown.get(i).setText("");
                arrEdDown.get(i).setEnabled(false);
            } else if (arrEdNum.get(i).length() == 2 && arrEdNum.get(i).getText().toString().trim().indexOf("*") == 1 ||
                    arrEdNum.get(i).length() == 2 && !isOpenLot(Utils.TYPE_2Down)) {
                arrEdDown.get(i).setText("");
                arrEdDown.get(i).setEnabled(false);
            } else if (arrEdNum.get(i).length() == 3 && !isOpenLot(Utils.TYPE_3Down)) {
                if (!isOpenLot(Utils.TYPE_3Down))
                    arrEdDown.get(i).setEnabled(false);
            } else if (arrEdNum.get(i).length() == 4) {
                arrEdDown.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Tod per row: always off for 1 character. For 2 characters it is off unless 2in3 or 2Tod is
     * open and back is off. For 3 characters it is off while back is on.
     */
    private void onCheckCloseTod() {
        // Like onCheckCloseDown this only disables and keeps any text, so callers enable the Tod
        // column first.
        for (int i = 0; i < arrEdNum.size(); i++) {
            if (arrEdNum.get(i).length() == 1) {
                arrEdTod.get(i).setEnabled(false);
            } else if (arrEdNum.get(i).length() == 2) {
                if (!isOpenLot(Utils.TYPE_2in3) && !isOpenLot(Utils.TYPE_2Tod) || arrIsBackLot.get(i) == 1) {
                    arrEdTod.get(i).setEnabled(false);
                }
            } else if (arrEdNum.get(i).length() == 3) {
                if (arrIsBackLot.get(i) == 1) {
                    arrEdTod.get(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * Disables Tong, keeping its text, for rows of one, two or three characters whose RunOn, 2On
     * or 3On type is closed; empty rows and rows of four or more characters are left as they are.
     */
    private void onCheckCloseTong() {
        for (int i = 0; i < arrEdNum.size(); i++) {
            if (arrEdNum.get(i).length() == 1 && !isOpenLot(Utils.TYPE_RunOn)) {
                arrEdTong.get(i).setEnabled(false);
            } else if (arrEdNum.get(i).length() == 2 && !isOpenLot(Utils.TYPE_2On)) {
                arrEdTong.get(i).setEnabled(false);
            } else if (arrEdNum.get(i).length() == 3 && !isOpenLot(Utils.TYPE_3On)) {
                arrEdTong.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Attaches one watcher per number field. All logic sits in onTextChanged, which fires on
     * typing and on every setText, including the setText calls it makes itself, so it re-enters
     * with the corrected text. Zone "3" gets its own branch with one more digit allowed; other
     * zones use the second branch.
     */
    private void AddTextChangedToNumTang() {

        for (int i = 0; i < arrEdNum.size(); i++) {
            final int finalI = i;
            arrEdNum.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Zone "3" branch. A star is read as a command, not kept in the number: "1*"
                    // blocks Tod and Down, a star right after two, three or four digits toggles
                    // back, and a star anywhere else is removed with back turned off.
                    if (getZonSelect().toString().trim().equals("3")) {
                        if (s.toString().indexOf("*") >= 0) {
                            // "1*" case: Tod and Down are emptied and blocked, and Tong stays
                            // usable only when the Tong column is on and 2On is open.
                            if (s.length() == 2 && s.toString().indexOf("*") == 1) {
                                arrEdTod.get(finalI).setText("");
                                arrEdTod.get(finalI).setEnabled(false);
                                arrEdDown.get(finalI).setText("");
                                arrEdDown.get(finalI).setEnabled(false);
                                if (tvCopyOn.isEnabled() && isOpenLot(Utils.TYPE_2On))
                                    arrEdTong.get(finalI).setEnabled(true);
                                else {
                                    arrEdTong.get(finalI).setText("");
                                    arrEdTong.get(finalI).setEnabled(false);
                                }
                            } else {
                                if (
                                        s.length() == 3 && s.toString().indexOf("*") == 2 ||
                                                s.length() == 4 && s.toString().indexOf("*") == 3 ||
                                                s.length() == 5 && s.toString().indexOf("*") == 4) {
                                    // The result is the text with every star stripped, for
                                    // example "12*" to "12". The setText call re-enters this
                                    // watcher with the star-free text.
                                    String stringBlockBack = s.toString().trim().replace("*", "");
                                    arrEdNum.get(finalI).setText(stringBlockBack);
                                    arrEdNum.get(finalI).setSelection(stringBlockBack.length());
                                    // The toggle runs after the re-entrant call for the star-free
                                    // text has finished, so it has the last word on Tod and the
                                    // back flag. Example: "12*" with back off becomes "12", the
                                    // re-entrant call sets the row for two digits, then back turns
                                    // on and Tod is emptied and blocked.
                                    if (allCommand.isCheckClickBackLot(arrEdNum.get(finalI).getText().toString().trim())) {
                                        // Turning back off re-enables Tod only when the Tod column
                                        // is on and the type for the digit count is open: 2Tod or
                                        // 2in3 for two digits, 3Tod for three, 4Tod for four.
                                        if (arrIsBackLot.get(finalI) == 1) {
                                            if (s.length() == 3 && s.toString().indexOf("*") == 2) {
                                                if (tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_2Tod) || tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_2in3)) {
                                                    arrEdTod.get(finalI).setEnabled(true);
                                                }
                                            } else if (s.length() == 4 && s.toString().indexOf("*") == 3) {
                                                if (tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_3Tod)) {
                                                    arrEdTod.get(finalI).setEnabled(true);
                                                }
                                            } else if (s.length() == 5 && s.toString().indexOf("*") == 4) {
                                                if (tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_4Tod)) {
                                                    arrEdTod.get(finalI).setEnabled(true);
                                                }
                                            }
                                            onSaveBackLot(false, finalI, false);
                                        } else {
                                            if (tvCopyTod.isEnabled()) {
                                                arrEdTod.get(finalI).setText("");
                                                arrEdTod.get(finalI).setEnabled(false);
                                            }
                                            onSaveBackLot(true, finalI, false);
                                        }
                                    }
                                } else {
                                    // A star in any other place is dropped and back turned off;
                                    // for example "1*2" becomes "12".
                                    String stringBlockBack = s.toString().trim().replace("*", "");
                                    arrEdNum.get(finalI).setText(stringBlockBack);
                                    arrEdNum.get(finalI).setSelection(stringBlockBack.length());
                                    onSaveBackLot(false, finalI, false);
                                }
                            }
                        } else {
                            // An empty number re-enables every amount field whose column is on,
                            // whatever the type flags say.
                            if (s.length() == 0) {
                                if (tvCopyOn.isEnabled())
                                    arrEdTong.get(finalI).setEnabled(true);
                                if (tvCopyDown.isEnabled())
                                    arrEdDown.get(finalI).setEnabled(true);
                                if (tvCopyTod.isEnabled())
                                    arrEdTod.get(finalI).setEnabled(true);
                            } else if (s.length() == 1) {

                                // One digit: Tong follows RunOn, Down follows RunDown, Tod is
                                // always emptied and blocked, and back is turned off.
                                if (isOpenLot(Utils.TYPE_RunOn)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_RunDown)) {
                                    if (tvCopyDown.isEnabled())
                                        arrEdDown.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyDown.isEnabled()) {
                                        arrEdDown.get(finalI).setText("");
                                        arrEdDown.get(finalI).setEnabled(false);
                                    }
                                }

                                if (tvCopyTod.isEnabled()) {
                                    arrEdTod.get(finalI).setText("");
                                    arrEdTod.get(finalI).setEnabled(false);
                                }

                                onSaveBackLot(false, finalI, false);

                            } else if (s.length() == 2) {

                                // Back is kept only when isCheckClickBackLot accepts the two
                                // digits; otherwise it is turned off before the flag is read
                                // below.
                                if (!allCommand.isCheckClickBackLot(arrEdNum.get(finalI).getText().toString().trim()))
                                    onSaveBackLot(false, finalI, false);

                                // With back on, only Tod is emptied and blocked and Tong and Down
                                // keep their current state; with back off, each column follows its
                                // two-digit type flags.
                                if (arrIsBackLot.get(finalI) == 1) {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                } else {
                                    if (isOpenLot(Utils.TYPE_2On)) {
                                        if (tvCopyOn.isEnabled())
                                            arrEdTong.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyOn.isEnabled()) {
                                            arrEdTong.get(finalI).setText("");
                                            arrEdTong.get(finalI).setEnabled(false);
                                        }
                                    }

                                    if (isOpenLot(Utils.TYPE_2Down)) {
                                        if (tvCopyDown.isEnabled())
                                            arrEdDown.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyDown.isEnabled()) {
                                            arrEdDown.get(finalI).setText("");
                                            arrEdDown.get(finalI).setEnabled(false);
                                        }
                                    }

                                    // Tod opens for two digits when either 2in3 or 2Tod is open.
                                    if (isOpenLot(Utils.TYPE_2in3) || isOpenLot(Utils.TYPE_2Tod)) {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setEnabled(true);
                                        }
                                    } else {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setText("");
                                            arrEdTod.get(finalI).setEnabled(false);
                                        }
                                    }
                                }
                            } else if (s.length() == 3) {

                                // Three digits: Tod follows 3Tod unless back is on; Tong and Down
                                // follow 3On and 3Down regardless of back.
                                if (arrIsBackLot.get(finalI) == 1) {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                } else {
                                    if (isOpenLot(Utils.TYPE_3Tod)) {
                                        if (tvCopyTod.isEnabled())
                                            arrEdTod.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setText("");
                                            arrEdTod.get(finalI).setEnabled(false);
                                        }
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_3On)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_3Down)) {
                                    if (tvCopyDown.isEnabled())
                                        arrEdDown.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyDown.isEnabled()) {
                                        arrEdDown.get(finalI).setText("");
                                        arrEdDown.get(finalI).setEnabled(false);
                                    }
                                }

                            } else if (s.length() == 4) {

                                // Four digits, reachable only in this zone: Tod follows 4Tod
                                // unless back is on and Tong follows 4On.
                                if (arrIsBackLot.get(finalI) == 1) {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                } else {
                                    if (isOpenLot(Utils.TYPE_4Tod)) {
                                        if (tvCopyTod.isEnabled())
                                            arrEdTod.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setText("");
                                            arrEdTod.get(finalI).setEnabled(false);
                                        }
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_4On)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                // Down is emptied and blocked for four digits even when the Down
                                // column is off.
                                arrEdDown.get(finalI).setText("");
                                arrEdDown.get(finalI).setEnabled(false);

                            } else {

                                // Five or more characters without a star: the row is set up as for
                                // four digits, with Tod following 4Tod here without the back
                                // check, then focus moves to an amount field and the new input is
                                // taken out again below.
                                if (isOpenLot(Utils.TYPE_4On)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_4Tod)) {
                                    if (tvCopyTod.isEnabled())
                                        arrEdTod.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                }

                                arrEdDown.get(finalI).setText("");
                                arrEdDown.get(finalI).setEnabled(false);

                                // Focus moves to the first amount field whose column is on and
                                // whose field is enabled, in the order Tong, Down, Tod.
                                if (tvCopyOn.isEnabled() && arrEdTong.get(finalI).isEnabled()) {
                                    arrEdTong.get(finalI).requestFocus();
                                } else if (tvCopyDown.isEnabled() && arrEdDown.get(finalI).isEnabled()) {
                                    arrEdDown.get(finalI).setEnabled(true);
                                    arrEdDown.get(finalI).requestFocus();
                                } else if (tvCopyTod.isEnabled() && arrEdTod.get(finalI).isEnabled()) {
                                    arrEdTod.get(finalI).requestFocus();
                                }

                                // The count characters inserted at start are dropped again. For
                                // example, typing "5" at the end of "1234" or between "12" and
                                // "34" gives "1234", and that setText re-runs this watcher at
                                // length 4.
                                arrEdNum.get(finalI).setText(String.valueOf(s.subSequence(0, start)) + s.subSequence(start + count, s.length()));
                                arrEdNum.get(finalI).setSelection(arrEdNum.get(finalI).length());
                            }
                        }

                        // Runs after every branch so the number field's next-focus link matches
                        // the amount fields just enabled or blocked.
                        SetNextFocusEdittext(arrKeyNum[finalI]);
                    } else {
                        // Other zones: the same rules with one digit less, so a trailing star
                        // toggles back only after two or three digits, and four or more characters
                        // without a star fall to the removal branch at the end.
                        if (s.toString().indexOf("*") >= 0) {
                            if (s.length() == 2 && s.toString().indexOf("*") == 1) {
                                arrEdTod.get(finalI).setText("");
                                arrEdTod.get(finalI).setEnabled(false);
                                arrEdDown.get(finalI).setText("");
                                arrEdDown.get(finalI).setEnabled(false);
                                if (tvCopyOn.isEnabled() && isOpenLot(Utils.TYPE_2On))
                                    arrEdTong.get(finalI).setEnabled(true);
                                else {
                                    arrEdTong.get(finalI).setText("");
                                    arrEdTong.get(finalI).setEnabled(false);
                                }
                            } else {
                                if (
                                        s.length() == 3 && s.toString().indexOf("*") == 2 ||
                                                s.length() == 4 && s.toString().indexOf("*") == 3) {
                                    // Strips the star and re-enters the watcher with the digits,
                                    // then toggles back as in the zone "3" branch.
                                    String stringBlockBack = s.toString().trim().replace("*", "");
                                    arrEdNum.get(finalI).setText(stringBlockBack);
                                    arrEdNum.get(finalI).setSelection(stringBlockBack.length());
                                    if (allCommand.isCheckClickBackLot(arrEdNum.get(finalI).getText().toString().trim())) {
                                        if (arrIsBackLot.get(finalI) == 1) {
                                            if (s.length() == 3 && s.toString().indexOf("*") == 2) {
                                                if (tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_2Tod) || tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_2in3)) {
                                                    arrEdTod.get(finalI).setEnabled(true);
                                                }
                                            } else if (s.length() == 4 && s.toString().indexOf("*") == 3) {
                                                if (tvCopyTod.isEnabled() && isOpenLot(Utils.TYPE_3Tod)) {
                                                    arrEdTod.get(finalI).setEnabled(true);
                                                }
                                            }
                                            onSaveBackLot(false, finalI, false);
                                        } else {
                                            if (tvCopyTod.isEnabled()) {
                                                arrEdTod.get(finalI).setText("");
                                                arrEdTod.get(finalI).setEnabled(false);
                                            }
                                            onSaveBackLot(true, finalI, false);
                                        }
                                    }
                                } else {
                                    // Any other star placement is dropped and back turned off.
                                    String stringBlockBack = s.toString().trim().replace("*", "");
                                    arrEdNum.get(finalI).setText(stringBlockBack);
                                    arrEdNum.get(finalI).setSelection(stringBlockBack.length());
                                    onSaveBackLot(false, finalI, false);
                                }
                            }
                        } else {
                            // An empty number re-enables each amount field whose column is on.
                            if (s.length() == 0) {
                                if (tvCopyOn.isEnabled())
                                    arrEdTong.get(finalI).setEnabled(true);
                                if (tvCopyDown.isEnabled())
                                    arrEdDown.get(finalI).setEnabled(true);
                                if (tvCopyTod.isEnabled())
                                    arrEdTod.get(finalI).setEnabled(true);
                            } else if (s.length() == 1) {

                                // One digit: Tong follows RunOn, Down follows RunDown, Tod is
                                // emptied and blocked, back turned off.
                                if (isOpenLot(Utils.TYPE_RunOn)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_RunDown)) {
                                    if (tvCopyDown.isEnabled())
                                        arrEdDown.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyDown.isEnabled()) {
                                        arrEdDown.get(finalI).setText("");
                                        arrEdDown.get(finalI).setEnabled(false);
                                    }
                                }

                                if (tvCopyTod.isEnabled()) {
                                    arrEdTod.get(finalI).setText("");
                                    arrEdTod.get(finalI).setEnabled(false);
                                }

                                onSaveBackLot(false, finalI, false);

                            } else if (s.length() == 2) {

                                // As in zone "3", back survives only when isCheckClickBackLot
                                // accepts the two digits.
                                if (!allCommand.isCheckClickBackLot(arrEdNum.get(finalI).getText().toString().trim()))
                                    onSaveBackLot(false, finalI, false);

                                if (arrIsBackLot.get(finalI) == 1) {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                } else {
                                    if (isOpenLot(Utils.TYPE_2On)) {
                                        if (tvCopyOn.isEnabled())
                                            arrEdTong.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyOn.isEnabled()) {
                                            arrEdTong.get(finalI).setText("");
                                            arrEdTong.get(finalI).setEnabled(false);
                                        }
                                    }

                                    if (isOpenLot(Utils.TYPE_2Down)) {
                                        if (tvCopyDown.isEnabled())
                                            arrEdDown.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyDown.isEnabled()) {
                                            arrEdDown.get(finalI).setText("");
                                            arrEdDown.get(finalI).setEnabled(false);
                                        }
                                    }

                                    if (isOpenLot(Utils.TYPE_2in3) || isOpenLot(Utils.TYPE_2Tod)) {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setEnabled(true);
                                        }
                                    } else {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setText("");
                                            arrEdTod.get(finalI).setEnabled(false);
                                        }
                                    }
                                }
                            } else if (s.length() == 3) {

                                // Three digits: Tod follows 3Tod unless back is on; Tong and Down
                                // follow 3On and 3Down.
                                if (arrIsBackLot.get(finalI) == 1) {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                } else {
                                    if (isOpenLot(Utils.TYPE_3Tod)) {
                                        if (tvCopyTod.isEnabled())
                                            arrEdTod.get(finalI).setEnabled(true);
                                    } else {
                                        if (tvCopyTod.isEnabled()) {
                                            arrEdTod.get(finalI).setText("");
                                            arrEdTod.get(finalI).setEnabled(false);
                                        }
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_3On)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_3Down)) {
                                    if (tvCopyDown.isEnabled())
                                        arrEdDown.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyDown.isEnabled()) {
                                        arrEdDown.get(finalI).setText("");
                                        arrEdDown.get(finalI).setEnabled(false);
                                    }
                                }

                            } else {

                                // Four or more characters without a star: the row is set up as for
                                // three digits, focus moves to an amount field and the new input
                                // is removed.
                                if (isOpenLot(Utils.TYPE_3On)) {
                                    if (tvCopyOn.isEnabled())
                                        arrEdTong.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyOn.isEnabled()) {
                                        arrEdTong.get(finalI).setText("");
                                        arrEdTong.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_3Tod)) {
                                    if (tvCopyTod.isEnabled())
                                        arrEdTod.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyTod.isEnabled()) {
                                        arrEdTod.get(finalI).setText("");
                                        arrEdTod.get(finalI).setEnabled(false);
                                    }
                                }

                                if (isOpenLot(Utils.TYPE_3Down)) {
                                    if (tvCopyDown.isEnabled())
                                        arrEdDown.get(finalI).setEnabled(true);
                                } else {
                                    if (tvCopyDown.isEnabled()) {
                                        arrEdDown.get(finalI).setText("");
                                        arrEdDown.get(finalI).setEnabled(false);
                                    }
                                }

                                if (tvCopyOn.isEnabled() && arrEdTong.get(finalI).isEnabled()) {
                                    arrEdTong.get(finalI).requestFocus();
                                } else if (tvCopyDown.isEnabled() && arrEdDown.get(finalI).isEnabled()) {
                                    arrEdDown.get(finalI).setEnabled(true);
                                    arrEdDown.get(finalI).requestFocus();
                                } else if (tvCopyTod.isEnabled() && arrEdTod.get(finalI).isEnabled()) {
                                    arrEdTod.get(finalI).requestFocus();
                                }

                                // Example: with "123" in the field, typing "4" at the end arrives
                                // with start 3 and count 1, so the text is rebuilt as "123" and
                                // the cursor goes to its end.
                                arrEdNum.get(finalI).setText(String.valueOf(s.subSequence(0, start)) + s.subSequence(start + count, s.length()));
                                arrEdNum.get(finalI).setSelection(arrEdNum.get(finalI).length());
                            }
                        }

                        // Keeps the number field's next-focus link in step with the fields set
                        // above.
                        SetNextFocusEdittext(arrKeyNum[finalI]);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Each amount field gets its own NumberFormatTextWatcher bound to that field.
        for (int i = 0; i < arrEdTong.size(); i++) {
            arrEdTong.get(i).addTextChangedListener(new NumberFormatTextWatcher(arrEdTong.get(i)));
        }
        for (int i = 0; i < arrEdTod.size(); i++) {
            arrEdTod.get(i).addTextChangedListener(new NumberFormatTextWatcher(arrEdTod.get(i)));
        }
        for (int i = 0; i < arrEdDown.size(); i++) {
            arrEdDown.get(i).addTextChangedListener(new NumberFormatTextWatcher(arrEdDown.get(i)));
        }
    }

    /**
     * Rebuilds the four snapshot lists from the fields, 25 entries each in row order with empty
     * strings kept, so index i in every list is row i+1. Each validation and getFormatDataTang
     * calls it first.
     */
    private void GetDataFromNumTongTod() {

        if (arrStrNum.size() > 0) {
            arrStrNum.clear();
        }
        if (arrStrTong.size() > 0) {
            arrStrTong.clear();
        }
        if (arrStrTod.size() > 0) {
            arrStrTod.clear();
        }
        if (arrStrDown.size() > 0) {
            arrStrDown.clear();
        }

        for (int i = 0; i < arrEdNum.size(); i++) {
            arrStrNum.add(arrEdNum.get(i).getText().toString());
        }

        for (int i = 0; i < arrEdTong.size(); i++) {
            arrStrTong.add(arrEdTong.get(i).getText().toString());
        }

        for (int i = 0; i < arrEdTod.size(); i++) {
            arrStrTod.add(arrEdTod.get(i).getText().toString());
        }

        for (int i = 0; i < arrEdDown.size(); i++) {
            arrStrDown.add(arrEdDown.get(i).getText().toString());
        }

    }

    /**
     * Empties the snapshots and every field, numbers first. Each emptied number fires its watcher
     * at length 0, which re-enables the amount fields of columns that are on, before the amounts
     * are emptied. The ID and name fields are cleared too; back flags are left to the caller.
     */
    private void ClearDataFromNumTongTod() {

        if (arrStrNum.size() > 0) {
            arrStrNum.clear();
        }
        if (arrStrTong.size() > 0) {
            arrStrTong.clear();
        }
        if (arrStrTod.size() > 0) {
            arrStrTod.clear();
        }
        if (arrStrDown.size() > 0) {
            arrStrDown.clear();
        }

        for (int i = 0; i < arrEdNum.size(); i++) {
            arrEdNum.get(i).setText("");
        }

        for (int i = 0; i < arrEdTong.size(); i++) {
            arrEdTong.get(i).setText("");
        }

        for (int i = 0; i < arrEdTod.size(); i++) {
            arrEdTod.get(i).setText("");
        }

        for (int i = 0; i < arrEdDown.size(); i++) {
            arrEdDown.get(i).setText("");
        }

        edIDPoyFast.setText("");
        edNamePoyFast.setText("");

    }

    /**
     * Fails when every field is empty, or at the first row holding a number but no amount in any
     * column. Focus then goes to that row's Tong, Tod or Down field, the first whose column is on.
     * Rows with amounts but no number pass here. Example: row 3 holds "12" with all amounts empty,
     * Tong off and Tod on, so row 3's Tod takes focus and false is returned.
     */
    private boolean CheckInputDataTangThree() {

        if (CheckInputDataAllNullTangThree()) {
            return false;
        } else {
            for (int i = 0; i < arrStrNum.size(); i++) {
                if (arrStrNum.get(i).length() > 0) {
                    if (arrStrTong.get(i).length() <= 0
                            && arrStrTod.get(i).length() <= 0
                            && arrStrDown.get(i).length() <= 0) {
                        if (tvCopyOn.isEnabled())
                            arrEdTong.get(i).requestFocus();
                        else if (tvCopyTod.isEnabled())
                            arrEdTod.get(i).requestFocus();
                        else if (tvCopyDown.isEnabled())
                            arrEdDown.get(i).requestFocus();

                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns true when no row holds a number, from a fresh snapshot; the save click negates it.
     */
    private boolean onCheckInputLotNumber() {
        boolean bCheckInput = true;
        GetDataFromNumTongTod();
        for (int i = 0; i < arrStrNum.size(); i++) {
            if (arrStrNum.get(i).length() > 0) {
                bCheckInput = false;
            }
        }
        return bCheckInput;
    }

    /**
     * True only when all 100 fields, 25 rows by four columns, are empty.
     */
    private boolean CheckInputDataAllNullTangThree() {
        boolean bClearAll = true;
        GetDataFromNumTongTod();
        for (int i = 0; i < arrStrNum.size(); i++) {
            if (arrStrNum.get(i).length() > 0
                    || arrStrTong.get(i).length() > 0
                    || arrStrTod.get(i).length() > 0
                    || arrStrDown.get(i).length() > 0) {
                bClearAll = false;
            }
        }
        return bClearAll;
    }

    /**
     * True as soon as any field of any row holds text; the loop stops at the first such row.
     */
    private boolean ClearTangThree() {
        boolean bClearAll = false;
        GetDataFromNumTongTod();
        for (int i = 0; i < arrStrNum.size(); i++) {
            if (arrStrNum.get(i).length() > 0
                    || arrStrTong.get(i).length() > 0
                    || arrStrTod.get(i).length() > 0
                    || arrStrDown.get(i).length() > 0) {
                bClearAll = true;
                break;
            }
        }
        return bClearAll;
    }

    /**
     * Takes a fresh snapshot and turns each row with a number and at least one amount into
     * "number-Tong-Tod-Down", each part trimmed and passed through AllCommand.replaceFormatData,
     * with empty amounts left as empty parts. A row with back on yields one item per number from
     * onCheckBackLot, each with the row's three amounts. Rows without a number, or without any
     * amount, are skipped.
     */
    private String getFormatDataTang() {
        String stringTang = "";
        ArrayList<String> arrItemSaveTang = new ArrayList<>();
        GetDataFromNumTongTod();

        for (int i = 0; i < arrStrNum.size(); i++) {
            if (arrStrNum.get(i).length() > 0) {
                if (arrStrTong.get(i).length() > 0 ||
                        arrStrTod.get(i).length() > 0 ||
                        arrStrDown.get(i).length() > 0) {
                    if (arrIsBackLot.get(i) == 1) {
                        ArrayList<String> arrBackLot = allCommand.onCheckBackLot(arrStrNum.get(i).toString().trim());
                        for (int j = 0; j < arrBackLot.size(); j++) {
                            arrItemSaveTang.add(allCommand.replaceFormatData(arrBackLot.get(j).toString().trim()) + "-" +
                                    allCommand.replaceFormatData(arrStrTong.get(i).toString().trim()) + "-" +
                                    allCommand.replaceFormatData(arrStrTod.get(i).toString().trim()) + "-" +
                                    allCommand.replaceFormatData(arrStrDown.get(i).toString().trim()));
                        }
                    } else {
                        arrItemSaveTang.add(allCommand.replaceFormatData(arrStrNum.get(i).toString().trim()) + "-" +
                                allCommand.replaceFormatData(arrStrTong.get(i).toString().trim()) + "-" +
                                allCommand.replaceFormatData(arrStrTod.get(i).toString().trim()) + "-" +
                                allCommand.replaceFormatData(arrStrDown.get(i).toString().trim()));
                    }
                }
            }
        }

        // Items are joined in row order: the first is added bare and every later one after a
        // comma, so three items give "a,b,c" and none give "".
        for (int i = 0; i < arrItemSaveTang.size(); i++) {
            if (i == 0) {
                stringTang += arrItemSaveTang.get(i);
            } else {
                stringTang += "," + arrItemSaveTang.get(i);
            }
        }

        return stringTang;
    }

    /**
     * Stores the key as KEY_FOCUS and rewrites the next-focus-down link of the one field it names.
     * Inside a row the chain runs number, Tong, Down, Tod, skipping disabled fields; past a row's
     * last usable field it goes to the next row's number, and from row 25 back to row 1. Example:
     * key "N3" with Tong disabled and Down enabled links row 3's number to row 3's Down.
     */
    private void SetNextFocusEdittext(String stringKey) {
        KEY_FOCUS = stringKey;
        for (int i = 0; i < arrKeyNum.length; i++) {
            if (stringKey.toString().trim().equals(arrKeyNum[i])) {

                if (arrEdTong.get(i).isEnabled()) {
                    arrEdNum.get(i).setNextFocusDownId(arrEdTong.get(i).getId());
                } else {
                    if (arrEdDown.get(i).isEnabled()) {
                        arrEdNum.get(i).setNextFocusDownId(arrEdDown.get(i).getId());
                    } else {
                        if (arrEdTod.get(i).isEnabled()) {
                            arrEdNum.get(i).setNextFocusDownId(arrEdTod.get(i).getId());
                        } else {
                            // No enabled amount field in this row: link to the next row's number,
                            // wrapping to row 1 after row 25.
                            if (i == arrKeyNum.length - 1) {
                                arrEdNum.get(i).setNextFocusDownId(arrEdNum.get(0).getId());
                            } else {
                                arrEdNum.get(i).setNextFocusDownId(arrEdNum.get(i + 1).getId());
                            }
                        }
                    }
                }
                break;
            }
        }

        // Tong links to Down, then Tod, then the next row's number.
        for (int i = 0; i < arrKeyOn.length; i++) {
            if (stringKey.toString().trim().equals(arrKeyOn[i])) {

                if (arrEdDown.get(i).isEnabled()) {
                    arrEdTong.get(i).setNextFocusDownId(arrEdDown.get(i).getId());
                } else {
                    if (arrEdTod.get(i).isEnabled()) {
                        arrEdTong.get(i).setNextFocusDownId(arrEdTod.get(i).getId());
                    } else {
                        if (i == arrKeyOn.length - 1) {
                            arrEdTong.get(i).setNextFocusDownId(arrEdNum.get(0).getId());
                        } else {
                            arrEdTong.get(i).setNextFocusDownId(arrEdNum.get(i + 1).getId());
                        }
                    }
                }
                break;
            }
        }

        // Down links to Tod, then the next row's number.
        for (int i = 0; i < arrKeyDown.length; i++) {
            if (stringKey.toString().trim().equals(arrKeyDown[i])) {

                if (arrEdTod.get(i).isEnabled()) {
                    arrEdDown.get(i).setNextFocusDownId(arrEdTod.get(i).getId());
                } else {
                    if (i == arrKeyDown.length - 1) {
                        arrEdDown.get(i).setNextFocusDownId(arrEdNum.get(0).getId());
                    } else {
                        arrEdDown.get(i).setNextFocusDownId(arrEdNum.get(i + 1).getId());
                    }
                }
                break;
            }
        }

        // Tod is the last field in a row, so it always links to the next row's number.
        for (int i = 0; i < arrKeyTod.length; i++) {
            if (stringKey.toString().trim().equals(arrKeyTod[i])) {

                if (i == arrKeyDown.length - 1) {
                    arrEdTod.get(i).setNextFocusDownId(arrEdNum.get(0).getId());
                } else {
                    arrEdTod.get(i).setNextFocusDownId(arrEdNum.get(i + 1).getId());
                }
                break;
            }
        }
    }

    /**
     * which is 1-based, so icon index i is painted when which equals i+1; a which of 0 or above 25
     * paints nothing. isBack picks the on icon, otherwise the off icon.
     */
    private void onSetLotBack(int which, boolean isBack) {
        for (int i = 0; i < arrImgBackLot.size(); i++) {
            if (i + 1 == which) {
                if (!isBack) {
                    arrImgBackLot.get(i).setImageResource(R.drawable.icon_off_koo);
                } else {
                    arrImgBackLot.get(i).setImageResource(R.drawable.icon_on_koo);
                }
            }
        }
    }

    /**
     * Splits the stored open/close text on spaces: the first part goes through
     * AllCommand.coverDateThai for the date label and the second is shown as the time. Fewer than
     * two parts, as with an empty stored value, shows placeholder text instead.
     */
    private void onSetDateTimeClose() {
        String stringDateTimeClose = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "");
        String[] arrDateTimeClose = stringDateTimeClose.split(" ");
        if (arrDateTimeClose.length >= 2) {
            tvDateCloseFast.setText(allCommand.coverDateThai(getActivity(), arrDateTimeClose[0], false));
            tvTimeCloseFast.setText(arrDateTimeClose[1]);
        } else {
            tvDateCloseFast.setText("xx-xx-xxxx");
            tvTimeCloseFast.setText("xx-xx");
        }
    }

    /**
     * Only repaints the sound button; the click handler stores the flag before calling it.
     */
    private void onCheckOnOffSound(boolean onOffSound) {
        if (onOffSound) {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_on);
            imgSound.setImageResource(R.drawable.ic_volume_up);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_on));
        } else {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_off);
            imgSound.setImageResource(R.drawable.ic_volume_off);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_off));
        }
    }

    public void onShowLogCat(String strTitle, String strBody) {
    }

    /**
     * Shows a long toast in the current activity.
     */
    private void onShowToast(String strMessage) {
        Toast.makeText(getActivity(), strMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * The type key is text holding an array index, so a key of "5" reads arrCheckCloseFast[5]. A
     * non-numeric key throws NumberFormatException and an index past the array's end throws
     * ArrayIndexOutOfBoundsException; the array must be loaded before the first call.
     */
    private boolean isOpenLot(String strType) {
        return arrCheckCloseFast[Integer.parseInt(strType)];
    }

    /**
     * Each label comes from shared preferences under a key supplied by ModelKeyLang, with "" when
     * absent; the title joins the page name and the selected lot name with " - ".
     */
    private void onSetTextToView() {
        tvTitlePageFast.setText(allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), "") + " - " +
                allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoyFast.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoyFast.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLessonFast.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLessonFast.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));
        tvSave.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvLotBack.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvCopyOn.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyDown.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyTod.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));

        tvTitleBackFast.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvTitleNumFast.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvTitleOnFast.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvTitleDownFast.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
        tvTitleTodFast.setText(allCommand.getStringShare(getActivity(), keyLang.getTod(), ""));
    }

    /**
     * Zone "3" limits each number field to 6 characters and other zones to 5, replacing any
     * filters the fields had. The watcher, not this filter, enforces the digit count: four digits
     * in zone "3" and three elsewhere, with room left for a trailing star.
     */
    private void onSetMaxLengthNumber() {
        onShowLogCat("Check", "onClick : " + getZonSelect());
        int intNum = 0;
        if (getZonSelect().toString().trim().equals("3")) {
            intNum = 6;
        } else {
            intNum = 5;
        }

        for (int i = 0; i < arrEdNum.size(); i++) {
            arrEdNum.get(i).setFilters(new InputFilter[]{new InputFilter.LengthFilter(intNum)});
        }
    }

    /**
     * Reads the selected zone on each call, defaulting to Utils.ZONE_LOT, so a zone change made
     * elsewhere is seen at the next check.
     */
    private String getZonSelect() {
        return allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    /**
     * Clears and refills arrIsBackLot with 25 entries, 1 where the row's stored flag is true and 0
     * otherwise, with missing flags read as false. The key order FAST1 to FAST25 must match row
     * order.
     */
    private void onAddBackLotToArrayList() {
        if (arrIsBackLot.size() > 0)
            arrIsBackLot.clear();
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST1, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST2, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST3, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST4, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST5, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST6, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST7, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST8, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST9, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST10, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST11, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST12, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST13, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST14, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST15, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST16, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST17, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST18, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST19, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST20, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST21, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST22, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST23, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST24, false) ? 1 : 0);
        arrIsBackLot.add(allCommand.getBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST25, false) ? 1 : 0);
    }

    /**
     * With isClearAll, writes isLock to all 25 row flags, reloads the list and repaints every
     * icon; number is then unused and callers pass -1. Otherwise only row number (0-based) is
     * written: number 3 writes FAST4. A number outside 0 to 24 writes nothing, then the list is
     * reloaded and at most one icon is repainted with isLock.
     */
    private void onSaveBackLot(boolean isLock, int number, boolean isClearAll) {
        if (isClearAll) {
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST1, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST2, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST3, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST4, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST5, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST6, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST7, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST8, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST9, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST10, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST11, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST12, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST13, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST14, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST15, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST16, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST17, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST18, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST19, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST20, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST21, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST22, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST23, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST24, isLock);
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST25, isLock);

            // Reloading from preferences keeps the in-memory flags equal to what was just stored.
            onAddBackLotToArrayList();
            onSetUiBackLot();
        } else {
            switch (number) {
                case 0:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST1, isLock);
                    break;
                case 1:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST2, isLock);
                    break;
                case 2:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST3, isLock);
                    break;
                case 3:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST4, isLock);
                    break;
                case 4:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST5, isLock);
                    break;
                case 5:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST6, isLock);
                    break;
                case 6:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST7, isLock);
                    break;
                case 7:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST8, isLock);
                    break;
                case 8:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST9, isLock);
                    break;
                case 9:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST10, isLock);
                    break;
                case 10:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST11, isLock);
                    break;
                case 11:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST12, isLock);
                    break;
                case 12:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST13, isLock);
                    break;
                case 13:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST14, isLock);
                    break;
                case 14:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST15, isLock);
                    break;
                case 15:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST16, isLock);
                    break;
                case 16:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST17, isLock);
                    break;
                case 17:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST18, isLock);
                    break;
                case 18:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST19, isLock);
                    break;
                case 19:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST20, isLock);
                    break;
                case 20:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST21, isLock);
                    break;
                case 21:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST22, isLock);
                    break;
                case 22:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST23, isLock);
                    break;
                case 23:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST24, isLock);
                    break;
                case 24:
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_STATE_BACK_LOT_FAST25, isLock);
                    break;
            }
            // The whole list is reloaded even for a single row so every index stays aligned with
            // the stored flags.
            onAddBackLotToArrayList();
            onSetLotBack(number + 1, isLock);
        }
    }

    /**
     * Paints every row's back icon from arrIsBackLot, on for 1 and off for 0.
     */
    private void onSetUiBackLot() {
        for (int i = 0; i < arrIsBackLot.size(); i++) {
            onSetLotBack(i + 1, arrIsBackLot.get(i) == 1);
        }
    }
}
