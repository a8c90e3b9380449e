/*
 * Shows a spinner of draw dates fetched from a server and, below it, a one-column list of results
 * for the chosen date. On a first creation, onActivityCreated installs two placeholder dates
 * through onClearDataDate and then calls onGetDataDate. After restoring, it shows the lists saved
 * in the bundle instead. onGetDataDate parses the date reply into arrDataDate and appends a
 * trailing "more dates" entry. It then asks onGetDataWinOfDay for the first real date, which turns
 * each result record into one or two rows of dataSet. Both lists and iSelectLot are changed only
 * in main-thread callbacks, and each request locks the screen until its reply is handled.
 */
package mvk.oho.tehigs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterTypeWin;
import mvk.oho.tehigs.adapter.CustomAdapterWin;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelDay;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelWin;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentWinType extends Fragment {

    private AllCommand allCommand;
    /**
     * Supplies the preference keys whose stored texts label rows. The "no date" text found through
     * getNo_date_bill is also compared by equality to tell a placeholder entry from a real date.
     */
    private ModelKeyLang keyLang;

    /**
     * The adapter holds this same list instance, so rows are changed in place and announced with
     * notifyDataSetChanged rather than by swapping lists.
     */
    private List<ModelWin> dataSet;
    private RecyclerView recyclerView;
    private CustomAdapterWin customAdapterWin;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swRefreshWin;

    /**
     * Date entries in spinner order. Once filled by the loader or by onClearDataDate, the last
     * entry is the "more dates" item and index 0 may be the "no date" placeholder, both with zone
     * and rob "0".
     */
    private List<ModelDay> arrDataDate;
    private Spinner spnDateWin;
    private CustomAdapterTypeWin customAdapterDate;
    private CustomVisibilityAVLoading avLoadingDate;
    private CustomVisibilityAVLoading avLoadWin;
    private ImageView imgArrowUpDate;

    /**
     * Index into arrDataDate of the date whose results are shown; it is saved under the key
     * "sIdDate".
     */
    private int iSelectLot = 0;
    /**
     * Stays true until the first date load has been started; saving it keeps a restored fragment
     * from reloading.
     */
    private boolean bCheckBeginLoad = true;

    public static FragmentWinType newInstance() {
        return new FragmentWinType();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_win_type, container, false);
        initView(view);
        return view;
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresh ArrayList instances matter because onSaveInstanceState casts both lists to
        // ArrayList.
        arrDataDate = new ArrayList<>();
        dataSet = new ArrayList<>();
        bCheckBeginLoad = true;
        // onCreate runs before onCreateView, so initView already builds its adapters over these
        // restored lists.
        if(savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            iSelectLot = savedInstanceState.getInt("sIdDate");
            arrDataDate = savedInstanceState.getParcelableArrayList("arrDataDate");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bCheckBeginLoad",bCheckBeginLoad);
        // The unchecked cast only holds while the list really is an ArrayList; its elements are
        // written as Parcelable objects.
        outState.putParcelableArrayList("arrDataDate", (ArrayList<? extends Parcelable>) arrDataDate);
        outState.putInt("sIdDate",iSelectLot);
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Adapters are rebuilt over the restored lists so the spinner and result list show
            // saved content without a new request.
            customAdapterDate = new CustomAdapterTypeWin(getActivity(),R.layout.item_date_listplay,arrDataDate);
            spnDateWin.setAdapter(customAdapterDate);
            customAdapterDate.notifyDataSetChanged();

            customAdapterWin = new CustomAdapterWin(getActivity(),dataSet);
            recyclerView.setAdapter(customAdapterWin);
        }
        // After a restore the saved flag is false, so no request is sent and the cached dates and
        // rows stay on screen.
        if(bCheckBeginLoad){
            bCheckBeginLoad = false;
            // On the empty list of a first start this installs the "no date" and "more dates"
            // placeholders. If offline, onGetDataDate then sends nothing and those two entries
            // remain.
            onClearDataDate();
            onGetDataDate();
        }
        onSetTextToView();
        // Example: with three real dates the list has four entries. Position 3 is the "more dates"
        // item and reloads, and positions 0 to 2 load results for that date.
        spnDateWin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last spinner entry reloads the date list from the server; offline the
                // current entries are kept, as no request is sent.
                if (position == arrDataDate.size() - 1){
                    if (allCommand.isConnectingToInternet(getActivity())) {
                        onClearDataDate();
                    }
                    onGetDataDate();
                } else {
                    // Selecting the already selected index does nothing. Because iSelectLot starts at
                    // 0, the automatic selection of position 0 after an adapter is set does not
                    // start a second request.
                    if(position != iSelectLot) {
                        iSelectLot = position;
                        // A placeholder entry still updates iSelectLot but sends no request and
                        // shows no loader.
                        if (!arrDataDate.get(position).getName().equals(allCommand.getStringShare(getActivity(),keyLang.getNo_date_bill(),""))) {
                            avLoadWin.setVisibility(View.VISIBLE);
                            onGetDataWinOfDay(arrDataDate.get(position).getZone(), arrDataDate.get(position).getRob());
                        }
                    }
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        swRefreshWin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is only meaningful for a real date. iSelectLot must be a valid index
                // here. onClearDataDate and the loader both reset it to 0.
                if(arrDataDate.size() > 0 && !arrDataDate.get(0).getName().equals(allCommand.getStringShare(getActivity(),keyLang.getNo_date_bill(),""))) {
                    onGetDataWinOfDay(arrDataDate.get(iSelectLot).getZone(), arrDataDate.get(iSelectLot).getRob());
                } else {
                    swRefreshWin.setRefreshing(false);
                }
            }
        });
        // Pull-to-refresh is only enabled while the first row is fully visible.
        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, which is
        // not above 0, so refresh stays enabled then.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                int firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstVisibleItemPosition > 0) {
                    swRefreshWin.setEnabled(false);
                } else {
                    swRefreshWin.setEnabled(true);
                    // A drag that starts while a refresh is running is stopped, so the list stays
                    // at its top until the reply arrives.
                    if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if(swRefreshWin.isRefreshing()) {
                            recyclerView.stopScroll();
                        }
                    }
                }
            }
        });
    }
    /**
     * Runs from onCreateView, before onActivityCreated attaches listeners, so every view field is
     * set by the time those listeners exist.
     */
    private void initView(View view){
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        swRefreshWin = view.findViewById(R.id.swRefreshWin);
        swRefreshWin.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshWin.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvWin);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(gridLayoutManager);
        customAdapterWin = new CustomAdapterWin(getActivity(),dataSet);
        recyclerView.setAdapter(customAdapterWin);

        spnDateWin = view.findViewById(R.id.spnDateSelectWin);
        customAdapterDate = new CustomAdapterTypeWin(getActivity(),R.layout.item_date_listplay,arrDataDate);
        spnDateWin.setAdapter(customAdapterDate);

        avLoadingDate = view.findViewById(R.id.avLoadingDateWin);
        imgArrowUpDate = view.findViewById(R.id.imgArrowUpDateWin);
        avLoadWin = view.findViewById(R.id.avLoadWin);
    }
    private void onSetTextToView(){

    }
    private void onGetDataDate() {
        // Offline, nothing happens. No loader is shown and the spinner keeps its current entries.
        if (allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {
                // These field initializers run when the task is constructed on the main thread, so
                // the URL and language are read before any background work.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The screen lock, hidden arrow and disabled spinner prevent new selections
                    // during the request. All are undone at the end of onPostExecute on both the
                    // success and error paths.
                    allCommand.setLockScreen(getActivity(), true);
                    imgArrowUpDate.setVisibility(View.GONE);
                    avLoadingDate.setVisibility(View.VISIBLE);
                    spnDateWin.setEnabled(false);
                }

                @Override
                protected String doInBackground(String... params) {
                    try {
                        // Any exception is turned into an empty string, so failures reach
                        // onPostExecute and are handled by its parsing path.
                        return allCommand.GET_OK_HTTP_SendData(urlServer + "getListLot.php?lang=" + keyLanguage);
                    } catch (Exception err) {
                        onShowLogCat("***Err***", "Get Date From Server " + err.getMessage());
                        return "";
                    }
                }

                @Override
                protected void onPostExecute(String data) {
                    try {
                        onShowLogCat("Data Date", data);
                        // The reply must hold a "ListLot" array whose elements carry z_name,
                        // z_zone and z_rob; a missing key throws into the catch block below.
                        JSONObject myData = new JSONObject(allCommand.trimToJsonObject(data));
                        JSONArray ArrayDataDate = new JSONArray(allCommand.trimToJsonArray(myData.getString("ListLot")));
                        // Old entries are cleared only when the reply has at least one date. With
                        // an empty array the previous entries stay and the check below decides
                        // from them.
                        if (arrDataDate.size() > 0 && ArrayDataDate.length() > 0) {
                            arrDataDate.clear();
                            customAdapterDate.notifyDataSetChanged();
                        }
                        for (int i = 0; i < ArrayDataDate.length(); i++) {
                            JSONObject jsonObjectDate = ArrayDataDate.getJSONObject(i);
                            ModelDay objDate = new ModelDay();
                            objDate.setName(jsonObjectDate.getString("z_name"));
                            objDate.setZone(jsonObjectDate.getString("z_zone"));
                            objDate.setRob(jsonObjectDate.getString("z_rob"));
                            arrDataDate.add(objDate);
                            customAdapterDate.notifyDataSetChanged();
                            // The "more dates" item is appended after the last real date, so the
                            // listener's size-minus-one test matches it. Example: two dates give
                            // [d0, d1, more], and position 2 reloads.
                            if (i == ArrayDataDate.length() - 1) {
                                ModelDay addAllDate = new ModelDay();
                                addAllDate.setName(allCommand.getStringShare(getActivity(),keyLang.getDate_more(),""));
                                addAllDate.setZone("0");
                                addAllDate.setRob("0");
                                arrDataDate.add(addAllDate);
                                customAdapterDate.notifyDataSetChanged();
                            }
                        }
                        // With at least one real date, index 0 is selected and its results are
                        // requested at once, matching the spinner's default first position.
                        if(arrDataDate.size() > 0 && !arrDataDate.get(0).getName().equals(allCommand.getStringShare(getActivity(),keyLang.getNo_date_bill(),""))) {
                            iSelectLot = 0;
                            avLoadWin.setVisibility(View.VISIBLE);
                            onGetDataWinOfDay(arrDataDate.get(0).getZone(), arrDataDate.get(0).getRob());
                        } else {
                            // Emptying first makes onClearDataDate install the placeholders, also
                            // when the list still holds them from before the request.
                            arrDataDate.clear();
                            onClearDataDate();
                        }
                    } catch (Exception err) {
                        // On any parse or key error the list is emptied first, so onClearDataDate
                        // installs the two placeholders instead of leaving an empty spinner.
                        if (arrDataDate.size() > 0) {
                            arrDataDate.clear();
                            customAdapterDate.notifyDataSetChanged();
                        }
                        onClearDataDate();
                        onShowLogCat("***Err***", "Set Date From Server " + err.getMessage());
                    }
                    // These steps run after the try/catch, so the spinner is unlocked whatever the
                    // reply contained.
                    avLoadingDate.setVisibility(View.GONE);
                    imgArrowUpDate.setVisibility(View.VISIBLE);
                    spnDateWin.setEnabled(true);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Zone and rob are appended to the query string as given, without encoding.
     */
    private void onGetDataWinOfDay(final String sZone, final String sRob){
        if (allCommand.isConnectingToInternet(getActivity())) {
            // Old rows are removed before the request is sent, so the list stays empty while
            // loading and a failed reply leaves it empty.
            if(dataSet.size() > 0){
                dataSet.clear();
                customAdapterWin.notifyDataSetChanged();
            }
            new AsyncTask<String, Void, String>() {
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    allCommand.setLockScreen(getActivity(), true);
                }
                @Override
                protected String doInBackground(String... params) {
                    try {
                        return allCommand.GET_OK_HTTP_SendData(urlServer + "getBingoType.php?lang=" + keyLanguage + "&zone=" + sZone + "&rob=" + sRob);
                    } catch (Exception err) {
                        onShowLogCat("***Err***", "Get Date From Server " + err.getMessage());
                        return "";
                    }
                }
                @Override
                protected void onPostExecute(String data) {
                    try {
                        onShowLogCat("Data getBingo", data);
                        // The reply is a JSON array of records. Each record's trimmed "zone" is
                        // compared with the Utils zone constants to choose which rows it produces.
                        JSONArray ArrayDataDate = new JSONArray(allCommand.trimToJsonArray(data));
                        for (int i = 0; i < ArrayDataDate.length(); i++) {
                            JSONObject jsonObjectDate = ArrayDataDate.getJSONObject(i);
                            // A record of this zone becomes one type-1 row carrying a "name -
                            // date" title and six numbers.
                            if(jsonObjectDate.getString("zone").trim().equals(Utils.ZONE_LOT_TH)){
                                ModelWin objWin = new ModelWin();
                                objWin.setTypecontent(1);
                                objWin.setName(jsonObjectDate.getString("name") + " - " + jsonObjectDate.getString("date"));
                                objWin.setWin1(jsonObjectDate.getString("num1"));
                                objWin.setWin2(jsonObjectDate.getString("num2"));
                                objWin.setWin3_1(jsonObjectDate.getString("num3_1"));
                                objWin.setWin3_2(jsonObjectDate.getString("num3_2"));
                                objWin.setWin3_3(jsonObjectDate.getString("num3_3"));
                                objWin.setWin3_4(jsonObjectDate.getString("num3_4"));
                                dataSet.add(objWin);
                                customAdapterWin.notifyDataSetChanged();
                            } else if(jsonObjectDate.getString("zone").trim().equals(Utils.ZONE_LOT_TODAY)) {
                                ModelWin objWinHead = new ModelWin();
                                objWinHead.setTypecontent(2);
                                objWinHead.setName(jsonObjectDate.getString("name") + " - " + jsonObjectDate.getString("date"));
                                objWinHead.setTrob(allCommand.getStringShare(getActivity(),keyLang.getRob(),""));
                                // The third-column title reuses the lot2on text with every
                                // character '2' replaced by '3'.
                                objWinHead.setTn3(allCommand.getStringShare(getActivity(), keyLang.getLot2on(),"").replace("2","3"));
                                objWinHead.setTn2(allCommand.getStringShare(getActivity(), keyLang.getLot2on(),""));
                                dataSet.add(objWinHead);
                                customAdapterWin.notifyDataSetChanged();

                                ModelWin objWinRob = new ModelWin();
                                objWinRob.setTypecontent(3);
                                objWinRob.setRob(jsonObjectDate.getString("name"));
                                objWinRob.setN3(jsonObjectDate.getString("num3"));
                                objWinRob.setN2(jsonObjectDate.getString("num2"));
                                dataSet.add(objWinRob);
                                customAdapterWin.notifyDataSetChanged();
                            } else {
                                ModelWin objWinHead = new ModelWin();
                                objWinHead.setTypecontent(2);
                                objWinHead.setName(jsonObjectDate.getString("name") + " - " + jsonObjectDate.getString("date"));
                                objWinHead.setTrob(allCommand.getStringShare(getActivity(),keyLang.getRob(),""));
                                objWinHead.setTn3(allCommand.getStringShare(getActivity(), keyLang.getLot2on(),"").replace("2","3"));
                                objWinHead.setTn2(allCommand.getStringShare(getActivity(), keyLang.getLot2down(),""));
                                dataSet.add(objWinHead);
                                customAdapterWin.notifyDataSetChanged();

                                ModelWin objWinRob = new ModelWin();
                                objWinRob.setTypecontent(3);
                                objWinRob.setRob(jsonObjectDate.getString("name"));
                                objWinRob.setN3(jsonObjectDate.getString("num3"));
                                objWinRob.setN2(jsonObjectDate.getString("num2"));
                                dataSet.add(objWinRob);
                                customAdapterWin.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception err) {
                        onShowLogCat("***Err***","Set Date From Server " + err.getMessage());
                    }
                    // Clears the pull-to-refresh spinner, the row loader and the screen lock after
                    // both success and failure.
                    swRefreshWin.setRefreshing(false);
                    avLoadWin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, only the indicators are reset. Existing rows are kept and the screen was
            // never locked.
            swRefreshWin.setRefreshing(false);
            avLoadWin.setVisibility(View.INVISIBLE);
        }
    }
    // An empty list gets the "no date" and "more dates" placeholders; a filled one is emptied
    private void onClearDataDate(){
        // Resetting the index here keeps iSelectLot valid for the refresh listener, whichever
        // branch runs next.
        iSelectLot = 0;
        if(arrDataDate.size() == 0) {
            arrDataDate.clear();
            ModelDay nodata = new ModelDay();
            nodata.setName(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(),""));
            nodata.setZone("0");
            nodata.setRob("0");
            arrDataDate.add(nodata);
            ModelDay addAllDate = new ModelDay();
            addAllDate.setName(allCommand.getStringShare(getActivity(), keyLang.getDate_more(),""));
            addAllDate.setZone("0");
            addAllDate.setRob("0");
            arrDataDate.add(addAllDate);
            customAdapterDate.notifyDataSetChanged();
        } else if(arrDataDate.size() > 0){
            // A filled list is left empty. In the spinner listener, onGetDataDate follows and
            // refills it when online. Example: with [d0, more] online, the spinner is empty until
            // the new reply is parsed.
            arrDataDate.clear();
            customAdapterDate.notifyDataSetChanged();
        }
    }
    public void onShowLogCat(String strCheckName, String strData){
    }
}
