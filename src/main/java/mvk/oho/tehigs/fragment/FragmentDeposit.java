/*
 * Records bank deposits for the signed-in member. It shows the member's past deposits fetched from
 * the server, and it lets the user submit a new deposit with a date, hour, minute, amount and
 * bank. The lifecycle methods build the views, restore state from the Bundle, fill the time
 * pickers once and wire up listeners. getDeposit loads the list and onSetDeposit posts the form,
 * each on an AsyncTask that locks the screen until its result arrives. The pickers, the save
 * button and the outgoing request share the selections held in sIdDate, sTimeHH, sTimeMM,
 * bank4digit and bankId.
 */
package mvk.oho.tehigs.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterBank;
import mvk.oho.tehigs.adapter.CustomAdapterDeposit;
import mvk.oho.tehigs.adapter.CustomAdapterTime;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.calender.CalendarListener;
import mvk.oho.tehigs.calender.CustomCalendarView;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.DecimalDigitsInputFilter;
import mvk.oho.tehigs.model.ModelBank;
import mvk.oho.tehigs.model.ModelDepTime;
import mvk.oho.tehigs.model.ModelDeposit;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelKeyShare;
import mvk.oho.tehigs.model.ModelStartUpDepWith;
import mvk.oho.tehigs.model.ModelUpDepWith;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;
import mvk.oho.tehigs.view.CustomVisibilityRelativeLayout;
import mvk.oho.tehigs.view.CustomVisibilityTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDeposit extends Fragment {

    private AllCommand allCommand;
    private SwipeRefreshLayout swRefreshWin;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private CustomAdapterDeposit customAdapterDeposit;
    private List<ModelDeposit> dataSet;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;
    private Animation animIn;
    private Animation animOut;
    private Animation animBgIn;
    private Animation animBgOut;
    private CustomVisibilityAVLoading avLoadWin;
    private TextView tvBgCalender;
    private CustomVisibilityRelativeLayout rlCalender;
    private CustomVisibilityRelativeLayout rlMainCalender;
    private CustomCalendarView calendarView;
    private LinearLayout lnCalendar;
    /**
     * Selected day in dd-MM-yyyy form. While it is empty, pull-to-refresh does nothing and the
     * save button sends nothing.
     */
    private String sIdDate = "";
    private TextView tvDayCalendar;
    private TextView tvSaveDep;
    private TextView tvDepIntoBank;
    private TextView tvDepToDate;
    private TextView tvDepListIntoBank;
    private TextView tvDepBalance;
    private Spinner spnTimeHH;
    private Spinner spnTimeMM;
    private Spinner spnListBank;
    /**
     * Two-digit strings taken from the hour and minute spinners. Both start at "00" so a time is
     * always available to send.
     */
    private String sTimeHH = "00";
    private String sTimeMM = "00";
    private EditText edYodDep;
    private TextView tvMinDep;
    private TextView tvMaxDep;
    private CustomAdapterTime customAdapterHH;
    private CustomAdapterTime customAdapterMM;
    private List<ModelDepTime> arrTimeHH;
    private List<ModelDepTime> arrTimeMM;
    private List<ModelBank> arrBank;
    /**
     * Runs parallel to arrBank and holds the 1-based slot number of each bank shown in the
     * spinner. It is not written to the Bundle, so onCheckBank rebuilds it on every
     * onActivityCreated.
     */
    private List<String> arrBankId = new ArrayList<>();
    private CustomAdapterBank customAdapterBank;
    private TextView tvBankNameDep;
    private TextView tvBankCNameDep;
    private TextView tvBankCodeDep;
    private ImageView imgLogoBankDep;
    private TextView tv4digitDepToBank;
    private EditText ed4digitDepToBank;
    private CustomVisibilityLinearLayout lnGroupDepToBank;
    private CustomVisibilityLinearLayout lnGroupListDepToBank;
    private CustomVisibilityLinearLayout lnGroup4digitDepToBank;
    private CustomVisibilityTextView tvBorderInListBank;
    /**
     * Must be non-empty for a save to go out. It is filled from the stored bank in use, or
     * otherwise from the typed field, at each save click.
     */
    private String bank4digit = "";
    /**
     * Sent as bank_id. The default "1" stands until the bank spinner or the stored bank sets it.
     */
    private String bankId = "1";
    /**
     * Raw text of the last list response. A response identical to this one skips the rebuild of
     * dataSet.
     */
    private String sData = "";
    private TextView tvTitleDepBalance;
    private TextView tvSDateTime;
    private TextView tvBank;
    private TextView tvStatus;
    /**
     * Stays true until the first setup has run. It is saved across re-creation, so a restored
     * fragment neither appends a second set of hours and minutes nor fetches the list again here.
     */
    private boolean bCheckBeginLoad = true;


    public static FragmentDeposit newInstance() {
        return new FragmentDeposit();
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public FragmentDeposit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_deposit, container, false);
        // The views have to exist before onActivityCreated wires listeners and fills the lists.
        this.initView(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, so the bus can deliver ModelUpDepWith
        // events to onBusEvent during that span.
        BusProvider.getInstance().register(this);

        // Start with empty lists. The block below replaces them with the saved ones when the
        // fragment is being re-created.
        this.dataSet = new ArrayList<>();
        this.arrTimeHH = new ArrayList<>();
        this.arrTimeMM = new ArrayList<>();
        this.arrBank = new ArrayList<>();
        this.bCheckBeginLoad = true;

        // Each key here mirrors a key written in onSaveInstanceState. Renaming a key on one side
        // only would silently drop that value.
        if (savedInstanceState != null) {
            this.bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            this.sIdDate = savedInstanceState.getString("sIdDate");
            this.sTimeHH = savedInstanceState.getString("sTimeHH");
            this.sTimeMM = savedInstanceState.getString("sTimeMM");
            this.dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            this.arrTimeHH = savedInstanceState.getParcelableArrayList("arrTimeHH");
            this.arrTimeMM = savedInstanceState.getParcelableArrayList("arrTimeMM");
            this.arrBank = savedInstanceState.getParcelableArrayList("arrBank");
            this.bank4digit = savedInstanceState.getString("bank4digit");
            this.bankId = savedInstanceState.getString("bankId");
            this.sData = savedInstanceState.getString("sData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bCheckBeginLoad", this.bCheckBeginLoad);
        outState.putString("sIdDate", this.sIdDate);
        outState.putString("sTimeHH", this.sTimeHH);
        outState.putString("sTimeMM", this.sTimeMM);
        // These casts hold because every list is an ArrayList, created either in onCreate or by
        // getParcelableArrayList.
        outState.putParcelableArrayList("dataSet", (ArrayList) this.dataSet);
        outState.putParcelableArrayList("arrTimeHH", (ArrayList) this.arrTimeHH);
        outState.putParcelableArrayList("arrTimeMM", (ArrayList) this.arrTimeMM);
        outState.putParcelableArrayList("arrBank", (ArrayList) this.arrBank);
        outState.putString("bank4digit", this.bank4digit);
        outState.putString("bankId", this.bankId);
        outState.putString("sData", this.sData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters here: labels first, then the bank mode (which also rebuilds arrBankId),
        // then the adapters and the first load.
        this.onSetTextToView();

        this.onCheckBank();

        // On re-creation the adapters are rebound to the restored lists, so the restored rows and
        // picker entries show up.
        if (savedInstanceState != null) {
            this.customAdapterDeposit = new CustomAdapterDeposit(getActivity(), this.dataSet);
            this.recyclerView.setAdapter(this.customAdapterDeposit);
            this.customAdapterHH = new CustomAdapterTime(getActivity(), R.layout.item_time, this.arrTimeHH);
            this.spnTimeHH.setAdapter(this.customAdapterHH);
            this.customAdapterHH.notifyDataSetChanged();
            this.customAdapterMM = new CustomAdapterTime(getActivity(), R.layout.item_time, this.arrTimeMM);
            this.spnTimeMM.setAdapter(this.customAdapterMM);
            this.customAdapterMM.notifyDataSetChanged();
            this.customAdapterBank = new CustomAdapterBank(getActivity(), R.layout.item_bank, this.arrBank);
            this.spnListBank.setAdapter(this.customAdapterBank);
            this.customAdapterBank.notifyDataSetChanged();
        }

        // First setup only: pick today's date, load the list with the visible loader, and generate
        // the time picker entries.
        if (this.bCheckBeginLoad) {
            this.bCheckBeginLoad = false;
            this.onSetDateFormat(Calendar.getInstance(Locale.getDefault()).getTime());
            this.getDeposit(true);

            // Yields 24 entries from "00" to "23". A later select of position 9, for example, sets
            // sTimeHH to "09".
            for (int i = 0; i < 24; i++) {
                ModelDepTime m = new ModelDepTime();
                m.setName(String.format("%02d", i));
                this.arrTimeHH.add(m);
            }

            this.customAdapterHH.notifyDataSetChanged();

            // Yields 60 entries from "00" to "59" for the minute spinner.
            for (int i = 0; i < 60; i++) {
                ModelDepTime m = new ModelDepTime();
                m.setName(String.format("%02d", i));
                this.arrTimeMM.add(m);
            }

            this.customAdapterMM.notifyDataSetChanged();

        } else {
            // After re-creation the entries already exist, so only the saved day is marked again
            // in the calendar.
            this.onSetSelectBgTextDay();
        }

        this.swRefreshWin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh needs a chosen date. Without one the spinner is stopped at once
                // instead of waiting for a load that never starts.
                if (sIdDate.length() > 0) {
                    getDeposit(false);
                } else {
                    swRefreshWin.setRefreshing(false);
                }
            }
        });

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pull-to-refresh is allowed only when the first row is fully visible, so swiping
                // down inside a scrolled list scrolls instead of reloading.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshWin.setEnabled(false);
                } else {
                    swRefreshWin.setEnabled(true);
                    // While a refresh is running, a new drag on the list is cancelled.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshWin.isRefreshing()) {
                            recyclerView.stopScroll();
                        }
                    }
                }
            }
        });

        this.lnCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. Showing makes the panel and its background visible before the
                // in-animations start. Hiding only starts the out-animations, whose listeners
                // below set the views INVISIBLE when they end.
                if (rlMainCalender.getVisibility() == View.INVISIBLE) {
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

        this.calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // Picking a day updates sIdDate and the label, then closes the panel through the
                // same out-animations.
                onSetDateFormat(date);
                rlCalender.startAnimation(animOut);
                tvBgCalender.startAnimation(animBgOut);
            }

            @Override
            public void onMonthChanged(Date date) {
            }
        });

        // Tapping the dimmed background outside the calendar closes it when it is open.
        this.tvBgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlMainCalender.getVisibility() == View.VISIBLE) {
                    rlCalender.startAnimation(animOut);
                    tvBgCalender.startAnimation(animBgOut);
                }
            }
        });

        this.tvSaveDep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap re-reads the bank. With a stored bank in use, both the four-digit code
                // and bankId come from it, and bankId is read from the stored bank-name key.
                // Otherwise the typed four digits are used and bankId keeps the spinner's choice.
                if (allCommand.getBankUseFromKey(getActivity(), keyShare.getBank_id()) != null) {
                    bank4digit = allCommand.getBankUseFromKey(getActivity(), keyShare.getB_code_4digi());
                    bankId = allCommand.getBankUseFromKey(getActivity(), keyShare.getBank_name());
                } else {
                    bank4digit = ed4digitDepToBank.getText().toString().trim();
                }
                // The button is disabled while a save is in flight, so repeated taps cannot send a
                // second request.
                if (tvSaveDep.isEnabled()) {
                    // The amount must match as a whole: "100", "100.", "100.5" and ".5" pass,
                    // while "", "." and "1,000" fail. A failing check does nothing and shows no
                    // message.
                    if (sIdDate.length() > 0 && sTimeHH.length() > 0 && sTimeMM.length() > 0 && edYodDep.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+") && bank4digit.length() > 0) {
                        allCommand.hideKeyboard(getActivity());
                        tvSaveDep.setEnabled(false);
                        onSetDeposit();
                    }
                }
            }
        });

        this.spnTimeHH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter shows, so position 5 gives "05".
                sTimeHH = arrTimeHH.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.spnTimeMM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sTimeMM = arrTimeMM.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.spnListBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to the bank's original slot. If slot two was skipped
                // as null, position 1 yields "3".
                bankId = arrBankId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are hidden only after the out-animation ends, so the slide-out stays
                // visible while it plays.
                rlCalender.setVisibility(View.INVISIBLE);
                rlMainCalender.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.animBgOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The background is hidden after its fade completes, for the same reason.
                tvBgCalender.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onBusEvent(ModelUpDepWith m) {
        if (m != null) {
            if (m.getPage() == 1) {
                this.onShowLogCat("EventBus", m.getMsg());
                this.getDeposit(false);
            }
        }
    }

    private void initView(View v) {
        this.allCommand = new AllCommand();

        this.keyLang = new ModelKeyLang();
        this.keyShare = new ModelKeyShare();

        this.swRefreshWin = v.findViewById(R.id.swRefreshWin);
        this.swRefreshWin.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        this.swRefreshWin.setColorSchemeResources(R.color.color_arrow_loading);

        this.recyclerView = v.findViewById(R.id.lvWin);
        this.recyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single-column list.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.customAdapterDeposit = new CustomAdapterDeposit(getActivity(), this.dataSet);
        this.recyclerView.setAdapter(this.customAdapterDeposit);

        this.animIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_res_in);
        this.animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_res_out);
        this.animBgIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bg_in);
        this.animBgOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bg_out);

        this.avLoadWin = v.findViewById(R.id.avLoadWin);
        this.rlCalender = v.findViewById(R.id.rlCalender);
        this.rlMainCalender = v.findViewById(R.id.rlMainCalender);
        this.tvBgCalender = v.findViewById(R.id.tvBgCalender);
        this.calendarView = v.findViewById(R.id.calendarView);
        this.lnCalendar = v.findViewById(R.id.lnCalendar);

        this.tvDayCalendar = v.findViewById(R.id.tvDayCalendar);

        this.tvSaveDep = v.findViewById(R.id.tvSaveDep);
        this.tvDepIntoBank = v.findViewById(R.id.tvDepIntoBank);
        this.tvDepListIntoBank = v.findViewById(R.id.tvDepListIntoBank);

        this.tvDepToDate = v.findViewById(R.id.tvDepToDate);
        this.tvDepBalance = v.findViewById(R.id.tvDepBalance);

        this.spnTimeHH = v.findViewById(R.id.spnTimeHH);
        this.spnTimeMM = v.findViewById(R.id.spnTimeMM);
        this.spnListBank = v.findViewById(R.id.spnListBank);

        this.edYodDep = v.findViewById(R.id.edYodDep);
        // The filter is applied to the amount field as entered. The regex check in the save
        // listener still runs before anything is sent.
        this.edYodDep.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 2)});
        this.tvMinDep = v.findViewById(R.id.tvMinDep);
        this.tvMaxDep = v.findViewById(R.id.tvMaxDep);

        this.tvBankNameDep = v.findViewById(R.id.tvBankNameDep);
        this.tvBankCNameDep = v.findViewById(R.id.tvBankCNameDep);
        this.tvBankCodeDep = v.findViewById(R.id.tvBankCodeDep);
        this.imgLogoBankDep = v.findViewById(R.id.imgLogoBankDep);

        this.tv4digitDepToBank = v.findViewById(R.id.tv4digitDepToBank);
        this.lnGroupDepToBank = v.findViewById(R.id.lnGroupDepToBank);
        this.lnGroupListDepToBank = v.findViewById(R.id.lnGroupListDepToBank);
        this.lnGroup4digitDepToBank = v.findViewById(R.id.lnGroup4digitDepToBank);
        this.ed4digitDepToBank = v.findViewById(R.id.ed4digitDepToBank);
        this.tvBorderInListBank = v.findViewById(R.id.tvBorderInListBank);

        this.tvTitleDepBalance = v.findViewById(R.id.tvTitleDepBalance);
        this.tvSDateTime = v.findViewById(R.id.tvSDateTime);
        this.tvBank = v.findViewById(R.id.tvBank);
        this.tvStatus = v.findViewById(R.id.tvStatus);

        // The adapters hold the same list objects as the fields, so items added later appear once
        // notifyDataSetChanged is called.
        this.customAdapterHH = new CustomAdapterTime(getActivity(), R.layout.item_time, this.arrTimeHH);
        this.spnTimeHH.setAdapter(this.customAdapterHH);
        this.customAdapterHH.notifyDataSetChanged();
        this.customAdapterMM = new CustomAdapterTime(getActivity(), R.layout.item_time, this.arrTimeMM);
        this.spnTimeMM.setAdapter(this.customAdapterMM);
        this.customAdapterMM.notifyDataSetChanged();
        this.customAdapterBank = new CustomAdapterBank(getActivity(), R.layout.item_bank, this.arrBank);
        this.spnListBank.setAdapter(this.customAdapterBank);
        this.customAdapterBank.notifyDataSetChanged();
        // Weeks start on Sunday, and days of the neighbouring months are shown in the grid.
        this.calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        this.calendarView.setShowOverflowDate(true);

    }

    private void getDeposit(final boolean isShowLoad) {
        // When offline, no task starts and only the refresh spinner is stopped.
        if (this.allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {
                // These initializers run on the calling thread when the task object is built,
                // before execution. They read the base URL, language key and member id from shared
                // preferences, with defaults of "", Utils.KEY_LANG and "".
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (isShowLoad) {
                        avLoadWin.setVisibility(View.VISIBLE);
                    }
                    allCommand.setLockScreen(getActivity(), true);
                }

                @Override
                protected String doInBackground(String... params) {
                    try {
                        // A GET request to the saved base URL with the member id and language as
                        // query parameters. The task returns its body as text.
                        return allCommand.GET_OK_HTTP_SendData(this.urlServer + "getDeposit.php?mid=" + this.mid + "&lang=" + this.keyLanguage);
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Get Date From Server " + e.getMessage());
                    }

                    // An empty string is the failure signal, and onPostExecute treats it as no
                    // change.
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        onShowLogCat("Data get deposit", result);
                        // Parsing is skipped when the response is empty or identical to the
                        // previous one, which keeps the current rows as they are.
                        if (result.length() > 0 && !sData.toString().trim().equals(result)) {
                            sData = result;

                            if (dataSet.size() > 0) {
                                dataSet.clear();
                                customAdapterDeposit.notifyDataSetChanged();
                            }
                            // The shared-preference flag SHARE_REFRESH_CREDITE_UP is set to true
                            // only when a new, different response arrives.
                            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_REFRESH_CREDITE_UP, true);
                            // The text is passed through trimToJsonArray before parsing, and each
                            // element becomes one row. A missing key throws, is caught below, and
                            // leaves the rows added so far in place.
                            JSONArray arr = new JSONArray(allCommand.trimToJsonArray(result.toString()));
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jData = arr.getJSONObject(i);
                                ModelDeposit m = new ModelDeposit();
                                m.setTypeContent(1);
                                // Rows are numbered from 1 in server order, so the third element
                                // gets count 3.
                                m.setCount(i + 1);
                                m.setBank(jData.getString("bank_name"));
                                m.setNumOfAccount(jData.getString("num_acc4eding"));
                                m.setDate(jData.getString("date_save"));
                                m.setTime(jData.getString("time_save"));
                                m.setYod(jData.getString("amount"));
                                m.setStatus(jData.getInt("status"));
                                m.setMsg(jData.getString("msg"));
                                dataSet.add(m);
                                customAdapterDeposit.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                    }
                    // These steps run whether parsing succeeded or failed, so the spinner, loader
                    // and screen lock are always released.
                    swRefreshWin.setRefreshing(false);
                    avLoadWin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(getActivity(), false);

                    // A ModelStartUpDepWith event with page -1 is posted after every completed
                    // load, including failed or unchanged ones.
                    ModelStartUpDepWith m = new ModelStartUpDepWith();
                    m.setPage(-1);
                    m.setMsg("Start Update Deposit");
                    BusProvider.getInstance().post(m);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // The offline branch posts no bus event.
            swRefreshWin.setRefreshing(false);
        }
    }

    private void onSetDateFormat(Date date) {
        // Dates become a two-digit day, a two-digit month and a four-digit year, separated by
        // hyphens. This is the same format that onSetSelectBgTextDay parses back.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // The field and label are updated only when the day actually changes.
        if (!this.sIdDate.toString().trim().equals(df.format(date))) {
            this.sIdDate = df.format(date);
            this.tvDayCalendar.setText(this.allCommand.coverDateThai(getActivity(), this.sIdDate, false));
        }
    }

    private void onSetSelectBgTextDay() {
        try {
            if (this.sIdDate.length() > 0) {
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                // The saved string is turned back into a Date so the calendar can highlight it. A
                // string that fails to parse is caught and leaves no day selected.
                Date d = format.parse(this.sIdDate);
                this.calendarView.markDayAsSelectedDay(d);
            }
        } catch (Exception e) {
            this.onShowLogCat("Error", "get date time in select from calender " + e.getMessage());
        }
    }

    /**
     * Sends the deposit form. The caller has already disabled tvSaveDep, and every path here
     * enables it again.
     */
    private void onSetDeposit() {
        if (this.allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                // Declaration order matters: df must be initialised before yod, because yod's
                // initializer uses it.
                DecimalFormat df = new DecimalFormat("0.00");
                // The amount is parsed and reformatted to two decimals when the task is built, so
                // "1500.5" becomes "1500.50" and ".5" becomes "0.50". The save click's regex
                // ensures that parseDouble gets a numeric string.
                String yod = this.df.format(Double.parseDouble(edYodDep.getText().toString().trim()));

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    allCommand.setLockScreen(getActivity(), true);
                }

                @Override
                protected String doInBackground(String... params) {
                    try {
                        // The form carries the member id, the date converted by
                        // getDateFormatDeposit, the time joined from the two spinners (hour "09"
                        // and minute "05" give "09:05"), the formatted amount, the four-digit
                        // code, bank_id and the language key.
                        RequestBody formBody = new FormEncodingBuilder()
                                .add("mid", this.mid.toString().trim())
                                .add("date", allCommand.getDateFormatDeposit(sIdDate))
                                .add("time", sTimeHH + ":" + sTimeMM)
                                .add("amount", this.yod)
                                .add("bank4digit", bank4digit)
                                .add("bank_id", bankId)
                                .add("lang", this.keyLanguage)
                                .build();

                        onShowLogCat("Data Send", "mid = " + this.mid.toString().trim() + "\ndate = " + allCommand.getDateFormatDeposit(sIdDate) + "\ntime = " + sTimeHH + ":" + sTimeMM + "\namount = " + this.yod + "\nbank4digit = " + bank4digit + "\nbank_id = " + bankId + "\nlang = " + this.keyLanguage);

                        // A POST to setDeposit.php under the saved base URL. The response body is
                        // returned as text.
                        return allCommand.POST_OK_HTTP_SendData(this.urlServer + "setDeposit.php", formBody);

                    } catch (Exception e) {
                        onShowLogCat("***Err***", "set Date From Server " + e.getMessage());
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        onShowLogCat("Data set deposit", result);
                        JSONObject j = new JSONObject(allCommand.trimToJsonObject(result.toString()));

                        // Status 1 counts as success. Both inputs are cleared, bank4digit is
                        // reset, and the list reloads with the visible loader so the new deposit
                        // appears.
                        if (j.getInt("status") == 1) {
                            edYodDep.setText("");
                            ed4digitDepToBank.setText("");
                            bank4digit = "";
                            getDeposit(true);
                        } else if (j.getInt("status") == 2) {
                            allCommand.showMessageOK(getActivity(), j.getString("msg"), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    dialog.dismiss();
                                }
                            });
                        }

                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                    }

                    // Re-enabled whether the request succeeded, was refused or failed to parse, so
                    // the user can try again.
                    tvSaveDep.setEnabled(true);
                    allCommand.setLockScreen(getActivity(), false);

                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, the button is simply released, with no request and no message.
            tvSaveDep.setEnabled(true);
        }
    }

    /**
     * Chooses between two input modes. If a bank in use is stored, its details are shown and the
     * list is hidden. Otherwise the user picks from up to six banks and types the four digits.
     */
    private void onCheckBank() {
        if (allCommand.getBankUseFromKey(getActivity(), keyShare.getBank_id()) != null) {
            String sServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            // In the fixed mode, the four-digit code comes from storage. In the list mode it
            // starts empty and is filled from the text field on save.
            bank4digit = allCommand.getBankUseFromKey(getActivity(), keyShare.getB_code_4digi());
            lnGroupDepToBank.setVisibility(View.VISIBLE);
            lnGroupListDepToBank.setVisibility(View.GONE);
            lnGroup4digitDepToBank.setVisibility(View.GONE);
            tvBorderInListBank.setVisibility(View.GONE);
            String sIDBank = allCommand.getBankUseFromKey(getActivity(), keyShare.getBank_name());
            tvBankNameDep.setText(allCommand.getBankListFromKey(getActivity(), sIDBank));
            tvBankCNameDep.setText(allCommand.getBankUseFromKey(getActivity(), keyShare.getBank_cname()));
            tvBankCodeDep.setText(allCommand.getBankUseFromKey(getActivity(), keyShare.getB_code_enc()));
            // The logo URL is the saved base URL followed by "img/b", the bank id and ".png". An
            // id of "3" loads img/b3.png.
            Picasso.with(getActivity()).load(sServer + "img/b" + sIDBank + ".png").into(imgLogoBankDep);

        } else {
            bank4digit = "";
            lnGroupDepToBank.setVisibility(View.GONE);
            lnGroupListDepToBank.setVisibility(View.VISIBLE);
            lnGroup4digitDepToBank.setVisibility(View.VISIBLE);
            tvBorderInListBank.setVisibility(View.VISIBLE);
            // There are six fixed slots, and each name is looked up by its slot key.
            String[] bankNames = {allCommand.getBankListFromKey(getActivity(), keyShare.getOne()),
                    allCommand.getBankListFromKey(getActivity(), keyShare.getTwo()),
                    allCommand.getBankListFromKey(getActivity(), keyShare.getThree()),
                    allCommand.getBankListFromKey(getActivity(), keyShare.getFour()),
                    allCommand.getBankListFromKey(getActivity(), keyShare.getFive()),
                    allCommand.getBankListFromKey(getActivity(), keyShare.getSix())
            };

            this.arrBank.clear();
            this.arrBankId.clear();
            for (int i = 0; i < bankNames.length; i++) {
                // Slots without a name are skipped, but the slot number i + 1 is still recorded.
                // This keeps each spinner position tied to its original bank slot.
                if(bankNames[i] != null){
                    ModelBank m = new ModelBank();
                    m.setName(bankNames[i]);
                    this.arrBank.add(m);
                    this.arrBankId.add(String.valueOf(i + 1));
                }
            }
            // The adapter wraps arrBank itself, so this notify shows the rebuilt list.
            this.customAdapterBank.notifyDataSetChanged();
        }
    }

    private void onSetTextToView() {
        // Every label is read from shared preferences under a language key and falls back to an
        // empty string.
        this.tvSaveDep.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getSave(), ""));
        this.tvDepIntoBank.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDeposit_into_bank(), ""));
        this.tvDepListIntoBank.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDeposit_into_bank(), ""));
        this.tvDepToDate.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDate(), ""));
        this.tvDepBalance.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDeposit_balance(), ""));
        // The minimum and maximum lines each combine a label, the stored amount formatted by
        // getFormatCredit, and the currency from getDataM1FromKey, separated by spaces.
        this.tvMinDep.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getMinimum_deposit(), "") + " " + this.allCommand.getFormatCredit(this.allCommand.getStringShare(getActivity(), this.keyShare.getR_m_deposit_min(), ""), true) + " " + this.allCommand.getDataM1FromKey(getActivity(), this.keyShare.getM_currency()));
        this.tvMaxDep.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getMaximum_deposit(), "") + " " + this.allCommand.getFormatCredit(this.allCommand.getStringShare(getActivity(), this.keyShare.getR_m_deposit_max(), ""), true) + " " + this.allCommand.getDataM1FromKey(getActivity(), this.keyShare.getM_currency()));
        this.tv4digitDepToBank.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDeposit_bank_4digit(), ""));
        this.tvTitleDepBalance.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDeposit_balance(), ""));
        this.tvSDateTime.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getDate_time_save(), ""));
        this.tvBank.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getBank(), ""));
        this.tvStatus.setText(this.allCommand.getStringShare(getActivity(), this.keyLang.getStatus(), ""));
    }

    public void onShowLogCat(String tag, String msg) {
    }


}
