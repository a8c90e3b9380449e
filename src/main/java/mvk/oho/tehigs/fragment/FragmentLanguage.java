/*
 * Shows a pull-to-refresh list of languages fetched from a server and lets the user switch the app
 * language. onLoadFromServer requests the list for the stored language key and appends one checked
 * or unchecked row per entry to dataSet, which the adapter displays. Tapping a different language
 * stores its key and file name in shared preferences, downloads that file, copies its twelve text
 * entries into preferences, and then opens LoginActivity. dataSet and bCheckBeginLoad survive
 * recreation through the saved-state Bundle, so a restored fragment reuses the list instead of
 * loading it again.
 */
package mvk.oho.tehigs.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.adapter.CustomAdapterLanguage;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelLanguage;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLanguage extends Fragment {

    /**
     * Set to false once the first automatic load has been tried, and saved across recreation, so a
     * rotated or restored fragment does not fetch again. If there is no connection at first start
     * it still turns false, and only a swipe refresh will load the list after that.
     */
    private boolean bCheckBeginLoad = true;

    /**
     * The list shared with the adapter; loads append to it and refreshes clear it, so the same
     * instance must stay bound to the adapter.
     */
    private List<ModelLanguage> dataSet;
    private CustomAdapterLanguage customAdapterLanguage;

    // Other Class
    private AllCommand allCommand;
    /**
     * Supplies the shared-preference key names under which each downloaded text entry is stored
     * and read back.
     */
    private ModelKeyLang keyLang;
    private Dialog dialogLoading;

    // View Layout
    private SwipeRefreshLayout swRefreshLanguage;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private CustomVisibilityAVLoading avLoadLanguage;

    private TextView tvTitlePageLanguage;

    public static FragmentLanguage newInstance() {
        return new FragmentLanguage();
    }

    /**
     * The cast works because onCreate only ever sets dataSet from new ArrayList or
     * getParcelableArrayList, both of which give an ArrayList.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSet = new ArrayList<>();
        // A restored Bundle replaces the fresh empty list with the saved rows and restores the
        // load flag.
        if (savedInstanceState != null) {
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();

        // On restore, a new adapter is bound over the restored dataSet, replacing the one made in
        // initView. The click listener below is set after this, so it lands on whichever adapter
        // is current.
        if (savedInstanceState != null) {
            customAdapterLanguage = new CustomAdapterLanguage(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterLanguage);
        }

        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            // The spinner is shown only when a request will actually be sent; onLoadFromServer
            // hides it again when it finishes.
            if (allCommand.isConnectingToInternet(getActivity())) {
                avLoadLanguage.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }

        swRefreshLanguage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (allCommand.isConnectingToInternet(getActivity())) {
                    // Rows are cleared before reloading because onLoadFromServer appends rather
                    // than replaces, so without this a refresh would double the list.
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterLanguage.notifyDataSetChanged();
                    }
                    // Posting to the layout's queue turns the spinner on after the refresh
                    // callback returns and before the request starts.
                    swRefreshLanguage.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshLanguage.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });
                } else {
                    // Without a connection the spinner is stopped at once, so it does not keep
                    // spinning with no request behind it.
                    swRefreshLanguage.setRefreshing(false);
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
                // Pull-to-refresh is enabled only while the first row is fully visible. Position 3
                // at the top disables it, so a downward drag scrolls the list instead of starting
                // a reload.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshLanguage.setEnabled(false);
                } else {
                    swRefreshLanguage.setEnabled(true);
                    // While a refresh is running, a drag at the top of the list is stopped, so the
                    // rows being replaced are not scrolled.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshLanguage.isRefreshing()) {
                            recyclerView.stopScroll();
                        }
                    }
                }
            }
        });

        customAdapterLanguage.setOnItemClick(new CustomAdapterLanguage.onItemClick() {
            @Override
            public void onItemClick(View view, final int position, String keys, final String file) {
                String nameKeys = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, "").toString().trim();
                // Nothing happens when the tapped key equals the stored one; if "en" is stored and
                // the "en" row is tapped, no request is made.
                if (!nameKeys.equals(keys)) {
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, keys);
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_KEY_FILES_LANGUAGE, file);
                    // Every row is rebuilt as a new ModelLanguage with its fields copied and check
                    // true only at the tapped position, so exactly one row shows as selected.
                    for (int i = 0; i < dataSet.size(); i++) {
                        ModelLanguage item = new ModelLanguage();
                        item.setTypecontent(dataSet.get(i).getTypecontent());
                        item.setTitle(dataSet.get(i).getTitle());
                        item.setKeys(dataSet.get(i).getKeys());
                        item.setUrl(dataSet.get(i).getUrl());
                        item.setFile(dataSet.get(i).getFile());
                        if (i == position) {
                            item.setCheck(true);
                        } else {
                            item.setCheck(false);
                        }
                        dataSet.set(i, item);
                        customAdapterLanguage.notifyDataSetChanged();
                    }

                    new AsyncTask<String, Void, String>() {
                        String data = "";
                        // The base URL is read here, on the UI thread, when the task is built;
                        // doInBackground only uses the stored value.
                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            allCommand.setLockScreen(getActivity(), true);
                            dialogLoading.show();
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            try {
                                // The request URL is the saved base URL with the tapped row's file
                                // name appended. On failure, data stays empty, and parsing it in
                                // onPostExecute throws.
                                data = allCommand.GET_OK_HTTP_SendData(urlServer + file);
                            } catch (Exception e) {
                                onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                            }
                            return data;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            try {
                                onShowLogCat("data", result.toString().trim());
                                // Each of the twelve getString calls throws if its name is
                                // missing. The catch then skips the remaining saves and the move
                                // to LoginActivity, leaving only part of the texts stored.
                                JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(result.toString().trim()));
                                allCommand.saveStringShare(getActivity(), keyLang.getLogin(), jsonObject.getString("login"));
                                allCommand.saveStringShare(getActivity(), keyLang.getUsername(), jsonObject.getString("username"));
                                allCommand.saveStringShare(getActivity(), keyLang.getPassword(), jsonObject.getString("password"));
                                allCommand.saveStringShare(getActivity(), keyLang.getInput_username(), jsonObject.getString("input_username"));
                                allCommand.saveStringShare(getActivity(), keyLang.getInput_password(), jsonObject.getString("input_password"));
                                allCommand.saveStringShare(getActivity(), keyLang.getAlert_premiss_i(), jsonObject.getString("alert_premiss_i"));
                                allCommand.saveStringShare(getActivity(), keyLang.getAlert_premiss_ii(), jsonObject.getString("alert_premiss_ii"));
                                allCommand.saveStringShare(getActivity(), keyLang.getOk(), jsonObject.getString("ok"));
                                allCommand.saveStringShare(getActivity(), keyLang.getExit_app(), jsonObject.getString("exit_app"));
                                allCommand.saveStringShare(getActivity(), keyLang.getNo_internet(), jsonObject.getString("no_internet"));
                                allCommand.saveStringShare(getActivity(), keyLang.getAware(), jsonObject.getString("aware"));
                                allCommand.saveStringShare(getActivity(), keyLang.getUpdate_version(), jsonObject.getString("update_version"));

                                // LoginActivity is started and this activity finished only after
                                // every text entry has been saved, so the next screen reads the
                                // new language's values.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();

                            } catch (Exception e) {
                                onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                            }
                            // Runs after the try block whether or not parsing worked, so the
                            // loading dialog is always closed and the screen unlocked.
                            dialogLoading.cancel();
                            dialogLoading.dismiss();
                            allCommand.setLockScreen(getActivity(), false);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * allCommand must be created before DialogLoading is called on it, and before
     * onActivityCreated uses it. The adapter is bound to the same dataSet instance that later
     * loads fill.
     */
    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        dialogLoading = allCommand.DialogLoading(getActivity());

        swRefreshLanguage = view.findViewById(R.id.swRefreshLanguage);
        swRefreshLanguage.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshLanguage.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvLanguage);
        recyclerView.setHasFixedSize(true);
        // A one-column grid is a plain vertical list; the scroll listener uses it to find the
        // first fully visible row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        customAdapterLanguage = new CustomAdapterLanguage(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterLanguage);

        avLoadLanguage = view.findViewById(R.id.avLoadLanguage);

        tvTitlePageLanguage = view.findViewById(R.id.tvTitlePageLanguage);
    }

    /**
     * Fetches the language list and appends it to dataSet. The screen stays locked from
     * onPreExecute until onPostExecute, whether or not the request succeeds.
     */
    private void onLoadFromServer() {
        new AsyncTask<String, Void, String>() {
            String data = "";
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            // Utils.KEY_LANG is used when no language has been chosen yet. It is both sent to the
            // server and compared against each row's keys.
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                allCommand.setLockScreen(getActivity(), true);
            }

            @Override
            protected String doInBackground(String... param) {
                try {
                    // With stored key "en" the request goes to the saved base URL followed by
                    // "listlang.php?lang=en".
                    data = allCommand.GET_OK_HTTP_SendData(
                            urlServer + "listlang.php?lang=" + keyLanguage
                    );
                } catch (Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                }
                return data;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    onShowLogCat("data", result.toString().trim());
                    // An empty or malformed reply throws here; the catch leaves dataSet unchanged,
                    // and the code after it still hides the spinners and unlocks.
                    JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(result.toString().trim()));
                    String getKeyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ModelLanguage item = new ModelLanguage();
                        item.setTypecontent(1);
                        item.setTitle(jsonObject.getString("title"));
                        item.setKeys(jsonObject.getString("keys"));
                        item.setUrl(jsonObject.getString("url"));
                        item.setFile(jsonObject.getString("files"));
                        // Only the row whose keys equals the stored language key, after trimming,
                        // is marked as checked. The server's "files" field becomes the row's file,
                        // which a later tap downloads.
                        if (getKeyLanguage.toString().trim().equals(jsonObject.getString("keys"))) {
                            item.setCheck(true);
                        } else {
                            item.setCheck(false);
                        }
                        dataSet.add(item);
                        customAdapterLanguage.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                }
                // Both loading indicators are cleared here, since a load can be started either by
                // the first start or by a swipe.
                avLoadLanguage.setVisibility(View.INVISIBLE);
                swRefreshLanguage.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The title uses the menu_language text saved by an earlier language download and is empty if
     * none has been stored.
     */
    private void onSetTextToView() {
        tvTitlePageLanguage.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_language(), ""));
    }


    public void onShowLogCat(String tag, String message) {
    }


}
