/*
 * Loads a server list of zone blocks and shows it as rows: a header row per block (type 1)
 * followed by rows holding one zone (type 2) or two zones side by side (type 3). A main-thread
 * Handler ticks once a second while any open zone is still before its close time, rebuilding each
 * row with a fresh countdown and open flag. dataSet is the single list shared by the adapter, the
 * loader, the ticker and the saved state, and every change goes through the main thread. Tapping a
 * zone either opens a child panel or writes the selection into shared preferences and posts a bus
 * event, which this fragment also receives to close that panel.
 */
package mvk.oho.tehigs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterTypeLot;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.model.ModelTypeLot;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;
import mvk.oho.tehigs.view.CustomVisibilityRelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTypeLot extends Fragment {
    private CustomVisibilityAVLoading avLoadTypeLot;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swRefreshTypeLot;
    private GridLayoutManager gridLayoutManager;
    private CustomAdapterTypeLot customAdapterTypeLot;
    private TextView tvTitlePageTypeLot;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private ImageView imgHideYeeki;
    private CustomVisibilityRelativeLayout rnContentYeeki;
    private String TAG_KEEKI = "KEEKI";

    /**
     * Rows in display order; the adapter keeps this same list, so rows added or replaced here
     * appear after a notifyDataSetChanged call.
     */
    private List<ModelTypeLot> dataSet;
    /**
     * True until the first automatic load has been started; it survives state restores through
     * onSaveInstanceState and onCreate.
     */
    private boolean bCheckBeginLoad = true;

    /**
     * Drives the once-a-second countdown. It stays null until onActivityCreated, so
     * onStartTimeRefresh and onStopTimeRefresh do nothing before then.
     */
    private Handler handler;

    public static FragmentTypeLot newInstance(){
        return new FragmentTypeLot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        // An empty list (say a load still running, which this instance drops once destroyed)
        // leaves the first load to the recreated fragment.
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad || dataSet.isEmpty());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSet = new ArrayList<>();
        if (savedInstanceState != null) {
            // The saved rows replace the empty list before onCreateView runs, so initView binds
            // the adapter to the restored rows.
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_lot, container, false);
        initView(view);
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();

        if (savedInstanceState != null){
            // The new adapter must be in place before setOnItemClick further down, because the
            // click listener is attached to whichever adapter customAdapterTypeLot holds at that
            // point.
            customAdapterTypeLot = new CustomAdapterTypeLot(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterTypeLot);
        }

        // The flag is cleared before loading, and it is saved across state restores (set again
        // while no rows were kept), so the automatic first load happens at most once per fragment
        // instance. Later reloads come only from a pull to refresh.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            // Offline, nothing is loaded and the flag stays cleared, so the list stays empty until
            // the user pulls to refresh.
            if (allCommand.isConnectingToInternet(getActivity())) {
                avLoadTypeLot.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }
        swRefreshTypeLot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        // onPostExecute only appends rows, so the old rows are cleared first;
                        // without this a refresh would show every block twice.
                        dataSet.clear();
                        customAdapterTypeLot.notifyDataSetChanged();
                    }
                    // The spinner is switched on and the load started in a posted Runnable, so
                    // both run on a later pass of the main loop rather than inside the refresh
                    // callback.
                    swRefreshTypeLot.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshTypeLot.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });
                } else {
                    // Offline, the refresh gesture just stops its spinner and the current rows
                    // stay.
                    swRefreshTypeLot.setRefreshing(false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pull to refresh is allowed only when the first item is fully visible at the top.
                // The value is 0 in that case and -1 when no item is fully visible, for example on
                // an empty list, and both enable the gesture.
                int topRowVerticalPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (topRowVerticalPosition > 0){
                    swRefreshTypeLot.setEnabled(false);
                } else {
                    swRefreshTypeLot.setEnabled(true);
                    // While a refresh is running, a drag that starts at the top stops the list
                    // from scrolling.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING){
                        if(swRefreshTypeLot.isRefreshing()){
                            recyclerView.stopScroll();
                        }
                    }
                }
            }
        });

        customAdapterTypeLot.setOnItemClick(new CustomAdapterTypeLot.onItemClick() {
            @Override
            public void onItemClick(View view, int position, String n_Name, String n_Zone, String n_Rob,
                                    String n_Close_Day, String n_Close_Time, String n_Close_Stamp, String n_Status, String n_Close_Date) {
                onShowLogCat("Click", position + " : " + n_Name + " : "
                        + n_Zone + " : " + n_Rob + " : " + n_Close_Day + " : "
                        + n_Close_Time + " : " + n_Close_Stamp + " : " + n_Status + " : " + n_Close_Date);
                // The status "24" opens the child fragment in frameYeeki instead of saving a
                // selection, and nothing is posted on the bus.
                if (n_Status.toString().trim().equals("24")) {
                    rnContentYeeki.setVisibility(View.VISIBLE);
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frameYeeki, FragmentTypeLotYee.newInstance(), TAG_KEEKI)
                            .commit();
                } else {
                    String sPay = "";
                    // Zone "1" takes its pay value from the SHARE_SET_PAY choice, and any other
                    // zone takes it from SHARE_SET_HUN_PAY. Choice "2", for example, reads
                    // m_lotto_pay2 or m_lotto_hun_pay2. A stored choice other than 1, 2 or 3
                    // leaves sPay as "", and that empty value is written to all five play keys.
                    if (n_Zone.toString().trim().equals("1")) {
                        String sPayZone1 = allCommand.getStringShare(getActivity()
                                , Utils.SHARE_SET_PAY, Utils.KEY_DEF_SET_PAY);
                        // Writing back the value just read stores the default under this key when
                        // nothing had been saved yet.
                        allCommand.saveStringShare(getActivity(), Utils.SHARE_SET_PAY, sPayZone1);
                        if (sPayZone1.toString().equals("1")) {
                            sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_pay1");
                        } else if (sPayZone1.toString().equals("2")) {
                            sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_pay2");
                        } else if (sPayZone1.toString().equals("3")) {
                            sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_pay3");
                        }
                        // All five play keys get the same pay value.
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, sPay);
                    } else {
                        String sPayZone2 = allCommand.getStringShare(getActivity()
                                , Utils.SHARE_SET_HUN_PAY, Utils.KEY_DEF_SET_HUN_PAY);
                        allCommand.saveStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, sPayZone2);
                        if (sPayZone2.toString().equals("1")) {
                            sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay1");
                        } else if (sPayZone2.toString().equals("2")) {
                            sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay2");
                        } else if (sPayZone2.toString().equals("3")) {
                            sPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay3");
                        }

                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, sPay);
                        allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, sPay);
                    }

                    // The small and big close entries both get the same close date, and
                    // CheckDateTime is evaluated once for each.
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CloseSmall, n_Close_Date);
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CloseBig, n_Close_Date);
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_CHECK_SMALL, allCommand.CheckDateTime(n_Close_Date));
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_CHECK_BIG, allCommand.CheckDateTime(n_Close_Date));

                    String sOpenClosePlay = allCommand.onCheckClosePlayLot(n_Close_Date);
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, sOpenClosePlay);

                    allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, n_Zone);
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_ROB, n_Rob);
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, n_Name);
                    // Marks in preferences that the play date list should be loaded.
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_LOAD_DATE_LIST_PLAY, true);

                    ModelResultSpec modelResultSpec = new ModelResultSpec();
                    modelResultSpec.setKeyEvent(Utils.KEY_SELECT_TYPE_LOT);
                    modelResultSpec.setNameEvent(Utils.NAME_SELECT_TYPE_LOT);
                    // While this fragment is registered (between onResume and onPause), its own
                    // onBusResultTang also receives this event and closes the child panel.
                    BusProvider.getInstance().post(modelResultSpec);
                }

            }
        });

        // Built on the main looper, so each tick runs on the UI thread, like onPostExecute and the
        // click handlers, and can change dataSet without locking.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Read once per tick in epoch seconds, so every row in this pass is compared
                // against the same moment.
                long n_lDateTime = getTimeStamp();
                for (int i = 0; i < dataSet.size(); i++) {
                    // Each row is replaced by a new model rather than changed in place. Header
                    // rows carry over only their type and block name.
                    if (dataSet.get(i).getTypecontent() == 1){
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(dataSet.get(i).getTypecontent());
                        modelTypeLot.setBlockName(dataSet.get(i).getBlockName());
                        dataSet.set(i, modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();
                    } else if (dataSet.get(i).getTypecontent() == 2) {
                        // zClose is in epoch seconds. It is turned into a dd/MM/yyyy HH:mm:ss
                        // string, which getCountDateTime parses back in the same default time
                        // zone, so the countdown has whole-second precision.
                        String sClose = dataSet.get(i).getzClose();
                        long lClose = Long.parseLong(sClose);
                        DateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String sDateClose = date.format(new java.util.Date(lClose * 1000));
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(dataSet.get(i).getTypecontent());
                        modelTypeLot.setzName(dataSet.get(i).getzName());
                        modelTypeLot.setzStatus(dataSet.get(i).getzStatus());
                        modelTypeLot.setzClose(dataSet.get(i).getzClose());
                        modelTypeLot.setzCloseDate(dataSet.get(i).getzCloseDate());
                        modelTypeLot.setzCloseTime(dataSet.get(i).getzCloseTime());
                        modelTypeLot.setzZone(dataSet.get(i).getzZone());
                        modelTypeLot.setzRob(dataSet.get(i).getzRob());
                        modelTypeLot.setzTime(getCountDateTime(sDateClose, dataSet.get(i).getzCloseTime()));
                        // Once the countdown reads zero the zone is marked closed ("0") regardless
                        // of checkStatusTime. The difference can matter only within the last
                        // second.
                        if (modelTypeLot.getzTime().toString().trim().equals("00 : 00 : 00")){
                            modelTypeLot.setzStatusTime("0");
                        } else {
                            modelTypeLot.setzStatusTime(checkStatusTime(n_lDateTime, dataSet.get(i).getzClose()));
                        }

                        dataSet.set(i, modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();
                    } else if (dataSet.get(i).getTypecontent() == 3) {
                        String sClose = dataSet.get(i).getzClose();
                        long lClose = Long.parseLong(sClose);
                        DateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String sDateClose = date.format(new java.util.Date(lClose * 1000));
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(dataSet.get(i).getTypecontent());

                        modelTypeLot.setzName(dataSet.get(i).getzName());
                        modelTypeLot.setzStatus(dataSet.get(i).getzStatus());
                        modelTypeLot.setzClose(dataSet.get(i).getzClose());
                        modelTypeLot.setzCloseDate(dataSet.get(i).getzCloseDate());
                        modelTypeLot.setzCloseTime(dataSet.get(i).getzCloseTime());
                        modelTypeLot.setzZone(dataSet.get(i).getzZone());
                        modelTypeLot.setzRob(dataSet.get(i).getzRob());
                        modelTypeLot.setzTime(getCountDateTime(sDateClose, dataSet.get(i).getzCloseTime()));
                        if (modelTypeLot.getzTime().toString().trim().equals("00 : 00 : 00")){
                            modelTypeLot.setzStatusTime("0");
                        } else {
                            modelTypeLot.setzStatusTime(checkStatusTime(n_lDateTime, dataSet.get(i).getzClose()));
                        }

                        // A placeholder second zone has zClose2 "0". That formats to the 1970
                        // epoch date, so its countdown is always "00 : 00 : 00" and its open flag
                        // is "0", and it never keeps the timer alive.
                        String sClose2 = dataSet.get(i).getzClose2();
                        long lClose2 = Long.parseLong(sClose2);
                        DateFormat date2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String sDateClose2 = date2.format(new java.util.Date(lClose2 * 1000));

                        modelTypeLot.setzName2(dataSet.get(i).getzName2());
                        modelTypeLot.setzStatus2(dataSet.get(i).getzStatus2());
                        modelTypeLot.setzClose2(dataSet.get(i).getzClose2());
                        modelTypeLot.setzCloseDate2(dataSet.get(i).getzCloseDate2());
                        modelTypeLot.setzCloseTime2(dataSet.get(i).getzCloseTime2());
                        modelTypeLot.setzZone2(dataSet.get(i).getzZone2());
                        modelTypeLot.setzRob2(dataSet.get(i).getzRob2());
                        modelTypeLot.setzTime2(getCountDateTime(sDateClose2, dataSet.get(i).getzCloseTime2()));
                        if (modelTypeLot.getzTime2().toString().trim().equals("00 : 00 : 00")){
                            modelTypeLot.setzStatusTime2("0");
                        } else {
                            modelTypeLot.setzStatusTime2(checkStatusTime(n_lDateTime, dataSet.get(i).getzClose2()));
                        }
                        dataSet.set(i, modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();
                    }
                }
                // The next tick is scheduled only while some zone is still open and counting. When
                // the last one closes, the ticking stops until a load or onResume starts it again.
                if (onCheckCountTime()) {
                    onStartTimeRefresh();
                }
            }
        };

        imgHideYeeki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getChildFragmentManager();
                // Removes the child fragment if one is present. The panel is hidden in both cases.
                Fragment fragmentYeeki = fragmentManager.findFragmentById(R.id.frameYeeki);
                if (fragmentYeeki != null){
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragmentYeeki);
                    fragmentTransaction.commit();

                }
                rnContentYeeki.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriber is active only while the fragment is resumed. Registering here and
        // unregistering in onPause keeps the two calls paired.
        BusProvider.getInstance().register(this);
        // Restarts the countdown after a pause only if some row still has an open zone with time
        // left. onPause removed all pending ticks, so only one tick chain runs.
        if (onCheckCountTime()) {
            onStartTimeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        // Removes every pending tick, so a paused fragment does not rebuild rows in the
        // background.
        onStopTimeRefresh();
    }

    @Subscribe
    public void onBusResultTang(ModelResultSpec modelResultSpec){
        // Reacts only to the select-type event, which the click handler posts, and closes the
        // child panel in the same way as imgHideYeeki.
        if (modelResultSpec != null){
            if (modelResultSpec.getKeyEvent() == Utils.KEY_SELECT_TYPE_LOT){
                onShowLogCat("Event Bus", "Select Type Lot " + modelResultSpec.getNameEvent());
                FragmentManager fragmentManager = getChildFragmentManager();
                Fragment fragmentYeeki = fragmentManager.findFragmentById(R.id.frameYeeki);
                if (fragmentYeeki != null){
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragmentYeeki);
                    fragmentTransaction.commit();

                }
                rnContentYeeki.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        swRefreshTypeLot = view.findViewById(R.id.swRefreshTypeLot);
        swRefreshTypeLot.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshTypeLot.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvTypeLot);
        recyclerView.setHasFixedSize(true);
        // A grid with one span lays the rows out in a single column. The row layout for each type
        // is left to the adapter.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Bound to dataSet here, so rows restored in onCreate show without a reload.
        customAdapterTypeLot = new CustomAdapterTypeLot(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterTypeLot);
        avLoadTypeLot = view.findViewById(R.id.avLoadTypeLot);
        tvTitlePageTypeLot = view.findViewById(R.id.tvTitlePageTypeLot);

        imgHideYeeki = view.findViewById(R.id.imgHideYeeki);
        rnContentYeeki = view.findViewById(R.id.rnContentYeeki);
    }

    //*** Load Item Lotto Data From Server
    private void onLoadFromServer() {
        // sendEmptyMessageDelayed does not replace a pending message. Clearing pending ticks first
        // keeps a tick chain that is still running from being doubled when onPostExecute starts a
        // new one.
        onStopTimeRefresh();
        new AsyncTask<String, Void, String>() {
            // These field initializers run when the task object is created on the main thread, so
            // the preferences are read before the background work starts.
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The screen stays locked for the whole request. onPostExecute unlocks it on
                // success and on a parse failure, but not on the early return for a missing
                // activity.
                allCommand.setLockScreen(getActivity(), true);
            }

            @Override
            protected String doInBackground(String... strings) {
                String result = "";
                try {
                    String _urlLink = urlServer + "getZone.php?mid=" + mid + "&lang=" + keyLanguage;
                    // A failed request is only logged and yields "". That string then fails to
                    // parse in onPostExecute, which ends in its catch block, hides the spinners
                    // and adds no rows.
                    result = allCommand.GET_OK_HTTP_SendData(_urlLink);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                }
                return result;
            }

            @Override
            protected void onPostExecute(String data) {
                // A page destroyed meanwhile (rotation) can share dataSet with the recreated page,
                // which loads the list itself.
                if (getActivity() == null) {
                    return;
                }
                try {
                    onShowLogCat("data", data.toString());
                    String sCover = allCommand.trimToJsonArray(data.toString());
                    JSONArray jsonArray = new JSONArray(sCover);
                    // Every zone in this response is marked open or closed against this one
                    // moment, in epoch seconds.
                    long z_lDateTime = getTimeStamp();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        // Each block first adds a header row with only its name.
                        modelTypeLot.setTypecontent(1);
                        modelTypeLot.setBlockName(jsonObject.getString("block_name"));
                        dataSet.add(modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();

                        String sBlockList = jsonObject.getString("block_list");
                        sBlockList = allCommand.trimToJsonArray(sBlockList);
                        JSONArray blockList = new JSONArray(sBlockList);
                        int n = 0;
                        // each row holds two zones
                        while (n < blockList.length()) {
                            JSONObject objZone = blockList.getJSONObject(n);
                            ModelTypeLot modelTypeLotZone = new ModelTypeLot();
                            String sClose = objZone.getString("z_close");
                            long lClose = Long.parseLong(sClose);
                            DateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String sDateClose = date.format(new java.util.Date(lClose * 1000));

                            modelTypeLotZone.setzName(objZone.getString("z_name"));
                            modelTypeLotZone.setzStatus(objZone.getString("z_status"));
                            modelTypeLotZone.setzClose(objZone.getString("z_close"));
                            modelTypeLotZone.setzCloseDate(objZone.getString("z_close_date"));
                            modelTypeLotZone.setzCloseTime(objZone.getString("z_close_time"));
                            modelTypeLotZone.setzZone(objZone.getString("z_zone"));
                            modelTypeLotZone.setzRob(objZone.getString("z_rob"));

                            modelTypeLotZone.setzTime(getCountDateTime(sDateClose, objZone.getString("z_close_time")));
                            modelTypeLotZone.setzStatusTime(checkStatusTime(z_lDateTime, objZone.getString("z_close")));
                            // A zone with status "24" stores the o_file value from its z_data
                            // object. If several zones have it, the last one parsed wins.
                            if (objZone.getString("z_status").toString().trim().equals("24")) {
                                JSONObject object24 = new JSONObject(allCommand.trimToJsonObject(objZone.getString("z_data")));
                                allCommand.saveStringShare(getActivity(), Utils.SHARE_FILE_T24, object24.getString("o_file"));
                            }

                            // Zones are taken in pairs, stepping n by 2. One zone gives a single
                            // type 2 row. Three zones give (z0, z1) and then (z2, empty), both
                            // type 3. Four zones give (z0, z1) and (z2, z3).
                            if (blockList.length() == 1) {
                                modelTypeLotZone.setTypecontent(2);
                            } else if (n + 1 < blockList.length()) {
                                modelTypeLotZone.setTypecontent(3);
                                JSONObject objZone2 = blockList.getJSONObject(n + 1);

                                modelTypeLotZone.setzName2(objZone2.getString("z_name"));
                                modelTypeLotZone.setzStatus2(objZone2.getString("z_status"));
                                modelTypeLotZone.setzClose2(objZone2.getString("z_close"));
                                modelTypeLotZone.setzCloseDate2(objZone2.getString("z_close_date"));
                                modelTypeLotZone.setzCloseTime2(objZone2.getString("z_close_time"));
                                modelTypeLotZone.setzZone2(objZone2.getString("z_zone"));
                                modelTypeLotZone.setzRob2(objZone2.getString("z_rob"));

                                // Uses the second zone's own z_close, formatted with the same
                                // pattern as the first zone.
                                modelTypeLotZone.setzTime2(getCountDateTime(date.format(new java.util.Date(Long.parseLong(objZone2.getString("z_close")) * 1000)), objZone2.getString("z_close_time")));
                                modelTypeLotZone.setzStatusTime2(checkStatusTime(z_lDateTime, objZone2.getString("z_close")));
                                if (objZone2.getString("z_status").toString().trim().equals("24")) {
                                    JSONObject objectZone2_24 = new JSONObject(allCommand.trimToJsonObject(objZone2.getString("z_data")));
                                    allCommand.saveStringShare(getActivity(), Utils.SHARE_FILE_T24, objectZone2_24.getString("o_file"));
                                }
                            } else {
                                // An odd zone left at the end still gets a two-zone row. Its
                                // second half has empty strings, close "0" and open flag "0",
                                // which the ticker and onCheckCountTime treat as closed.
                                modelTypeLotZone.setzName2("");
                                modelTypeLotZone.setzStatus2("");
                                modelTypeLotZone.setzClose2("0");
                                modelTypeLotZone.setzCloseDate2("");
                                modelTypeLotZone.setzCloseTime2("");
                                modelTypeLotZone.setzZone2("");
                                modelTypeLotZone.setzRob2("");
                                modelTypeLotZone.setzTime2("");
                                modelTypeLotZone.setzStatusTime2("0");

                                modelTypeLotZone.setTypecontent(3);
                            }
                            n += 2;

                            dataSet.add(modelTypeLotZone);
                            customAdapterTypeLot.notifyDataSetChanged();
                        }
                    }

                    // A paused screen starts the timer in onResume instead.
                    if (isResumed()) {
                        onStartTimeRefresh();
                    }
                } catch (Exception e) {
                    // A parse error stops the loop midway. Rows added so far stay in the list, the
                    // timer is not started, and the spinners are still cleared below.
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                }
                avLoadTypeLot.setVisibility(View.INVISIBLE);
                swRefreshTypeLot.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //*** set Text To View
    private void onSetTextToView() {
        // The title is looked up in preferences under the key that keyLang returns, and it shows
        // empty when nothing is stored.
        tvTitlePageTypeLot.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_type_lot(), ""));
    }

    //*** Stop Time to Refresh
    private void onStopTimeRefresh() {
        if (handler != null) {
            // A null token removes every pending message and callback of this handler, not just
            // the next tick.
            handler.removeCallbacksAndMessages(null);
        }
    }

    //*** Start Time to Refresh
    private void onStartTimeRefresh() {
        if (handler != null) {
            // Each tick schedules the next one only at the end of handleMessage, so there is one
            // tick chain, spaced about a second apart.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    //*** Get Count Data Time
    private String getCountDateTime(String sDateClose, String sTimeClose) {
        // Returned as is when the close moment is already past.
        String result = "00 : 00 : 00";
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date1 = dateFormat.parse(sDateClose);
            Date date2 = new Date();
            if (date2.after(date1)) {
                return result;
            } else {
                // The remaining milliseconds are split into days, hours, minutes and seconds. A
                // gap of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as "01",
                // the stored day word, then "01 : 01 : 01". Under a day, only the "HH : MM : SS"
                // part is shown.
                long diff = date1.getTime() - date2.getTime();
                long day = diff / (24 * 60 * 60 * 1000);
                long hours = ((diff - (day *24 * 60 * 60 * 1000)) / (1000 * 60 * 60));
                long min = (((diff - (day *24 * 60 * 60 * 1000)) - (hours * 1000 * 60 * 60)) / (1000 * 60));
                long sec = ((( diff - (day *24 * 60 * 60 * 1000))  - (hours * 1000 * 60 * 60)) - (min * 1000 * 60)) / 1000;
                if (day > 0) {
                    result = String.format("%02d", day) + " " + allCommand.getStringShare(getActivity(), keyLang.getDay(), "") + "  "
                            + String.format("%02d", hours)
                            + " : " + String.format("%02d", min)
                            + " : " + String.format("%02d", sec);
                } else {
                    result = String.format("%02d", hours)
                            + " : " + String.format("%02d", min) + " : "
                            + String.format("%02d", sec);
                }
            }
        } catch (Exception e) {
            onShowLogCat("Error", "Check Date Time " + e.getMessage());
            // If sDateClose cannot be parsed, the server's close-time text is shown instead of a
            // countdown.
            result = sTimeClose;
        }
        return result;
    }

    //*** get Time stamp
    private long getTimeStamp() {
        // Timestamp.getTime returns the same value passed to its constructor, so this is the
        // current time in whole epoch seconds, the same unit as z_close.
        return new Timestamp(System.currentTimeMillis() / 1000).getTime();
    }

    //*** Check Status Time
    private String checkStatusTime(long lDateTime, String sDate) {
        String result = "1";
        // The first check always holds, since a long never turns into an empty string. Only an
        // empty close value gives "0" here.
        if ((String.valueOf(lDateTime).length() > 0) && (sDate.length() > 0)) {
            long lDate = Long.parseLong(sDate);
            // Open ("1") until the close second is reached. With now 1000 and close 1500 the
            // result is "1", and with now 1501 it is "0". A close value that is not a number
            // throws NumberFormatException.
            if (lDateTime <= lDate) {
                result = "1";
            } else {
                result = "0";
            }
        } else {
            result = "0";
        }
        return result;
    }

    //*** Check Count Time
    private boolean onCheckCountTime() {
        // True when at least one row has a zone whose status is "1" and whose open flag is "1".
        // Header rows are skipped, and on an empty list the result is false.
        boolean result = false;
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getTypecontent() == 2) {
                if ((dataSet.get(i).getzStatus().toString().trim().equals("1"))
                        && (dataSet.get(i).getzStatusTime().toString().trim().equals("1"))) {
                    result = true;
                    break;
                }
            } else if (dataSet.get(i).getTypecontent() == 3) {
                // In a two-zone row, either zone alone is enough to keep the countdown running.
                if ((dataSet.get(i).getzStatus().toString().trim().equals("1")
                        && dataSet.get(i).getzStatusTime().toString().trim().equals("1"))
                    || (dataSet.get(i).getzStatus2().toString().trim().equals("1")
                        && dataSet.get(i).getzStatusTime2().toString().trim().equals("1"))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void onShowLogCat(String name, String message){
    }
}
