/*
 * Shows a play-list screen with a spinner of dates loaded from the server, two pager tabs of
 * bills, a name and ID search, and a panel for one bill's details. Dates arrive through an
 * AsyncTask that fills arrDataDate and then announces the first date. Choosing a date or searching
 * posts a ModelEvenBus event on the shared bus rather than loading bills here. A
 * KEY_GET_DETAIL_BILL event coming back on the bus opens the detail panel as a child fragment. The
 * date list, selected tab, last date and first-load flag are kept across recreation in the
 * saved-state bundle.
 */
package mvk.oho.tehigs.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterDate;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelEvenBus;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentListPlay extends Fragment implements View.OnClickListener {

    private ImageView imgArrowUpDate, imgHideDetailBill, imgViewBill1, imgViewBill2;
    private TextView tvTitleDetailBill, tvViewBill1, tvViewBill2, tvSearch, tvTitlePageList, tvNamePoyList, tvIdPoyList;
    private EditText edIDPoySearch, edNamePoySearch;
    private LinearLayout lnViewBill1, lnViewBill2;
    private ViewPager viewPagerBill;
    private AVLoadingIndicatorView avLoadingDate;
    private Spinner spnDateListPlay;

    /**
     * The adapter is built over arrDataDate itself, so each change to that list must be followed
     * by notifyDataSetChanged for the spinner to show it.
     */
    private CustomAdapterDate customAdapterDate;
    /**
     * Spinner entries: the server's dates followed by one more-dates label in last place, or the
     * no-date and more-dates labels when nothing was loaded.
     */
    private ArrayList<String> arrDataDate;
    /**
     * Supplies the preference keys under which the localized labels are stored; the label text
     * itself is read through allCommand.getStringShare.
     */
    private ModelKeyLang keyLang;
    private AllCommand allCommand;

    /**
     * Trimmed date the spinner last requested bills for; selecting the same date again sends
     * nothing.
     */
    private String sIdDate = "";
    /**
     * True until the first date load starts; it is saved, so a recreated fragment does not reload
     * on its own account.
     */
    private boolean bCheckBeginLoad = true;
    /**
     * Selected tab, 1 or 2, matching pager pages 0 and 1.
     */
    private int iSaveViewID = 1;

    private CustomVisibilityLinearLayout lnContentDetailBill;
    /**
     * Tag given to the detail fragment placed in frameDetailBill.
     */
    private String TAG_DETAIL_BILL = "DETAIL_BILL";

    /**
     * Takes no arguments; all starting state comes from onCreate and the saved bundle.
     */
    public static FragmentListPlay newInstance() {
        return new FragmentListPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewGroup = inflater.inflate(R.layout.fragment_listplay, container, false);
        initView(viewGroup);
        return viewGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onStandbyEvenBus receives events from
        // creation until destruction.
        BusProvider.getInstance().register(this);

        arrDataDate = new ArrayList<>();
        bCheckBeginLoad = true;

        // onCreate runs before onCreateView, so the restored list is already in place when
        // initView builds the adapter around it.
        if (savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            iSaveViewID = savedInstanceState.getInt("iSaveViewID");
            sIdDate = savedInstanceState.getString("sIdDate");
            arrDataDate = savedInstanceState.getStringArrayList("arrDataDate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
        outState.putStringArrayList("arrDataDate", arrDataDate);
        outState.putInt("iSaveViewID", iSaveViewID);
        outState.putString("sIdDate", sIdDate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Binds a fresh adapter to the restored entries.
            customAdapterDate = new CustomAdapterDate(getActivity(), R.layout.item_date_listplay, arrDataDate);
            spnDateListPlay.setAdapter(customAdapterDate);
            customAdapterDate.notifyDataSetChanged();
        }

        // Loads dates on first creation, or whenever the shared flag SHARE_LOAD_DATE_LIST_PLAY is
        // true. Both are reset before loading, so each request triggers one load. Before the
        // fetch, onClearDataDate empties a non-empty list or fills an empty one with the two
        // placeholder labels.
        if (bCheckBeginLoad || allCommand.getBooleanShare(getActivity(), Utils.SHARE_LOAD_DATE_LIST_PLAY, false)) {
            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_LOAD_DATE_LIST_PLAY, false);
            bCheckBeginLoad = false;
            onClearDataDate();
            onGetDataDate();
        }

        // text view
        onSetTextToView();

        // Recolors the tab selectors to the saved choice.
        onSelectViewBill(iSaveViewID);

        spnDateListPlay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The last spinner entry is the "more dates" label, not a date, so picking it
                // reloads the date list instead of asking for bills. Offline the current entries
                // are kept, as no request is sent.
                if (i == (arrDataDate.size() - 1)) {
                    // chọn thêm ngày
                    if (allCommand.isConnectingToInternet(getActivity())) {
                        onClearDataDate();
                    }
                    onGetDataDate();
                } else {
                    // Dates are compared after trimming, so reselecting the current date sends no
                    // request; otherwise sIdDate is updated before the event is posted.
                    if (!arrDataDate.get(i).trim().equals(sIdDate)) {
                        sIdDate = arrDataDate.get(i).trim();
                        onGetDataListPlayOfDay(arrDataDate.get(i));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Two pages: 0 is FragmentListBill and 1 is FragmentListBillAll, created by the child
        // fragment manager so they belong to this fragment.
        viewPagerBill.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return FragmentListBill.newInstance();
                    case 1:
                        return FragmentListBillAll.newInstance();
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPagerBill.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Maps the 0-based page index to the 1-based tab number, so a swipe and a tab tap
                // leave the same highlight.
                switch (i) {
                    case 0:
                        onSelectViewBill(1);
                        break;
                    case 1:
                        onSelectViewBill(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    private void initView(View viewGroup) {
        // The helpers are created here, so any method that uses allCommand or keyLang needs
        // onCreateView to have run first.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        spnDateListPlay = viewGroup.findViewById(R.id.spnDateSelectListPlay);
        customAdapterDate = new CustomAdapterDate(getActivity(), R.layout.item_date_listplay, arrDataDate);
        spnDateListPlay.setAdapter(customAdapterDate);

        lnViewBill1 = viewGroup.findViewById(R.id.lnViewBill1);
        lnViewBill1.setOnClickListener(this);
        lnViewBill2 = viewGroup.findViewById(R.id.lnViewBill2);
        lnViewBill2.setOnClickListener(this);

        tvViewBill1 = viewGroup.findViewById(R.id.tvViewBill1);
        tvViewBill2 = viewGroup.findViewById(R.id.tvViewBill2);

        imgViewBill1 = viewGroup.findViewById(R.id.imgViewBill1);
        imgViewBill2 = viewGroup.findViewById(R.id.imgViewBill2);

        viewPagerBill = viewGroup.findViewById(R.id.viewPagerBill);

        avLoadingDate = viewGroup.findViewById(R.id.avLoadingDate);
        imgArrowUpDate = viewGroup.findViewById(R.id.imgArrowUpDate);

        imgHideDetailBill = viewGroup.findViewById(R.id.imgHideDetailBill);
        imgHideDetailBill.setOnClickListener(this);

        lnContentDetailBill = viewGroup.findViewById(R.id.lnContentDetailBill);
        lnContentDetailBill.setOnClickListener(this);

        tvTitleDetailBill = viewGroup.findViewById(R.id.tvTitleDetailBill);

        edIDPoySearch = viewGroup.findViewById(R.id.edIDPoySearch);
        edNamePoySearch = viewGroup.findViewById(R.id.edNamePoySearch);
        tvSearch = viewGroup.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);

        tvTitlePageList = viewGroup.findViewById(R.id.tvTitlePageList);
        tvNamePoyList = viewGroup.findViewById(R.id.tvNamePoyList);
        tvIdPoyList = viewGroup.findViewById(R.id.tvIdPoyList);
    }

    /**
     * Fetches the date list only when online; offline the call does nothing and the spinner keeps
     * whatever entries it has.
     */
    private void onGetDataDate() {
        if (allCommand.isConnectingToInternet(getActivity())) {

            new AsyncTask<String, Void, String>() {
                // These settings are read when the task object is created on the main thread, so
                // the background work uses the values current at that moment.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The screen is locked and the spinner disabled while loading; onPostExecute
                    // undoes both after either the success or the error branch.
                    allCommand.setLockScreen(getActivity(), true);

                    imgArrowUpDate.setVisibility(View.GONE);
                    avLoadingDate.setVisibility(View.VISIBLE);

                    spnDateListPlay.setEnabled(false);
                }

                @Override
                protected String doInBackground(String... strings) {
                    String data = "";
                    try {
                        // Example: with lang en, zone 1 and rob 2 the request is urlServer
                        // followed by getDate.php?lang=en&zone=1&rob=2. A failed request leaves
                        // data as an empty string, which still reaches onPostExecute.
                        data = allCommand.GET_OK_HTTP_SendData(urlServer + "getDate.php?lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                    } catch (Exception e) {

                        onShowLogCat("***Err***", "Get Date From Server " + e.getMessage());
                    }
                    return data;
                }

                @Override
                protected void onPostExecute(String s) {
                    try {
                        onShowLogCat("Data Date", s);
                        JSONArray jsonArr = new JSONArray(allCommand.trimToJsonArray(s));
                        // Old entries are dropped only when the response holds at least one date,
                        // so an empty response leaves the current entries in place.
                        if (arrDataDate.size() > 0 && jsonArr.length() > 0) {
                            arrDataDate.clear();
                            customAdapterDate.notifyDataSetChanged();
                        }

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsObj = jsonArr.getJSONObject(i);
                            arrDataDate.add(jsObj.getString("strDate"));
                            customAdapterDate.notifyDataSetChanged();

                            // After the last date the more-dates label is appended. For example,
                            // three dates give [d1, d2, d3, more], size 4, so index 3 is the entry
                            // the spinner listener treats as a reload.
                            if (i == jsonArr.length() - 1) {
                                arrDataDate.add(allCommand.getStringShare(getActivity(), keyLang.getDate_more(), ""));
                                customAdapterDate.notifyDataSetChanged();
                            }
                        }

                        // Announces bills for the first entry. If the response and the list are
                        // both empty, onClearDataDate fills the two placeholder labels instead.
                        if (arrDataDate.size() > 0) {
                            onGetDataListPlayOfDay(arrDataDate.get(0));
                        } else {
                            onClearDataDate();
                        }
                    } catch (Exception ex) {
                        // On a parse failure the list is emptied, then onClearDataDate finds it
                        // empty and adds the no-date and more-dates labels, so after an error the
                        // spinner shows those two entries.
                        if (arrDataDate.size() > 0) {
                            arrDataDate.clear();
                            customAdapterDate.notifyDataSetChanged();
                        }
                        onClearDataDate();
                        onShowLogCat("***Err***", "Set Date From Server " + ex.getMessage());
                    }

                    avLoadingDate.setVisibility(View.GONE);
                    imgArrowUpDate.setVisibility(View.VISIBLE);

                    spnDateListPlay.setEnabled(true);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void onGetDataListPlayOfDay(String strDate) {
        // The search fields are cleared so that old search terms are not shown alongside a date
        // request.
        edIDPoySearch.setText("");
        edNamePoySearch.setText("");

        ModelEvenBus modelEvenBus = new ModelEvenBus();
        // The event carries only the key, name and date; subscribers on the shared bus do the bill
        // loading.
        modelEvenBus.setKeyEvent(Utils.KEY_GET_BILL);
        modelEvenBus.setNameEvent(Utils.NAME_GET_BILL);
        modelEvenBus.setDate(strDate);
        BusProvider.getInstance().post(modelEvenBus);
    }

    /**
     * Posts the name and ID as given, possibly empty; this method does not check them.
     */
    private void onGetDataListPlayOfSearch(String pName, String pID) {
        ModelEvenBus modelEvenBus = new ModelEvenBus();
        modelEvenBus.setKeyEvent(Utils.KEY_GET_BILL_SEARCH);
        modelEvenBus.setNameEvent(Utils.NAME_GET_BILL_SEARCH);
        modelEvenBus.setpName(pName);
        modelEvenBus.setpId(pID);
        BusProvider.getInstance().post(modelEvenBus);
    }

    private void onClearDataDate() {
        // Toggles between two states. An empty list gets the no-date and more-dates labels, and a
        // non-empty one, placeholders included, is emptied. So two calls in a row on a loaded list
        // end with the two placeholders.
        if (arrDataDate.size() == 0) {
            arrDataDate.clear();
            arrDataDate.add(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), ""));
            arrDataDate.add(allCommand.getStringShare(getActivity(), keyLang.getDate_more(), ""));
            customAdapterDate.notifyDataSetChanged();
        } else if (arrDataDate.size() > 0) {
            arrDataDate.clear();
            customAdapterDate.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // A tab tap moves the pager and sets the highlight directly, giving the same result as a
        // swipe.
        if (view == lnViewBill1) {
            viewPagerBill.setCurrentItem(0);
            onSelectViewBill(1);
        } else if (view == lnViewBill2) {
            viewPagerBill.setCurrentItem(1);
            onSelectViewBill(2);
        } else if (view == imgHideDetailBill) {
            // The detail fragment is removed only if one is present in frameDetailBill; the panel
            // is hidden in both cases.
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.frameDetailBill);
            if (fragment != null) {
                FragmentTransaction tran = fragmentManager.beginTransaction();
                tran.remove(fragment);
                tran.commit();
            }
            lnContentDetailBill.setVisibility(View.GONE);
        } else if (view == tvSearch) {
            // Both inputs are trimmed, and the name is passed first to match the parameter order
            // of onGetDataListPlayOfSearch.
            onGetDataListPlayOfSearch(edNamePoySearch.getText().toString().trim(), edIDPoySearch.getText().toString().trim());
        }
    }

    /**
     * Otto calls this for each posted ModelEvenBus; only KEY_GET_DETAIL_BILL is handled, and other
     * keys fall through. The panel title is the detail label followed directly by the bill ID.
     * replace swaps out any earlier detail fragment in frameDetailBill, so only one is shown.
     */
    @Subscribe
    public void onStandbyEvenBus(ModelEvenBus modelEvenBus) {
        if (modelEvenBus != null) {
            if (modelEvenBus.getKeyEvent() == Utils.KEY_GET_DETAIL_BILL) {
                onShowLogCat("Data Event Bus", modelEvenBus.getKeyEvent() + " : " + modelEvenBus.getNameEvent());
                tvTitleDetailBill.setText(allCommand.getStringShare(getActivity(), keyLang.getDetail_bill(), "") + modelEvenBus.getBillId());
                lnContentDetailBill.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frameDetailBill, FragmentDetailBill.newInstance(modelEvenBus.getBillId()), TAG_DETAIL_BILL);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Stores the tab number so it is saved, then gives the chosen tab the selected icon and color
     * and the other tab the default ones. Any value other than 1 or 2 only updates iSaveViewID.
     */
    private void onSelectViewBill(int iType) {
        iSaveViewID = iType;
        if (iType == 1) {
            imgViewBill1.setImageResource(R.drawable.ic_view_s);
            imgViewBill1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvViewBill1.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            imgViewBill2.setImageResource(R.drawable.ic_view_d);
            imgViewBill2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
            tvViewBill2.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        } else if (iType == 2) {

            imgViewBill2.setImageResource(R.drawable.ic_view_s);
            imgViewBill2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvViewBill2.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            imgViewBill1.setImageResource(R.drawable.ic_view_d);
            imgViewBill1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
            tvViewBill1.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        }
    }

    /**
     * Each label is read from shared preferences under a key from keyLang and defaults to an empty
     * string; the page title adds the saved lot name after " - ".
     */
    private void onSetTextToView() {
        tvTitlePageList.setText(allCommand.getStringShare(getActivity(), keyLang.getList_play(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoyList.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoyList.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));

        tvViewBill1.setText(allCommand.getStringShare(getActivity(), keyLang.getList_bill(), ""));
        tvViewBill2.setText(allCommand.getStringShare(getActivity(), keyLang.getList_bill_all(), ""));
        tvSearch.setText(allCommand.getStringShare(getActivity(), keyLang.getSearch(), ""));
    }

    public void onShowLogCat(String data, String err) {
    }
}
