/*
 * Shows a member's withdrawal screen: a form that requests a withdrawal to the bank account stored
 * for the member, and a swipe-refreshable list of past withdrawals fetched from the server.
 * onCreate restores saved state, and onCreateView binds the views. onActivityCreated fills the
 * labels and the bank section, starts the first load and attaches the listeners. getWithdraw
 * downloads the history JSON, rebuilds the list that is shared with the adapter and posts a bus
 * event; onSetWithdraw posts the form and reloads the history when the server reports status 1.
 * The fragment is registered on the Otto bus from onCreate to onDestroy, and it reloads whenever a
 * ModelUpDepWith event for page 2 arrives.
 */
package mvk.oho.tehigs.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterWithdraw;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.DecimalDigitsInputFilter;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelKeyShare;
import mvk.oho.tehigs.model.ModelStartUpDepWith;
import mvk.oho.tehigs.model.ModelUpDepWith;
import mvk.oho.tehigs.model.ModelWithdraw;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;
import mvk.oho.tehigs.view.CustomVisibilityTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both network tasks read the server URL, member id and language from shared preferences, and lock
 * the screen through AllCommand while they run.
 */
public class FragmentWithdraw extends Fragment {
    private SwipeRefreshLayout swRefreshWin;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * The same list instance is handed to CustomAdapterWithdraw, so getWithdraw changes it in
     * place and then notifies the adapter instead of building a new adapter.
     */
    private List<ModelWithdraw> dataSet;
    private CustomAdapterWithdraw customAdapterWithdraw;
    /**
     * True until the first automatic load has started. It is saved in the instance state, so a
     * recreated fragment does not repeat that initial load.
     */
    private boolean bCheckBeginLoad = true;
    private CustomVisibilityAVLoading avLoadWin;
    private TextView tvSaveWith;
    private TextView tvWithIntoBank;
    private TextView tvWithBalance;
    private EditText edYodWith;
    private TextView tvMinWith;
    private TextView tvMaxWith;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;
    /**
     * The withdrawal code that the entered code must match before the save click sends anything.
     * onSetTextToView reloads it from the "m_b_pass" member key, replacing any restored value.
     */
    private String code4digit = "";
    private TextView tvBankNameWith; //ชือธนาคาร
    private TextView tvBankCNameWith; //ชือบัญชีในแอพ
    private TextView tvBankCodeWith; //เลขบัญชีในแอพ
    private ImageView imgLogoBankWith;
    private TextView tvWith4digit;
    private TextView tv4digit;
    private EditText ed4digit;

    private CustomVisibilityLinearLayout lnGroupWithToBank;
    private LinearLayout lnAmountWithdraw;
    private CustomVisibilityTextView vBorder1;
    private TextView tvTitleDepBalance;

    /**
     * Raw text of the last history response that was applied. getWithdraw compares each new
     * response with it and skips the rebuild when they are equal.
     */
    private String sData = "";

    private TextView tvSDateTime, tvBank, tvStatus;

    /**
     * Bundle keys for the four values that survive fragment recreation.
     */
    private static final String KEY_BEG = "bCheckBeginLoad";
    private static final String KEY_DATA_SET = "dataSet";
    private static final String KEY_DATA = "sData";
    private static final String KEY_CODE = "code4digit";


    public static FragmentWithdraw newInstance() {
        return new FragmentWithdraw();
    }

    public FragmentWithdraw() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister call in onDestroy, so bus events reach the
        // fragment for its whole lifetime, including while it has no view.
        BusProvider.getInstance().register(this);

