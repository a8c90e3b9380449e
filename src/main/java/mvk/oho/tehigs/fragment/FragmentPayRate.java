/*
 * Shows up to three pay-rate packs as pages of a swipeable pager and lets the user make one of
 * them the current pack. initView binds the views and attaches an adapter over dataPayRate.
 * onActivityCreated then starts onLoadFromServer when online and wires the refresh, pager, icon
 * and select listeners. onLoadFromServer fetches three responses in the background and builds one
 * ModelPayRatePack per pack into dataPayRate on the main thread. onSelectPayPack redraws the pack
 * icons and the select row from shared preferences. The select button posts the chosen pack and,
 * on success, stores it so that getSetBetFromZoneLotNow reports it as current.
 */
package mvk.oho.tehigs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterPayRatePack;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelPayRate;
import mvk.oho.tehigs.model.ModelPayRatePack;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;

import org.json.JSONObject;

/**
 * Created through newInstance with no arguments. The zone, member, language and selected pack are
 * read from shared preferences through allCommand, not from fragment arguments.
 */
public class FragmentPayRate extends Fragment {

    private ViewPager viewPagerPayRate;
    private SwipeRefreshLayout swRefreshPayrate;
    private CustomVisibilityAVLoading avLoadPayRate;
    private CustomAdapterPayRatePack customAdapterPayRatePack;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private List<ModelPayRate> dataSet;
    /**
     * One entry per pager page. The adapter is constructed over this same list object, so any
     * clear or add changes what the adapter shows and must be followed by notifyDataSetChanged or
     * a new adapter.
     */
    private List<ModelPayRatePack> dataPayRate;
    /**
     * Raw bodies of getPay.php, getPay2.php and getPay3.php. They are written on the background
     * thread in doInBackground and read in onPostExecute after it.
     */
    private String strResultPayrate = "";
    private String strResultPayrate2 = "";
    private String strResultPayrate3 = "";
    /**
     * It is saved and restored, but onActivityCreated sets it to true before testing it, so
     * whether a load starts there depends only on connectivity.
     */
    private boolean bCheckBeginLoad = true;
    private TextView tvTitlePagePayRate, tvPayPacNote, tvSelectPay;
    private ImageView imgPackA, imgPackB, imgPackC;
    private CustomVisibilityLinearLayout lnVisiSelectPay;

    /**
     * JSON strings taken from keys pd1, pd2 and pd3 of the first response, one per pack. A null
     * key becomes "[]".
     */
    private String payRate_11 = "", payRate_12 = "", payRate_13 = "";
    /**
     * All three hold the whole second response, and the row below holds the whole third response.
     * Their suffix only chooses which pack page they are copied into.
     */
    private String payRate2_11 = "", payRate2_12 = "", payRate2_13 = "";
    private String payRate3_11 = "", payRate3_12 = "", payRate3_13 = "";
    /**
     * Taken from num_bill_play. When it is above zero, onSelectPayPack shows the select row only
     * for the current pack. It is not saved with the instance state, so it is 0 after recreation
     * until a load completes.
     */
    private int numBillPlay = 0;

    public static FragmentPayRate newInstance() {
        return new FragmentPayRate();
    }

