/*
 * Displays a single-column list of named blocks, each followed by rows holding one or two zones
 * with a live countdown to their close time, loaded as JSON from a server URL built from saved
 * preferences. onActivityCreated wires it all together: an automatic first load, pull-to-refresh,
 * a scroll listener that allows refresh only at the top, item clicks that save the chosen zone to
 * preferences and post a bus event, and a main-thread Handler that redraws countdowns once a
 * second. All of these share dataSet, the same list the adapter renders, so each change is
 * followed by notifyDataSetChanged. The tick runs only between onResume and onPause, is stopped
 * while a load runs and restarted when it finishes, and keeps rescheduling itself only while some
 * open zone still has time left.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.sql.Timestamp;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTypeLotYee extends Fragment {

    private SwipeRefreshLayout swRefreshTypeLot;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private CustomAdapterTypeLot customAdapterTypeLot;
    /**
     * Same list instance the adapter renders; rows have typecontent 1 (block header), 2 (one zone)
     * or 3 (two zones side by side). onCreate may replace it with the restored list, which happens
     * before onCreateView hands it to the adapter.
     */
    private List<ModelTypeLot> dataSet;
    /**
     * Main-thread handler that drives the countdown. It is null until onActivityCreated builds it,
     * which is why the start and stop helpers check it.
     */
    private Handler handler;

    private CustomVisibilityAVLoading avLoadTypeLot;

    /**
     * True until the automatic first load has been tried; saved and restored across recreation so
     * a recreated page knows whether to load again.
     */
    private boolean bCheckBeginLoad = true;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public FragmentTypeLotYee() {

    }

    public static FragmentTypeLotYee newInstance() {
        return new FragmentTypeLotYee();
    }

    /**
     * The list and the first-load flag are saved so that recreation shows the same rows without
     * fetching them again. An empty list (say a load still running, which this instance drops
     * once destroyed) leaves the first load to the recreated one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad || dataSet.isEmpty());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSet = new ArrayList<>();
        if (savedInstanceState != null) {
            // The restored list replaces the empty one here, before initView passes dataSet to the
            // adapter.
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.fragment_type_lot_yee, container, false);
        initView(viewLayout);
        return viewLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is rebuilt before setOnItemClick further down, which attaches the click
        // handler to whichever adapter is current at that point.
        if (savedInstanceState != null) {
            /*****
             * set adapter
             */
            customAdapterTypeLot = new CustomAdapterTypeLot(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterTypeLot);
        }

        /*****
         * start load Data
         */
        if (bCheckBeginLoad) {
            // Cleared before the connectivity check, so the automatic load is tried only once
            // (again after a recreation that kept no rows). When offline, rows come only from a
            // later swipe refresh.
            bCheckBeginLoad = false;
            if (allCommand.isConnectingToInternet(getActivity())) {
                avLoadTypeLot.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }

        swRefreshTypeLot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (allCommand.isConnectingToInternet(getActivity())) {
                    // Old rows are cleared and the view told before loading, because onPostExecute
                    // appends to dataSet and would otherwise add the new rows after the old ones.
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterTypeLot.notifyDataSetChanged();
                    }

                    // Posted to the layout's queue, so the spinner is set and the load starts
                    // after this callback returns.
                    swRefreshTypeLot.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshTypeLot.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });

                } else {
                    // Offline: only the spinner started by the gesture is hidden; the rows stay as
                    // they are.
                    swRefreshTypeLot.setRefreshing(false);
                }

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {

                // Pull-to-refresh is enabled only while the first row is fully visible (position
                // 0, or -1 on an empty list); further down, a downward drag scrolls the list
                // instead of refreshing.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshTypeLot.setEnabled(false);
                } else {
                    swRefreshTypeLot.setEnabled(true);

                    // While a refresh runs, a drag at the top is stopped, since the list has just
                    // been cleared for the reload.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshTypeLot.isRefreshing())
                            recyclerView.stopScroll();
                    }
                }
            }
        });

        /*****
         * action click a item
         */
        customAdapterTypeLot.setOnItemClick(new CustomAdapterTypeLot.onItemClick() {
            @Override
            public void onItemClick(View view, int position, String zName, String zZone, String zRob,
                                    String zCloseDate, String zCloseTime, String zCloseStamp, String zStatus, String zClose) {
                onShowLogCat("Click", position + " : " + zName + " : " + zZone + " : " + zRob + " : " + zCloseDate + " : " + zCloseTime + " : " + zCloseStamp + " : " + zStatus + " : " + zClose);
                // The chosen zone's fields are saved to preferences; the bus event posted at the
                // end carries none of them.
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, zZone);
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_ROB, zRob);
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, zName);

                // The small and big close keys both get the same zClose, and both check flags get
                // the same CheckDateTime result.
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CloseSmall, zClose);
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CloseBig, zClose);
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_CHECK_SMALL, allCommand.CheckDateTime(zClose));
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_CHECK_BIG, allCommand.CheckDateTime(zClose));

                allCommand.saveStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, allCommand.onCheckClosePlayLot(zClose));

                // The value read is written back unchanged, so whatever was returned, the default
                // passed in included, ends up stored under this key.
                String sSetHunPay = allCommand.getStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, Utils.KEY_DEF_SET_HUN_PAY);
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SET_HUN_PAY, sSetHunPay);

                String sHunPay = "";
                // Only "1", "2" and "3" pick a pay key; any other value leaves sHunPay empty, and
                // that empty string is what the five keys below receive.
                if (sSetHunPay.equals("1")) {
                    sHunPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay1");
                } else if (sSetHunPay.equals("2")) {
                    sHunPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay2");
                } else if (sSetHunPay.equals("3")) {
                    sHunPay = allCommand.getDataM1FromKey(getActivity(), "m_lotto_hun_pay3");
                }
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, sHunPay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, sHunPay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, sHunPay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, sHunPay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, sHunPay);

                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_LOAD_DATE_LIST_PLAY, true);

                // The event carries only a key and a name; the selection itself travels through
                // the preferences written above.
                ModelResultSpec modelResultSpec = new ModelResultSpec();
                modelResultSpec.setKeyEvent(Utils.KEY_SELECT_TYPE_LOT);
                modelResultSpec.setNameEvent(Utils.NAME_SELECT_TYPE_LOT);
                BusProvider.getInstance().post(modelResultSpec);

            }
        });

        /*****
         * count time refresh
         */
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                // Current epoch seconds, taken once so every row in this tick is compared against
                // the same instant.
                long lTimeStamp = getTimeStamp();

                for (int i = 0; i < dataSet.size(); i++) {
                    // Header rows are rebuilt with only their type and block name.
                    if (dataSet.get(i).getTypecontent() == 1) {
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(dataSet.get(i).getTypecontent());
                        modelTypeLot.setBlockName(dataSet.get(i).getBlockName());
                        dataSet.set(i, modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();
                    } else if (dataSet.get(i).getTypecontent() == 2) {
                        // z_close holds epoch seconds; times 1000 gives the milliseconds Date
                        // needs, and getCountDateTime parses the formatted string back with the
                        // same pattern.
                        long lz_close = Long.parseLong(dataSet.get(i).getzClose());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String dateString_Close = sdf.format(new Date(lz_close * 1000));

                        // Each row is replaced by a new model that copies the unchanged fields,
                        // rather than edited in place.
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(dataSet.get(i).getTypecontent());

                        modelTypeLot.setzName(dataSet.get(i).getzName());
                        modelTypeLot.setzStatus(dataSet.get(i).getzStatus());
                        modelTypeLot.setzClose(dataSet.get(i).getzClose());
                        modelTypeLot.setzCloseDate(dataSet.get(i).getzCloseDate());
                        modelTypeLot.setzCloseTime(dataSet.get(i).getzCloseTime());
                        modelTypeLot.setzZone(dataSet.get(i).getzZone());
                        modelTypeLot.setzRob(dataSet.get(i).getzRob());

                        String zTime = getCountDateTime(dateString_Close,
                                dataSet.get(i).getzCloseTime());
                        modelTypeLot.setzTime(zTime);

                        // A finished countdown forces status "0" without the timestamp check, so
                        // once every open zone reaches zero onCheckCountTime returns false and the
                        // tick stops.
                        if(zTime.toString().trim().equals("00 : 00 : 00")){
                            modelTypeLot.setzStatusTime("0");
                        }else {
                            String zTimeStatus = checkStatusTime(lTimeStamp, dataSet.get(i).getzClose());
                            modelTypeLot.setzStatusTime(zTimeStatus);
                        }

                        dataSet.set(i, modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();

                    } else if (dataSet.get(i).getTypecontent() == 3) {
                        long lz_close = Long.parseLong(dataSet.get(i).getzClose());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        String dateString_Close = sdf.format(new Date(lz_close * 1000));

                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(dataSet.get(i).getTypecontent());

                        modelTypeLot.setzName(dataSet.get(i).getzName());
                        modelTypeLot.setzStatus(dataSet.get(i).getzStatus());
                        modelTypeLot.setzClose(dataSet.get(i).getzClose());
                        modelTypeLot.setzCloseDate(dataSet.get(i).getzCloseDate());
                        modelTypeLot.setzCloseTime(dataSet.get(i).getzCloseTime());
                        modelTypeLot.setzZone(dataSet.get(i).getzZone());
                        modelTypeLot.setzRob(dataSet.get(i).getzRob());

                        String zTime = getCountDateTime(dateString_Close,
                                dataSet.get(i).getzCloseTime());
                        modelTypeLot.setzTime(zTime);

                        if(zTime.toString().trim().equals("00 : 00 : 00")){
                            modelTypeLot.setzStatusTime("0");
                        }else {
                            String zTimeStatus = checkStatusTime(lTimeStamp, dataSet.get(i)
                                    .getzClose());
                            modelTypeLot.setzStatusTime(zTimeStatus);
                        }

                        // A padded second half has zClose2 "0", which formats to the epoch start,
                        // counts as past, gets "00 : 00 : 00" and thus status "0", so it never
                        // keeps the tick running.
                        long lz_close2 = Long.parseLong(dataSet.get(i).getzClose2());
                        String dateString_Close2 = sdf.format(new Date(lz_close2 * 1000));
                        modelTypeLot.setzName2(dataSet.get(i).getzName2());
                        modelTypeLot.setzStatus2(dataSet.get(i).getzStatus2());
                        modelTypeLot.setzClose2(dataSet.get(i).getzClose2());
                        modelTypeLot.setzCloseDate2(dataSet.get(i).getzCloseDate2());
                        modelTypeLot.setzCloseTime2(dataSet.get(i).getzCloseTime2());
                        modelTypeLot.setzZone2(dataSet.get(i).getzZone2());
                        modelTypeLot.setzRob2(dataSet.get(i).getzRob2());

                        String zTime2 = getCountDateTime(dateString_Close2,
                                dataSet.get(i).getzCloseTime2());
                        modelTypeLot.setzTime2(zTime2);

                        if(zTime2.toString().trim().equals("00 : 00 : 00")){
                            modelTypeLot.setzStatusTime2("0");
                        }else {
                            String zTimeStatus2 = checkStatusTime(lTimeStamp, dataSet.get(i)
                                    .getzClose2());
                            modelTypeLot.setzStatusTime2(zTimeStatus2);
                        }
                        dataSet.set(i, modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();
                    }
                }
                // Rescheduling only while something is counting turns the tick off by itself;
                // after that, only onResume or a finished load can start it again.
                if (onCheckCountTime())
                    onStartTimeRefresh();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so bus events reach this page only while it
        // is resumed.
        BusProvider.getInstance().register(this);
        onShowLogCat("Check", "onResume");
        // Restarts the countdown after a pause, but only if some zone is still counting.
        if (onCheckCountTime()) {
            onStartTimeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        onShowLogCat("Check", "onPause");
        // Cancels the pending tick, so no countdown redraws happen while the page is paused.
        onStopTimeRefresh();
    }

    /*****
     * function init
     */
    private void initView(View viewLayout) {
        // These helpers are created while the view is inflated, so onActivityCreated and the
        // listeners it sets can rely on allCommand.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        swRefreshTypeLot = viewLayout.findViewById(R.id.swRefreshTypeLot);
        swRefreshTypeLot.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshTypeLot.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = viewLayout.findViewById(R.id.lvTypeLot);
        recyclerView.setHasFixedSize(true);
        // A grid with a span of 1 lays rows out as a single column; the scroll listener reads its
        // first fully visible position.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        customAdapterTypeLot = new CustomAdapterTypeLot(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterTypeLot);

        avLoadTypeLot = viewLayout.findViewById(R.id.avLoadTypeLot);
    }

    /*****
     * function get data from Server
     */
    private void onLoadFromServer() {
        // Any pending tick is removed first, so the countdown stays idle while the list is being
        // filled; onPostExecute starts it again. On the first load the handler does not exist yet
        // and this does nothing.
        onStopTimeRefresh();
        new AsyncTask<String, Void, String>() {

            // These preferences are read in field initializers, which run on the main thread when
            // the task object is created, so doInBackground uses only these strings.
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String fileRob = allCommand.getStringShare(getActivity(), Utils.SHARE_FILE_T24, "");

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                allCommand.setLockScreen(getActivity(), true);
            }

            @Override
            protected String doInBackground(String... strings) {
                String dataReceiver = "";

                try {
                    // The request URL is the saved base and file name, followed by the member id
                    // and language as query parameters.
                    String urlResult = urlServer + fileRob + "?mid=" + mid + "&lang=" + keyLanguage;
                    // Any exception here is only logged, and the empty string is returned for
                    // onPostExecute to handle inside its own try.
                    dataReceiver = allCommand.GET_OK_HTTP_SendData(urlResult);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                }
                return dataReceiver;
            }

            @Override
            protected void onPostExecute(String result) {
                // A page destroyed meanwhile (rotation) can share dataSet with the recreated page,
                // which loads the list itself.
                if (getActivity() == null) {
                    return;
                }
                try {
                    onShowLogCat("data", result.toString());
                    // Expected shape: an array of blocks, each with block_name and block_list,
                    // where block_list is read as a string and parsed again as an array of zones.
                    JSONArray jsonArrayData = new JSONArray(allCommand.trimToJsonArray(result.toString()));

                    long lTimeStamp = getTimeStamp();

                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        JSONObject jsonObject = jsonArrayData.getJSONObject(i);

                        // A header row of type 1 is added before each block's zone rows.
                        ModelTypeLot modelTypeLot = new ModelTypeLot();
                        modelTypeLot.setTypecontent(1);
                        modelTypeLot.setBlockName(jsonObject.getString("block_name"));
                        dataSet.add(modelTypeLot);
                        customAdapterTypeLot.notifyDataSetChanged();

                        JSONArray jsonArrayList = new JSONArray(allCommand.trimToJsonArray(jsonObject.getString("block_list")));

                        // two entries per row
                        for (int j = 0; j < jsonArrayList.length(); j += 2) {

                            JSONObject jsonObjectZone = jsonArrayList.getJSONObject(j);
                            // Parsed as epoch seconds; a non-numeric value throws and ends the
                            // whole load through the catch below.
                            long lz_close = Long.parseLong(jsonObjectZone.getString("z_close"));
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String dateString_Close = sdf.format(new Date(lz_close * 1000));

                            ModelTypeLot modelTypeLot2 = new ModelTypeLot();
                            modelTypeLot2.setzName(jsonObjectZone.getString("z_name"));
                            modelTypeLot2.setzStatus(jsonObjectZone.getString("z_status"));
                            modelTypeLot2.setzClose(jsonObjectZone.getString("z_close"));
                            modelTypeLot2.setzCloseDate(jsonObjectZone.getString("z_close_date"));
                            modelTypeLot2.setzCloseTime(jsonObjectZone.getString("z_close_time"));
                            modelTypeLot2.setzZone(jsonObjectZone.getString("z_zone"));
                            modelTypeLot2.setzRob(jsonObjectZone.getString("z_rob"));

                            String zTime = getCountDateTime(dateString_Close,
                                    jsonObjectZone.getString("z_close_time"));
                            modelTypeLot2.setzTime(zTime);

                            // The status is "1" while the close time has not yet passed at
                            // lTimeStamp; the tick recomputes it each second.
                            String zTimeStatus = checkStatusTime(lTimeStamp,
                                    jsonObjectZone.getString("z_close"));
                            modelTypeLot2.setzStatusTime(zTimeStatus);

                            // A block of exactly one zone gives one type-2 row; any larger block
                            // gives type-3 rows. Example with 3 zones: j=0 pairs zones 0 and 1,
                            // and j=2 has no partner, so its second half is padded.
                            if (jsonArrayList.length() == 1) {
                                modelTypeLot2.setTypecontent(2);
                            } else {
                                if (j + 1 < jsonArrayList.length()) {
                                    JSONObject jsonObject2 = jsonArrayList.getJSONObject(j + 1);

                                    modelTypeLot2.setzName2(jsonObject2.getString("z_name"));
                                    modelTypeLot2.setzStatus2(jsonObject2.getString("z_status"));
                                    modelTypeLot2.setzClose2(jsonObject2.getString("z_close"));
                                    modelTypeLot2.setzCloseDate2(jsonObject2.getString("z_close_date"));
                                    modelTypeLot2.setzCloseTime2(jsonObject2.getString("z_close_time"));
                                    modelTypeLot2.setzZone2(jsonObject2.getString("z_zone"));
                                    modelTypeLot2.setzRob2(jsonObject2.getString("z_rob"));

                                    long lz_close2 = Long.parseLong(jsonObject2.getString("z_close"));
                                    String dateString_Close2 = sdf.format(new Date(lz_close2 * 1000));
                                    String zTime2 = getCountDateTime(dateString_Close2,
                                            jsonObject2.getString("z_close_time"));
                                    modelTypeLot2.setzTime2(zTime2);

                                    String zTimeStatus2 = checkStatusTime(lTimeStamp,
                                            jsonObject2.getString("z_close"));
                                    modelTypeLot2.setzStatusTime2(zTimeStatus2);
                                } else {
                                    // The padding keeps the second half inert: zClose2 "0" parses
                                    // without error in the tick, and status "0" keeps it out of
                                    // onCheckCountTime.
                                    modelTypeLot2.setzName2("");
                                    modelTypeLot2.setzStatus2("");
                                    modelTypeLot2.setzClose2("0");
                                    modelTypeLot2.setzCloseDate2("");
                                    modelTypeLot2.setzCloseTime2("");
                                    modelTypeLot2.setzZone2("");
                                    modelTypeLot2.setzRob2("");
                                    modelTypeLot2.setzTime2("");
                                    modelTypeLot2.setzStatusTime2("0");
                                }
                                modelTypeLot2.setTypecontent(3);
                            }

                            dataSet.add(modelTypeLot2);
                            // Each row is shown as soon as it is added, so a parse error partway
                            // through still leaves the earlier rows visible.
                            customAdapterTypeLot.notifyDataSetChanged();

                        }

                    }
                    // A paused screen starts the timer in onResume instead.
                    if (isResumed()) {
                        // The timer is started even if nothing is counting; the first tick then
                        // runs once and reschedules only if onCheckCountTime returns true.
                        onStartTimeRefresh();
                    }
                } catch (Exception e) {
                    // Any parse error ends the loop with the rows added so far kept; the lines
                    // after the catch still hide the loader, stop the refresh spinner and unlock
                    // the screen.
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                }
                avLoadTypeLot.setVisibility(View.INVISIBLE);
                swRefreshTypeLot.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Removing every callback and message cancels the pending tick, if any; because each tick
     * queues the next one, this stops the whole chain.
     */
    private void onStopTimeRefresh() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Queues a single tick a second from now; the handler itself decides whether to queue the one
     * after.
     */
    private void onStartTimeRefresh() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Formats the time left until endDate ("dd/MM/yyyy HH:mm:ss", device time zone) as "HH : mm :
     * ss", prefixed with a day count and the stored day word when at least one full day remains.
     */
    private String getCountDateTime(String endDate, String endTime) {
        String sTime = "";
        try {
            String formatSDF = "dd/MM/yyyy HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(formatSDF);
            Date date1 = sdf.parse(endDate);
            Date date2 = new Date();

            // Any moment past the close time gives exactly "00 : 00 : 00", the string the tick
            // compares against to force status "0".
            if (date2.after(date1)) {
                sTime = "00 : 00 : 00";
            } else {
                long difference = date1.getTime() - date2.getTime();

                // Example: a difference of 90,061,000 ms gives days = 1 and leaves 3,661,000 ms,
                // which splits into 01 : 01 : 01, so the result is "01 <day word>  01 : 01 : 01".
                long days = difference / 86400000;
                difference = difference - (days * 86400000);
                long second = (difference / 1000) % 60;
                long minute = (difference / (1000 * 60)) % 60;
                long hour = (difference / (1000 * 60 * 60)) % 24;

                String h = String.format("%02d", hour);
                String m = String.format("%02d", minute);
                String s = String.format("%02d", second);

                if (days > 0) {
                    // keyLang.getDay() is used as a preference key, and the word stored under it
                    // goes between the day count and the clock.
                    String stringShare = allCommand.getStringShare(getActivity(), keyLang.getDay(), "");
                    sTime = String.format("%02d", days) + " " + stringShare
                            + "  " + h + " : " + m + " : " + s;
                } else {
                    sTime = h + " : " + m + " : " + s;
                }

            }
        } catch (Exception e) {
            // If endDate cannot be parsed, the given close-time string is shown instead of a
            // countdown.
            sTime = endTime;
            onShowLogCat("Error", "Check Date Time " + e.getMessage());
        }
        return sTime;
    }

    /**
     * Seconds are passed where Timestamp takes milliseconds, and getTime returns the same number,
     * so the result is the current epoch seconds, the same unit as z_close.
     */
    private long getTimeStamp() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis() / 1000);
        return timestamp.getTime();
    }

    /**
     * Returns "1" while the close time has not passed, else "0". Example: now 1000, close 1005
     * gives "1"; close 999 gives "0". The length test on the long always passes, so only an empty
     * lTimeEnd skips the comparison and gives "0".
     */
    private String checkStatusTime(long lTimerDate, String lTimeEnd) {
        String checkStatusTime = "0";
        if (String.valueOf(lTimerDate).length() > 0 && lTimeEnd.length() > 0) {
            if (lTimerDate <= Long.parseLong(lTimeEnd)) {
                checkStatusTime = "1";
            } else {
                checkStatusTime = "0";
            }
        }
        return checkStatusTime;
    }

    /**
     * True as soon as one zone has both z_status "1" and status time "1"; header rows are ignored,
     * and an empty list gives false.
     */
    private boolean onCheckCountTime() {
        boolean checkCountTime = false;
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getTypecontent() == 2) {
                if (dataSet.get(i).getzStatus().toString().trim().equals("1") &&
                        dataSet.get(i).getzStatusTime().toString().trim().equals("1")) {
                    checkCountTime = true;
                    break;
                }
            } else if (dataSet.get(i).getTypecontent() == 3) {
                // Since && binds tighter than ||, a type-3 row counts when either half is both
                // open and still counting.
                if (dataSet.get(i).getzStatus().toString().trim().equals("1") &&
                        dataSet.get(i).getzStatusTime().toString().trim().equals("1") ||
                        dataSet.get(i).getzStatus2().toString().trim().equals("1") &&
                                dataSet.get(i).getzStatusTime2().toString().trim().equals("1")) {
                    checkCountTime = true;
                    break;
                }
            }
        }
        return checkCountTime;
    }

    /**
     * Takes a tag and a message; with an empty body, the log calls in this class produce no
     * output.
     */
    public void onShowLogCat(String key, String value) {
    }

}
