/*
 * Shows the line items of one bill, named by an id passed in as an argument, as a single-column
 * list fetched from a server. On first creation, onActivityCreated shows a loading view and calls
 * onGetDataBill. That method clears the list, locks the screen and sends a GET with member, bill,
 * language, zone and rob values from shared storage. It then parses the JSON array reply into
 * ModelDetailBill rows on the main thread and unlocks the screen. Pull-to-refresh repeats the same
 * fetch, and a scroll listener allows that gesture only near the top of the list.
 */
package mvk.oho.tehigs.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterDetailBill;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelDetailBill;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDetailBill extends Fragment{
    // Declare Variable
    private AllCommand allCommand;
    /**
     * Rows shown by the adapter. The list is replaced in onCreate when saved state exists, cleared
     * before each fetch and filled by onPostExecute, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ModelDetailBill> dataSet;
    private SwipeRefreshLayout swRefreshListBill;
    private RecyclerView rcyBill;
    private GridLayoutManager gridLayoutManager;
    private CustomAdapterDetailBill customAdapterDetailBill;
    private CustomVisibilityAVLoading avLoadDetailBill;
    private TextView tvTypeDetail,tvNumDetail,tvPriceDetail;
    private ModelKeyLang keyLang;
    /**
     * True until the first fetch is started; onActivityCreated sets it false so a later call in
     * the same instance does not fetch again.
     */
    private boolean bCheckBeginLoad;
    /**
     * Bill id sent as the bid query value; while it is empty no request is made.
     */
    private String sIdBill;
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_ID_BILL="key_id_bill";
    // Declare Method
    public FragmentDetailBill(){
        // Defaults for a fragment built without arguments: a load is pending but the id is empty,
        // which onActivityCreated treats as nothing to fetch.
        bCheckBeginLoad=true;
        sIdBill= "";
    }
    /**
     * The id is carried in the arguments bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static FragmentDetailBill newInstance(String idBill){
        FragmentDetailBill mFragmentDetail=new FragmentDetailBill();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_ID_BILL,idBill);
        mFragmentDetail.setArguments(bundle);
        return mFragmentDetail;
    }
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // An empty list is saved as not loaded yet, so a fragment recreated while its request was
        // still running fetches the bill again.
        outState.putBoolean("bCheckBeginLoad",bCheckBeginLoad||dataSet.isEmpty());
        outState.putString("sIdBill",sIdBill);
        // A copy is saved, so a request still running fills only this instance's list and not the
        // one a recreated fragment restores.
        outState.putParcelableArrayList("dataSet", new ArrayList<>(dataSet));
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A fresh list first, so dataSet is never null without saved state; with saved state it is
        // swapped for the saved copy.
        dataSet=new ArrayList<>();
        bCheckBeginLoad=true;
        if(savedInstanceState!=null) {
            bCheckBeginLoad=savedInstanceState.getBoolean("bCheckBeginLoad");
            sIdBill= savedInstanceState.getString("sIdBill");
            dataSet=savedInstanceState.getParcelableArrayList("dataSet");
        }
        // Arguments are read after the saved state, so the id from newInstance wins when both hold
        // one.
        if(getArguments()!=null){
            sIdBill=getArguments().getString(KEY_ID_BILL);
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view=inflater.inflate(R.layout.fragment_detail_bill,container,false);
        initView(view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        onSetTextToView();
        if(savedInstanceState!=null){
            // After recreation, a new adapter is bound to the restored list so the saved rows show
            // without a new request.
            customAdapterDetailBill=new CustomAdapterDetailBill(getActivity(),dataSet);
            rcyBill.setAdapter(customAdapterDetailBill);
            customAdapterDetailBill.notifyDataSetChanged();
        }
        // bCheckBeginLoad is restored from saved state, so after a rotation it is already false
        // and the list is not fetched again, unless the saved list was empty.
        if(bCheckBeginLoad){
            bCheckBeginLoad=false;
            // With an empty id, neither the loading view is shown nor a request sent.
            if(sIdBill.length()>0){
                avLoadDetailBill.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        }
        swRefreshListBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // Offline, the spinner is stopped and the rows already shown stay in place.
                if(allCommand.isConnectingToInternet(getActivity())) {
                    if(dataSet.size()>0) {
                        dataSet.clear();
                        customAdapterDetailBill.notifyDataSetChanged();
                    }
                    // Posting to the layout's queue makes setRefreshing(true) and the request run
                    // after this refresh callback has returned.
                    swRefreshListBill.post(new Runnable(){
                        @Override
                        public void run(){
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
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The method returns 0 at the top and -1 when no row is fully visible, and both
                // leave refresh enabled. If row 3 is the first fully shown, 3 > 0 and the gesture
                // is turned off.
                int firstVisiblePosition= gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstVisiblePosition>0){
                    swRefreshListBill.setEnabled(false);
                }else{
                    swRefreshListBill.setEnabled(true);
                    // While a refresh runs at the top, an ongoing drag is stopped so the list
                    // stays still until the reply arrives.
                    if(rcyBill.getScrollState()==RecyclerView.SCROLL_STATE_DRAGGING&&swRefreshListBill.isRefreshing()){
                        rcyBill.stopScroll();
                    }
                }
            }
        });
    }
    private void initView(View view){
        allCommand=new AllCommand();
        keyLang=new ModelKeyLang();
        swRefreshListBill=view.findViewById(R.id.swRefreshDetailBill);
        swRefreshListBill.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshListBill.setColorSchemeResources(R.color.color_arrow_loading);
        rcyBill=view.findViewById(R.id.rcyDetailBill);
        rcyBill.setHasFixedSize(true);
        // A span count of 1 makes the grid a plain vertical list.
        gridLayoutManager=new GridLayoutManager(getActivity(),1);
        rcyBill.setLayoutManager(gridLayoutManager);
        // The adapter gets the same list object that onGetDataBill later clears and fills.
        customAdapterDetailBill=new CustomAdapterDetailBill(getActivity(),dataSet);
        rcyBill.setAdapter(customAdapterDetailBill);
        avLoadDetailBill=view.findViewById(R.id.avLoadDetailBill);
        tvTypeDetail=view.findViewById(R.id.tvTypeDetail);
        tvNumDetail=view.findViewById(R.id.tvNumDetail);
        tvPriceDetail=view.findViewById(R.id.tvPriceDetail);
    }
    @SuppressLint("StaticFieldLeak")
    private void onGetDataBill(){
        // A request needs both a connection and a non-empty id. Otherwise the else branch hides
        // the loading view, stops the spinner and unlocks the screen, so nothing is left waiting.
        if(allCommand.isConnectingToInternet(getActivity())&&sIdBill.length()>0){
            if(dataSet.size()>0) {
                dataSet.clear();
                customAdapterDetailBill.notifyDataSetChanged();
            }
            AsyncTask<String, Void, String> asyncTaskDetailBill = new AsyncTask<String, Void, String>(){
                // These fields are set when the task object is built on the main thread, before
                // execute. doInBackground then reads plain strings, and any missing entry falls
                // back to the default passed here.
                String urlServer=allCommand.getStringShare(getActivity(),Utils.SHARE_SAVE_URL,"");
                String mid=allCommand.getStringShare(getActivity(),Utils.SHARE_MEMBER_ID,"");
                String keyLanguage=allCommand.getStringShare(getActivity(),Utils.SHARE_KEY_LANGUAGE,Utils.KEY_LANG);
                String zone=allCommand.getStringShare(getActivity(),Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                String rob=allCommand.getStringShare(getActivity(),Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                @Override
                protected void onPreExecute(){
                    super.onPreExecute();
                    // The screen stays locked for the whole request. onPostExecute unlocks it
                    // after its try block, on success and on parse failure alike.
                    allCommand.setLockScreen(getActivity(),true);
                }
                @Override
                protected String doInBackground(String... params){
                    try{
                        // The stored base URL is joined directly to the script name, so it has to
                        // carry its own trailing path separator.
                        return allCommand.GET_OK_HTTP_SendData(urlServer +"getBillD2.php?"+
                                "mid="+mid+"&bid="+sIdBill+"&lang="+keyLanguage+"&zone="+zone+"&rob="+rob);
                    }catch(Exception e){
                        onShowLogCat("***Err***","Get Bill From Server "+e.getMessage());
                        // A failed request yields an empty body, which onPostExecute runs through
                        // the same parse inside its try block.
                        return "";
                    }
                }
                @Override
                protected void onPostExecute(String s){
                    try{
                        onShowLogCat("Data Bill",s);
                        // The reply is first cut down to its JSON array text before it is parsed.
                        String valueData= allCommand.trimToJsonArray(s);
                        JSONArray arDataBill=new JSONArray(valueData);
                        // A reply of zero or one element adds no rows, so the list stays empty.
                        // Two or more elements are all turned into rows.
                        if(arDataBill.length()>1){
                            for(int i=0;i<arDataBill.length();i++){
                                // Every field is read with getString, so a missing key throws and
                                // ends the loop, and the rows added up to that point stay shown.
                                JSONObject j=arDataBill.getJSONObject(i);
                                // Only the last element gets typecontent 2, and only when rows
                                // were already added; every other element gets 1. For a
                                // three-element array the rows are typed 1, 1, 2.
                                if(dataSet.size()>0&&i==(arDataBill.length()-1)){
                                    ModelDetailBill mDetailBill=new ModelDetailBill();
                                    mDetailBill.setTypecontent(2);
                                    mDetailBill.setNid(j.getString("Nid"));
                                    mDetailBill.setNdate(j.getString("Ndate"));
                                    mDetailBill.setNtime(j.getString("Ntime"));
                                    mDetailBill.setNtype(j.getString("Ntype"));
                                    mDetailBill.setNnum(j.getString("Nnum"));
                                    mDetailBill.setNtb(j.getString("Ntb"));
                                    dataSet.add(mDetailBill);
                                    customAdapterDetailBill.notifyDataSetChanged();
                                }else{
                                    ModelDetailBill mDetailBill=new ModelDetailBill();
                                    mDetailBill.setTypecontent(1);
                                    mDetailBill.setNid(j.getString("Nid"));
                                    mDetailBill.setNdate(j.getString("Ndate"));
                                    mDetailBill.setNtime(j.getString("Ntime"));
                                    mDetailBill.setNtype(j.getString("Ntype"));
                                    mDetailBill.setNnum(j.getString("Nnum"));
                                    mDetailBill.setNtb(j.getString("Ntb"));
                                    dataSet.add(mDetailBill);
                                    customAdapterDetailBill.notifyDataSetChanged();
                                }
                            }
                        }
                    }catch(Exception err){
                        onShowLogCat("***Err***","Set Bill From Server "+err.getMessage());
                    }
                    // This runs after both success and a caught error, so the loading view,
                    // spinner and screen lock are always released.
                    avLoadDetailBill.setVisibility(View.INVISIBLE);
                    swRefreshListBill.setRefreshing(false);
                    allCommand.setLockScreen(getActivity(),false);
                }
            };
            // THREAD_POOL_EXECUTOR runs this request in parallel rather than queueing it behind
            // other AsyncTasks on the default serial executor.
            asyncTaskDetailBill.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            avLoadDetailBill.setVisibility(View.INVISIBLE);
            swRefreshListBill.setRefreshing(false);
            allCommand.setLockScreen(getActivity(),false);
        }
    }
    private void onSetTextToView(){
        // Column headings are read from shared storage under keys supplied by ModelKeyLang, and
        // they are empty when no value is stored.
        tvTypeDetail.setText(allCommand.getStringShare(getActivity(),keyLang.getType(),""));
        tvNumDetail.setText(allCommand.getStringShare(getActivity(),keyLang.getNum(),""));
        tvPriceDetail.setText(allCommand.getStringShare(getActivity(),keyLang.getPrice(),""));
    }
    public void onShowLogCat(String TAG,String message){
    }
}
