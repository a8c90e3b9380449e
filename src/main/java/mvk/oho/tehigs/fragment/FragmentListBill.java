/*
 * Shows one date's bills as a single-column list fetched as JSON from a server, and lets the user
 * open a bill's detail. Bus events set the date or search terms, and onGetDataBill checks
 * connectivity and the date, then runs a GET on a background task. The task's result becomes
 * ModelBill rows appended to dataSet, and the adapter is then notified. Swipe-to-refresh clears
 * the list and reloads, but the swipe is only enabled while the list is at its top, and item
 * clicks post detail events back on the bus. The query values and rows are saved across
 * recreation, and bCheckBeginLoad plus a shared-preference flag decide whether a view start loads
 * anything.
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
import mvk.oho.tehigs.adapter.CustomAdapterBill;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelBill;
import mvk.oho.tehigs.model.ModelEvenBus;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lifecycle runs in a fixed order: onCreate restores state, onCreateView builds the views and
 * adapter on that state, and onActivityCreated fills the headers, wires the listeners and possibly
 * starts a load.
 */
public class FragmentListBill extends Fragment
{
    /**
     * True until the first onActivityCreated handles it; that start loads only if a real date is
     * known, and later starts go through the shared load flag.
     */
    private boolean bCheckBeginLoad = true;
    /**
     * Every request sends all three values, and they start empty, so nothing is fetched until a
     * usable date arrives; search terms also stay in later date loads.
     */
    private String sIdDate = "", sName = "", sId = "";



    /**
     * Supplies the preference keys for the header labels and for the stored text that means no
     * date is chosen.
     */
    private ModelKeyLang keyLang;

    /**
     * Loads clear and append to this list in place and then notify the adapter, so it must stay
     * the instance the adapter was built on.
     */
    private List<ModelBill> dataSet;
    private AllCommand allCommand;
    private GridLayoutManager gridLayoutManager;
    private CustomAdapterBill customAdapterBill;

    private TextView tvDateHead, tvTotalHead, tvSubHead, tvWinHead, tvSumHead;

    private RecyclerView rcyBill;
    private SwipeRefreshLayout swRefreshListBill;
    private CustomVisibilityAVLoading avLoadBill;
    public FragmentListBill() {}

