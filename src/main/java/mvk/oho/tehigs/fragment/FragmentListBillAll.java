/*
 * Shows a scrolling list of bills for one date, fetched from a server as JSON and grouped by bill
 * id. Date and search filters arrive as Otto bus events. Each accepted event, a pull-to-refresh,
 * and the first or one-time load call onGetDataBill. That method clears the shared dataSet and
 * arrBillId lists, fetches on a background thread and refills them in onPostExecute for the
 * adapter. The filters and lists are saved with the instance state and restored in onCreate,
 * before onActivityCreated decides whether to load again.
 */
package mvk.oho.tehigs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterBillAll;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelBillAll;
import mvk.oho.tehigs.model.ModelEvenBus;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentListBillAll extends Fragment{

    public FragmentListBillAll(){}

    public static FragmentListBillAll newInstance(){ return new FragmentListBillAll(); }

    private GridLayoutManager gridLayoutManager;
    private RecyclerView rcyBill;
    private CustomAdapterBillAll customAdapterBill;
    /**
     * Rows shown by the adapter; the same list object is handed to CustomAdapterBillAll, so it is
     * cleared and appended in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<ModelBillAll> dataSet;
    /**
     * Distinct bill ids of the latest response in first-seen order; a group's index in this list
     * sets the color of its rows.
     */
    private List<String>arrBillId;
    private SwipeRefreshLayout swRefreshListBill;
    private TextView tvDateHeadAll, tvTypeHeadAll, tvNumHeadAll, tvAmountHeadAll, tvSubHeadAll, tvSumHeadAll;
    private AllCommand allCommand;
    private CustomVisibilityAVLoading avLoadBillAll;
    private ModelKeyLang keyLang;
    /**
     * True until onActivityCreated makes its first load decision; the saved copy decides whether a
     * recreated fragment loads by date or falls back to the one-time shared flag.
     */
    private boolean bCheckBeginLoad = true;
    /**
     * Query filters: sIdDate is sent as d and must be non-blank for any request; sName and sId
     * come from search events and are sent URL-encoded as pname and pid.
     */
    private String sIdDate = "", sName = "", sId = "";

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // An empty list is saved as not loaded yet, so a fragment recreated while its request was
        // still running asks for the bills again.
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad || dataSet.isEmpty());
        outState.putString("sIdDate", sIdDate);
        outState.putString("sName", sName);
        outState.putString("sId", sId);
        // Copies are saved, so a request still running fills only this instance's lists and not
        // the ones a recreated fragment restores.
        outState.putParcelableArrayList("dataSet", new ArrayList<>(dataSet));
        outState.putStringArrayList("arrBillId", new ArrayList<>(arrBillId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Enable to pass event via data bus (otto)
        BusProvider.getInstance().register(this);

        dataSet = new ArrayList<>();
        arrBillId = new ArrayList<>();
        bCheckBeginLoad = true;
        // Restored values replace the defaults just set, and the bundle's lists become the live
        // lists that initView hands to the adapter.
        if(savedInstanceState != null){
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            sIdDate = savedInstanceState.getString("sIdDate");
            sName = savedInstanceState.getString("sName");
            sId = savedInstanceState.getString("sId");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            arrBillId = savedInstanceState.getStringArrayList("arrBillId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_list_billall, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        onSetTextToView();
        // After recreation the adapter is rebuilt on the restored dataSet, so the saved rows show
        // without a new request.
        if(savedInstanceState != null){
            customAdapterBill = new CustomAdapterBillAll(getActivity(), dataSet);
            rcyBill.setAdapter(customAdapterBill);
            customAdapterBill.notifyDataSetChanged();
        }
        if(bCheckBeginLoad){
            bCheckBeginLoad = false;
            // On the first creation, or a recreation with no rows saved, load if a date was
            // already restored and it is not the stored no-bill date.
            if(!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), ""))){
                if(sIdDate.length() > 0){
                    avLoadBillAll.setVisibility(View.VISIBLE);
                    onGetDataBill();
                }
            }
        }else{
            // When rows were saved, a reload happens only while the shared load flag is still
            // true; it is cleared before loading, so later recreations reuse saved rows until it
            // is set true again.
            if(allCommand.getBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL_ALL, true)){
                // only once load
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL_ALL, false);
                avLoadBillAll.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        }

        // Pull-to-refresh empties the list first so old rows vanish at once; when offline it only
        // stops the spinner and keeps the current rows.
        swRefreshListBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                if(allCommand.isConnectingToInternet(getActivity())){
                    if(dataSet.size() > 0){
                        dataSet.clear();
                        customAdapterBill.notifyDataSetChanged();
                    }
                    if(arrBillId.size() > 0){
                        arrBillId.clear();
                    }
                    // Posting defers showing the spinner and starting the request until the
                    // current listener call has returned.
                    swRefreshListBill.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshListBill.setRefreshing(true);
                            onGetDataBill();
                        }
                    });
                }else{
                    swRefreshListBill.setRefreshing(false);
                }
            }
        });

        rcyBill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            // keep the swipe refresh layout from conflicting with the list scroll
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Refresh is enabled only while no row after position 0 is the first fully visible
                // one; findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                // visible, which also enables it.
                if(gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0){
                    swRefreshListBill.setEnabled(false);
                }else{
                    swRefreshListBill.setEnabled(true);
                    // if user grab pull to refresh now
                    if(rcyBill.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && swRefreshListBill.isRefreshing())
                        // stop the scroll list
                        rcyBill.stopScroll();
                }
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onStandbyEvenBus(ModelEvenBus modelEvenBus){
        // Only the date event and the search event are acted on; any other key is ignored.
        if(modelEvenBus != null){
            if(modelEvenBus.getKeyEvent() == Utils.KEY_GET_BILL){
                onShowLogCat("Data Event Bus", modelEvenBus.getKeyEvent() + " : " + modelEvenBus.getNameEvent());
                // A date event loads only when the date differs from the current one, so the same
                // date sent again does not refetch; the new date is kept even when it is then
                // skipped as blank or as the no-bill date.
                if(!sIdDate.trim().equals(modelEvenBus.getDate())){
                    sIdDate = modelEvenBus.getDate();
                    if(!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), ""))){
                        if(sIdDate.length() > 0){
                            avLoadBillAll.setVisibility(View.VISIBLE);
                            onGetDataBill();
                        }
                    }
                }
            }else if(modelEvenBus.getKeyEvent() == Utils.KEY_GET_BILL_SEARCH){
                onShowLogCat("Data Event Bus", modelEvenBus.getKeyEvent() + " : " + modelEvenBus.getNameEvent());
                // Search terms replace the previous ones even when both are empty; a request runs
                // only if one is non-empty, and onGetDataBill still needs a date set by an earlier
                // date event.
                sId = modelEvenBus.getpId();
                sName = modelEvenBus.getpName();
                if(sId.length() > 0 || sName.length() > 0){
                    avLoadBillAll.setVisibility(View.VISIBLE);
                    onGetDataBill();
                }
            }
        }
    }

    private void initView(View view){
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        swRefreshListBill = view.findViewById(R.id.swRefreshBillAll);
        swRefreshListBill.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshListBill.setColorSchemeResources(R.color.color_arrow_loading);

        rcyBill = view.findViewById(R.id.rcyBillAll);
        rcyBill.setHasFixedSize(true);

        // One column, so the grid stacks rows like a plain list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rcyBill.setLayoutManager(gridLayoutManager);

        customAdapterBill = new CustomAdapterBillAll(getActivity(), dataSet);
        rcyBill.setAdapter(customAdapterBill);

        avLoadBillAll = view.findViewById(R.id.avLoadBillAll);

        tvDateHeadAll = view.findViewById(R.id.tvDateHeadAll);
        tvTypeHeadAll = view.findViewById(R.id.tvTypeHeadAll);
        tvNumHeadAll = view.findViewById(R.id.tvNumHeadAll);
        tvAmountHeadAll = view.findViewById(R.id.tvAmountHeadAll);
        tvSubHeadAll = view.findViewById(R.id.tvSubHeadAll);
        tvSumHeadAll = view.findViewById(R.id.tvSumHeadAll);

        tvDateHeadAll.setSelected(true);
        tvTypeHeadAll.setSelected(true);
        tvNumHeadAll.setSelected(true);
        tvAmountHeadAll.setSelected(true);
        tvSubHeadAll.setSelected(true);
        tvSumHeadAll.setSelected(true);
    }

    /**
     * Runs one bill request for the current filters when online and the date is usable; each
     * branch that skips the request hides the loader, stops the refresh spinner and unlocks the
     * screen, so callers may show those before calling.
     */
    private void onGetDataBill(){
        if(allCommand.isConnectingToInternet(getActivity())){
            // skip when the date is the stored no-bill date or blank
            if(!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), ""))){
                if(sIdDate.length() > 0){
                    // clean list
                    if(dataSet.size() > 0){
                        dataSet.clear();
                        customAdapterBill.notifyDataSetChanged();
                    }
                    // clean array bill id
                    if(arrBillId.size() > 0){
                        arrBillId.clear();
                    }
                    new AsyncTask<String, Void, String>(){

                        // These settings are read when the task object is built on the UI thread,
                        // before execution, so doInBackground only reads fields.
                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                        String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                        String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                        // Zone and rob fall back to Utils defaults when nothing is stored.
                        String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        // get data rob
                        String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            allCommand.setLockScreen(getActivity(), true);
                        }

                        @Override
                        protected String doInBackground(String... param) {
                            // An exception leaves the result empty and is only logged, so
                            // onPostExecute still runs and resets the loading state.
                            String sResult = "";
                            try{
                                // The typed name and id are URL-encoded, so spaces or '&' in them
                                // stay part of their own values.
                                sResult = allCommand.GET_OK_HTTP_SendData(urlServer + "getBillAll.php?mid=" + mid +
                                        "&d=" + sIdDate + "&pname=" + URLEncoder.encode(sName, "UTF-8") + "&pid=" + URLEncoder.encode(sId, "UTF-8") + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                            }catch(Exception ex){
                                onShowLogCat("***Err***", "Get Bill From Server " + ex.getMessage());
                            }
                            return sResult;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            try{
                                onShowLogCat("Data Bill", s);
                                JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(s));
                                // Only a response with at least two elements builds rows; a
                                // one-element or empty array leaves the list empty.
                                if(jsonArray.length() > 1){
                                    // First pass collects the distinct Nid values in order of
                                    // first appearance.
                                    for(int i = 0; i < jsonArray.length(); i++){
                                        JSONObject jsonObject_01 = jsonArray.getJSONObject(i);
                                        if(!arrBillId.contains(jsonObject_01.getString("Nid"))){
                                            arrBillId.add(jsonObject_01.getString("Nid"));
                                        }
                                    }
                                    // Second pass adds one group per distinct id. Example: Nids
                                    // [A, A, B, T] give arrBillId [A, B, T]. At j=0 both A rows
                                    // are added with counts 1 and 2 and color 0. At j=1 B is added
                                    // with count 3 and color 1. At j=2, the last id, one footer
                                    // row built from the array's last element is added with color
                                    // 0.
                                    for(int j = 0; j < arrBillId.size(); j++){
                                        int nColor = j % 2;
                                        // The last distinct id becomes a footer (typecontent 2,
                                        // blank count) taken from the array's last element, but
                                        // only when earlier groups already added rows; if every
                                        // element shares one Nid, dataSet is still empty here and
                                        // those elements show as ordinary rows.
                                        if(j == arrBillId.size() - 1 && dataSet.size() > 0){// on load finish
                                            JSONObject jsonObject_01 = jsonArray.getJSONObject(jsonArray.length() - 1);//Json finish
                                            ModelBillAll modelBillAll = new ModelBillAll();
                                            modelBillAll.setTypecontent(2);
                                            modelBillAll.setCount("");
                                            modelBillAll.setNid(jsonObject_01.getString("Nid"));
                                            modelBillAll.setNdate(jsonObject_01.getString("Ndate"));
                                            modelBillAll.setNtime(jsonObject_01.getString("Ntime"));
                                            modelBillAll.setNtype(jsonObject_01.getString("Ntype"));
                                            modelBillAll.setNnum(jsonObject_01.getString("Nnum"));
                                            modelBillAll.setNtb(jsonObject_01.getString("Ntb"));
                                            modelBillAll.setNdis(jsonObject_01.getString("Ndis"));
                                            modelBillAll.setNtotal(jsonObject_01.getString("Ntotal"));
                                            modelBillAll.setNno(jsonObject_01.getString("Nno"));
                                            modelBillAll.setnColor(nColor);
                                            dataSet.add(modelBillAll);
                                            customAdapterBill.notifyDataSetChanged();
                                        }else{
                                            // The count is the element's 1-based position in the
                                            // whole response, not within its group, and the
                                            // adapter is notified after each match.
                                            for(int k = 0; k < jsonArray.length(); k++){
                                                JSONObject jsonObject_02 = jsonArray.getJSONObject(k);
                                                if(jsonObject_02.getString("Nid").trim().equals(arrBillId.get(j))){
                                                    ModelBillAll modelBillAll = new ModelBillAll();
                                                    modelBillAll.setTypecontent(1);
                                                    modelBillAll.setCount((k + 1) + "");
                                                    modelBillAll.setNid(jsonObject_02.getString("Nid"));
                                                    modelBillAll.setNdate(jsonObject_02.getString("Ndate"));
                                                    modelBillAll.setNtime(jsonObject_02.getString("Ntime"));
                                                    modelBillAll.setNtype(jsonObject_02.getString("Ntype"));
                                                    modelBillAll.setNnum(jsonObject_02.getString("Nnum"));
                                                    modelBillAll.setNtb(jsonObject_02.getString("Ntb"));
                                                    modelBillAll.setNdis(jsonObject_02.getString("Ndis"));
                                                    modelBillAll.setNtotal(jsonObject_02.getString("Ntotal"));
                                                    modelBillAll.setNno(jsonObject_02.getString("Nno"));
                                                    modelBillAll.setnColor(nColor);
                                                    dataSet.add(modelBillAll);
                                                    customAdapterBill.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }catch(Exception ex){
                                // Malformed JSON or a missing key is only logged; rows added
                                // before the failure stay in the list.
                                onShowLogCat("***Err***", "Set Bill From Server " + ex.getMessage());
                            }
                            // Reached after both success and parse failure, so the loader, spinner
                            // and screen lock are reset once the request ends.
                            avLoadBillAll.setVisibility(View.INVISIBLE);
                            swRefreshListBill.setRefreshing(false);
                            allCommand.setLockScreen(getActivity(), false);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                }else{
                    avLoadBillAll.setVisibility(View.INVISIBLE);
                    swRefreshListBill.setRefreshing(false);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }else{
                avLoadBillAll.setVisibility(View.INVISIBLE);
                swRefreshListBill.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }else{
            avLoadBillAll.setVisibility(View.INVISIBLE);
            swRefreshListBill.setRefreshing(false);
            allCommand.setLockScreen(getActivity(), false);
        }
    }

    private void onSetTextToView(){
        // Each header caption is read through allCommand with a key from keyLang, defaulting to
        // empty text.
        tvDateHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getDate_time(), ""));
        tvTypeHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getType(), ""));
        tvNumHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvAmountHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getAmount(), ""));
        tvSubHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getDis(), ""));
        tvSumHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getNet(), ""));
    }

    public void onShowLogCat(String sTitle, String sMessage){}
}