        // Starts with an empty list, which is replaced by the saved list when there is a saved
        // state. initView runs after this and builds the adapter from whichever list is present.
        dataSet = new ArrayList<>();
        bCheckBeginLoad = true;
        if (savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean(KEY_BEG);
            code4digit = savedInstanceState.getString(KEY_CODE);
            dataSet = savedInstanceState.getParcelableArrayList(KEY_DATA_SET);
            sData = savedInstanceState.getString(KEY_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save UI state changes to the savedInstanceState.
        outState.putBoolean(KEY_BEG, bCheckBeginLoad);
        outState.putString(KEY_CODE, code4digit);
        // The cast needs dataSet to be an ArrayList of Parcelable models. onCreate always assigns
        // an ArrayList, either a new one or the one returned by getParcelableArrayList.
        outState.putParcelableArrayList(KEY_DATA_SET, (ArrayList<? extends Parcelable>) dataSet);
        outState.putString(KEY_DATA, sData);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onSetTextToView runs before any click can happen, so code4digit holds the current member
        // value by the time the save listener compares codes.
        onSetTextToView();
        onCheckBank();

        // After recreation the adapter is created again over the restored dataSet, which replaces
        // the adapter that initView set.
        if (savedInstanceState != null) {
            customAdapterWithdraw = new CustomAdapterWithdraw(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterWithdraw);
        }


        // The flag is cleared before the request starts, so only the first creation shows the
        // loading indicator. Later loads come from a swipe, a bus event or a successful
        // withdrawal.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            getWithdraw(true);
        }

        //Refresh Data
        swRefreshWin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWithdraw(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Pull-to-refresh is allowed only when the first item is fully visible. For
                // example, if the first fully visible item is at position 3, the swipe gesture is
                // disabled so that scrolling up is not taken as a refresh.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshWin.setEnabled(false);
                } else {
                    swRefreshWin.setEnabled(true);
                    // While a refresh is running, a drag at the top of the list is stopped so the
                    // list does not move under the indicator.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && swRefreshWin.isRefreshing()) {
                        recyclerView.stopScroll();
                    }
                }
            }
        });

        tvSaveWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while a withdrawal request is running, so repeated taps
                // cannot send a second request. When the amount or the code is empty, or the code
                // does not match, the click does nothing and shows no message.
                if (tvSaveWith.isEnabled()) {
                    if (edYodWith.getText().toString().length() > 0) {
                        if (ed4digit.getText().toString().length() > 0) {
                            // The typed code is trimmed before the comparison, so " 1234 " matches
                            // a stored code of "1234".
                            if (ed4digit.getText().toString().trim().equals(code4digit)) {
                                allCommand.hideKeyboard(getActivity());
                                // onSetWithdraw enables the button again when its request ends,
                                // and also at once when there is no connection.
                                tvSaveWith.setEnabled(false);
                                onSetWithdraw();
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onBusEvent(ModelUpDepWith modelUpDepWith) {
        if (modelUpDepWith != null) {
            // Only events for page 2 trigger a reload. The refresh runs without the full-screen
            // loading indicator.
            if (modelUpDepWith.getPage() == 2) {
                onShowLogCat("EventBus", modelUpDepWith.getMsg());
                getWithdraw(false);
            }
        }
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();

        swRefreshWin = view.findViewById(R.id.swRefreshWin);
        swRefreshWin.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshWin.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvWin);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager); //เลือกว่าจะแสดงผลแบบไหน ตารางหรือ เเสดงผลเเบบปรกติ
        // The adapter keeps a reference to dataSet. That list has to exist already, which onCreate
        // ensures before this method runs.
        customAdapterWithdraw = new CustomAdapterWithdraw(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterWithdraw);

        avLoadWin = view.findViewById(R.id.avLoadWin);
        tvSaveWith = view.findViewById(R.id.tvSaveWith);
        tvWithIntoBank = view.findViewById(R.id.tvWithIntoBank);
        tvWithBalance = view.findViewById(R.id.tvWithBalance);
        edYodWith = view.findViewById(R.id.edYodWith);
        edYodWith.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 2)});

        tvMinWith = view.findViewById(R.id.tvMinWith);
        tvMaxWith = view.findViewById(R.id.tvMaxWith);
        tvBankNameWith = view.findViewById(R.id.tvBankNameWith); //ชือธนาคาร
        tvBankCNameWith = view.findViewById(R.id.tvBankCNameWith); //ชือบัญชีในแอพ
        tvBankCodeWith = view.findViewById(R.id.tvBankCodeWith); //เลขบัญชีในแอพ
        imgLogoBankWith = view.findViewById(R.id.imgLogoBankWith);
        tvWith4digit = view.findViewById(R.id.tvWith4digit);
        tv4digit = view.findViewById(R.id.tv4digit);
        ed4digit = view.findViewById(R.id.ed4digit);

        lnGroupWithToBank = view.findViewById(R.id.lnGroupWithToBank);
        lnAmountWithdraw= view.findViewById(R.id.lnAmountWithdraw);
        vBorder1= view.findViewById(R.id.vBorder1);
        tvTitleDepBalance= view.findViewById(R.id.tvTitleDepBalance);

        tvSDateTime = view.findViewById(R.id.tvSDateTime);
        tvBank = view.findViewById(R.id.tvBank);
        tvStatus = view.findViewById(R.id.tvStatus);
    }

    public void onShowLogCat(String msgHead, String msgBody) {
    }

    /**
     * isShowLoad decides only whether the loading view appears. The swipe indicator, the loading
     * view and the screen lock are reset after every request that is started. When there is no
     * connection, only the swipe indicator is stopped.
     */
    private void getWithdraw(final boolean isShowLoad) {
        if (allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {
                // These fields are set when the task object is created on the calling thread,
                // before executeOnExecutor runs, so the background step reads values that were
                // captured already.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (isShowLoad) {
                        avLoadWin.setVisibility(View.VISIBLE);
                    }

                    // The screen stays locked until onPostExecute, which unlocks it whether or not
                    // parsing succeeds.
                    allCommand.setLockScreen(getActivity(), true);
                }

                @Override
                protected String doInBackground(String... params) {
                    String sRet;
                    try {
                        // The member id and language go in the query string of a GET request to
                        // getWithdraw.php under the stored server URL.
                        String sUrl = urlServer + "getWithdraw.php?mid=" + mid + "&lang=" + keyLanguage;
                        sRet = allCommand.GET_OK_HTTP_SendData(sUrl);
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Get Date From Server " + e.getMessage());
                        // A failed request becomes an empty string, which the length check in
                        // onPostExecute treats as having nothing to apply.
                        sRet = "";
                    }
                    return sRet;
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        onShowLogCat("Data get withdraw", result);
                        // The list is rebuilt only for a non-empty response that differs from the
                        // last one applied. An identical response keeps the current rows and does
                        // not set the credit refresh flag.
                        if (result.length() > 0 && !sData.toString().trim().equals(result)) {
                            sData = result;

                            // The old rows are removed before parsing, so the list shows only the
                            // entries of this response.
                            if (dataSet.size() > 0) {
                                dataSet.clear();
                                customAdapterWithdraw.notifyDataSetChanged();
                            }
                            // This sets the SHARE_REFRESH_CREDITE_UP flag in shared preferences
                            // each time a changed history response is applied.
                            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_REFRESH_CREDITE_UP, true);

                            String sOut = allCommand.trimToJsonArray(result.toString());
                            JSONArray jsonArray = new JSONArray(sOut);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelWithdraw modelWithdraw = new ModelWithdraw();

                                    modelWithdraw.setTypeContent(1);
                                    // Rows are numbered from 1 in server order, so the third array
                                    // element gets count 3. Every row is given content type 1.
                                    modelWithdraw.setCount(i + 1);
                                    modelWithdraw.setBank(jsonObject.getString("bank_name"));
                                    modelWithdraw.setNumOfBank(jsonObject.getString("withdrawal_account"));
                                    modelWithdraw.setDate(jsonObject.getString("date_save"));
                                    modelWithdraw.setTime(jsonObject.getString("time_save"));
                                    modelWithdraw.setYod(jsonObject.getString("amount"));
                                    modelWithdraw.setStatus(jsonObject.getInt("status"));
                                    modelWithdraw.setMsg(jsonObject.getString("msg"));
                                    dataSet.add(modelWithdraw);
                                    customAdapterWithdraw.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                    }
                    // These steps run after any parse error too, so the indicators and the screen
                    // lock are always reset.
                    swRefreshWin.setRefreshing(false);
                    avLoadWin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(getActivity(), false);

                    // After every completed history request, a ModelStartUpDepWith event with page
                    // -1 is posted on the shared bus.
                    ModelStartUpDepWith item = new ModelStartUpDepWith();
                    item.setPage(-1);
                    item.setMsg("Start Update Withdraw");
                    BusProvider.getInstance().post(item);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            swRefreshWin.setRefreshing(false);
        }
    }

    /**
     * The request is sent only from the save click after its checks pass. The button stays
     * disabled until this method enables it again.
     */
    private void onSetWithdraw() {
        if (allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                // The amount and the code are read from the fields when the task is created, so
                // edits made while the request runs do not change what is sent.
                String yod = edYodWith.getText().toString().trim();
                String code = ed4digit.getText().toString().trim();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    allCommand.setLockScreen(getActivity(), true);
                }

                @Override
                protected String doInBackground(String... params) {
                    String sRet;
                    try {
                        String sUrl = urlServer + "setWithdraw.php";
                        // The request is a form-encoded POST to setWithdraw.php with the fields
                        // mid, code4digit, amount and lang.
                        RequestBody formBody = new FormEncodingBuilder()
                                .add("mid", mid.toString().trim())
                                .add("code4digit", code)
                                .add("amount", yod)
                                .add("lang", keyLanguage)
                                .build();

                        onShowLogCat("Data Send", "mid = " + mid.toString().trim() + "\n" +
                                "code4digit = " + code + "\n" +
                                "amount = " + yod + "\n" +
                                "lang = " + keyLanguage);
                        sRet = allCommand.POST_OK_HTTP_SendData(sUrl, formBody);
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "set Date From Server " + e.getMessage());
                        sRet = "";
                    }
                    return sRet;
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        onShowLogCat("Data set withdraw", result);
                        String sOut = allCommand.trimToJsonObject(result.toString());
                        JSONObject jsonObject = new JSONObject(sOut);
                        // Status 1 clears both inputs and reloads the history with the loading
                        // view. Status 2 shows the server message in a dialog. Any other status,
                        // or a response that cannot be parsed, changes nothing apart from the
                        // reset that follows.
                        if (jsonObject.getInt("status") == 1) {
                            edYodWith.setText("");
                            ed4digit.setText("");
                            getWithdraw(true);

                        } else if (jsonObject.getInt("status") == 2) {
                            // The dialog's only button closes it. The form keeps the values that
                            // were entered.
                            allCommand.showMessageOK(getActivity(), jsonObject.getString("msg"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                    }
                    // The button and the screen are released whatever the outcome, so another
                    // attempt is possible.
                    tvSaveWith.setEnabled(true);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            tvSaveWith.setEnabled(true);
        }

    }

    //เช็คข้อมูลธนาคาร
    private void onCheckBank() {
        // The bank section appears only when the trimmed "b_code_enc" value is longer than 3
        // characters and "m_b_name" is not blank. For example, a code of "123" hides the section.
        if ((allCommand.getDataM1FromKey(getActivity(), "b_code_enc") != null && allCommand.getDataM1FromKey(getActivity(), "b_code_enc").toString().trim().length() > 3) &&
                (allCommand.getDataM1FromKey(getActivity(), "m_b_name") != null && allCommand.getDataM1FromKey(getActivity(), "m_b_name").toString().trim().length() > 0)) {
            lnGroupWithToBank.setVisibility(View.VISIBLE);
            vBorder1.setVisibility(View.VISIBLE);
            // setBackground was added in API 16 (Jelly Bean), so older devices use the older
            // setBackgroundDrawable. The centred drawable is used when the bank section is shown
            // above the amount block, and the top drawable when it is hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                lnAmountWithdraw.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_center));
            } else {
                lnAmountWithdraw.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_center));
            }

            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String keyBank = allCommand.getDataM1FromKey(getActivity(), "m_b_bank");

            tvBankNameWith.setText(allCommand.getBankListFromKey(getActivity(), keyBank)); //ชือธนาคาร
            tvBankCNameWith.setText(allCommand.getDataM1FromKey(getActivity(), "m_b_name")); //ชือบัญชีในแอพ
            tvBankCodeWith.setText(allCommand.getDataM1FromKey(getActivity(), "b_code_enc")); //เลขบัญชีในแอพ

            // The logo path comes from the bank key. With key "7", Picasso loads serverURL +
            // "img/b7.png".
            Picasso.with(getActivity()).load(urlServer + "img/b" + keyBank + ".png")
                    .into(imgLogoBankWith);
        } else {
            lnGroupWithToBank.setVisibility(View.GONE);
            vBorder1.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                lnAmountWithdraw.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_top));
            } else {
                lnAmountWithdraw.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_top));
            }
        }
    }

    private void onSetTextToView(){
        tvSaveWith.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvWithIntoBank.setText(allCommand.getStringShare(getActivity(), keyLang.getWithdraw_to_bank(), ""));
        tvWithBalance.setText(allCommand.getStringShare(getActivity(), keyLang.getDeposit_balance(), ""));
        // Each limit line joins the translated label, the formatted amount from the share key and
        // the member's currency, with spaces between them.
        tvMinWith.setText(allCommand.getStringShare(getActivity(), keyLang.getMinimum_withdraw(), "") + " " +
                allCommand.getFormatCredit(allCommand.getStringShare(getActivity(), keyShare.getR_m_withdraw_min(), ""), true) + " " +
                allCommand.getDataM1FromKey(getActivity(), keyShare.getM_currency()));

        tvMaxWith.setText(allCommand.getStringShare(getActivity(), keyLang.getMaximum_withdraw(), "") + " " +
                allCommand.getFormatCredit(allCommand.getStringShare(getActivity(), keyShare.getR_m_withdraw_max(), ""), true) + " " +
                allCommand.getDataM1FromKey(getActivity(), keyShare.getM_currency()));

        tvWith4digit.setText(allCommand.getStringShare(getActivity(), keyLang.getWithdraw_code_4digit(), ""));

        // Mask every digit of the code except the last one
        String s4digit = "";
        // This value is compared with the typed code on each save click.
        code4digit = allCommand.getDataM1FromKey(getActivity(), "m_b_pass");
        // Every character except the last is shown as an asterisk. For example, "1234" is shown as
        // "***4", a one-character code is shown unmasked, and an empty code gives an empty label.
        for (int i = 0; i < code4digit.length(); i++){
            if (i == code4digit.length() - 1){
                s4digit += code4digit.charAt(i);
            } else {
                s4digit += "*";
            }
        }
        tv4digit.setText(s4digit);
        tvTitleDepBalance.setText(allCommand.getStringShare(getActivity(),keyLang.getDeposit_balance(), ""));

        tvSDateTime.setText(allCommand.getStringShare(getActivity(),keyLang.getDate_time_save(), ""));
        tvBank.setText(allCommand.getStringShare(getActivity(),keyLang.getWithdrawal_bank(), ""));
        tvStatus.setText(allCommand.getStringShare(getActivity(),keyLang.getStatus(), ""));
    }

}
