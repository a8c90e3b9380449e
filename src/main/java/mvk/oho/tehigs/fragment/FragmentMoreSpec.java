/*
 * Runs one entry form inside a parent FragmentMainSpecial. The form has number and amount fields,
 * hi/low and odd/even toggles, and three digit spinners, and flags loaded from shared preferences
 * show, hide, enable or disable each group. onCreate restores toggle and spinner state,
 * onCreateView binds views, onActivityCreated applies the flags and wires listeners, and onResume
 * links forward focus through the fields left enabled. A ModelTangSpec bus event for this page
 * validates the inputs into one comma-joined text and posts it, with location and device data, to
 * the server. The reply updates CloseSmall, goes back on the bus as a ModelResultSpec, and clears
 * the form when its Status is 1.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterUnit;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.NumberFormatTextWatcher;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.model.ModelTangSpec;
import mvk.oho.tehigs.utils.Utils;

import org.json.JSONObject;

import static java.lang.Integer.parseInt;
import static mvk.oho.tehigs.utils.Utils.*;

/**
 * Keeps all input state in fields, not arguments, so every handler reads the same toggles and
 * spinner strings. The values that must survive recreation go through onSaveInstanceState under
 * string keys.
 */
public class FragmentMoreSpec extends Fragment {

    /**
     * Built once per view in initView. The upload task shows it in onPreExecute and cancels it in
     * onPostExecute.
     */
    private Dialog dialogLoading;
    /**
     * Read by index: [0] is sent as lat and [1] as lon. It is filled from getLocationDevice just
     * before each upload and kept across recreation.
     */
    private double[] dLocation;
    /**
     * Helper for preferences, dialogs, the CloseSmall date check and the HTTP post. It is created
     * in initView, so it is null until onCreateView has run.
     */
    private AllCommand allCommand;
    /**
     * Supplies the preference keys under which localized labels and toast texts are stored. Each
     * lookup passes a getter's result to getStringShare with "" as the default.
     */
    private ModelKeyLang keyLang;

    private Spinner spnUnit, spn10, spn100;
    /**
     * Each ImageView shows the on icon (ic_view_s) or the off icon (ic_view_d) for the toggle in
     * the matching ln row declared below.
     */
    private ImageView imgHi, imgLow, imgHi2, imgLow2, imgHi3, imgLow3, imgHi2Down, imgLow2Down, imgOdd, imgEven;
    private EditText edTangUnit, edTangTen, edTang100;
    private EditText edNum6, edOn6, edDown6, edNa6;
    private LinearLayout lnHi, lnLow, lnHi2, lnLow2, lnHi3, lnLow3, lnHi2Down, lnLow2Down, lnOdd, lnEven;
    private EditText edTangHiLow, edTangHiLow2, edTangHiLow3, edTangHiLow2Down, edTangOddEven, edNum2in3, edTang2in3;
    private EditText edOnPiNong, edDownPiNong, edOnWW, edDownWW;
    private LinearLayout lnContent6na, lnContent1OnHiLow, lnContent2OnHiLow, lnContent3OnHiLow;
    private LinearLayout lnContent2DownHiLow, lnContentOddEven, lnContent2in3, lnContentUnit, lnContent10, lnContent100;
    private LinearLayout lnContentU10_100;
    private TextView tv6Back, tvNum6Back, tvOn6Back, tvDown6Back, tvNa6Back, tvPiNong, tvOnPiNong, tvDownPiNong, tvWW, tvOnWW, tvDownWW;
    private TextView tv1OnHL, tv1OnH, tv1OnL, tv2OnHL, tv2OnH, tv2OnL, tv3OnHL, tv3OnH, tv3OnL, tv2DownHL, tv2DownH, tv2DownL, tvOddEven, tvOdd, tvEven, tv2Tod;
    private TextView tvPukLuk, tvPukLukUnit, tvPukLuk10, tvPukLuk100;

    private String[] arrBig1, arrBig2, arrBig3, arrBig4, arrBig5;
    /**
     * One flag per entry type, indexed by parseInt of a Utils TYPE_ constant; true means that
     * type's inputs are shown or enabled. It must be loaded before CheckCloseTangSpec or the
     * edNum6 watcher reads it.
     */
    private boolean[] arrCheckCloseSpec;

    /**
     * Position 0 is the "--" placeholder and positions 1 to 10 hold the digits 0 to 9, so a
     * position p above 0 stands for digit p-1. For example, position 4 holds "3". The other two
     * arrays use the same layout.
     */
    private String arrDataUnit[] = {"--", "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9"};

    private String arrData10[] = {"--", "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9"};

    private String arrData100[] = {"--", "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9"};

    private ArrayAdapter<String> MyAdapterUnit, MyAdapter10, MyAdapter100;

    /**
     * Each hi/low and odd/even pair acts as a radio pair that can also be fully off. The click
     * handlers clear the partner before toggling, so at most one flag of a pair is true.
     */
    private boolean bCheckHi = false, bCheckLow = false;
    private boolean bCheckHi2 = false, bCheckLow2 = false;
    private boolean bCheckHi3 = false, bCheckLow3 = false;
    private boolean bCheckHi2Down = false, bCheckLow2Down = false;
    private boolean bCheckOdd = false, bCheckEven = false;
    /**
     * Comes from preferences and from each server reply and is passed to CheckDateTime. While that
     * check fails, the down inputs are disabled.
     */
    private String CloseSmall = "";
    private int sizeMsgDialog = 0;

    /**
     * Digit of the current spinner choice, or "" at "--". It becomes the first part of that
     * spinner's entry in the sent text.
     */
    private String keyUnit = "", key10 = "", key100 = "";
    /**
     * Read from preferences. While it is false, the 2-down hi/low rows ignore clicks, so those two
     * flags keep their values.
     */
    private boolean bCheckSmall = false;
    /**
     * Text of the current spinner item, where "--" means nothing is chosen. The validation and
     * empty checks compare against exactly this string.
     */
    private String strUnit = "--", str10 = "--", str100 = "--";

    /**
     * Takes no arguments; all state comes from preferences, the saved bundle and the bus.
     */
    public static FragmentMoreSpec newInstance() {
        return new FragmentMoreSpec();
    }

    @Override
    public View onCreateView(LayoutInflater lInflater, ViewGroup vGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        View v = lInflater.inflate(R.layout.fragment_more_spec, vGroup, false);

        // Binding runs here, after onCreate has restored state, so the sizeMsgDialog value read in
        // initView replaces any restored one.
        initView(v);

        return v;
    }

