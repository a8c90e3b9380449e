/*
 * Lists the results for one day that the user picks from an animated calendar overlay. sIdDate
 * holds the shown day as "dd-MM-yyyy"; onSetTextDay changes it only when a different day is
 * picked, and that change starts onGetDataWinOfDay. That method clears dataSet, requests the day's
 * data on a background thread, and turns the JSON reply into ModelWin rows of typecontent 1, 2 or
 * 3 for CustomAdapterWin. dataSet, sIdDate and bCheckBeginLoad go into the saved state. A
 * recreated fragment therefore shows the saved rows and marks the saved day instead of fetching
 * today again. Pull-to-refresh refetches the current day, and it is enabled only while the list
 * sits at its top.
 */
package mvk.oho.tehigs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterWin;
import mvk.oho.tehigs.calender.CalendarListener;
import mvk.oho.tehigs.calender.CustomCalendarView;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelWin;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;
import mvk.oho.tehigs.view.CustomVisibilityRelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentWinDay extends Fragment {

    private CustomVisibilityAVLoading avLoadWin;
    private SwipeRefreshLayout swRefreshWin;
    private CustomVisibilityRelativeLayout rlCalender, rlMainCalender;
    private TextView tvBgCalender, tvDayCalendar;
    private CustomCalendarView calendarView;
    private LinearLayout lnCalendar;
    private Animation animIn, animOut, animBgIn, animBgOut;

    private RecyclerView recyclerView;

    /**
     * Shared by reference with customAdapterWin, so later updates must clear and add in place for
     * the adapter to see them. It is replaced only in onCreate, before initView builds the
     * adapter.
     */
    private List<ModelWin> dataSet;
    private CustomAdapterWin customAdapterWin;

    private AllCommand allCommand;

    private ModelKeyLang keyLang;

    private GridLayoutManager gridLayoutManager;

    /**
     * Day currently shown, as "dd-MM-yyyy"; empty means nothing has been loaded yet, and refresh
     * then does nothing but stop the spinner.
     */
    private String sIdDate = "";
    /**
     * True until the first load starts. Saving it keeps a recreated fragment from loading today's
     * date over the restored day.
     */
    private boolean bCheckBeginLoad = true;

    public FragmentWinDay() {
        // Required empty public constructor
    }

    public static FragmentWinDay newInstance() {
        return new FragmentWinDay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_win_day, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh list is created here because onCreate runs before onCreateView, where initView
        // wraps this list in the adapter.
        dataSet = new ArrayList<>();
        bCheckBeginLoad = true;
        if (savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            sIdDate = savedInstanceState.getString("sIdDate");
            // The restored list replaces the empty one, so the adapter built in initView already
            // wraps these saved rows.
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
        outState.putString("sIdDate", sIdDate);
        // The cast depends on dataSet being the ArrayList made in onCreate or restored from the
        // Bundle.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Sets a new adapter over the restored list in place of the one attached in initView.
            customAdapterWin = new CustomAdapterWin(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterWin);
        }

        // On the first run, today's date goes through onSetTextDay, which fetches it. After a
        // restore the rows are already present, so only the calendar's selected day is marked.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            onSetTextDay(Calendar.getInstance(Locale.getDefault()).getTime());
        } else {
            onSetSelectBgTextDay();
        }

        swRefreshWin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches the current day without the full-screen loading view, since isShowLoad
                // is false.
                if (sIdDate.length() > 0) {
                    onGetDataWinOfDay(sIdDate, false);
                } else {
                    swRefreshWin.setRefreshing(false);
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
                // findFirstCompletelyVisibleItemPosition returns 0 at the top and -1 when no item
                // is fully visible, such as an empty list. Both keep refresh enabled; any position
                // of 1 or more disables it.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshWin.setEnabled(false);
                } else {
                    swRefreshWin.setEnabled(true);
                    // While a refresh is running, a new drag at the top is stopped.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && swRefreshWin.isRefreshing()) {
                        recyclerView.stopScroll();
                    }
                }
            }
        });

        lnCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE means closed. The animOut listener sets that state only when the exit
                // animation ends, so a tap during closing starts the exit animations again.
                if (rlMainCalender.getVisibility() ==  View.INVISIBLE) {
                    rlMainCalender.setVisibility(View.VISIBLE);
                    rlCalender.setVisibility(View.VISIBLE);
                    tvBgCalender.setVisibility(View.VISIBLE);
                    rlCalender.startAnimation(animIn);
                    tvBgCalender.startAnimation(animBgIn);
                } else {
                    rlCalender.startAnimation(animOut);
                    tvBgCalender.startAnimation(animBgOut);
                }
            }
        });

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // onSetTextDay fetches only when the picked day differs from sIdDate; the overlay
                // closes either way.
                onSetTextDay(date);
                rlCalender.startAnimation(animOut);
                tvBgCalender.startAnimation(animBgOut);
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });

        tvBgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlMainCalender.getVisibility() == View.VISIBLE) {
                    rlCalender.startAnimation(animOut);
                    tvBgCalender.startAnimation(animBgOut);
                }
            }
        });

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end of the exit animation so the animation stays visible.
                // It restores the INVISIBLE state that the open/close tap tests.
                rlCalender.setVisibility(View.INVISIBLE);
                rlMainCalender.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animBgOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The backdrop is hidden on its own animation's end, separate from the panel.
                tvBgCalender.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        swRefreshWin = view.findViewById(R.id.swRefreshWin);
        swRefreshWin.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshWin.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvWin);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // dataSet is already set here, because onCreate (which creates or restores it) runs before
        // onCreateView.
        customAdapterWin = new CustomAdapterWin(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterWin);

        animIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_res_in);
        animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_res_out);
        animBgIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bg_in);
        animBgOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bg_out);

        avLoadWin = view.findViewById(R.id.avLoadWin);
        rlCalender = view.findViewById(R.id.rlCalender);
        rlMainCalender = view.findViewById(R.id.rlMainCalender);
        tvBgCalender = view.findViewById(R.id.tvBgCalender);
        calendarView = view.findViewById(R.id.calendarView);
        lnCalendar = view.findViewById(R.id.lnCalendar);
        tvDayCalendar = view.findViewById(R.id.tvDayCalendar);

        // The calendar opens on the current month, with weeks starting on Sunday and days from
        // neighboring months shown.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setShowOverflowDate(true);
        calendarView.refreshCalendar(calendar);
    }

    private void onGetDataWinOfDay(String date, boolean isShowLoad) {
        // When offline, nothing is requested and the existing rows stay; only the refresh spinner
        // is stopped.
        if (allCommand.isConnectingToInternet(getActivity())) {
            // Old rows are cleared before the request so they never mix with the new day's rows.
            if (dataSet.size() > 0) {
                dataSet.clear();
                customAdapterWin.notifyDataSetChanged();
            }

            new AsyncTask<String, Void, String>() {
                // These field initializers run on the main thread when the task object is built,
                // before executeOnExecutor. doInBackground therefore only reads plain strings and
                // does not call getActivity.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (isShowLoad) {
                        avLoadWin.setVisibility(View.VISIBLE);
                    }
                    // The lock set here is released at the end of onPostExecute. That release sits
                    // after the try/catch, so it runs even when parsing throws.
                    allCommand.setLockScreen(getActivity(), true);
                }

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        // The request URL is the stored base URL plus "getBingoDay.php?d=", the
                        // day in "dd-MM-yyyy" form, then "&lang=" and the stored language key.
                        return allCommand.GET_OK_HTTP_SendData(urlServer + "getBingoDay.php?d=" + date + "&lang=" + keyLanguage);
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Get Date From Server " + e.getMessage());
                        // A failed request hands an empty string to onPostExecute.
                        return "";
                    }
                }

                @Override
                protected void onPostExecute(String s) {
                    try {
                        onShowLogCat("Data getBingo", s);

                        // Each element needs "zone", "name", "date" and "data". getString throws
                        // JSONException when one is missing, and the catch then ends parsing,
                        // keeping the rows already added.
                        JSONArray mJArry = new JSONArray(allCommand.trimToJsonArray(s));
                        for (int i = 0; i < mJArry.length(); i++) {
                            JSONObject mJsonObject = mJArry.getJSONObject(i);
                            // The trimmed zone picks the layout. ZONE_LOT_TH yields one
                            // typecontent 1 row. The inner loop overwrites the same six fields on
                            // each pass, so with two data elements the second one's numbers
                            // remain.
                            if (mJsonObject.getString("zone").trim().equals(Utils.ZONE_LOT_TH)) {
                                ModelWin mModelWin = new ModelWin();
                                mModelWin.setTypecontent(1);
                                mModelWin.setName(mJsonObject.getString("name") + " - " + mJsonObject.getString("date"));

                                String sData = mJsonObject.getString("data");
                                JSONArray mJArryData = new JSONArray(allCommand.trimToJsonArray(sData));
                                for (int j = 0; j < mJArryData.length(); j++) {
                                    JSONObject mJsonObjectData = mJArryData.getJSONObject(j);

                                    mModelWin.setWin1(mJsonObjectData.getString("num1"));
                                    mModelWin.setWin2(mJsonObjectData.getString("num2"));
                                    mModelWin.setWin3_1(mJsonObjectData.getString("num3_1"));
                                    mModelWin.setWin3_2(mJsonObjectData.getString("num3_2"));
                                    mModelWin.setWin3_3(mJsonObjectData.getString("num3_3"));
                                    mModelWin.setWin3_4(mJsonObjectData.getString("num3_4"));
                                }
                                // Added once per zone entry, after its data loop.
                                dataSet.add(mModelWin);
                                customAdapterWin.notifyDataSetChanged();
                            } else if (mJsonObject.getString("zone").trim().equals(Utils.ZONE_LOT_TODAY)) {
                                ModelWin mModelWin = new ModelWin();
                                // ZONE_LOT_TODAY yields a typecontent 2 header row holding
                                // localized column labels. Then comes one typecontent 3 row per
                                // data element, with its rob, num3 and num2 values.
                                mModelWin.setTypecontent(2);
                                mModelWin.setName(mJsonObject.getString("name") + " - " + mJsonObject.getString("date"));
                                mModelWin.setTrob(allCommand.getStringShare(getActivity(), keyLang.getRob(), ""));
                                // The three-digit label is the lot2on label with every '2'
                                // character replaced by '3'; a label reading "2 on" becomes "3
                                // on".
                                mModelWin.setTn3(allCommand.getStringShare(getActivity(), keyLang.getLot2on(), "").replace("2", "3"));
                                mModelWin.setTn2(allCommand.getStringShare(getActivity(), keyLang.getLot2on(), ""));
                                dataSet.add(mModelWin);
                                customAdapterWin.notifyDataSetChanged();

                                String sData = mJsonObject.getString("data");
                                JSONArray mJArryData = new JSONArray(allCommand.trimToJsonArray(sData));
                                for (int j = 0; j < mJArryData.length(); j++) {
                                    JSONObject mJsonObjectData = mJArryData.getJSONObject(j);
                                    ModelWin mModelWin_Data = new ModelWin();
                                    mModelWin_Data.setTypecontent(3);
                                    mModelWin_Data.setRob(mJsonObjectData.getString("rob"));
                                    mModelWin_Data.setN3(mJsonObjectData.getString("num3"));
                                    mModelWin_Data.setN2(mJsonObjectData.getString("num2"));
                                    dataSet.add(mModelWin_Data);
                                    customAdapterWin.notifyDataSetChanged();
                                }
                            } else {
                                // Any other zone builds the same header-plus-rows layout as
                                // ZONE_LOT_TODAY. The only difference is that its Tn2 label comes
                                // from getLot2down instead of getLot2on.
                                ModelWin mModelWin = new ModelWin();
                                mModelWin.setTypecontent(2);
                                mModelWin.setName(mJsonObject.getString("name") + " - " + mJsonObject.getString("date"));
                                mModelWin.setTrob(allCommand.getStringShare(getActivity(), keyLang.getRob(), ""));
                                mModelWin.setTn3(allCommand.getStringShare(getActivity(), keyLang.getLot2on(), "").replace("2", "3"));
                                mModelWin.setTn2(allCommand.getStringShare(getActivity(), keyLang.getLot2down(), ""));
                                dataSet.add(mModelWin);
                                customAdapterWin.notifyDataSetChanged();

                                String sData = mJsonObject.getString("data");
                                JSONArray mJArryData = new JSONArray(allCommand.trimToJsonArray(sData));
                                for (int j = 0; j < mJArryData.length(); j++) {
                                    JSONObject mJsonObjectData = mJArryData.getJSONObject(j);
                                    ModelWin mModelWin_Data = new ModelWin();
                                    mModelWin_Data.setTypecontent(3);
                                    mModelWin_Data.setRob(mJsonObjectData.getString("rob"));
                                    mModelWin_Data.setN3(mJsonObjectData.getString("num3"));
                                    mModelWin_Data.setN2(mJsonObjectData.getString("num2"));
                                    dataSet.add(mModelWin_Data);
                                    customAdapterWin.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                    }
                    // Runs after the try/catch, so the spinner, loading view and screen lock are
                    // cleared whether or not parsing succeeded.
                    swRefreshWin.setRefreshing(false);
                    avLoadWin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            swRefreshWin.setRefreshing(false);
        }
    }

    private void onSetTextDay(Date date) {
        // Uses the default locale. Day 5 of month 3 formats as "05-03" followed by the four-digit
        // year, the same pattern that onSetSelectBgTextDay parses.
        DateFormat dft = new SimpleDateFormat("dd-MM-yyyy");
        // Picking the day already shown is a no-op, so it neither refetches nor clears the list.
        if (!sIdDate.trim().equals(dft.format(date))) {
            sIdDate = dft.format(date);

            // The visible label is built by allCommand.coverDateThai from sIdDate.
            tvDayCalendar.setText(allCommand.coverDateThai(getActivity(), sIdDate, true));
            // Passing true shows the full-screen loading view during this fetch.
            onGetDataWinOfDay(sIdDate, true);
        }
    }

    private void onSetSelectBgTextDay() {
        try {
            // Parses sIdDate back with the same pattern so the calendar can mark it; a parse
            // failure is caught and passed to onShowLogCat.
            if (sIdDate.length() > 0) {
                SimpleDateFormat dft = new SimpleDateFormat("dd-MM-yyyy");
                Date date = dft.parse(sIdDate);
                calendarView.markDayAsSelectedDay(date);
            }
        } catch (Exception e) {
            onShowLogCat("Error", "get date time in select from calender " + e.getMessage());
        }
    }

    /**
     * The body is empty, so every onShowLogCat call in this class has no effect.
     */
    public void onShowLogCat(String title, String msg) {
    }
}