    /**
     * The casts hold because both lists are created as ArrayList in onCreate or restored as
     * ArrayList, and their elements must be Parcelable for the bundle to be written. numBillPlay
     * is not stored here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putParcelableArrayList("dataPayRate", (ArrayList<? extends Parcelable>) dataPayRate);
        outState.putString("strResultPayrate", strResultPayrate);
        outState.putString("strResultPayrate2", strResultPayrate2);
        outState.putString("strResultPayrate3", strResultPayrate3);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);

        outState.putString("payRate_11", payRate_11);
        outState.putString("payRate_12", payRate_12);
        outState.putString("payRate_13", payRate_13);

        outState.putString("payRate2_11", payRate2_11);
        outState.putString("payRate2_12", payRate2_12);
        outState.putString("payRate2_13", payRate2_13);

        outState.putString("payRate3_11", payRate3_11);
        outState.putString("payRate3_12", payRate3_12);
        outState.putString("payRate3_13", payRate3_13);
    }

    /**
     * Runs before onCreateView, so the lists assigned here, fresh or restored, are the ones
     * initView hands to the adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSet = new ArrayList<>();
        dataPayRate = new ArrayList<>();

        if (savedInstanceState != null) {
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            dataPayRate = savedInstanceState.getParcelableArrayList("dataPayRate");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            strResultPayrate = savedInstanceState.getString("strResultPayrate");
            strResultPayrate2 = savedInstanceState.getString("strResultPayrate2");
            strResultPayrate3 = savedInstanceState.getString("strResultPayrate3");

            payRate_11 = savedInstanceState.getString("payRate_11");
            payRate_12 = savedInstanceState.getString("payRate_12");
            payRate_13 = savedInstanceState.getString("payRate_13");

            payRate2_11 = savedInstanceState.getString("payRate2_11");
            payRate2_12 = savedInstanceState.getString("payRate2_12");
            payRate2_12 = savedInstanceState.getString("payRate2_12");
            payRate2_13 = savedInstanceState.getString("payRate2_13");

            payRate3_11 = savedInstanceState.getString("payRate3_11");
            payRate3_12 = savedInstanceState.getString("payRate3_12");
            payRate3_13 = savedInstanceState.getString("payRate3_13");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as a fragment must. initView
        // then binds every field that later callbacks use.
        View view = inflater.inflate(R.layout.fragment_payrate, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs after onCreateView, so the views, allCommand and keyLang already exist for every
     * listener set up here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onSetTextToView();


        // On restore the adapter is built again over the restored dataPayRate, so the pager shows
        // the saved pages before any new load arrives.
        if (savedInstanceState != null) {
            customAdapterPayRatePack = new CustomAdapterPayRatePack(getChildFragmentManager(), dataPayRate);
            viewPagerPayRate.setAdapter(customAdapterPayRatePack);
            customAdapterPayRatePack.notifyDataSetChanged();
        }

        // Forcing the flag true makes the block below run on every call of this method.
        bCheckBeginLoad = true;
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;

            // Pages are cleared before loading, because the load appends to dataPayRate. Without
            // this, restored pages would be duplicated. Offline no load runs, so they are kept.
            if (dataPayRate.size() > 0 && allCommand.isConnectingToInternet(getActivity())) {
                dataPayRate.clear();
                customAdapterPayRatePack.notifyDataSetChanged();
            }


            // The spinner appears after a 100 ms delay and is hidden again in onPostExecute. When
            // offline, no load starts and any restored pages stay in place.
            if (allCommand.isConnectingToInternet(getActivity())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avLoadPayRate.setVisibility(View.VISIBLE);
                    }
                }, 100);

                onLoadFromServer();
            }
        }


        // Pull-to-refresh empties both lists before reloading, because onLoadFromServer only
        // appends. Offline, the indicator is simply stopped and the current pages are kept.
        swRefreshPayrate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                    }
                    if (dataPayRate.size() > 0) {
                        dataPayRate.clear();
                        customAdapterPayRatePack.notifyDataSetChanged();
                    }


                    // Posting to the view's queue lets this callback return first. The indicator
                    // is then turned on in the same step that starts the load.
                    swRefreshPayrate.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshPayrate.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });

                } else {
                    swRefreshPayrate.setRefreshing(false);
                }
            }
        });


        viewPagerPayRate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions count from 0 and packs from 1, so position 0 redraws pack 1.
                onSelectPayPack(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (swRefreshPayrate != null) {
                    // Pull-to-refresh is enabled only while the pager is idle, so a horizontal
                    // drag or settle cannot also start a refresh.
                    swRefreshPayrate.setEnabled((state == ViewPager.SCROLL_STATE_IDLE) ? true : false);
                }
            }
        });


        // Each icon jumps to a fixed page index: A to 0, B to 1, C to 2. With fewer pages,
        // ViewPager clamps the index to the last existing page.
        imgPackA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerPayRate.setCurrentItem(0, true);
            }
        });

        imgPackB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerPayRate.setCurrentItem(1, true);
            }
        });

        imgPackC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerPayRate.setCurrentItem(2, true);
            }
        });

        // Sends the pack of the visible page to setPay.php. On status "1" it records that pack as
        // current for the zone and copies its pay string into the five play keys.
        tvSelectPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<String, Void, String>() {
                    // These field initialisers run on the main thread when the task is created, so
                    // every value is a snapshot taken at the moment of the click.
                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                    String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                    String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                    String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                    // The current page is converted to a 1-based pack number; for example, page 2
                    // gives "3".
                    String mSelectPay = String.valueOf(viewPagerPayRate.getCurrentItem() + 1);

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Input stays locked while the request runs. onPostExecute unlocks it as
                        // its last step, after its own try block, so a parse error still unlocks.
                        allCommand.setLockScreen(getActivity(), true);
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            RequestBody formBody = new FormEncodingBuilder()
                                    .add("mid", mid.trim())
                                    .add("zone", zone)
                                    .add("rob", rob)
                                    .add("val", mSelectPay)
                                    .add("lang", keyLanguage)
                                    .build();


                            onShowLogCat("Data Tang", "mid = " + mid.trim() + "\n" + "zone = " + zone + "\n" + "rob = " + rob + "\n" + "val = " + mSelectPay + "\n" + "lang = " + keyLanguage + "\n");
                            // On any exception the task returns "". onPostExecute then fails to
                            // parse that, logs the error and leaves the preferences untouched.
                            return allCommand.POST_OK_HTTP_SendData(urlServer + "setPay.php", formBody);
                        } catch (final Exception e) {
                            onShowLogCat("***Err***", "Send Data SetPay To Server " + e.getMessage());
                            return "";
                        }
                    }

                    @Override
                    protected void onPostExecute(String result) {

                        onShowLogCat("Check Data", result.trim());

                        try {
                            JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(result.trim()));
                            String status = jsonObject.getString("Status").trim();


                            // Only status "1" changes anything. ZONE_LOT_YEEKI and any
                            // unrecognised zone use SHARE_SET_HUN_PAY with the m_lotto_hun_pay
                            // keys. Only ZONE_LOT_TH uses SHARE_SET_PAY with the m_lotto_pay keys.
                            // getSetBetFromZoneLotNow reads the same pair, so the two must change
                            // together.
                            if (status.trim().equals("1")) {

                                if (zone.trim().equals(Utils.ZONE_LOT_YEEKI)) {
                                    allCommand.saveStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, mSelectPay);
                                    // The value is read back right after saving, so sSetPay normally
                                    // equals mSelectPay. Any value other than "1" to "3" leaves
                                    // sPay empty, and that empty value is still saved to all
                                    // five keys.
                                    String sSetPay = allCommand.getStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, Utils.SHARE_SET_HUN_PAY);
                                    String sPay = "";

                                    if (sSetPay.equals("1")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay1");
                                    } else if (sSetPay.equals("2")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay2");
                                    } else if (sSetPay.equals("3")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay3");
                                    }

                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, sPay);

                                } else if (zone.trim().equals(Utils.ZONE_LOT_TH)) {
                                    allCommand.saveStringShare(getActivity(), Utils.SHARE_SET_PAY, mSelectPay);
                                    // Same pattern as the branch above, with the ZONE_LOT_TH keys.
                                    // If the read-back value is not "1" to "3", sPay stays empty,
                                    // and that empty value is still written to all five keys.
                                    String sSetPay = allCommand.getStringShare(getActivity(), Utils.SHARE_SET_PAY, Utils.SHARE_SET_PAY);
                                    String sPay = "";

                                    if (sSetPay.equals("1")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_pay1");
                                    } else if (sSetPay.equals("2")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_pay2");
                                    } else if (sSetPay.equals("3")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_pay3");
                                    }

                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, sPay);

                                } else {
                                    // Zones other than the two named ones fall back to the same
                                    // keys as ZONE_LOT_YEEKI.
                                    allCommand.saveStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, mSelectPay);
                                    String sSetPay = allCommand.getStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, Utils.SHARE_SET_HUN_PAY);
                                    String sPay = "";

                                    if (sSetPay.equals("1")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay1");
                                    } else if (sSetPay.equals("2")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay2");
                                    } else if (sSetPay.equals("3")) {
                                        sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay3");
                                    }

                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, sPay);
                                    allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, sPay);
                                }

                                // mSelectPay is now the stored current pack, so onSelectPayPack
                                // shows it as selected and disables the button.
                                onSelectPayPack(Integer.parseInt(mSelectPay));
                            }
                        } catch (Exception e) {
                            onShowLogCat("Error", "get data set pay from server " + e.getMessage());
                        }

                        allCommand.setLockScreen(getActivity(), false);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    }

    /**
     * allCommand and keyLang are created here, not in onCreate, so they are null until
     * onCreateView has run. onActivityCreated relies on that order. The adapter is attached even
     * while dataPayRate is still empty.
     */
    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        viewPagerPayRate = view.findViewById(R.id.viewPagerPayRate);
        swRefreshPayrate = view.findViewById(R.id.swRefreshPayrate);
        swRefreshPayrate.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshPayrate.setColorSchemeResources(R.color.color_arrow_loading);
        avLoadPayRate = view.findViewById(R.id.avLoadPayRate);