    private void initView(View v) {
        // New helpers for each view; every later method uses these instances.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // The loading dialog is tied to the current activity and reused for every upload made from
        // this view.
        dialogLoading = allCommand.DialogLoading(getActivity());
        // The resource string must hold an integer, or parseInt throws while the view is built.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        lnHi = (LinearLayout) v.findViewById(R.id.ln_rdo_hi);
        lnLow = (LinearLayout) v.findViewById(R.id.ln_rdo_low);
        lnOdd = (LinearLayout) v.findViewById(R.id.ln_rdo_odd);
        lnEven = (LinearLayout) v.findViewById(R.id.ln_rdo_even);
        lnHi2 = (LinearLayout) v.findViewById(R.id.ln_rdo_hi_TwoOn);
        lnLow2 = (LinearLayout) v.findViewById(R.id.ln_rdo_low_twoOn);
        lnHi3 = (LinearLayout) v.findViewById(R.id.ln_rdo_hi_threeOn);
        lnLow3 = (LinearLayout) v.findViewById(R.id.ln_rdo_low_threeOn);
        lnHi2Down = (LinearLayout) v.findViewById(R.id.ln_rdo_hi_twodown);
        lnLow2Down = (LinearLayout) v.findViewById(R.id.ln_rdo_low_twodown);

        imgHi = (ImageView) v.findViewById(R.id.imgHi);
        imgLow = (ImageView) v.findViewById(R.id.imgLow);
        imgOdd = (ImageView) v.findViewById(R.id.imgOdd);
        imgEven = (ImageView) v.findViewById(R.id.imgEven);
        imgHi2 = (ImageView) v.findViewById(R.id.imgHi_twoOn);
        imgLow2 = (ImageView) v.findViewById(R.id.imgLow_twoOn);
        imgHi3 = (ImageView) v.findViewById(R.id.imgHi_threeOn);
        imgLow3 = (ImageView) v.findViewById(R.id.imgLow_threeOn);
        imgHi2Down = (ImageView) v.findViewById(R.id.imgHi_twodown);
        imgLow2Down = (ImageView) v.findViewById(R.id.imgLow_twodown);

        spnUnit = (Spinner) v.findViewById(R.id.spin_unit);
        spn10 = (Spinner) v.findViewById(R.id.spin_ten);
        spn100 = (Spinner) v.findViewById(R.id.spin_100);

        edTangUnit = (EditText) v.findViewById(R.id.ed_tang_unite);
        edTangTen = (EditText) v.findViewById(R.id.ed_tang_ten);
        edTang100 = (EditText) v.findViewById(R.id.ed_tang_100);

        edTangHiLow = (EditText) v.findViewById(R.id.ed_tang_h_l);
        edTangHiLow2 = (EditText) v.findViewById(R.id.ed_tang_h_l_twoOn);
        edTangHiLow3 = (EditText) v.findViewById(R.id.ed_tang_h_l_threeOn);
        edTangHiLow2Down = (EditText) v.findViewById(R.id.ed_tang_h_l_twodown);
        edTangOddEven = (EditText) v.findViewById(R.id.ed_tang_ev_o);

        edNum2in3 = (EditText) v.findViewById(R.id.ed_num_two_in_three);
        edTang2in3 = (EditText) v.findViewById(R.id.ed_tang_two_in_three);

        edNum6 = (EditText) v.findViewById(R.id.ed_tang_num6);
        // Starts the cursor in the first number field. The same field gets focus again after a
        // clear or an accepted reply.
        edNum6.requestFocus();
        edOn6 = (EditText) v.findViewById(R.id.ed_tang_On6);
        edDown6 = (EditText) v.findViewById(R.id.ed_tang_Down6);
        edNa6 = (EditText) v.findViewById(R.id.ed_tang_na6);

        edOnPiNong = (EditText) v.findViewById(R.id.ed_on_pi_nong);
        edDownPiNong = (EditText) v.findViewById(R.id.ed_down_pi_nong);
        edOnWW = (EditText) v.findViewById(R.id.ed_on_ww);
        edDownWW = (EditText) v.findViewById(R.id.ed_down_ww);

        // These containers are shown or hidden as whole groups by CheckCloseTangSpec, together
        // with the enabled state of their fields.
        lnContent6na = (LinearLayout) v.findViewById(R.id.lnContent6na);
        lnContent1OnHiLow = (LinearLayout) v.findViewById(R.id.lnContent1OnHiLow);
        lnContent2OnHiLow = (LinearLayout) v.findViewById(R.id.lnContent2OnHiLow);
        lnContent3OnHiLow = (LinearLayout) v.findViewById(R.id.lnContent3OnHiLow);
        lnContent2DownHiLow = (LinearLayout) v.findViewById(R.id.lnContent2DownHiLow);
        lnContentOddEven = (LinearLayout) v.findViewById(R.id.lnContentOddEven);
        lnContent2in3 = (LinearLayout) v.findViewById(R.id.lnContent2in3);
        lnContentUnit = (LinearLayout) v.findViewById(R.id.lnContentUnit);
        lnContent10 = (LinearLayout) v.findViewById(R.id.lnContent10);
        lnContent100 = (LinearLayout) v.findViewById(R.id.lnContent100);

        // Wrapper shared by the unit, 10 and 100 groups. It stays visible while any of them is
        // open.
        lnContentU10_100 = (LinearLayout) v.findViewById(R.id.lnContentU10_100);

        tv6Back = (TextView) v.findViewById(R.id.tv6Back);
        tvNum6Back = (TextView) v.findViewById(R.id.tvNum6Back);
        tvOn6Back = (TextView) v.findViewById(R.id.tvOn6Back);
        tvDown6Back = (TextView) v.findViewById(R.id.tvDown6Back);
        tvNa6Back = (TextView) v.findViewById(R.id.tvNa6Back);
        tvPiNong = (TextView) v.findViewById(R.id.tvPiNong);
        tvOnPiNong = (TextView) v.findViewById(R.id.tvOnPiNong);
        tvDownPiNong = (TextView) v.findViewById(R.id.tvDownPiNong);
        tvWW = (TextView) v.findViewById(R.id.tvWW);
        tvOnWW = (TextView) v.findViewById(R.id.tvOnWW);
        tvDownWW = (TextView) v.findViewById(R.id.tvDownWW);
        tv1OnHL = (TextView) v.findViewById(R.id.tv1OnHL);
        tv1OnH = (TextView) v.findViewById(R.id.tv1OnH);
        tv1OnL = (TextView) v.findViewById(R.id.tv1OnL);
        tv2OnHL = (TextView) v.findViewById(R.id.tv2OnHL);
        tv2OnH = (TextView) v.findViewById(R.id.tv2OnH);
        tv2OnL = (TextView) v.findViewById(R.id.tv2OnL);
        tv3OnHL = (TextView) v.findViewById(R.id.tv3OnHL);
        tv3OnH = (TextView) v.findViewById(R.id.tv3OnH);
        tv3OnL = (TextView) v.findViewById(R.id.tv3OnL);
        tv2DownHL = (TextView) v.findViewById(R.id.tv2DownHL);
        tv2DownH = (TextView) v.findViewById(R.id.tv2DownH);
        tv2DownL = (TextView) v.findViewById(R.id.tv2DownL);
        tvOddEven = (TextView) v.findViewById(R.id.tvOddEven);
        tvOdd = (TextView) v.findViewById(R.id.tvOdd);
        tvEven = (TextView) v.findViewById(R.id.tvEven);
        tv2Tod = (TextView) v.findViewById(R.id.tv2Tod);

        tvPukLuk = (TextView) v.findViewById(R.id.tvPukLuk);
        tvPukLukUnit = (TextView) v.findViewById(R.id.tvPukLukUnit);
        tvPukLuk10 = (TextView) v.findViewById(R.id.tvPukLuk10);
        tvPukLuk100 = (TextView) v.findViewById(R.id.tvPukLuk100);

        // All three spinners use CustomAdapterUnit with item_unit, each over its own "--" plus
        // digits list.
        MyAdapterUnit = new CustomAdapterUnit(getActivity(), R.layout.item_unit, arrDataUnit);
        spnUnit.setAdapter(MyAdapterUnit);

        MyAdapter10 = new CustomAdapterUnit(getActivity(), R.layout.item_unit, arrData10);
        spn10.setAdapter(MyAdapter10);

        MyAdapter100 = new CustomAdapterUnit(getActivity(), R.layout.item_unit, arrData100);
        spn100.setAdapter(MyAdapter100);

        // Formatting watchers go only on amount fields; replaceFormatData is applied to each
        // amount before it is sent. The number fields edNum6 and edNum2in3 get the focus-moving
        // watchers from SetOnAddTextChangedListener instead.
        edTangUnit.addTextChangedListener(new NumberFormatTextWatcher(edTangUnit));
        edTangTen.addTextChangedListener(new NumberFormatTextWatcher(edTangTen));
        edTang100.addTextChangedListener(new NumberFormatTextWatcher(edTang100));

        edTangHiLow.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow));
        edTangHiLow2.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow2));
        edTangHiLow3.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow3));
        edTangHiLow2Down.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow2Down));
        edTangOddEven.addTextChangedListener(new NumberFormatTextWatcher(edTangOddEven));
        edTang2in3.addTextChangedListener(new NumberFormatTextWatcher(edTang2in3));

        edOn6.addTextChangedListener(new NumberFormatTextWatcher(edOn6));
        edDown6.addTextChangedListener(new NumberFormatTextWatcher(edDown6));
        edNa6.addTextChangedListener(new NumberFormatTextWatcher(edNa6));

        edOnPiNong.addTextChangedListener(new NumberFormatTextWatcher(edOnPiNong));
        edDownPiNong.addTextChangedListener(new NumberFormatTextWatcher(edDownPiNong));
        edOnWW.addTextChangedListener(new NumberFormatTextWatcher(edOnWW));
        edDownWW.addTextChangedListener(new NumberFormatTextWatcher(edDownWW));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, matching the unregister there. The bus
        // delivers ModelTangSpec posts to onBusTangSpec only while registered.
        BusProvider.getInstance().register(this);

        // With no bundle, the field initializers stand: all toggles are off and every spinner
        // string is "--".
        if (savedInstanceState != null) {
            bCheckHi = savedInstanceState.getBoolean("bCheckHi");
            bCheckLow = savedInstanceState.getBoolean("bCheckLow");
            bCheckHi2 = savedInstanceState.getBoolean("bCheckHi2");
            bCheckLow2 = savedInstanceState.getBoolean("bCheckLow2");
            bCheckHi3 = savedInstanceState.getBoolean("bCheckHi3");
            bCheckLow3 = savedInstanceState.getBoolean("bCheckLow3");
            bCheckHi2Down = savedInstanceState.getBoolean("bCheckHi2Down");
            bCheckLow2Down = savedInstanceState.getBoolean("bCheckLow2Down");
            bCheckOdd = savedInstanceState.getBoolean("bCheckOdd");
            bCheckEven = savedInstanceState.getBoolean("bCheckEven");

            // CloseSmall, bCheckSmall and arrCheckCloseSpec restored here are read again from
            // preferences in onActivityCreated, so the restored values last only until then.
            CloseSmall = savedInstanceState.getString("CloseSmall");

            // The key is spelled "arrCheckCloseSpic" and must match the key written in
            // onSaveInstanceState.
            arrCheckCloseSpec = savedInstanceState.getBooleanArray("arrCheckCloseSpic");

            arrBig1 = savedInstanceState.getStringArray("arrBig1");
            arrBig2 = savedInstanceState.getStringArray("arrBig2");
            arrBig3 = savedInstanceState.getStringArray("arrBig3");
            arrBig4 = savedInstanceState.getStringArray("arrBig4");
            arrBig5 = savedInstanceState.getStringArray("arrBig5");

            dLocation = savedInstanceState.getDoubleArray("dLocation");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");

            // Each key here must mirror the one written in onSaveInstanceState, or the field gets
            // the bundle's default instead of the saved value.
            keyUnit = savedInstanceState.getString("SAVEKEY_UNIT");
            key10 = savedInstanceState.getString("SAVEKEY_10");
            key100 = savedInstanceState.getString("SAVEKEY_100");
            bCheckSmall = savedInstanceState.getBoolean("bCheckSmall");
            strUnit = savedInstanceState.getString("strUnit");
            str10 = savedInstanceState.getString("str10");
            str100 = savedInstanceState.getString("str100");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves every toggle so onActivityCreated can redraw the matching icons after recreation;
        // onCreate reads these keys back.
        outState.putBoolean("bCheckHi", bCheckHi);
        outState.putBoolean("bCheckLow", bCheckLow);
        outState.putBoolean("bCheckHi2", bCheckHi2);
        outState.putBoolean("bCheckLow2", bCheckLow2);
        outState.putBoolean("bCheckHi3", bCheckHi3);
        outState.putBoolean("bCheckLow3", bCheckLow3);
        outState.putBoolean("bCheckHi2Down", bCheckHi2Down);
        outState.putBoolean("bCheckLow2Down", bCheckLow2Down);
        outState.putBoolean("bCheckOdd", bCheckOdd);
        outState.putBoolean("bCheckEven", bCheckEven);

        outState.putString("CloseSmall", CloseSmall);

        outState.putBooleanArray("arrCheckCloseSpic", arrCheckCloseSpec);

        outState.putStringArray("arrBig1", arrBig1);
        outState.putStringArray("arrBig2", arrBig2);
        outState.putStringArray("arrBig3", arrBig3);
        outState.putStringArray("arrBig4", arrBig4);
        outState.putStringArray("arrBig5", arrBig5);

        outState.putDoubleArray("dLocation", dLocation);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);

        outState.putString("SAVEKEY_UNIT", keyUnit);
        outState.putString("SAVEKEY_10", key10);
        outState.putString("SAVEKEY_100", key100);
        outState.putBoolean("bCheckSmall", bCheckSmall);
        outState.putString("strUnit", strUnit);
        outState.putString("str10", str10);
        outState.putString("str100", str100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume because the focus chain depends on which fields are enabled at
        // that moment.
        SetNextFocusEdittext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Flags, bCheckSmall and CloseSmall are reloaded from preferences on every activity
        // creation, overriding the values from the bundle.
        arrCheckCloseSpec = allCommand.onCheckCloseTangLot(getActivity());
        bCheckSmall = allCommand.getBooleanShare(getActivity(), SHARE_CHECK_SMALL, false);
        CloseSmall = allCommand.getStringShare(getActivity(), SHARE_CloseSmall, "");
        // Order matters. onCheckCloseSmall first sets the down inputs from CloseSmall, then
        // CheckCloseTangSpec applies the type flags, and its result wins for edDownPiNong,
        // edDownWW and edTangHiLow2Down. Here edDown6 is set only by onCheckCloseSmall.
        onCheckCloseSmall();
        CheckCloseTangSpec();

        // Listeners are attached after the enabled states are settled, then the labels are filled.
        // Last, the toggle icons are redrawn from the restored flags, because the new view starts
        // with default images.
        SetOnClickListenerView();
        SetOnItemSelectedListener();
        SetOnAddTextChangedListener();
        onSetTextToView();
        // Each of the ten blocks below sets the on icon and colour when its flag is true, and the
        // off pair otherwise. This is the same look the click handlers set.
        if (bCheckHi) {
            imgHi.setImageResource(R.drawable.ic_view_s);
            imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi.setImageResource(R.drawable.ic_view_d);
            imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow) {
            imgLow.setImageResource(R.drawable.ic_view_s);
            imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow.setImageResource(R.drawable.ic_view_d);
            imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckHi2) {
            imgHi2.setImageResource(R.drawable.ic_view_s);
            imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi2.setImageResource(R.drawable.ic_view_d);
            imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow2) {
            imgLow2.setImageResource(R.drawable.ic_view_s);
            imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow2.setImageResource(R.drawable.ic_view_d);
            imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckHi3) {
            imgHi3.setImageResource(R.drawable.ic_view_s);
            imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi3.setImageResource(R.drawable.ic_view_d);
            imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow3) {
            imgLow3.setImageResource(R.drawable.ic_view_s);
            imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow3.setImageResource(R.drawable.ic_view_d);
            imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckHi2Down) {
            imgHi2Down.setImageResource(R.drawable.ic_view_s);
            imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi2Down.setImageResource(R.drawable.ic_view_d);
            imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow2Down) {
            imgLow2Down.setImageResource(R.drawable.ic_view_s);
            imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow2Down.setImageResource(R.drawable.ic_view_d);
            imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckOdd) {
            imgOdd.setImageResource(R.drawable.ic_view_s);
            imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgOdd.setImageResource(R.drawable.ic_view_d);
            imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckEven) {
            imgEven.setImageResource(R.drawable.ic_view_s);
            imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgEven.setImageResource(R.drawable.ic_view_d);
            imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it, the bus would keep a handler pointing at
        // this destroyed fragment.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Shows or hides each group and enables or disables its amount fields from arrCheckCloseSpec.
     * Each TYPE_ constant must parse to an index inside the array, or parseInt or the array access
     * throws. SetNextFocusEdittext later skips the fields disabled here.
     */
    private void CheckCloseTangSpec() {
        if (arrCheckCloseSpec[parseInt(Utils.TYPE_3FirstOn)]) {
            lnContent6na.setVisibility(View.VISIBLE);
            edNa6.setEnabled(true);
        } else {
            lnContent6na.setVisibility(View.GONE);
            edNa6.setEnabled(false);
        }

        // The 2On flag only enables or disables edOnPiNong and edOnWW; it changes no container's
        // visibility.
        if (arrCheckCloseSpec[parseInt(Utils.TYPE_2On)]) {
            edOnPiNong.setEnabled(true);
            edOnWW.setEnabled(true);
        } else {
            edOnPiNong.setEnabled(false);
            edOnWW.setEnabled(false);
        }

        // Both the flag and the CloseSmall check must pass. For example, with the flag true but
        // CheckDateTime false, both down fields end disabled.
        if (arrCheckCloseSpec[parseInt(Utils.TYPE_2Down)] && allCommand.CheckDateTime(CloseSmall)) {
            edDownPiNong.setEnabled(true);
            edDownWW.setEnabled(true);
        } else {
            edDownPiNong.setEnabled(false);
            edDownWW.setEnabled(false);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_1OnHiLow)]) {
            lnContent1OnHiLow.setVisibility(View.VISIBLE);
            edTangHiLow.setEnabled(true);
        } else {
            lnContent1OnHiLow.setVisibility(View.GONE);
            edTangHiLow.setEnabled(false);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_2OnHiLow)]) {
            lnContent2OnHiLow.setVisibility(View.VISIBLE);
            edTangHiLow2.setEnabled(true);
        } else {
            lnContent2OnHiLow.setVisibility(View.GONE);
            edTangHiLow2.setEnabled(false);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_3OnHiLow)]) {
            lnContent3OnHiLow.setVisibility(View.VISIBLE);
            edTangHiLow3.setEnabled(true);
        } else {
            lnContent3OnHiLow.setVisibility(View.GONE);
            edTangHiLow3.setEnabled(false);
        }

        // The 2-down hi/low row is shown only when its flag is set and CheckDateTime(CloseSmall)
        // holds. If either fails, the row is hidden and its amount disabled.
        if (arrCheckCloseSpec[parseInt(Utils.TYPE_2DownHiLow)]) {
            lnContent2DownHiLow.setVisibility(View.VISIBLE);
            if (allCommand.CheckDateTime(CloseSmall)) {
                edTangHiLow2Down.setEnabled(true);
            } else {
                edTangHiLow2Down.setEnabled(false);
                lnContent2DownHiLow.setVisibility(View.GONE);
            }
        } else {
            edTangHiLow2Down.setEnabled(false);
            lnContent2DownHiLow.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_OddEven)]) {
            lnContentOddEven.setVisibility(View.VISIBLE);
            edTangOddEven.setEnabled(true);
        } else {
            edTangOddEven.setEnabled(false);
            lnContentOddEven.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_2Tod)]) {
            lnContent2in3.setVisibility(View.VISIBLE);
            edNum2in3.setEnabled(true);
            edTang2in3.setEnabled(true);
        } else {
            edNum2in3.setEnabled(false);
            edTang2in3.setEnabled(false);
            lnContent2in3.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_Unit)]) {
            lnContentUnit.setVisibility(View.VISIBLE);
            edTangUnit.setEnabled(true);
        } else {
            edTangUnit.setEnabled(false);
            lnContentUnit.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_10)]) {
            lnContent10.setVisibility(View.VISIBLE);
            edTangTen.setEnabled(true);
        } else {
            edTangTen.setEnabled(false);
            lnContent10.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpec[parseInt(Utils.TYPE_100)]) {
            lnContent100.setVisibility(View.VISIBLE);
            edTang100.setEnabled(true);
        } else {
            edTang100.setEnabled(false);
            lnContent100.setVisibility(View.GONE);
        }

        // The shared header stays visible while at least one of the three digit groups is open; it
        // is hidden only when all three are closed.
        if (arrCheckCloseSpec[parseInt(Utils.TYPE_Unit)] ||
                arrCheckCloseSpec[parseInt(Utils.TYPE_10)] ||
                arrCheckCloseSpec[parseInt(Utils.TYPE_100)]) {
            lnContentU10_100.setVisibility(View.VISIBLE);
        } else {
            lnContentU10_100.setVisibility(View.GONE);
        }
    }

    /**
     * The bus calls this for every ModelTangSpec posted, and it acts only when the trimmed page
     * name equals the string stored under keyLang.getMore(). KEY_TANG_SPEC validates and uploads
     * the form, and KEY_CLEAR_SPEC clears it. Both branches end in onClearText on the parent;
     * after an upload this happens in onPostExecute.
     */
    @Subscribe
    public void onBusTangSpec(final ModelTangSpec modelTangSpec) {
        if (modelTangSpec != null) {
            // Only the event's page name is trimmed before comparing; the stored value is used as
            // read.
            if (modelTangSpec.getNamePage().toString().trim().equals(allCommand.getStringShare(getActivity(), keyLang.getMore(), ""))) {
                onShowLogCat("Event Bus", "Tang Spec " + modelTangSpec.getNamePage() + " : " + modelTangSpec.getNameEvent());

                if (modelTangSpec.getKeyEvent() == KEY_TANG_SPEC) {
                    // An all-empty form skips validation and falls to the alert_input_data toast
                    // further down.
                    if (!onCheckEnterNull()) {
                        // Returns {Boolean ok, String text}. On failure it has already shown a
                        // toast and moved focus, so this method only clears the parent's text.
                        final Object[] obCheck = onCheckInputNum();
                        // An empty text is also treated as nothing to send and only clears the
                        // parent's text.
                        if ((boolean) obCheck[0] && ((String) obCheck[1]).length() > 0) {
                            // Read on the main thread just before the task starts; doInBackground
                            // reads the stored field.
                            dLocation = allCommand.getLocationDevice(getActivity());
                            new AsyncTask<String, Void, String>() {
                                // These initializers run when the task object is built, on the
                                // calling thread. That means the entry text, page id and name, and
                                // all preference values are fixed before any background work
                                // starts.
                                String dataTang = (String) obCheck[1],
                                        pid = modelTangSpec.getIdPoy().toString().trim(),
                                        pname = modelTangSpec.getNamePoy().toString().trim(),
                                        urlServer = allCommand.getStringShare(getActivity(), SHARE_SAVE_URL, ""),
                                        mid = allCommand.getStringShare(getActivity(), SHARE_MEMBER_ID, ""),
                                        keyLanguage = allCommand.getStringShare(getActivity(), SHARE_KEY_LANGUAGE, Utils.KEY_LANG),
                                        zone = allCommand.getStringShare(getActivity(), SHARE_SELECT_ZONE, Utils.ZONE_LOT),
                                        rob = allCommand.getStringShare(getActivity(), SHARE_SELECT_ROB, Utils.ROB_LOT);
                                // The parent is captured now and must be a FragmentMainSpecial.
                                // onPostExecute calls onClearText on this reference whether the
                                // reply parses or not.
                                FragmentMainSpecial mainSpecial = (FragmentMainSpecial) getParentFragment();

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // The screen lock and loader stay on until onPostExecute
                                    // releases them.
                                    allCommand.setLockScreen(getActivity(), true);
                                    dialogLoading.show();
                                }

                                @Override
                                protected String doInBackground(String... strings) {
                                    try {
                                        // The txt field wraps the joined entries in parentheses;
                                        // for example, entries A and B are sent as "(A,B)". bf and
                                        // lot_page are fixed values, and uuid is the device id.
                                        RequestBody requestBody = new FormEncodingBuilder()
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
                                        onShowLogCat("Data Tang" , "mid = " + mid.toString().trim() +
                                                "\ntxt = (" + dataTang + ")" +
                                                "\nlat = " + dLocation[0] + "\nlon = " + dLocation[1] +
                                                "\nzone = " + zone +
                                                "\nrob = " + rob +
                                                "\nbf = a1\nlot_page = 4" +
                                                "\nuuid = " + allCommand.getDeviceID(getActivity()) +
                                                "\npid = " + pid +
                                                "\npname = " + pname +
                                                "\nlang = " + keyLanguage + "\n");
                                        // Any exception while building or sending returns "" as
                                        // the reply passed to onPostExecute.
                                        return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", requestBody);
                                    } catch (Exception e) {
                                        onShowLogCat("***Err***", "Send Data Tang To Server " + e.getMessage());
                                        return "";
                                    }
                                }

                                // Runs on the main thread with the server reply, or "" after a
                                // send failure.
                                @Override
                                protected void onPostExecute(String dataStart) {
                                    onShowLogCat("dataTang More", dataStart.toString());
                                    try {
                                        // The reply is passed through trimToJsonObject first. A
                                        // result that is not a JSON object, or has no CloseSmall,
                                        // goes to the catch block.
                                        JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(dataStart.toString().trim()));
                                        CloseSmall = jsonObject.getString("CloseSmall");
                                        // A new CloseSmall from the server immediately re-enables
                                        // or disables the down inputs.
                                        onCheckCloseSmall();
                                        // The result is posted before Status is read, so
                                        // subscribers get every reply that parsed, carrying the
                                        // raw reply text and this page's name. A missing Status
                                        // then also reaches the catch block after the post.
                                        ModelResultSpec modelResultSpec = new ModelResultSpec();
                                        modelResultSpec.setKeyEvent(KEY_TANG_SPEC_SUCCESS);
                                        modelResultSpec.setNameEvent(NAME_TANG_SPEC_SUCCESS);
                                        modelResultSpec.setNamePage("" + modelTangSpec.getNamePage().toString().trim());
                                        modelResultSpec.setDataServer("" + dataStart.toString().trim());
                                        BusProvider.getInstance().post(modelResultSpec);
                                        // Only Status "1" clears the form and refocuses edNum6.
                                        // Any other status keeps the entries so they can be
                                        // corrected and sent again.
                                        if (jsonObject.getString("Status").toString().trim().equals("1")) {
                                            edNum6.requestFocus();
                                            ClearDataInputTang();
                                        }
                                        mainSpecial.onClearText();
                                    } catch (Exception e) {
                                        mainSpecial.onClearText();
                                        onShowLogCat("Error", "get data tang from server " + e.getMessage());
                                        // The toast needs the activity, so it is skipped once the
                                        // fragment is detached.
                                        if (getActivity() != null) {
                                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                                        }
                                    }
                                    mainSpecial.onClearText();
                                    // Runs on both success and parse failure, so the loader and
                                    // the screen lock are always released. A page destroyed
                                    // meanwhile (rotation) has lost its window and the dialog
                                    // with it.
                                    if (getActivity() != null) {
                                        dialogLoading.cancel();
                                        dialogLoading.dismiss();
                                        allCommand.setLockScreen(getActivity(), false);
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            ((FragmentMainSpecial) getParentFragment()).onClearText();
                        }
                    } else {
                        ((FragmentMainSpecial) getParentFragment()).onClearText();
                        // The parent's text is cleared and the alert toast shown; nothing is sent.
                        onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
                    }
                } else if (modelTangSpec.getKeyEvent() == KEY_CLEAR_SPEC) {
                    ((FragmentMainSpecial) getParentFragment()).onClearText();
                    // Clears the inputs without touching CloseSmall or the type flags.
                    ClearDataInputTang();
                    edNum6.requestFocus();
                }
            }
        }
    }

    /**
     * Enables the "down" inputs only while CheckDateTime(CloseSmall) holds. CheckCloseTangSpec
     * can later disable them further by their type flags.
     */
    private void onCheckCloseSmall() {
        if (!allCommand.CheckDateTime(CloseSmall)) {
            edTangHiLow2Down.setEnabled(false);
            edDown6.setEnabled(false);
            edDownPiNong.setEnabled(false);
            edDownWW.setEnabled(false);
        } else {
            edTangHiLow2Down.setEnabled(true);
            edDown6.setEnabled(true);
            edDownPiNong.setEnabled(true);
            edDownWW.setEnabled(true);
        }
    }

    /**
     * Wires the ten toggle rows as five pairs. A tap clears the partner, then flips its own flag,
     * and turning a toggle on also moves focus to the pair's amount field. For example, with Hi
     * on, tapping Low turns Hi off and Low on; tapping Low again leaves both off.
     */
    private void SetOnClickListenerView() {
        lnHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgLow.setImageResource(R.drawable.ic_view_d);
                imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckLow = false;
                if (bCheckHi) {
                    bCheckHi = false;
                    imgHi.setImageResource(R.drawable.ic_view_d);
                    imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckHi = true;
                    imgHi.setImageResource(R.drawable.ic_view_s);
                    imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow.requestFocus();
                }
            }
        });

        lnLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgHi.setImageResource(R.drawable.ic_view_d);
                imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckHi = false;
                if (bCheckLow) {
                    bCheckLow = false;
                    imgLow.setImageResource(R.drawable.ic_view_d);
                    imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckLow = true;
                    imgLow.setImageResource(R.drawable.ic_view_s);
                    imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow.requestFocus();
                }
            }
        });

        lnHi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgLow2.setImageResource(R.drawable.ic_view_d);
                imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckLow2 = false;
                if (bCheckHi2) {
                    bCheckHi2 = false;
                    imgHi2.setImageResource(R.drawable.ic_view_d);
                    imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckHi2 = true;
                    imgHi2.setImageResource(R.drawable.ic_view_s);
                    imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow2.requestFocus();
                }
            }
        });

        lnLow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgHi2.setImageResource(R.drawable.ic_view_d);
                imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckHi2 = false;
                if (bCheckLow2) {
                    bCheckLow2 = false;
                    imgLow2.setImageResource(R.drawable.ic_view_d);
                    imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckLow2 = true;
                    imgLow2.setImageResource(R.drawable.ic_view_s);
                    imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow2.requestFocus();
                }
            }
        });

        lnHi3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgLow3.setImageResource(R.drawable.ic_view_d);
                imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckLow3 = false;
                if (bCheckHi3) {
                    bCheckHi3 = false;
                    imgHi3.setImageResource(R.drawable.ic_view_d);
                    imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckHi3 = true;
                    imgHi3.setImageResource(R.drawable.ic_view_s);
                    imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow3.requestFocus();
                }
            }
        });

        lnLow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgHi3.setImageResource(R.drawable.ic_view_d);
                imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckHi3 = false;
                if (bCheckLow3) {
                    bCheckLow3 = false;
                    imgLow3.setImageResource(R.drawable.ic_view_d);
                    imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckLow3 = true;
                    imgLow3.setImageResource(R.drawable.ic_view_s);
                    imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow3.requestFocus();
                }
            }
        });

        lnHi2Down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While bCheckSmall is false the tap does nothing, so the partner is not cleared
                // either.
                if (bCheckSmall) {
                    imgLow2Down.setImageResource(R.drawable.ic_view_d);
                    imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    bCheckLow2Down = false;
                    if (bCheckHi2Down) {
                        bCheckHi2Down = false;
                        imgHi2Down.setImageResource(R.drawable.ic_view_d);
                        imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    } else {
                        bCheckHi2Down = true;
                        imgHi2Down.setImageResource(R.drawable.ic_view_s);
                        imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                        edTangHiLow2Down.requestFocus();
                    }
                }
            }
        });

        lnLow2Down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bCheckSmall) {
                    imgHi2Down.setImageResource(R.drawable.ic_view_d);
                    imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    bCheckHi2Down = false;
                    if (bCheckLow2Down) {
                        bCheckLow2Down = false;
                        imgLow2Down.setImageResource(R.drawable.ic_view_d);
                        imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    } else {
                        bCheckLow2Down = true;
                        imgLow2Down.setImageResource(R.drawable.ic_view_s);
                        imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                        edTangHiLow2Down.requestFocus();
                    }
                }
            }
        });

        lnOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgEven.setImageResource(R.drawable.ic_view_d);
                imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckEven = false;
                if (bCheckOdd) {
                    bCheckOdd = false;
                    imgOdd.setImageResource(R.drawable.ic_view_d);
                    imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckOdd = true;
                    imgOdd.setImageResource(R.drawable.ic_view_s);
                    imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangOddEven.requestFocus();
                }
            }
        });

        lnEven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgOdd.setImageResource(R.drawable.ic_view_d);
                imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckOdd = false;
                if (bCheckEven) {
                    bCheckEven = false;
                    imgEven.setImageResource(R.drawable.ic_view_d);
                    imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckEven = true;
                    imgEven.setImageResource(R.drawable.ic_view_s);
                    imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangOddEven.requestFocus();
                }
            }
        });
    }

    /**
     * Keeps strUnit, str10, str100 and their keys in step with the spinners; choosing a digit
     * focuses the matching amount field.
     */
    private void SetOnItemSelectedListener() {
        spnUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is "--". It sets keyUnit to "" and leaves focus where it is. Any
                // digit moves focus to its amount field.
                strUnit = arrDataUnit[position];
                if (position != 0) {
                    keyUnit = arrDataUnit[position];
                } else {
                    keyUnit = "";
                }
                if (!strUnit.toString().equals("--")) {
                    edTangUnit.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spn10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                str10 = arrData10[position];
                if (position != 0) {
                    key10 = arrData10[position];
                } else {
                    key10 = "";
                }

                if (!str10.toString().equals("--")) {
                    edTangTen.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spn100.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                str100 = arrData100[position];
                if (position != 0) {
                    key100 = arrData100[position];
                } else {
                    key100 = "";
                }

                if (!str100.toString().equals("--")) {
                    edTang100.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Moves focus forward automatically once a number field has enough characters.
     */
    private void SetOnAddTextChangedListener() {
        edNum2in3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every change, so deleting back down to two characters also jumps. For
                // example, typing "4" then "7" moves focus to the amount after the 7.
                if (charSequence.length() == 2) {
                    edTang2in3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edNum6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Up to 2 characters: both on and down are shown and enabled again, undoing any
                // earlier 3-digit state; down only while CloseSmall has not passed.
                if (charSequence.length() <= 2) {
                    edOn6.setVisibility(View.VISIBLE);
                    edDown6.setVisibility(View.VISIBLE);
                    edOn6.setEnabled(true);
                    edDown6.setEnabled(allCommand.CheckDateTime(CloseSmall));
                } else if (charSequence.length() == 3) {
                    // The isEnabled checks reuse the state set at two characters. When digits are
                    // typed one by one, on therefore ends enabled only if TYPE_3On is open, and
                    // down only if CloseSmall has not passed and TYPE_3Down is open.
                    if (edOn6.isEnabled() && arrCheckCloseSpec[parseInt(Utils.TYPE_3On)]) {
                        edOn6.setVisibility(View.VISIBLE);
                        edOn6.setEnabled(true);
                    } else {
                        // INVISIBLE rather than GONE keeps the row's layout in place while the
                        // field is unusable.
                        edOn6.setVisibility(View.INVISIBLE);
                        edOn6.setEnabled(false);
                    }

                    if (edDown6.isEnabled() && arrCheckCloseSpec[parseInt(Utils.TYPE_3Down)]) {
                        // The forward focus of on is repointed to down, or to edOnPiNong when down
                        // is off. This overrides the chain built in SetNextFocusEdittext.
                        edOn6.setNextFocusForwardId(R.id.ed_tang_Down6);
                        edDown6.setVisibility(View.VISIBLE);
                        edDown6.setEnabled(true);
                    } else {
                        edOn6.setNextFocusForwardId(R.id.ed_on_pi_nong);
                        edDown6.setVisibility(View.INVISIBLE);
                        edDown6.setEnabled(false);
                    }

                    // Focus goes to the first enabled field among on, down and na; if all three
                    // are disabled, it stays in edNum6. Lengths above three change nothing in this
                    // watcher.
                    if (edOn6.isEnabled()) {
                        edOn6.requestFocus();
                    } else if (edDown6.isEnabled()) {
                        edDown6.requestFocus();
                    } else if (edNa6.isEnabled()) {
                        edNa6.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Validates the form and builds the text to send. It returns {true, text} with the entries
     * joined by commas, or {false, ""} after a toast and focus on the first invalid field. Checks
     * run in a fixed order: 6back, the four fixed on/down amounts, the hi/low and odd/even pairs,
     * 2in3, then the three spinners. The first failure returns at once and drops any entries
     * already built.
     */
    private Object[] onCheckInputNum() {
        ArrayList<String> data = new ArrayList<>();
        String sTxt = "";

        // A 3-character number needs at least one of on, down or na. Each of the three amounts
        // goes into the entry, filled or not, giving six dash-separated parts: number,
        // TYPE_19_6_PI_WW, NO_6Back, on, down, na.
        if (edNum6.length() == 3) {
            if (edOn6.length() > 0 || edDown6.length() > 0 || edNa6.length() > 0) {
                data.add(edNum6.getText().toString().trim() + "-"
                        + TYPE_19_6_PI_WW + "-" + NO_6Back + "-"
                        + allCommand.replaceFormatData(edOn6.getText().toString().trim()) + "-"
                        + allCommand.replaceFormatData(edDown6.getText().toString().trim()) + "-"
                        + allCommand.replaceFormatData(edNa6.getText().toString().trim()));
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_6back(), ""));
                edOn6.requestFocus();
                return new Object[]{false, ""};
            }
        } else {
            // Any other length is rejected if an amount is present or the number has 1 or 2
            // characters; only an empty number with empty amounts is skipped. Lengths are read
            // whether or not a field is enabled or visible.
            if (edOn6.length() > 0 || edDown6.length() > 0 || edNa6.length() > 0) {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_6back(), ""));
                edNum6.requestFocus();
                return new Object[]{false, ""};
            } else if (edNum6.length() > 0 && edNum6.length() < 3) {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_6back(), ""));
                edNum6.requestFocus();
                return new Object[]{false, ""};
            }
        }

        // These four amounts need no number. Each adds "0", the type, its own NO_ code, the amount
        // and two more "0" parts, and none of them is validated.
        if (edOnPiNong.length() > 0) {
            data.add("" + "0" + "-" + TYPE_19_6_PI_WW + "-" + NO_On_Pi + "-" +
                    allCommand.replaceFormatData(edOnPiNong.getText().toString().trim()) + "-" + "0" + "-" + "0");
        }

        if (edDownPiNong.length() > 0) {
            data.add("" + "0" + "-" + TYPE_19_6_PI_WW + "-" + NO_Down_Pi + "-" +
                    allCommand.replaceFormatData(edDownPiNong.getText().toString().trim()) + "-" + "0" + "-" + "0");
        }

        if (edOnWW.length() > 0) {
            data.add("" + "0" + "-" + TYPE_19_6_PI_WW + "-" + NO_On_WW + "-" +
                    allCommand.replaceFormatData(edOnWW.getText().toString().trim()) + "-" + "0" + "-" + "0");
        }

        if (edDownWW.length() > 0) {
            data.add("" + "0" + "-" + TYPE_19_6_PI_WW + "-" + NO_Down_WW + "-" +
                    allCommand.replaceFormatData(edDownWW.getText().toString().trim()) + "-" + "0" + "-" + "0");
        }

        // A selected toggle needs an amount, and an amount needs a selected toggle. The entry is
        // the toggle key, the amount and the NO_ code; for example, Hi with "50" gives KEY_HI +
        // "-" + replaceFormatData("50") + "-" + NO_1HiLow.
        if (bCheckHi || bCheckLow) {
            if (edTangHiLow.length() > 0) {
                data.add("" + (bCheckHi ? KEY_HI : bCheckLow ? KEY_LOW : "").toString().trim()
                        + "-" + allCommand.replaceFormatData(edTangHiLow.getText().toString().trim()) + "-" + NO_1HiLow);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_1on_high_low(), ""));
                edTangHiLow.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangHiLow.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_1on_high_low(), ""));
            edTangHiLow.requestFocus();
            return new Object[]{false, ""};
        }

        if (bCheckHi2 || bCheckLow2) {
            if (edTangHiLow2.length() > 0) {
                data.add("" + (bCheckHi2 ? KEY_HI : bCheckLow2 ? KEY_LOW : "").toString().trim() + "-" +
                        allCommand.replaceFormatData(edTangHiLow2.getText().toString().trim()) + "-" + NO_2HiLow);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_2on_high_low(), ""));
                edTangHiLow2.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangHiLow2.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_2on_high_low(), ""));
            edTangHiLow2.requestFocus();
            return new Object[]{false, ""};
        }

        if (bCheckHi3 || bCheckLow3) {
            if (edTangHiLow3.length() > 0) {
                data.add("" + (bCheckHi3 ? KEY_HI : bCheckLow3 ? KEY_LOW : "").toString().trim()
                        + "-" + allCommand.replaceFormatData(edTangHiLow3.getText().toString().trim()) + "-" + NO_3HiLow);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_3on_high_low(), ""));
                edTangHiLow3.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangHiLow3.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_3on_high_low(), ""));
            edTangHiLow3.requestFocus();
            return new Object[]{false, ""};
        }

        // The 2-down pair follows the same rule. Its toggles only change while bCheckSmall is
        // true, but its amount is checked either way.
        if (bCheckHi2Down || bCheckLow2Down) {
            if (edTangHiLow2Down.length() > 0) {
                data.add("" + (bCheckHi2Down ? KEY_HI : bCheckLow2Down ? KEY_LOW : "").toString().trim()
                        + "-" + allCommand.replaceFormatData(edTangHiLow2Down.getText().toString().trim()) + "-" + NO_2DownHiLow);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_2down_high_low(), ""));
                edTangHiLow2Down.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangHiLow2Down.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_2down_high_low(), ""));
            edTangHiLow2Down.requestFocus();
            return new Object[]{false, ""};
        }

        // Odd/even uses KEY_ODD or KEY_EVEN as the first part, with NO_ODD_EVEN as the code.
        if (bCheckOdd || bCheckEven) {
            if (edTangOddEven.length() > 0) {
                data.add("" + (bCheckOdd ? KEY_ODD : bCheckEven ? KEY_EVEN : "").toString().trim()
                        + "-" + allCommand.replaceFormatData(edTangOddEven.getText().toString().trim()) + "-" + NO_ODD_EVEN);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_odd_even(), ""));
                edTangOddEven.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangOddEven.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_odd_even(), ""));
            edTangOddEven.requestFocus();
            return new Object[]{false, ""};
        }

        // Exactly two characters with an amount give number, amount and NO_2in3. An amount without
        // a 2-character number, or a 1-character number, is rejected.
        if (edNum2in3.length() == 2) {
            if (edTang2in3.length() > 0) {
                data.add("" + edNum2in3.getText().toString().trim() + "-" +
                        allCommand.replaceFormatData(edTang2in3.getText().toString().trim()) + "-" + NO_2in3);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_2tod(), ""));
                edTang2in3.requestFocus();
                return new Object[]{false, ""};
            }
        } else {
            if (edTang2in3.length() > 0) {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_2tod(), ""));
                edNum2in3.requestFocus();
                return new Object[]{false, ""};
            } else if (edNum2in3.length() > 0 && edNum2in3.length() < 2) {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_2tod(), ""));
                edNum2in3.requestFocus();
                return new Object[]{false, ""};
            }
        }

        // A spinner entry uses keyUnit, key10 or key100 (the digit) as its key. "--" with an
        // amount typed in is rejected.
        if (!strUnit.toString().equals("--")) {
            // A chosen digit with no amount is rejected. With an amount, the entry is the digit,
            // the amount and NO_Unit; for example, digit 7 gives "7-" + amount + "-" + NO_Unit.
            if (edTangUnit.length() > 0) {
                data.add("" + keyUnit.toString().trim() + "-" +
                        allCommand.replaceFormatData(edTangUnit.getText().toString().trim()) + "-" + NO_Unit);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_unit_number(), ""));
                edTangUnit.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangUnit.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_unit_number(), ""));
            edTangUnit.requestFocus();
            return new Object[]{false, ""};
        }

        if (!str10.toString().equals("--")) {
            if (edTangTen.length() > 0) {
                data.add("" + key10.toString().trim() + "-" +
                        allCommand.replaceFormatData(edTangTen.getText().toString().trim()) + "-" + NO_10);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_10_number(), ""));
                edTangTen.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTangTen.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_10_number(), ""));
            edTangTen.requestFocus();
            return new Object[]{false, ""};
        }

        if (!str100.toString().equals("--")) {
            if (edTang100.length() > 0) {
                data.add("" + key100.toString().trim() + "-" +
                        allCommand.replaceFormatData(edTang100.getText().toString().trim()) + "-" + NO_100);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_100_number(), ""));
                edTang100.requestFocus();
                return new Object[]{false, ""};
            }
        } else if (edTang100.length() > 0) {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getBet_100_number(), ""));
            edTang100.requestFocus();
            return new Object[]{false, ""};
        }

        // Joins with commas and no trailing separator: entries A, B and C give "A,B,C", one entry
        // gives just "A", and none gives "".
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                sTxt += data.get(i);
            } else {
                sTxt += "," + data.get(i);
            }
        }
        onShowLogCat("Data Tang ", sTxt);
        return new Object[]{true, sTxt};
    }

    /**
     * True only when every field is empty, every toggle is off and every spinner is at "--". A
     * toggle alone counts as input, so it leads to onCheckInputNum's more specific toast instead
     * of the general alert.
     */
    private boolean onCheckEnterNull() {

        if (edNum6.length() <= 0 &&
            edOn6.length() <= 0 &&
            edDown6.length() <= 0 &&
            edNa6.length() <= 0 &&
            edOnPiNong.length() <= 0 &&
            edDownPiNong.length() <= 0 &&
            edOnWW.length() <= 0 &&
            edDownWW.length() <= 0 &&
            !bCheckHi &&
            !bCheckLow &&
            edTangHiLow.length() <= 0 &&
            !bCheckHi2 &&
            !bCheckLow2 &&
            edTangHiLow2.length() <= 0 &&
            !bCheckHi3 &&
            !bCheckLow3 &&
            edTangHiLow3.length() <= 0 &&
            !bCheckHi2Down &&
            !bCheckLow2Down &&
            edTangHiLow2Down.length() <= 0 &&
            !bCheckOdd &&
            !bCheckEven &&
            edTangOddEven.length() <= 0 &&
            edNum2in3.length() <= 0 &&
            edTang2in3.length() <= 0 &&
            strUnit.toString().equals("--") &&
            edTangUnit.length() <= 0 &&
            str10.toString().equals("--") &&
            edTangTen.length() <= 0 &&
            str100.toString().equals("--") &&
            edTang100.length() <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Resets flags, images, text and spinners. setText("") on edNum6 fires its watcher, which
     * re-enables on and down. setSelection(0) fires the spinner listeners, which set the key
     * fields back to "".
     */
    private void ClearDataInputTang() {
        bCheckHi = false;
        imgHi.setImageResource(R.drawable.ic_view_d);
        imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckLow = false;
        imgLow.setImageResource(R.drawable.ic_view_d);
        imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckHi2 = false;
        imgHi2.setImageResource(R.drawable.ic_view_d);
        imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckLow2 = false;
        imgLow2.setImageResource(R.drawable.ic_view_d);
        imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckHi3 = false;
        imgHi3.setImageResource(R.drawable.ic_view_d);
        imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckLow3 = false;
        imgLow3.setImageResource(R.drawable.ic_view_d);
        imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckHi2Down = false;
        imgHi2Down.setImageResource(R.drawable.ic_view_d);
        imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckLow2Down = false;
        imgLow2Down.setImageResource(R.drawable.ic_view_d);
        imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckOdd = false;
        imgOdd.setImageResource(R.drawable.ic_view_d);
        imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        bCheckEven = false;
        imgEven.setImageResource(R.drawable.ic_view_d);
        imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        // The amounts are emptied after the flags, so a later validation finds neither toggles nor
        // amounts left over.
        edTangHiLow.setText("");
        edTangHiLow2.setText("");
        edTangHiLow3.setText("");
        edTangHiLow2Down.setText("");
        edTangOddEven.setText("");
        edNum2in3.setText("");
        edTang2in3.setText("");
        edTangUnit.setText("");
        edTangTen.setText("");
        edTang100.setText("");

        //Text6back
        edNum6.setText("");
        edOn6.setText("");
        edDown6.setText("");
        edNa6.setText("");

        //Text piNong Aw
        edOnPiNong.setText("");
        edDownPiNong.setText("");
        edOnWW.setText("");
        edDownWW.setText("");

        // Set directly because setSelection(0) raises no selection event when a spinner is already
        // at 0, and validation must read "--" right away.
        strUnit = "--";
        str10 = "--";
        str100 = "--";
        spnUnit.setSelection(0);
        spn10.setSelection(0);
        spn100.setSelection(0);
    }

    /**
     * Links forward focus through the enabled fields in a fixed order. Each enabled field points
     * to the next enabled one after it, and the last enabled field points to NO_ID. For example,
     * with edDown6 and edNa6 disabled, edOn6 points to edOnPiNong. Disabled fields keep whatever
     * id they had before.
     */
    private void SetNextFocusEdittext() {
        ArrayList<EditText> editTextArrayList = new ArrayList<>();

        editTextArrayList.add(edNum6);
        editTextArrayList.add(edOn6);
        editTextArrayList.add(edDown6);
        editTextArrayList.add(edNa6);

        editTextArrayList.add(edOnPiNong);
        editTextArrayList.add(edDownPiNong);
        editTextArrayList.add(edOnWW);
        editTextArrayList.add(edDownWW);

        editTextArrayList.add(edTangHiLow);
        editTextArrayList.add(edTangHiLow2);

        editTextArrayList.add(edTangHiLow3);
        editTextArrayList.add(edTangHiLow2Down);
        editTextArrayList.add(edTangOddEven);

        editTextArrayList.add(edNum2in3);
        editTextArrayList.add(edTang2in3);

        editTextArrayList.add(edTangUnit);
        editTextArrayList.add(edTangTen);
        editTextArrayList.add(edTang100);

        for (int i = 0; i < editTextArrayList.size(); i++) {
            if (editTextArrayList.get(i).isEnabled()) {
                // Reset first, so a field with no enabled successor ends the chain instead of
                // keeping an old target.
                editTextArrayList.get(i).setNextFocusForwardId(View.NO_ID);
                for (int j = i + 1; j < editTextArrayList.size(); j++) {
                    if (editTextArrayList.get(j).isEnabled()) {
                        editTextArrayList.get(i).setNextFocusForwardId(editTextArrayList.get(j).getId());
                        break;
                    }
                }
            }
        }

        if (editTextArrayList.size() > 0) {
            editTextArrayList.clear();
        }
    }

    /**
     * Shows long toasts. The text comes from preferences, so an unset key gives an empty toast.
     */
    private void onShowToast(String txtToast) {
        Toast.makeText(getActivity(), txtToast, Toast.LENGTH_LONG).show();
    }

    public void onShowLogCat(String name, String txtLog) {
    }

    /**
     * Each label comes from preferences under a keyLang key, with "" as the default. The On, Down,
     * High and Low keys are reused for several labels.
     */
    private void onSetTextToView() {
        tv6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getBack6(), ""));
        tvNum6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvOn6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvDown6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
        tvNa6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getFirst(), ""));

        tvPiNong.setText(allCommand.getStringShare(getActivity(), keyLang.getPi_nong(), ""));
        tvOnPiNong.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvDownPiNong.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
        tvWW.setText(allCommand.getStringShare(getActivity(), keyLang.getWw(), ""));
        tvOnWW.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvDownWW.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));

        tv1OnHL.setText(allCommand.getStringShare(getActivity(), keyLang.getOn1_high_low(), ""));
        tv1OnH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv1OnL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tv2OnHL.setText(allCommand.getStringShare(getActivity(), keyLang.getOn2_high_low(), ""));
        tv2OnH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv2OnL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));
        tv3OnHL.setText(allCommand.getStringShare(getActivity(), keyLang.getOn3_high_low(), ""));
        tv3OnH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv3OnL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tv2DownHL.setText(allCommand.getStringShare(getActivity(), keyLang.getDown2_high_low(), ""));
        tv2DownH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv2DownL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tvOddEven.setText(allCommand.getStringShare(getActivity(), keyLang.getOdd_even(), ""));
        tvOdd.setText(allCommand.getStringShare(getActivity(), keyLang.getOdd(), ""));
        tvEven.setText(allCommand.getStringShare(getActivity(), keyLang.getEven(), ""));
        tv2Tod.setText(allCommand.getStringShare(getActivity(), keyLang.getLot2tod(), ""));

        tvPukLuk.setText(allCommand.getStringShare(getActivity(), keyLang.getPuk_luk(), ""));
        tvPukLukUnit.setText(allCommand.getStringShare(getActivity(), keyLang.getLuk_unit(), ""));
        tvPukLuk10.setText(allCommand.getStringShare(getActivity(), keyLang.getLuk_10(), ""));
        tvPukLuk100.setText(allCommand.getStringShare(getActivity(), keyLang.getLuk_100(), ""));
    }
}
