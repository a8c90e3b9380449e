/*
 * Runs the set betting tab: ten rows, each pairing a 4-digit number with a count of sets, plus a
 * live total and a save action. onCreateView builds the views and the row lists, and
 * onActivityCreated then reads the open/closed flags, sets the labels, enables or disables the
 * rows and starts the price load. strSetPay is shared between the price loader and onSetTotal, so
 * the total reads 0 until the price arrives. Tapping the print layout checks the rows, posts them
 * in the background, hands the raw reply to the event bus and clears the rows only when the
 * reply's Status is "1".
 */
package mvk.oho.tehigs.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lao "set" betting tab (zone "3"): 10 rows of a 4-digit number and a number of sets, with the set
 * price and prizes from getPay3.php. Saving sends the rows to save_lot.php as lot page 5.
 * Row index i is the same in arrEdNum and arrEdSet.
 */
public class FragmentSetLoas extends Fragment {

    /**
     * Holds the preference keys for the language strings. The shown text itself is looked up with
     * allCommand.getStringShare.
     */
    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    /**
     * Shown in onPreExecute of the save task and closed in its onPostExecute.
     */
    private Dialog dialogLoading;
    /**
     * Open/closed flags indexed by the Utils.TYPE_* values; only TYPE_Set_Lao is read here.
     */
    private boolean[] arrCheckCloseSet;
    /**
     * Refreshed on every tap before the save task starts. Index 0 is sent as "lat" and index 1 as
     * "lon".
     */
    private double[] dLocation;
    /**
     * Price of one set: "setpay" of the first getPay3 row, "" until it is loaded.
     */
    private String strSetPay = "";
    /**
     * Filled by initView in arrIdNum order, so index 0 is the top row, which gets focus after a
     * successful save.
     */
    private List<EditText> arrEdNum, arrEdSet;
    private TextView tvTitlePageSetLao, tvTitlePriceSetLao, tvPriceSetLao, tvTitleWinSetLao, tvWinSetLao;
    private TextView tvIdPoySetLao, tvNamePoySetLao, tvTitleNumSetLao, tvTitleAmountSetLao;
    private TextView tvTitleSumSetLao, tvSumSetLao, tvSaveSetLao;
    private EditText edIDPoySetLao, edNamePoySetLao;
    private LinearLayout lnPrintSetLao;

    /**
     * initView loops over arrIdNum.length and reads arrIdSet with the same index, so both arrays
     * must stay the same length.
     */
    private int[] arrIdNum = new int[]{R.id.edNumSetLao1, R.id.edNumSetLao2, R.id.edNumSetLao3, R.id.edNumSetLao4,
            R.id.edNumSetLao5, R.id.edNumSetLao6, R.id.edNumSetLao7, R.id.edNumSetLao8, R.id.edNumSetLao9, R.id.edNumSetLao10};
    private int[] arrIdSet = new int[]{R.id.edSetLao1, R.id.edSetLao2, R.id.edSetLao3, R.id.edSetLao4,
            R.id.edSetLao5, R.id.edSetLao6, R.id.edSetLao7, R.id.edSetLao8, R.id.edSetLao9, R.id.edSetLao10};