        tvTitlePagePayRate = view.findViewById(R.id.tvTitlePagePayRate);
        tvPayPacNote = view.findViewById(R.id.tvPayPacNote);
        tvSelectPay = view.findViewById(R.id.tvSelectPay);

        imgPackA = view.findViewById(R.id.imgPackA);
        imgPackB = view.findViewById(R.id.imgPackB);
        imgPackC = view.findViewById(R.id.imgPackC);

        lnVisiSelectPay = view.findViewById(R.id.lnVisiSelectPay);


        customAdapterPayRatePack = new CustomAdapterPayRatePack(getChildFragmentManager(), dataPayRate);
        viewPagerPayRate.setAdapter(customAdapterPayRatePack);
        customAdapterPayRatePack.notifyDataSetChanged();
    }

    /**
     * Appends pages to dataPayRate without clearing it first, so every caller must empty the list
     * before calling. The first response must be a JSON object; the other two are used as raw
     * strings.
     */
    private void onLoadFromServer() {
        new AsyncTask<String, Void, String>() {
            // Read on the main thread when the task is created, so a zone change during the
            // request does not affect this load.
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                allCommand.setLockScreen(getActivity(), true);
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // The three requests run one after another. If one throws, the later ones are
                    // skipped and their fields keep the values from an earlier load. The returned
                    // result is unused, because the bodies go into the fields.
                    strResultPayrate = allCommand.GET_OK_HTTP_SendData(urlServer + "getPay.php?mid=" + mid + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                    strResultPayrate2 = allCommand.GET_OK_HTTP_SendData(urlServer + "getPay2.php?mid=" + mid + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                    strResultPayrate3 = allCommand.GET_OK_HTTP_SendData(urlServer + "getPay3.php?mid=" + mid + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                    return "";
                } catch (final Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    // A first body that is not a JSON object, or that lacks num_bill_play, throws
                    // before any page is added. The spinner, refresh indicator and lock are still
                    // reset below.
                    JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(strResultPayrate));
                    numBillPlay = jsonObject.getInt("num_bill_play");

                    payRate_11 = jsonObject.isNull("pd1") ? "[]" : jsonObject.getString("pd1");
                    payRate_12 = jsonObject.isNull("pd2") ? "[]" : jsonObject.getString("pd2");
                    payRate_13 = jsonObject.isNull("pd3") ? "[]" : jsonObject.getString("pd3");

                    // A second or third body that trims to "[]" is stored as exactly "[]", so the
                    // open-pack checks below can compare against that literal.
                    payRate2_11 = strResultPayrate2.trim().equals("[]") ? "[]" : strResultPayrate2;
                    payRate2_12 = strResultPayrate2.trim().equals("[]") ? "[]" : strResultPayrate2;
                    payRate2_13 = strResultPayrate2.trim().equals("[]") ? "[]" : strResultPayrate2;

                    payRate3_11 = strResultPayrate3.trim().equals("[]") ? "[]" : strResultPayrate3;
                    payRate3_12 = strResultPayrate3.trim().equals("[]") ? "[]" : strResultPayrate3;
                    payRate3_13 = strResultPayrate3.trim().equals("[]") ? "[]" : strResultPayrate3;

                    // onCheckOpenLot is called with false only when the zone number is 1. The loop
                    // starts at index 1, so slots 1 to 3 map to packs 1 to 3 and slot 0 is
                    // skipped. A slot other than "0" or "1" adds no page for that pack.
                    String[] checkOpenLot = allCommand.onCheckOpenLot(getActivity(), (getZoneLotNow() == 1) ? false : true);
                    for (int i = 1; i < checkOpenLot.length; i++) {
                        // A closed pack ("0") still gets a page, filled with "[]" placeholders,
                        // but for packs 1 and 2 only when the data check passes. A pd value that
                        // was null has already become "[]", which has length 2, so for example pd1
                        // null still passes.
                        if (checkOpenLot[i].trim().equals("0")) {
                            if (i == 1) {
                                if (payRate_11.length() > 0 || !payRate2_11.trim().equals("[]") || !payRate3_11.trim().equals("[]")) {
                                    ModelPayRatePack modelPayRate = new ModelPayRatePack();
                                    modelPayRate.setPay("[]");
                                    modelPayRate.setPay2("[]");
                                    modelPayRate.setPay3("[]");
                                    dataPayRate.add(modelPayRate);
                                }

                            } else if (i == 2) {
                                if (payRate_12.length() > 0 || !payRate2_12.trim().equals("[]") || !payRate3_12.trim().equals("[]")) {
                                    ModelPayRatePack modelPayRate = new ModelPayRatePack();
                                    modelPayRate.setPay("[]");
                                    modelPayRate.setPay2("[]");
                                    modelPayRate.setPay3("[]");
                                    dataPayRate.add(modelPayRate);
                                }
                            } else if (i == 3) {
                                // A closed pack 3 gets a placeholder page with no data check. An
                                // open pack 3 below does need the check.
                                ModelPayRatePack modelPayRate = new ModelPayRatePack();
                                modelPayRate.setPay("[]");
                                modelPayRate.setPay2("[]");
                                modelPayRate.setPay3("[]");
                                dataPayRate.add(modelPayRate);
                            }

                        } else if (checkOpenLot[i].trim().equals("1")) {
                            if (i == 1) {
                                if (payRate_11.length() > 0 || !payRate2_11.trim().equals("[]") || !payRate3_11.trim().equals("[]")) {
                                    ModelPayRatePack modelPayRate = new ModelPayRatePack();
                                    modelPayRate.setPay(payRate_11);
                                    modelPayRate.setPay2(payRate2_11);
                                    modelPayRate.setPay3(payRate3_11);
                                    dataPayRate.add(modelPayRate);
                                }

                            } else if (i == 2) {
                                if (payRate_12.length() > 0 || !payRate2_12.trim().equals("[]") || !payRate3_12.trim().equals("[]")) {
                                    ModelPayRatePack modelPayRate = new ModelPayRatePack();
                                    modelPayRate.setPay(payRate_12);
                                    modelPayRate.setPay2(payRate2_12);
                                    modelPayRate.setPay3(payRate3_12);
                                    dataPayRate.add(modelPayRate);
                                }
                            } else if (i == 3) {
                                if (payRate_13.length() > 0 || !payRate2_13.trim().equals("[]") || !payRate3_13.trim().equals("[]")) {
                                    ModelPayRatePack modelPayRate = new ModelPayRatePack();
                                    modelPayRate.setPay(payRate_13);
                                    modelPayRate.setPay2(payRate2_13);
                                    modelPayRate.setPay3(payRate3_13);
                                    dataPayRate.add(modelPayRate);
                                }
                            }
                        }
                    }


                    // A new adapter over the same list is attached, so the pager rebuilds every
                    // page from the freshly filled list.
                    customAdapterPayRatePack = new CustomAdapterPayRatePack(getChildFragmentManager(), dataPayRate);
                    viewPagerPayRate.setAdapter(customAdapterPayRatePack);
                    customAdapterPayRatePack.notifyDataSetChanged();


                    // The stored current pack is highlighted. The pager moves to it only when
                    // enough pages exist: with pack 3 current but two pages, the pager stays where
                    // it is.
                    int setSelectPay = getSetBetFromZoneLotNow();
                    onSelectPayPack(setSelectPay);
                    if (dataPayRate.size() >= setSelectPay) {
                        viewPagerPayRate.setCurrentItem((setSelectPay - 1), true);
                    }

                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                }

                // Runs whether parsing succeeded or failed, so the loading state is always
                // cleared.
                avLoadPayRate.setVisibility(View.INVISIBLE);
                swRefreshPayrate.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * setPay is 1-based and is also used as an index into the open-lot array, so it must be 1 to
     * 3. All icons are reset to their _n images first, and then the one for setPay is highlighted.
     */
    private void onSelectPayPack(int setPay) {

        imgPackA.setImageResource(R.drawable.ic_pay_pac_a_n);
        imgPackB.setImageResource(R.drawable.ic_pay_pac_b_n);
        imgPackC.setImageResource(R.drawable.ic_pay_pac_c_n);


        if (setPay == 1) {
            imgPackA.setImageResource(R.drawable.ic_pay_pac_a);
        } else if (setPay == 2) {
            imgPackB.setImageResource(R.drawable.ic_pay_pac_b);
        } else if (setPay == 3) {
            imgPackC.setImageResource(R.drawable.ic_pay_pac_c);
        }


        String[] checkOpenLot = allCommand.onCheckOpenLot(getActivity(), (getZoneLotNow() == 1) ? false : true);
        // For a closed pack the select row is hidden and the note is cleared. For an open pack the
        // row is shown with the note.
        if (checkOpenLot[setPay].trim().equals("0")) {
            lnVisiSelectPay.setVisibility(View.GONE);
            tvPayPacNote.setText("");

        } else if (checkOpenLot[setPay].trim().equals("1")) {
            lnVisiSelectPay.setVisibility(View.VISIBLE);
            tvPayPacNote.setText("*" + allCommand.getStringShare(getActivity(), keyLang.getNote(), ""));

            // When the pack shown is already the current one, the button shows the select text
            // followed by select_ok and is disabled. Any other open pack gets an enabled select
            // button.
            if (setPay == getSetBetFromZoneLotNow()) {
                tvSelectPay.setText(allCommand.getStringShare(getActivity(), keyLang.getSelect(), "") + allCommand.getStringShare(getActivity(), keyLang.getSelect_ok(), ""));
                tvSelectPay.setEnabled(false);

                // With bills already played (numBillPlay > 0), only the current pack keeps the row
                // visible. For example, with numBillPlay 2 and pack 1 current, showing pack 2
                // hides the row, so the user cannot switch packs.
                if (numBillPlay > 0) {
                    lnVisiSelectPay.setVisibility(View.VISIBLE);
                }

            } else {
                tvSelectPay.setText(allCommand.getStringShare(getActivity(), keyLang.getSelect(), ""));
                tvSelectPay.setEnabled(true);

                if (numBillPlay > 0) {
                    lnVisiSelectPay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the stored current pack for the selected zone. If no pack is stored, the zone's
     * KEY_DEF default is used. The key choice mirrors the select branches, and a stored value that
     * is not numeric makes parseInt throw.
     */
    private int getSetBetFromZoneLotNow() {
        String strZoneLot = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
        int setPay = 0;

        if (strZoneLot.trim().equals(Utils.ZONE_LOT_YEEKI)) {
            setPay = Integer.parseInt(allCommand.getStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, Utils.KEY_DEF_SET_HUN_PAY));
        } else if (strZoneLot.trim().equals(Utils.ZONE_LOT_TH)) {
            setPay = Integer.parseInt(allCommand.getStringShare(getActivity(), Utils.SHARE_SET_PAY, Utils.KEY_DEF_SET_PAY));
        } else {
            setPay = Integer.parseInt(allCommand.getStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, Utils.KEY_DEF_SET_HUN_PAY));
        }
        return setPay;
    }

    /**
     * The zone is stored as a numeric string, and parseInt throws if it is not one. Callers only
     * compare the result with 1 to pick the onCheckOpenLot flag.
     */
    private int getZoneLotNow() {
        String strZoneLot = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
        return Integer.parseInt(strZoneLot);
    }

    /**
     * The title is the localised menu text, " - ", and the selected lot name. keyLang supplies the
     * preference key for the menu text.
     */
    private void onSetTextToView() {
        tvTitlePagePayRate.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_payrate(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
    }

    public void onShowLogCat(String strTag, String strMsg) {
    }
}
