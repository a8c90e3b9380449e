/*
 * Shows a one-column list of news items fetched from a server address kept in shared preferences,
 * with pull-to-refresh and a loading indicator. The list in dataSet is shared by the adapter and
 * the background request. The request appends each parsed item to that list on the main thread and
 * notifies the adapter. The first load runs once per fragment, gated by bCheckBeginLoad, which
 * survives recreation through the saved state along with the loaded items. Titles and labels are
 * stored strings looked up by keys from ModelKeyLang, not string resources.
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

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterNews;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelNews;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentNews extends Fragment {

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    private TextView tvTitlePageNews;
    private CustomVisibilityAVLoading avLoadNews;
    private SwipeRefreshLayout swRefreshNew;

    private List<ModelNews> dataSet;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private CustomAdapterNews customAdapterNews;


    /**
     * True until the first load is started. onActivityCreated clears it before requesting, so a
     * later call on the same instance does not load again.
     */
    private boolean bCheckBeginLoad = true;

    public FragmentNews() {
    }

    public static FragmentNews newInstance() {
        return new FragmentNews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A copy is saved, so a request still running fills only this instance's list and not the
        // one a recreated fragment restores.
        outState.putParcelableArrayList("dataSet", new ArrayList<>(dataSet));
        // An empty list is saved as not loaded yet, so a fragment recreated before its first load
        // finished loads the news again.
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad || dataSet.isEmpty());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty list is replaced below when saved state exists; this must happen here, before
        // onCreateView, because initView hands dataSet to the adapter.
        dataSet = new ArrayList<>();
        if (savedInstanceState != null) {
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();
//        SET Adapter when onRestoreInstanceState
        if (savedInstanceState != null) {
            // The restored list was already given to the adapter in initView; this sets a fresh
            // adapter over that same list.
            customAdapterNews = new CustomAdapterNews(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterNews);
        }

        // If there is no connection here, nothing is requested but the flag still ends up false,
        // so the list stays empty until the user pulls to refresh.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            if (allCommand.isConnectingToInternet(getActivity())) {
                avLoadNews.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }

        swRefreshNew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Existing items are cleared before reloading, so the response replaces the list
                // instead of being appended to it. Without a connection the spinner is stopped and
                // the old items stay.
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterNews.notifyDataSetChanged();
                    }

                    // Posted to the view's queue, so the spinner is set and the load starts after
                    // this callback returns.
                    swRefreshNew.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshNew.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });
                } else {
                    swRefreshNew.setRefreshing(false);
                }
            }
        });

//        Allow pull-to-refresh only while the first item is fully visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // This returns -1 when no item is fully visible, for example on an empty list, and
                // that case falls into the else branch and enables refresh. If item 3 is the first
                // fully visible one, firstPos is 3 and swiping is disabled.
                int firstPos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (firstPos > 0) {
                    swRefreshNew.setEnabled(false);
                } else {
                    swRefreshNew.setEnabled(true);
                    // While a refresh runs, a drag at the top is stopped so the list does not move
                    // while its items are being cleared and refilled.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshNew.isRefreshing())
                            recyclerView.stopScroll();
                    }
                }
            }
        });
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        swRefreshNew = view.findViewById(R.id.swRefreshNew);
        swRefreshNew.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshNew.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvNews);
        recyclerView.setHasFixedSize(true);
        // With a single column the grid lays items out as a plain vertical list.
        int numberOfColumns = 1;
        gridLayoutManager = new GridLayoutManager(getActivity(), numberOfColumns);
        recyclerView.setLayoutManager(gridLayoutManager);

        customAdapterNews = new CustomAdapterNews(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterNews);

        avLoadNews = view.findViewById(R.id.avLoadNews);
        tvTitlePageNews = view.findViewById(R.id.tvTitlePageNews);
    }

    private void onLoadFromServer() {

        // The field initializers read the stored settings when the task is constructed on the main
        // thread. Each load therefore uses the current URL, language, zone and rob values.
        class SendData extends AsyncTask<String, Void, String> {

            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The lock taken here is released in onPostExecute after both a successful parse
                // and a failed one.
                allCommand.setLockScreen(getActivity(), true);
            }

            @Override
            protected String doInBackground(String... params) {

                try {
                    // Any exception yields an empty string. That string then fails JSON parsing in
                    // onPostExecute and leaves the list as it was.
                    return allCommand.GET_OK_HTTP_SendData(urlServer + "lotto_news.php?lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                } catch (Exception err) {
                    onShowLogCat("***Err***", "get Data To Server " + err.getMessage());
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    onShowLogCat("data", result.trim());
                    // A parse error in any item ends the loop; the items added before it stay in
                    // the list.
                    JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(result.trim()));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ModelNews modelNews = new ModelNews();

                        // Every item from this response gets content type 1 and an empty count.
                        modelNews.setTypecontent(1);
                        modelNews.setCount("");

                        modelNews.setNote(jsonObject.getString("n_note"));
                        String dateTime = jsonObject.getString("n_date");
                        // n_date must contain exactly one space to split into two parts, which
                        // fill the date and time slots of the label. Any other count, including no
                        // space, gives the dashed placeholder instead.
                        String[] aDateTime = dateTime.split(" ");
                        if (aDateTime.length == 2) {
                            modelNews.setDate(allCommand.getStringShare(getActivity(), keyLang.getDate(), "") + " : " + aDateTime[0] + " | " + allCommand.getStringShare(getActivity(), keyLang.getTime(), "") + " : " + aDateTime[1] + " " + allCommand.getStringShare(getActivity(), keyLang.getMinute(), ""));
                        } else {
                            modelNews.setDate(allCommand.getStringShare(getActivity(), keyLang.getDate(), "") + " : --/--/-- | " + allCommand.getStringShare(getActivity(), keyLang.getTime(), "") + " : --:--_-- " + allCommand.getStringShare(getActivity(), keyLang.getMinute(), ""));
                        }

                        dataSet.add(modelNews);
                        // The adapter is notified after each added item, not once after the loop.
                        customAdapterNews.notifyDataSetChanged();
                    }
                } catch (Exception err) {
                    onShowLogCat("***Err*** ", "set Data From Server " + err.getMessage());
                }

                // Reached after both success and a caught parse error, so the indicator, the pull
                // spinner and the screen lock are cleared either way.
                avLoadNews.setVisibility(View.INVISIBLE);
                swRefreshNew.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }

        // The thread pool executor runs this task alongside other AsyncTasks instead of queueing
        // it on the serial default executor.
        new SendData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onSetTextToView() {
        tvTitlePageNews.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_news(), ""));
    }

    /**
     * Empty logging hook; messages passed to it are discarded.
     */
    public void onShowLogCat(String key, String Msg) {
    }
}