    public static FragmentSetLoas newInstance() {
        return new FragmentSetLoas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field and both row lists are null until initView returns, so the later
        // lifecycle steps depend on this order.
        View view = inflater.inflate(R.layout.fragment_set_loas, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before onCheckCloseSetLao and the click handler, both of which index it with
        // TYPE_Set_Lao.
        arrCheckCloseSet = allCommand.onCheckCloseTangLot(getActivity());

        onSetTextToView();
        onCheckCloseSetLao();
        // Asynchronous, so the labels and the total can still show their empty values for a while
        // after the tab appears.
        onLoadPayFromServer();

        lnPrintSetLao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(getActivity());
                // Nothing is sent while the set type is closed; its rows are disabled then.
                if (arrCheckCloseSet[Integer.parseInt(Utils.TYPE_Set_Lao)]) {
                    // An empty result means either no row is filled or one row is incomplete. In
                    // the incomplete case getFormatDataTang has already moved focus to the bad
                    // field, and the toast only asks for input.
                    final String dataTang = getFormatDataTang();
                    if (dataTang.length() > 0) {
                        dLocation = allCommand.getLocationDevice(getActivity());
                        new AsyncTask<String, Void, String>() {

                            // Read on the UI thread when the task is created.
                            String pid = edIDPoySetLao.getText().toString().trim();
                            String pname = edNamePoySetLao.getText().toString().trim();
                            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // Hiding the print layout and locking the screen keep the same
                                // rows from being sent again until onPostExecute puts them back.
                                lnPrintSetLao.setVisibility(View.GONE);
                                allCommand.setLockScreen(getActivity(), true);
                                dialogLoading.show();
                            }

                            @Override
                            protected String doInBackground(String... strings) {
                                // txt wraps the joined rows in parentheses. For example, 1234 with
                                // 2 sets and 5678 with 1 set give "(1234-2,5678-1)". bf and
                                // lot_page are fixed values for this tab.
                                RequestBody formBody = new FormEncodingBuilder()
                                        .add("mid", mid.trim())
                                        .add("txt", "(" + dataTang + ")")
                                        .add("lat", "" + dLocation[0])
                                        .add("lon", "" + dLocation[1])
                                        .add("zone", zone)
                                        .add("rob", rob)
                                        .add("bf", "a1")
                                        .add("lot_page", "5")
                                        .add("uuid", "" + allCommand.getDeviceID(getActivity()))
                                        .add("pid", pid)
                                        .add("pname", pname)
                                        .add("lang", keyLanguage)
                                        .build();
                                // The reply string returned here is the argument o of
                                // onPostExecute.
                                return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", formBody);
                            }

                            @Override
                            protected void onPostExecute(String o) {
                                try {
                                    // If the reply is not a JSON object, the code jumps to the
                                    // catch: no event is posted and the rows are kept.
                                    JSONObject jsonObjectOne = new JSONObject(allCommand.trimToJsonObject(o.trim()));

                                    // The raw reply goes to MainActivity (close times, result panel)
                                    // and FragmentResult (set bill print) whatever its Status.
                                    ModelResultSpec modelResultSpec = new ModelResultSpec();
                                    // A reply that parses but has no Status key is still posted
                                    // here before getString throws, and its rows are kept.
                                    modelResultSpec.setKeyEvent(Utils.KEY_TANG_SET_LAO_SUCCESS);
                                    modelResultSpec.setNameEvent(Utils.NAME_TANG_SET_LAO_SUCCESS);
                                    // Uses the same localised set label as the page title.
                                    modelResultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getLaoset(), ""));
                                    modelResultSpec.setDataServer(o.trim());
                                    BusProvider.getInstance().post(modelResultSpec);

                                    // Only Status "1" clears the rows; otherwise they are kept to
                                    // correct and resend.
                                    if (jsonObjectOne.getString("Status").trim().equals("1")) {
                                        for (int i = 0; i < arrEdNum.size(); i++) {
                                            arrEdNum.get(i).setText("");
                                            arrEdSet.get(i).setText("");
                                        }
                                        arrEdNum.get(0).requestFocus();
                                    }
                                } catch (Exception exception) {
                                    onShowLogCat("Error", "get data tang set lao from server " + exception.getMessage());
                                }

                                // Runs after the try/catch, so the button comes back and the
                                // screen unlocks whether or not the reply parsed.
                                lnPrintSetLao.setVisibility(View.VISIBLE);
                                dialogLoading.cancel();
                                dialogLoading.dismiss();
                                allCommand.setLockScreen(getActivity(), false);
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
                    }
                }
            }
        });
    }

    private void initView(View view) {
        // Created here rather than in onActivityCreated because dialogLoading, the watcher and the
        // click handler all use these objects.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        dialogLoading = allCommand.DialogLoading(getActivity());

        tvTitlePageSetLao = view.findViewById(R.id.tvTitlePageSetLao);
        tvTitlePriceSetLao = view.findViewById(R.id.tvTitlePriceSetLao);
        tvPriceSetLao = view.findViewById(R.id.tvPriceSetLao);
        tvTitleWinSetLao = view.findViewById(R.id.tvTitleWinSetLao);
        tvWinSetLao = view.findViewById(R.id.tvWinSetLao);
        tvIdPoySetLao = view.findViewById(R.id.tvIdPoySetLao);
        tvNamePoySetLao = view.findViewById(R.id.tvNamePoySetLao);
        tvTitleNumSetLao = view.findViewById(R.id.tvTitleNumSetLao);
        tvTitleAmountSetLao = view.findViewById(R.id.tvTitleAmountSetLao);
        tvTitleSumSetLao = view.findViewById(R.id.tvTitleSumSetLao);
        tvSumSetLao = view.findViewById(R.id.tvSumSetLao);
        tvSaveSetLao = view.findViewById(R.id.tvSaveSetLao);
        edIDPoySetLao = view.findViewById(R.id.edIDPoySetLao);
        edNamePoySetLao = view.findViewById(R.id.edNamePoySetLao);
        lnPrintSetLao = view.findViewById(R.id.lnPrintSetLao);

        // The total follows every change of a sets field, including texts restored with the view.
        TextWatcher watcherTotal = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSetTotal();
            }
        };
        arrEdNum = new ArrayList<>();
        arrEdSet = new ArrayList<>();
        for (int i = 0; i < arrIdNum.length; i++) {
            arrEdNum.add(view.findViewById(arrIdNum[i]));
            arrEdSet.add(view.findViewById(arrIdSet[i]));
            // Only the sets fields are watched, because the total depends on the sets and the
            // price, not on the numbers.
            arrEdSet.get(i).addTextChangedListener(watcherTotal);
        }
    }

    private void onSetTextToView() {
        // The title reads as "<set label> - <selected lot name>".
        tvTitlePageSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getLaoset(), "") + " - " +
                allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvTitlePriceSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getPrice(), ""));
        tvTitleWinSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getWin(), ""));
        tvIdPoySetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvNamePoySetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvTitleNumSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvTitleAmountSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getAmount(), ""));
        tvTitleSumSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getSum(), ""));
        tvSaveSetLao.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
    }

    private void onCheckCloseSetLao() {
        // true means open. That one flag enables or disables all twenty row fields together.
        boolean bOpen = arrCheckCloseSet[Integer.parseInt(Utils.TYPE_Set_Lao)];
        for (int i = 0; i < arrEdNum.size(); i++) {
            arrEdNum.get(i).setEnabled(bOpen);
            arrEdSet.get(i).setEnabled(bOpen);
        }
    }

    /**
     * Shows the set price (first row's "setpay") and every "setwin" of getPay3.php, one a line.
     */
    private void onLoadPayFromServer() {
        new AsyncTask<String, Void, String>() {
            // These preference reads run on the UI thread when the task is created, not in
            // doInBackground.
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

            @Override
            protected String doInBackground(String... params) {
                // Sends mid, lang, zone and rob as query parameters, and the reply is expected to
                // hold a JSON array.
                return allCommand.GET_OK_HTTP_SendData(urlServer + "getPay3.php?mid=" + mid + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(result));
                    String stringWin = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject finalObject = jsonArray.getJSONObject(i);
                        // Only row 0 supplies setpay, while every row supplies setwin. For
                        // example, rows with setwin "5000" and "2000" show "5000\n2000".
                        if (i == 0) {
                            strSetPay = finalObject.getString("setpay");
                        } else {
                            stringWin += "\n";
                        }
                        stringWin += finalObject.getString("setwin");
                    }
                    tvPriceSetLao.setText(strSetPay);
                    tvWinSetLao.setText(stringWin);
                    // Recomputes the total, since anything typed before the price arrived was
                    // totalled at 0.
                    onSetTotal();
                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "set Data Pay Set Lao " + e.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Total = all sets entered × set price; 0 while the price is unknown.
     */
    private void onSetTotal() {
        // Sets are summed as doubles, and a sets field that is empty or not numeric adds nothing.
        double sets = 0;
        for (int i = 0; i < arrEdSet.size(); i++) {
            String stringSet = arrEdSet.get(i).getText().toString().trim();
            if (allCommand.isNumeric(stringSet)) {
                sets += Double.parseDouble(stringSet);
            }
        }
        // The price passes through replaceFormatData before the numeric check. For example, sets 2
        // and 3 with price "100" give 5 × 100 = 500.0, which getFormatNumListPlay then formats.
        String stringPay = allCommand.replaceFormatData(strSetPay);
        double total = allCommand.isNumeric(stringPay) ? sets * Double.parseDouble(stringPay) : 0;
        tvSumSetLao.setText(allCommand.getFormatNumListPlay("" + total));
    }

    /**
     * Builds "number-sets" for each filled row, joined with commas. Returns "" when no row is
     * filled, or when a filled row has a number that is not 4 digits or no sets; focus then moves
     * to that field.
     */
    private String getFormatDataTang() {
        String stringTang = "";
        for (int i = 0; i < arrEdNum.size(); i++) {
            String stringNum = arrEdNum.get(i).getText().toString().trim();
            String stringSet = arrEdSet.get(i).getText().toString().trim();
            // A row with both fields empty is skipped, but a row with either field filled must be
            // complete.
            if (stringNum.length() > 0 || stringSet.length() > 0) {
                if (stringNum.length() != 4) {
                    arrEdNum.get(i).requestFocus();
                    return "";
                }
                if (stringSet.length() == 0) {
                    arrEdSet.get(i).requestFocus();
                    return "";
                }
                // The comma goes only between entries. For example, row 1 ("1234", "2"), an empty
                // row 2 and row 3 ("5678", "1") build "1234-2,5678-1".
                stringTang += (stringTang.length() > 0 ? "," : "") + stringNum + "-" + stringSet;
            }
        }
        return stringTang;
    }

    public void onShowLogCat(String strTitle, String strBody) {
    }

    private void onShowToast(String strMessage) {
        Toast.makeText(getActivity(), strMessage, Toast.LENGTH_LONG).show();
    }
}