    public static FragmentListBill newInstance()
    {
        return new FragmentListBill();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // An empty list is saved as not loaded yet, so a fragment recreated while its request was
        // still running asks for the bills again.
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad || dataSet.isEmpty());
        outState.putString("sIdDate", sIdDate);
        outState.putString("sName", sName);
        outState.putString("sId", sId);
        // A copy is saved, so a request still running fills only this instance's list and not the
        // one a recreated fragment restores.
        outState.putParcelableArrayList("dataSet", new ArrayList<>(dataSet));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);

        dataSet = new ArrayList<>();
        bCheckBeginLoad = true;

        if(savedInstanceState != null)
        {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            sIdDate = savedInstanceState.getString("sIdDate");
            sName = savedInstanceState.getString("sName");
            sId = savedInstanceState.getString("sId");
            // This replaces the empty list before onCreateView builds the adapter on dataSet.
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_list_bill, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();

        if(savedInstanceState != null)
        {
            // The adapter is rebuilt over the restored rows.
            customAdapterBill = new CustomAdapterBill(getActivity(), dataSet);
            rcyBill.setAdapter(customAdapterBill);
            customAdapterBill.notifyDataSetChanged();
        }

        if(bCheckBeginLoad)
        {
            bCheckBeginLoad = false;

            // Only the first start, or a recreation with no rows saved, loads from here when it
            // has a real date; later starts rely on the shared flag in the else branch.
            if(!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), "")) && sIdDate.length() > 0)
            {
                avLoadBill.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        }

        else
        {
            // A missing key counts as true, so the first check loads; resetting the flag to false
            // means later view starts load again only if the flag is set to true once more.
            if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL, true))
            {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL, false);
                avLoadBill.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        }

        swRefreshListBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Offline, only the spinner stops and the rows stay; online, the rows are cleared
                // even if onGetDataBill then finds no usable date and sends nothing.
                if (allCommand.isConnectingToInternet(getActivity()))
                {
                    if (dataSet.size() > 0)
                    {
                        dataSet.clear();
                        customAdapterBill.notifyDataSetChanged();
                    }

                    // Posting defers the spinner and the load until the view's message queue runs
                    // this runnable.
                    swRefreshListBill.post(
                            new Runnable() {
                        @Override
                        public void run()
                        {
                            swRefreshListBill.setRefreshing(true);
                            onGetDataBill();
                        }
                    });
                }

                else {swRefreshListBill.setRefreshing(false);}
            }
        });

        rcyBill.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {super.onScrolled(recyclerView, dx, dy);}

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // The position is -1 when no row is fully visible and 0 at the top, so refresh
                // stays enabled in both cases; with row 3 first fully visible it is disabled.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0)
                {
                    swRefreshListBill.setEnabled(false);
                }

                else
                {
                    swRefreshListBill.setEnabled(true);

                    // A drag that begins while a refresh is running is stopped, so the list stays
                    // put during the reload.
                    if (rcyBill.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && swRefreshListBill.isRefreshing())
                    {
                        rcyBill.stopScroll();
                    }
                }
            }
        });

        // A click sends the bill id as a detail event on the bus; this fragment's own handler acts
        // only on KEY_GET_BILL and KEY_GET_BILL_SEARCH.
        customAdapterBill.setOnItemClick(new CustomAdapterBill.onItemClick()
        {
            @Override
            public void onItemClick(View view, int position, String id)
            {
                onShowLogCat("onClick Item", position + " : " + id);

                ModelEvenBus modelEvenBus = new ModelEvenBus();
                modelEvenBus.setKeyEvent(Utils.KEY_GET_DETAIL_BILL);
                modelEvenBus.setNameEvent(Utils.NAME_GET_DETAIL_BILL);
                modelEvenBus.setBillId(id);
                BusProvider.getInstance().post(modelEvenBus);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Otto calls this for every ModelEvenBus posted while the fragment is registered, from
     * onCreate until onDestroy.
     */
    @Subscribe
    public void onStandbyEvenBus(ModelEvenBus modelEvenBus)
    {
        if (modelEvenBus != null)
        {
            if (modelEvenBus.getKeyEvent() == Utils.KEY_GET_BILL)
            {
                onShowLogCat("Data Event Bus", modelEvenBus.getKeyEvent() + " : " + modelEvenBus.getNameEvent());

                // An event carrying the date already shown is ignored, so repeating a date never
                // reloads; a refresh is the way to fetch it again.
                if(!sIdDate.trim().equals(modelEvenBus.getDate()))
                {
                    sIdDate = modelEvenBus.getDate();

                    if(!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), "")) && sIdDate.length() > 0)
                    {
                        avLoadBill.setVisibility(View.VISIBLE);
                        onGetDataBill();
                    }
                }
            }

            else if(modelEvenBus.getKeyEvent() == Utils.KEY_GET_BILL_SEARCH)
            {
                    onShowLogCat("Data Event Bus", modelEvenBus.getKeyEvent() + " : " + modelEvenBus.getNameEvent());
                    // The new id and name replace the old ones even when both are empty, and they
                    // stay in every later request's URL.
                    sId = modelEvenBus.getpId();
                    sName = modelEvenBus.getpName();

                    // At least one non-empty term starts a load, but onGetDataBill still sends
                    // nothing unless a usable date is set.
                    if (sId.length() > 0 || sName.length() > 0)
                    {
                        avLoadBill.setVisibility(View.VISIBLE);
                        onGetDataBill();
                    }
            }
        }
    }

    private void initView(View view)
    {
        // These helpers are created here and not in onCreate, so they exist only once the view has
        // been built.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        avLoadBill = view.findViewById(R.id.avLoadBill);
        swRefreshListBill = view.findViewById(R.id.swRefreshBill);
        swRefreshListBill.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshListBill.setColorSchemeResources(R.color.color_arrow_loading);

        rcyBill = view.findViewById(R.id.rcyBill);
        rcyBill.setHasFixedSize(true);

        // A span count of 1 makes the grid a plain vertical list; the scroll listener reads its
        // first fully visible position.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rcyBill.setLayoutManager(gridLayoutManager);

        customAdapterBill = new CustomAdapterBill(getActivity(), dataSet);
        rcyBill.setAdapter(customAdapterBill);

        // Header
        tvDateHead = view.findViewById(R.id.tvDateHead);
        tvTotalHead = view.findViewById(R.id.tvTotalHead);
        tvSubHead = view.findViewById(R.id.tvSubHead);
        tvWinHead = view.findViewById(R.id.tvWinHead);
        tvSumHead = view.findViewById(R.id.tvSumHead);

        // Selected TextViews can run a marquee, which lets long header labels scroll when the
        // layout sets that ellipsizing.
        tvDateHead.setSelected(true);
        tvTotalHead.setSelected(true);
        tvSubHead.setSelected(true);
        tvWinHead.setSelected(true);
        tvSumHead.setSelected(true);
    }

    /**
     * Each path ends with the loader hidden, the refresh spinner stopped and the screen unlocked:
     * at once when offline or without a usable date, or after the server reply is handled.
     */
    private void onGetDataBill()
    {
        if (allCommand.isConnectingToInternet(getActivity()))
        {
            // An empty date, or one equal to the stored no-date text, means nothing to fetch.
            if(!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), "")) && sIdDate.length() > 0)
            {
                // Old rows are cleared before the request, so rows from a previous date or search
                // never mix with the new reply.
                if(dataSet.size() > 0)
                {
                    dataSet.clear();
                    customAdapterBill.notifyDataSetChanged();
                }

                new AsyncTask<String, Void, String>()
                {
                    // These fields are read from shared preferences on the main thread when the
                    // task is built, so each request uses the values current at that moment.
                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                    String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                    String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                    String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                    @Override
                    protected void onPreExecute()
                    {
                        super.onPreExecute();
                        // The screen stays locked from here until onPostExecute unlocks it.
                        allCommand.setLockScreen(getActivity(), true);
                    }

                    @Override
                    protected String doInBackground(String... strings)
                    {
                        String sResult = "";

                        try
                        {
                            // The typed name and id are URL-encoded, so spaces or '&' in them
                            // stay part of their own values.
                            sResult = allCommand.GET_OK_HTTP_SendData(urlServer + "getBill.php?mid=" + mid + "&d=" + sIdDate + "&pname=" + URLEncoder.encode(sName, "UTF-8") + "&pid=" + URLEncoder.encode(sId, "UTF-8")
                                    + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                        }
                        catch (Exception err)
                        {onShowLogCat("***Err***", "Get Bill From Server " + err.getMessage());}

                        // On any exception the empty string is returned, and onPostExecute adds no
                        // rows from it, since rows come only from a parsed array of two or more
                        // entries.
                        return sResult;
                    }

                    @Override
                    protected void onPostExecute(String s)
                    {
                        try
                        {
                            onShowLogCat("Data Bill", s);
                            s = allCommand.trimToJsonArray(s);
                            JSONArray jsonArray = new JSONArray(s);

                            // A reply with one entry adds no rows. With three entries, entries 0
                            // and 1 become type 1 rows counted "1" and "2" and carrying a name,
                            // and entry 2 becomes a type 2 row with an empty count and no name.
                            if(jsonArray.length() > 1)
                            {
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Once earlier entries have been added, the last entry is
                                    // built as a type 2 row, which sets no name.
                                    if(dataSet.size() > 0 && i == (jsonArray.length()-1))
                                    {
                                        ModelBill modelBill = new ModelBill();
                                        modelBill.setTypecontent(2);
                                        modelBill.setCount("");
                                        modelBill.setNid(jsonObject.getString("Nid"));
                                        modelBill.setNdate(jsonObject.getString("Ndate"));
                                        modelBill.setNtime(jsonObject.getString("Ntime"));
                                        modelBill.setNtb(jsonObject.getString("Ntb"));
                                        modelBill.setNdis(jsonObject.getString("Ndis"));
                                        modelBill.setNbonus(jsonObject.getString("Nbonus"));
                                        modelBill.setNtotal(jsonObject.getString("Ntotal"));
                                        modelBill.setNstatus(jsonObject.getString("Nstatus"));
                                        modelBill.setNno(jsonObject.getString("Nno"));
                                        dataSet.add(modelBill);
                                        customAdapterBill.notifyDataSetChanged();
                                    }

                                    else
                                    {
                                        ModelBill modelBill = new ModelBill();
                                        modelBill.setTypecontent(1);
                                        modelBill.setCount("" + (i + 1));
                                        modelBill.setNid(jsonObject.getString("Nid"));
                                        modelBill.setNdate(jsonObject.getString("Ndate"));
                                        modelBill.setNtime(jsonObject.getString("Ntime"));
                                        modelBill.setNtb(jsonObject.getString("Ntb"));
                                        modelBill.setNdis(jsonObject.getString("Ndis"));
                                        modelBill.setNbonus(jsonObject.getString("Nbonus"));
                                        modelBill.setNtotal(jsonObject.getString("Ntotal"));
                                        modelBill.setNstatus(jsonObject.getString("Nstatus"));
                                        modelBill.setNno(jsonObject.getString("Nno"));
                                        modelBill.setNname(jsonObject.getString("Nname"));
                                        dataSet.add(modelBill);
                                        customAdapterBill.notifyDataSetChanged();
                                    }
                                }
                            }

                        }
                        catch (Exception err) {onShowLogCat("***Err***", "Set Bill From Server " + err.getMessage());}

                        // These run outside the try, so the loader, spinner and lock are reset
                        // even when parsing fails.
                        avLoadBill.setVisibility(View.INVISIBLE);
                        swRefreshListBill.setRefreshing(false);
                        allCommand.setLockScreen(getActivity(), false);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            else
            {
                // No request is made here, and this clears any loader or spinner that the caller
                // showed before calling.
                avLoadBill.setVisibility(View.INVISIBLE);
                swRefreshListBill.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }

        else
        {
            avLoadBill.setVisibility(View.INVISIBLE);
            swRefreshListBill.setRefreshing(false);
            allCommand.setLockScreen(getActivity(), false);
        }
    }

    /**
     * Each header label is looked up in shared preferences under a key from ModelKeyLang, and a
     * missing key shows an empty label.
     */
    private void onSetTextToView()
    {
        tvDateHead.setText(allCommand.getStringShare(getActivity(), keyLang.getDate_time(), ""));
        tvTotalHead.setText(allCommand.getStringShare(getActivity(), keyLang.getYod_buy(), ""));
        tvSubHead.setText(allCommand.getStringShare(getActivity(), keyLang.getDis(), ""));
        tvWinHead.setText(allCommand.getStringShare(getActivity(), keyLang.getYod_win(), ""));
        tvSumHead.setText(allCommand.getStringShare(getActivity(), keyLang.getYod_total(), ""));
    }

    public void onShowLogCat(String sTitle, String sMessage)
    {
    }
}
