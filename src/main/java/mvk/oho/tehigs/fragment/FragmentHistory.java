/*
 * Shows a server-built history of bills as one flat, typed list of rows, lets the user tick
 * entries and sends the ticked ids back, then reloads. Everything hangs on dataSet.
 * onLoadFromServer fills it with typecontent-coded rows, and the adapter draws them. Its click
 * callbacks swap rows for edited copies, and the save callback reads the ticks back out of the
 * same list. A main-looper Handler counts down from secondRefresh after each load and reloads at
 * zero. Swipe-to-refresh, onResume after a pause, and the end of a save also trigger a reload. The
 * lifecycle order matters: initView in onCreateView builds the views and adapter before
 * onActivityCreated attaches listeners and creates the handler.
 */
package mvk.oho.tehigs.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterHistory;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelHistory;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHistory extends Fragment {
    /**
     * Created in initView and used for shared-preference reads, connectivity checks, HTTP calls,
     * the loading dialog and locking the screen during network work.
     */
    private AllCommand allCommand;

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swRefreshHis;
    private CustomVisibilityAVLoading avLoadHis;
    private TextView tvTimeRefreshHis, tvSecondRefreshHis;

    /**
     * Rows in display order, mixing typecontent 0 to 4. onCreate replaces it with the saved list
     * on recreation, and each change in this class is followed by notifyDataSetChanged on the
     * adapter built around it.
     */
    private List<ModelHistory> dataSet;
    private CustomAdapterHistory customAdapterHis;

    private ModelKeyLang keyLang;
    /**
     * bCheckBeginLoad allows the automatic first load exactly once and is saved, so a recreated
     * fragment skips it. isPause is set in onPause; onResume uses it to reload, and
     * onStartTimeRefresh reads it to hold the countdown.
     */
    private boolean bCheckBeginLoad = true, isPause = false;
    /**
     * Start value of the countdown in seconds; with 10, a reload happens about eleven seconds
     * after a load ends, since ticks show 10 down to 00.
     */
    private int secondRefresh = 10;
    /**
     * Stays null until the end of onActivityCreated, so the countdown helpers check for null
     * before touching it.
     */
    private Handler handler;
    private Dialog dialogLoading;
    /**
     * Filled from the device location when a save is pressed and read as [0] for lat and [1] for
     * lon in the save form; it is kept across recreation.
     */
    private double[] dLocation;

    public static FragmentHistory newInstance() {
        return new FragmentHistory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because dataSet is only ever assigned a new ArrayList or the ArrayList
        // returned by getParcelableArrayList.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
        outState.putBoolean("isPause", isPause);
        outState.putDoubleArray("dLocation", dLocation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSet = new ArrayList<>();
        // On recreation, the restored list and flags replace the defaults before onCreateView
        // builds the adapter around dataSet.
        if (savedInstanceState != null) {
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            isPause = savedInstanceState.getBoolean("isPause");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
        }
    }

    @SuppressLint("RtlHardcoded")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // initView must run here, because onActivityCreated uses the views, the adapter,
        // allCommand and keyLang it creates.
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the starting countdown value and the localized seconds label before any tick
        // arrives.
        onSetTextToView();

        // After recreation, a fresh adapter is built over the restored list. This has to come
        // before setOnItemClick below, so the click listener lands on the adapter that is actually
        // attached.
        if(savedInstanceState != null){
            customAdapterHis = new CustomAdapterHistory(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterHis);
        }

        // Only the first creation loads automatically. The flag is cleared even when offline, so
        // that case shows an empty list until a swipe or resume.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            if (allCommand.isConnectingToInternet(getActivity())) {
                avLoadHis.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }

        // Online, a swipe empties the list and starts a load, and onLoadFromServer turns the
        // indicator off when it finishes. Offline, the indicator is cancelled at once.
        swRefreshHis.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterHis.notifyDataSetChanged();
                    }
                    // Posting defers setRefreshing and the load to the view's message queue, after
                    // the current refresh callback has returned.
                    swRefreshHis.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshHis.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });
                } else {
                    swRefreshHis.setRefreshing(false);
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
                // Swipe-to-refresh is only enabled when item 0 is fully visible, or when no item
                // is (the method then returns a negative position). Otherwise pulling down
                // mid-list would refresh instead of scroll.
                int topRowVerticalPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (topRowVerticalPosition > 0) {
                    swRefreshHis.setEnabled(false);
                } else {
                    swRefreshHis.setEnabled(true);
                    // While a refresh runs at the top, a new drag is stopped so the list does not
                    // move under the loading indicator.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshHis.isRefreshing()) {
                            recyclerView.stopScroll();
                        }
                    }
                }
            }
        });

        customAdapterHis.setOnItemClick(new CustomAdapterHistory.onItemClick() {
            @Override
            public void onItemClickCheckAll(View view, int pos, String billid) {
                onShowLogCat("Check Click All", pos + " : " + billid);
                boolean ckAll = dataSet.get(pos).isCheckAll();
                for (int i = 0; i < dataSet.size(); i++) {
                    ModelHistory modelHistory;
                    if (dataSet.get(i).getTypecontent() == 1) {
                        if (dataSet.get(i).getTypecontent() != 0) {
                            // billid is compared with the stored label, which is the localized
                            // bill word, a space and the server id, as built in onLoadFromServer.
                            if (dataSet.get(i).getBillId().toString().trim().equals(billid)) {
                                modelHistory = new ModelHistory();
                                modelHistory.setTypecontent(dataSet.get(i).getTypecontent());
                                modelHistory.setBillId(dataSet.get(i).getBillId());
                                modelHistory.setNamePoy(dataSet.get(i).getNamePoy());
                                modelHistory.setIdPoy(dataSet.get(i).getIdPoy());
                                modelHistory.setDateTime(dataSet.get(i).getDateTime());
                                modelHistory.setBillBet(dataSet.get(i).isBillBet());
                                if (ckAll) {
                                    modelHistory.setCheckAll(false);
                                } else {
                                    modelHistory.setCheckAll(true);
                                }
                                dataSet.set(i, modelHistory);
                                customAdapterHis.notifyDataSetChanged();
                            }
                        }
                    } else if (dataSet.get(i).getTypecontent() == 2) {
                        if (dataSet.get(i).getBillId().toString().trim().equals(billid)) {
                            modelHistory = new ModelHistory();
                            modelHistory.setTypecontent(dataSet.get(i).getTypecontent());
                            modelHistory.setBillId(dataSet.get(i).getBillId());
                            modelHistory.setNamePoy(dataSet.get(i).getNamePoy());
                            modelHistory.setIdPoy(dataSet.get(i).getIdPoy());
                            modelHistory.setDateTime(dataSet.get(i).getDateTime());
                            modelHistory.setBillBet(dataSet.get(i).isBillBet());
                            modelHistory.setNum(dataSet.get(i).getNum());
                            modelHistory.setType(dataSet.get(i).getType());
                            modelHistory.setYod(dataSet.get(i).getYod());
                            modelHistory.setPay(dataSet.get(i).getPay());
                            modelHistory.setWin(dataSet.get(i).getWin());
                            modelHistory.setId(dataSet.get(i).getId());
                            modelHistory.setStatusCheck(dataSet.get(i).getStatusCheck());
                            // Only entries with statusCheck 2 follow the bill-wide tick. All other
                            // statuses keep their statusCheckBet, so save never picks them up.
                            if (ckAll) {
                                modelHistory.setCheckAll(false);
                                if (dataSet.get(i).getStatusCheck() == 2) {
                                    modelHistory.setStatusCheckBet(-1);
                                } else {
                                    modelHistory.setStatusCheckBet(dataSet.get(i).getStatusCheckBet());
                                }
                            } else {
                                modelHistory.setCheckAll(true);
                                if (dataSet.get(i).getStatusCheck() == 2) {
                                    modelHistory.setStatusCheckBet(1);
                                } else {
                                    modelHistory.setStatusCheckBet(dataSet.get(i).getStatusCheckBet());
                                }
                            }
                            dataSet.set(i, modelHistory);
                            customAdapterHis.notifyDataSetChanged();
                        }
                    } else if (dataSet.get(i).getTypecontent() == 3) {
                        if (dataSet.get(i).getBillId().toString().trim().equals(billid)) {
                            modelHistory = new ModelHistory();
                            modelHistory.setTypecontent(dataSet.get(i).getTypecontent());
                            modelHistory.setBillId(dataSet.get(i).getBillId());
                            modelHistory.setNamePoy(dataSet.get(i).getNamePoy());
                            modelHistory.setIdPoy(dataSet.get(i).getIdPoy());
                            modelHistory.setDateTime(dataSet.get(i).getDateTime());
                            // The type 3 row keeps its own checkAll and only takes a fresh
                            // printer-connection state from InstanceVariable.mConnector.
                            modelHistory.setCheckAll(dataSet.get(i).isCheckAll());
                            modelHistory.setBillBet(dataSet.get(i).isBillBet());
                            modelHistory.setConPrinter(InstanceVariable.mConnector.isConnected());
                            dataSet.set(i, modelHistory);
                            customAdapterHis.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onItemClickCheck(View view, int pos, String billid) {
                onShowLogCat("Check Click", pos + " : " + billid);
                ModelHistory modelHistory = new ModelHistory();
                modelHistory.setTypecontent(dataSet.get(pos).getTypecontent());
                modelHistory.setBillId(dataSet.get(pos).getBillId());
                modelHistory.setNamePoy(dataSet.get(pos).getNamePoy());
                modelHistory.setIdPoy(dataSet.get(pos).getIdPoy());
                modelHistory.setDateTime(dataSet.get(pos).getDateTime());
                modelHistory.setCheckAll(dataSet.get(pos).isCheckAll());
                modelHistory.setNum(dataSet.get(pos).getNum());
                modelHistory.setType(dataSet.get(pos).getType());
                modelHistory.setYod(dataSet.get(pos).getYod());
                modelHistory.setPay(dataSet.get(pos).getPay());
                modelHistory.setWin(dataSet.get(pos).getWin());
                modelHistory.setId(dataSet.get(pos).getId());
                modelHistory.setStatusCheck(dataSet.get(pos).getStatusCheck());
                modelHistory.setBillBet(dataSet.get(pos).isBillBet());
                if (dataSet.get(pos).isCheckAll()) {
                    modelHistory.setCheckAll(false);
                } else {
                    modelHistory.setCheckAll(true);
                }
                if (dataSet.get(pos).getStatusCheck() == 2) {
                    if (dataSet.get(pos).getStatusCheckBet() == -1) {
                        modelHistory.setStatusCheckBet(1);
                    } else {
                        modelHistory.setStatusCheckBet(-1);
                    }
                } else {
                    modelHistory.setStatusCheckBet(dataSet.get(pos).getStatusCheckBet());
                }

                dataSet.set(pos, modelHistory);
                customAdapterHis.notifyDataSetChanged();
            }

            @Override
            public void onItemClickSave(View view, int pos, String billid) {
                onShowLogCat("Check Click Save", pos + " : " + billid);
                String dataTang = "", pName = "", pId = "";
                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getTypecontent() == 1) {
                        pName = dataSet.get(i).getNamePoy();
                        pId = dataSet.get(i).getIdPoy();
                    }
                    if (dataSet.get(i).getTypecontent() == 2) {
                        if (dataSet.get(i).getStatusCheckBet() == 1) {
                            if (dataTang.length() <= 0) {
                                dataTang += dataSet.get(i).getId();
                            } else {
                                dataTang += "," + dataSet.get(i).getId();
                            }
                        }
                    }
                }

                onShowLogCat("dataTang", dataTang);
                allCommand.hideKeyboard(getActivity());
                // The location is read before the empty check, so dLocation is refreshed even when
                // nothing is sent.
                dLocation = allCommand.getLocationDevice(getActivity());
                if (dataTang.length() > 0) {
                    // The countdown is stopped so that a timed reload cannot clear the list while
                    // the save is in flight. onPostExecute restarts it through a reload or
                    // directly.
                    onStopTimeRefresh();

                    // The anonymous AsyncTask below can only capture effectively final locals, so
                    // the accumulated strings are copied.
                    String finalDataTang = dataTang;
                    String finalPName = pName;
                    String finalPId = pId;
                    new AsyncTask<String, Void, String>() {
                        // These field initializers run when the task is constructed on the main
                        // thread, so the preference values are fixed before the background work
                        // starts.
                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                        String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                        String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                        String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // The screen stays locked and the dialog shown until onPostExecute
                            // undoes both.
                            allCommand.setLockScreen(getActivity(), true);
                            dialogLoading.show();
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            try {
                                // Form-encoded POST to save_lot_false.php under the saved base
                                // URL, carrying the selected ids in chk_list together with member,
                                // device, location, zone, rob and language values.
                                RequestBody requestBody = new FormEncodingBuilder()
                                        .add("pname", finalPName)
                                        .add("pid", finalPId)
                                        .add("bf", "a1")
                                        .add("lat", "" + dLocation[0])
                                        .add("lon", "" + dLocation[1])
                                        .add("mid", mid.toString().trim())
                                        .add("uuid", "" + allCommand.getDeviceID(getActivity()))
                                        .add("zone", zone)
                                        .add("rob", rob)
                                        .add("chk_list", finalDataTang)
                                        .add("lang", keyLanguage)
                                        .build();
                                onShowLogCat("Data Tang", "pname = " + finalPName + "\n" +
                                        "pid = " + finalPId + "\n" +
                                        "bf = a1\n" +
                                        "lat = " + dLocation[0] + "\n" +
                                        "lon = " + dLocation[1] + "\n" +
                                        "mid = " + mid.toString().trim() + "\n" +
                                        "uuid = " + allCommand.getDeviceID(getActivity()) + "\n" +
                                        "zone = " + zone + "\n" +
                                        "rob = " + rob + "\n" +
                                        "chk_list = " + finalDataTang + "\n" +
                                        "lang = " + keyLanguage + "\n");
                                return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot_false.php", requestBody);
                            } catch (Exception e) {
                                onShowLogCat("***Err***", "Send Data Tang To Server " + e.getMessage());
                            }
                            // Any failure yields an empty string, so onPostExecute always receives
                            // a non-null reply.
                            return "";
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            onShowLogCat("Check Data", s.toString().trim());
                            try {

                                // The raw reply, trimmed, is published on the BusProvider bus with
                                // the fixed success key and name. The page name comes from the
                                // preference stored under keyLang.getPage_fast(). This is posted
                                // even when the reply is empty.
                                ModelResultSpec modelResultSpec = new ModelResultSpec();
                                modelResultSpec.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                                modelResultSpec.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                                modelResultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), ""));
                                modelResultSpec.setDataServer("" + s.toString().trim());

                                BusProvider.getInstance().post(modelResultSpec);

                            } catch (Exception e) {
                                onShowLogCat("Error", "get data tang from server " + e.getMessage());
                            }
                            // A page destroyed meanwhile (rotation) has lost its window and the
                            // dialog with it; the recreated one loads the list itself.
                            if (getActivity() == null) {
                                return;
                            }
                            // cancel and dismiss both close the loading dialog before the lock is
                            // lifted.
                            dialogLoading.cancel();
                            dialogLoading.dismiss();
                            allCommand.setLockScreen(getActivity(), false);

                            // Online, the list is rebuilt from the server to show the saved state.
                            // Offline, only the countdown restarts, so the next zero tick tries
                            // again.
                            if (allCommand.isConnectingToInternet(getActivity())) {
                                if (dataSet.size() > 0) {
                                    dataSet.clear();
                                    customAdapterHis.notifyDataSetChanged();
                                }
                                avLoadHis.setVisibility(View.VISIBLE);
                                onLoadFromServer();
                            } else {
                                onStartTimeRefresh();
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        // Tapping the countdown cancels pending ticks, which freezes the shown number until the
        // next load restarts it.
        tvTimeRefreshHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStopTimeRefresh();
            }
        });

        // Each message carries the seconds left in arg1 and shows them with two digits. A positive
        // value schedules arg1 - 1 one second later. Zero triggers a reload when online, and that
        // reload's completion starts a new countdown. Example: 10 is shown at 1 s and 00 at 11 s,
        // then the reload runs. Offline at zero, nothing more is scheduled.
        handler = new Handler(Looper.getMainLooper()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                tvTimeRefreshHis.setText(String.format("%02d", msg.arg1));
                if (msg.arg1 > 0) {
                    Message s = new Message();
                    s.arg1 = msg.arg1 - 1;

                    handler.sendMessageDelayed(s, 1000);
                } else {
                    if (allCommand.isConnectingToInternet(getActivity())) {
                        if (dataSet.size() > 0) {
                            dataSet.clear();
                            customAdapterHis.notifyDataSetChanged();
                        }
                        avLoadHis.setVisibility(View.VISIBLE);
                        onLoadFromServer();
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when returning from a pause, not on the first resume. This also brings back
        // the countdown that onPause stopped, since onLoadFromServer restarts it when done.
        if (isPause) {
            isPause = false;
            if (allCommand.isConnectingToInternet(getActivity())) {
                if (dataSet.size() > 0) {
                    dataSet.clear();
                    customAdapterHis.notifyDataSetChanged();
                }
                avLoadHis.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The flag is set before the countdown stops, so a load finishing during the pause will
        // not start new ticks.
        isPause = true;
        onStopTimeRefresh();
    }

    private void initView(View view) {
        // allCommand and the dialog are created here rather than in onCreate, so they exist only
        // once a view has been inflated.
        allCommand = new AllCommand();
        dialogLoading = allCommand.DialogLoading(getActivity());

        keyLang = new ModelKeyLang();

        swRefreshHis = view.findViewById(R.id.swRefreshHis);
        swRefreshHis.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshHis.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvHis);
        recyclerView.setHasFixedSize(true);
        // A one-column GridLayoutManager; the scroll listener depends on it for the first fully
        // visible position.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Wraps whatever dataSet holds at this point: empty on first creation, the restored list
        // after recreation.
        customAdapterHis = new CustomAdapterHistory(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterHis);

        avLoadHis = view.findViewById(R.id.avLoadHis);
        tvTimeRefreshHis = view.findViewById(R.id.tvTimeRefreshHis);
        tvSecondRefreshHis = view.findViewById(R.id.tvSecondRefreshHis);
    }

    /**
     * Appends rows for the current member, language, zone and rob selection; callers clear dataSet
     * first. It stops the countdown at the start and restarts it when done, whether parsing worked
     * or failed, unless the screen paused meanwhile.
     */
    private void onLoadFromServer() {
        new AsyncTask<String, Void, String>() {
            // These values are read once, when the task is constructed, so each load uses the
            // selection current at that moment.
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Cancelling pending ticks first keeps a single countdown chain running, since
                // onPostExecute starts a new one.
                onStopTimeRefresh();
                allCommand.setLockScreen(getActivity(), true);
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // GET request to getLottoFalse.php with member, language, zone and rob as
                    // query parameters. Any exception turns into an empty reply, which then fails
                    // JSON parsing in onPostExecute.
                    return allCommand.GET_OK_HTTP_SendData(urlServer
                            + "getLottoFalse.php?mid=" + mid + "&lang=" + keyLanguage +
                            "&zone=" + zone + "&rob=" + rob);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                }
                return "";
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(String s) {
                try {
                    onShowLogCat("data", s.toString().trim());

                    ModelHistory modelHistory;

                    // The row with typecontent 0 and no other fields is added before parsing, so
                    // it is present even when the reply cannot be parsed.
                    modelHistory = new ModelHistory();
                    modelHistory.setTypecontent(0);
                    dataSet.add(modelHistory);
                    customAdapterHis.notifyDataSetChanged();

                    JSONObject jsonObject;
                    // The reply goes through trimToJsonArray before being parsed as a
                    // JSON array. The nested bill_data string is handled the same way.
                    JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(s.toString().trim()));
                    // Each bill becomes a type 1 row, then one type 2 row per bill_data entry,
                    // then a type 3 row or a type 4 footer. Example: a bill with two entries and
                    // bill_button 0 yields rows 1, 2, 2, 4. A parse error stops the loop and keeps
                    // the rows added so far.
                    for (int n = 0; n < jsonArray.length(); n++) {
                        jsonObject = jsonArray.getJSONObject(n);

                        String billId = jsonObject.getString("bill_id").toString().trim();
                        String namePoy = jsonObject.getString("bill_cus_name").toString().trim();
                        String idPoy = jsonObject.getString("bill_no").toString().trim();
                        String dateTime = jsonObject.getString("bill_time").toString().trim();
                        int billButton = jsonObject.getInt("bill_button");
                        String billData = jsonObject.getString("bill_data").toString().trim();

                        // isBillBet marks a bill whose bill_button is 1. Such a bill ends with a
                        // typecontent 3 row instead of a footer.
                        boolean isBillBet = false;
                        if (billButton == 1) { // billButton == 1 --> Bill bet == true
                            isBillBet = true;
                        }

                        modelHistory = new ModelHistory();
                        modelHistory.setTypecontent(1);
                        // The label is the localized bill word from preferences, a space and the
                        // server bill_id. The click handlers match rows of one bill by this exact
                        // string.
                        modelHistory.setBillId("" + allCommand.getStringShare(getActivity(), keyLang.getBill(), "") + " " + billId);
                        modelHistory.setNamePoy(namePoy);
                        modelHistory.setIdPoy(idPoy);
                        modelHistory.setDateTime("" + allCommand.getStringShare(getActivity(), keyLang.getTime(), "") + " : " + dateTime);
                        modelHistory.setCheckAll(false);
                        modelHistory.setBillBet(isBillBet);
                        dataSet.add(modelHistory);
                        customAdapterHis.notifyDataSetChanged();

                        JSONObject object2;
                        JSONArray array2 = new JSONArray(allCommand.trimToJsonArray(billData.toString().trim()));

                        for (int j = 0; j < array2.length(); j++) {
                            object2 = array2.getJSONObject(j);

                            // A status of 2 starts as statusCheckBet -1, which the tick handlers
                            // can flip to 1. Any other status starts at 0, which they leave alone
                            // and which save ignores.
                            int st = object2.getInt("status");

                            modelHistory = new ModelHistory();
                            modelHistory.setTypecontent(2);
                            modelHistory.setBillId("" + allCommand.getStringShare(getActivity(), keyLang.getBill(), "") + " " + billId);
                            modelHistory.setNamePoy(namePoy);
                            modelHistory.setIdPoy(idPoy);
                            modelHistory.setDateTime("" + allCommand.getStringShare(getActivity(), keyLang.getTime(), "") + " : " + dateTime);
                            modelHistory.setCheckAll(false);
                            modelHistory.setBillBet(isBillBet);
                            modelHistory.setNum(object2.getString("num").toString().trim());
                            modelHistory.setType(object2.getString("type").toString().trim());
                            modelHistory.setYod(object2.getString("sum").toString().trim());
                            modelHistory.setPay(object2.getString("pay").toString().trim());
                            modelHistory.setWin(object2.getString("bingo").toString().trim());
                            // This numeric id is the value that save joins into chk_list.
                            modelHistory.setId(object2.getInt("id"));
                            modelHistory.setStatusCheck(st);
                            if (st == 2) {
                                modelHistory.setStatusCheckBet(-1);
                            } else {
                                modelHistory.setStatusCheckBet(0);
                            }
                            dataSet.add(modelHistory);
                            customAdapterHis.notifyDataSetChanged();
                        }

                        if (isBillBet) {
                            modelHistory = new ModelHistory();
                            modelHistory.setTypecontent(3);
                            modelHistory.setBillId("" + allCommand.getStringShare(getActivity(), keyLang.getBill(), "") + " " + billId);
                            modelHistory.setNamePoy(namePoy);
                            modelHistory.setIdPoy(idPoy);
                            modelHistory.setDateTime("" + allCommand.getStringShare(getActivity(), keyLang.getTime(), "") + " : " + dateTime);
                            modelHistory.setCheckAll(false);
                            modelHistory.setBillBet(isBillBet);
                            // The printer-connection state is a snapshot taken at load time;
                            // onItemClickCheckAll refreshes it for this row.
                            modelHistory.setConPrinter(InstanceVariable.mConnector.isConnected());
                            dataSet.add(modelHistory);
                            customAdapterHis.notifyDataSetChanged();
                        } else {
                            modelHistory = new ModelHistory(); // Footer
                            modelHistory.setTypecontent(4);
                            dataSet.add(modelHistory);
                            customAdapterHis.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                }

                // Restarts the countdown (unless the screen paused meanwhile) and clears the
                // loading and locked states, even after an error, so the screen never stays locked.
                onStartTimeRefresh();
                // The spinner, the swipe indicator and the screen lock are all reset here,
                // whichever of the three started the load.
                avLoadHis.setVisibility(View.INVISIBLE);
                swRefreshHis.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onStopTimeRefresh() {
        if (handler != null) {
            // Passing null removes every pending message, which both stops the visible countdown
            // and cancels the reload due at zero.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing before the handler exists or while the screen is paused; onResume reloads and
     * so starts it again. The first tick comes one second later and shows secondRefresh itself.
     */
    private void onStartTimeRefresh() {
        if (handler != null && !isPause) {
            Message sm = new Message();
            sm.arg1 = secondRefresh;
            // arg1 starts at secondRefresh, and the one-second delay matches the spacing of the
            // later ticks.
            handler.sendMessageDelayed(sm, 1000);
        }
    }

    private void onSetTextToView() {
        // The countdown text uses the same two-digit format as the handler's ticks. The seconds
        // label is the preference stored under keyLang.getSecond().
        tvTimeRefreshHis.setText(String.format("%02d", secondRefresh));
        tvSecondRefreshHis.setText(allCommand.getStringShare(getActivity(), keyLang.getSecond(), ""));
    }

    public void onShowLogCat(String key, String values) {
    }
}
