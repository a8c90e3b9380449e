package mvk.oho.tehigs.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.NumberFormatTextWatcher;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.utils.Utils;

import org.json.JSONObject;

/**
 * Bet page of 20 rows, each a number with On, Down and Tod amounts and a "back" toggle, saved
 * through save_lot.php like FragmentFast. FragmentTwo and Fragment3N give the bet types per
 * number length, the stored switch and back keys, the lot_page and the page name.
 */
public abstract class FragmentBetRows extends Fragment {

    /**
     * Amount columns in screen order; the text sent is number-on-tod-down.
     */
    private static final int ON = 0, DOWN = 1, TOD = 2;

    private final String lotPage, keyNamePage;
    /**
     * Stored "1"/"0" switch of the On, Down and Tod columns.
     */
    private final String[] arrShareCheck;
    /**
     * Stored back flag of each row; its length is the number of rows.
     */
    private final String[] arrShareBack;
    /**
     * Index = number length; each entry holds the Utils.TYPE_* of On, Down and Tod, null where
     * that length or column takes no bet. The last index is the longest number.
     */
    private final String[][] arrTypes;

    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    private Dialog dialogLoading;
    /**
     * Open flags indexed by the numeric value of the Utils.TYPE_* keys.
     */
    private boolean[] arrCheckClose;
    private EditText[] arrEdNum;
    private EditText[][] arrEdAmount;
    private ImageView[] arrImgBack, arrImgCheck;
    private EditText edIDPoy, edNamePoy;
    private LinearLayout lnPrint;
    /**
     * Row texts (number, on, down, tod) kept while the page is detached; the row fields save no
     * view state since all rows share their ids.
     */
    private String[][] arrSaved;

    protected FragmentBetRows(String lotPage, String keyNamePage, String[] arrShareCheck, String[] arrShareBack,
                              String[][] arrTypes) {
        this.lotPage = lotPage;
        this.keyNamePage = keyNamePage;
        this.arrShareCheck = arrShareCheck;
        this.arrShareBack = arrShareBack;
        this.arrTypes = arrTypes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bet_rows, container, false);
        initView(inflater, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        arrSaved = new String[4][arrEdNum.length];
        for (int row = 0; row < arrEdNum.length; row++) {
            arrSaved[0][row] = arrEdNum[row].getText().toString();
            for (int col = ON; col <= TOD; col++) {
                arrSaved[col + 1][row] = arrEdAmount[col][row].getText().toString();
            }
        }
    }

    private void initView(LayoutInflater inflater, View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        dialogLoading = allCommand.DialogLoading(getActivity());
        arrCheckClose = allCommand.onCheckCloseTangLot(getActivity());

        int rows = arrShareBack.length;
        arrEdNum = new EditText[rows];
        arrEdAmount = new EditText[3][rows];
        arrImgBack = new ImageView[rows];
        LinearLayout lnRows = view.findViewById(R.id.lnRows);
        for (int row = 0; row < rows; row++) {
            View item = inflater.inflate(R.layout.item_bet_row, lnRows, false);
            lnRows.addView(item);
            arrEdNum[row] = item.findViewById(R.id.edNumRow);
            arrEdAmount[ON][row] = item.findViewById(R.id.edOnRow);
            arrEdAmount[DOWN][row] = item.findViewById(R.id.edDownRow);
            arrEdAmount[TOD][row] = item.findViewById(R.id.edTodRow);
            arrImgBack[row] = item.findViewById(R.id.imgBackRow);
            arrEdNum[row].setFilters(new InputFilter[]{new InputFilter.LengthFilter(arrTypes.length - 1)});
            for (int col = ON; col <= TOD; col++) {
                arrEdAmount[col][row].addTextChangedListener(new NumberFormatTextWatcher(arrEdAmount[col][row]));
            }
            onSetBack(row, isBack(row));
            setEventRow(row);
        }

        arrImgCheck = new ImageView[]{view.findViewById(R.id.imgOnRows), view.findViewById(R.id.imgDownRows),
                view.findViewById(R.id.imgTodRows)};
        int[] arrIdTitleCheck = new int[]{R.id.lnTitleOnRows, R.id.lnTitleDownRows, R.id.lnTitleTodRows};
        for (int col = ON; col <= TOD; col++) {
            final int finalCol = col;
            view.findViewById(arrIdTitleCheck[col]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching a column off empties its fields, as in FragmentFast.
                    allCommand.saveStringShare(getActivity(), arrShareCheck[finalCol], isColumnOn(finalCol) ? "0" : "1");
                    onUpdateColumns();
                }
            });
        }

        edIDPoy = view.findViewById(R.id.edIDPoyTwo);
        edNamePoy = view.findViewById(R.id.edNamePoyTwo);
        lnPrint = view.findViewById(R.id.lnPrintRows);
        lnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(getActivity());
                String dataTang = getFormatDataTang();
                if (dataTang == null) {
                    onShowToast(getShare(keyLang.getAlert_input_data()));
                } else {
                    onSaveLot(dataTang);
                }
            }
        });
        view.findViewById(R.id.lnRefreshRows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(getActivity());
                onClearRows();
            }
        });

        onSetTextToView(view);
        // Numbers come back before the columns are updated, so their back flags are kept.
        if (arrSaved != null) {
            for (int row = 0; row < rows; row++) {
                arrEdNum[row].setText(arrSaved[0][row]);
                for (int col = ON; col <= TOD; col++) {
                    arrEdAmount[col][row].setText(arrSaved[col + 1][row]);
                }
            }
        }
        onUpdateColumns();
    }

    private void setEventRow(final int row) {
        arrEdNum[row].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onUpdateRow(row);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        arrImgBack[row].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackAllowed(row)) {
                    onSetBack(row, !isBack(row));
                    onUpdateRow(row);
                }
            }
        });
    }

    private void onSetTextToView(View view) {
        int[] arrIdTitle = new int[]{R.id.tvTitleBackRows, R.id.tvTitleNumRows, R.id.tvTitleOnRows, R.id.tvTitleDownRows,
                R.id.tvTitleTodRows, R.id.tvSaveRows};
        String[] arrKeyTitle = new String[]{keyLang.getBack(), keyLang.getNum(), keyLang.getOn(), keyLang.getDown(),
                keyLang.getTod(), keyLang.getSave()};
        for (int i = 0; i < arrIdTitle.length; i++) {
            ((TextView) view.findViewById(arrIdTitle[i])).setText(getShare(arrKeyTitle[i]));
        }
        ((TextView) view.findViewById(R.id.tvTitlePageRows)).setText(getShare(keyNamePage) + " - " + getShare(Utils.SHARE_SELECT_NAME_LOT));
        edIDPoy.setHint(getShare(keyLang.getId_poy()));
        edNamePoy.setHint(getShare(keyLang.getName_poy()));

        // The stored close time is "date time"; otherwise placeholders are shown, as in FragmentFast.
        String[] arrDateTimeClose = getShare(Utils.SHARE_OPEN_CLOSE).split(" ");
        String stringClose = arrDateTimeClose.length >= 2
                ? allCommand.coverDateThai(getActivity(), arrDateTimeClose[0], false) + " " + arrDateTimeClose[1] : "xx-xx-xxxx xx-xx";
        ((TextView) view.findViewById(R.id.tvCloseRows)).setText(getShare(keyLang.getClose_lesson()) + " " + stringClose);
    }

    private String getShare(String key) {
        return allCommand.getStringShare(getActivity(), key, "");
    }

    private boolean isColumnOn(int col) {
        return allCommand.getStringShare(getActivity(), arrShareCheck[col], "1").equals("1");
    }

    private boolean isBack(int row) {
        return allCommand.getBooleanShare(getActivity(), arrShareBack[row], false);
    }

    /**
     * Back needs a number of at least 2 digits that has more than one ordering.
     */
    private boolean isBackAllowed(int row) {
        String stringNum = arrEdNum[row].getText().toString().trim();
        return stringNum.length() >= 2 && allCommand.isCheckClickBackLot(stringNum);
    }

    private void onSetBack(int row, boolean isBack) {
        allCommand.saveBooleanShare(getActivity(), arrShareBack[row], isBack);
        arrImgBack[row].setImageResource(isBack ? R.drawable.icon_on_koo : R.drawable.icon_off_koo);
    }

    /**
     * True when the bet type of this column for a number of this length is open.
     */
    private boolean isOpenType(int col, int length) {
        return arrTypes[length] != null && arrTypes[length][col] != null
                && arrCheckClose[Integer.parseInt(arrTypes[length][col])];
    }

    /**
     * A column field is usable when the column is switched on and its type is open for the row's
     * number length (any length while the number is empty). Tod stays off on a row with back on,
     * as in FragmentFast. Fields that are not usable are emptied, so their values are never sent.
     */
    private void onUpdateRow(int row) {
        if (isBack(row) && !isBackAllowed(row)) {
            onSetBack(row, false);
        }
        int length = arrEdNum[row].length();
        for (int col = ON; col <= TOD; col++) {
            boolean bOpen = false;
            for (int l = 1; l < arrTypes.length; l++) {
                bOpen |= (length == 0 || length == l) && isOpenType(col, l);
            }
            bOpen &= isColumnOn(col) && !(col == TOD && isBack(row));
            arrEdAmount[col][row].setEnabled(bOpen);
            if (!bOpen) {
                arrEdAmount[col][row].setText("");
            }
        }
    }

    private void onUpdateColumns() {
        for (int col = ON; col <= TOD; col++) {
            arrImgCheck[col].setBackgroundResource(isColumnOn(col) ? R.drawable.icon_on_koo_new : R.drawable.icon_off_koo_new);
        }
        for (int row = 0; row < arrEdNum.length; row++) {
            onUpdateRow(row);
        }
    }

    private void onClearRows() {
        arrSaved = null;
        for (int row = 0; row < arrEdNum.length; row++) {
            onSetBack(row, false);
            arrEdNum[row].setText("");
            for (int col = ON; col <= TOD; col++) {
                arrEdAmount[col][row].setText("");
            }
        }
        edIDPoy.setText("");
        edNamePoy.setText("");
    }

    private String getAmount(int col, int row) {
        return allCommand.replaceFormatData(arrEdAmount[col][row].getText().toString().trim());
    }

    /**
     * Builds "number-on-tod-down" for each filled number, a row with back on once per ordering
     * from onCheckBackLot, joined with commas. Null when no number is filled or a filled number
     * has no amount.
     */
    private String getFormatDataTang() {
        List<String> arrItemSaveTang = new ArrayList<>();
        for (int row = 0; row < arrEdNum.length; row++) {
            String stringNum = arrEdNum[row].getText().toString().trim();
            if (stringNum.length() > 0) {
                String stringAmount = "-" + getAmount(ON, row) + "-" + getAmount(TOD, row) + "-" + getAmount(DOWN, row);
                if (stringAmount.equals("---")) {
                    return null;
                }
                List<String> arrNum = isBack(row) ? allCommand.onCheckBackLot(stringNum) : Collections.singletonList(stringNum);
                for (String stringBack : arrNum) {
                    arrItemSaveTang.add(stringBack + stringAmount);
                }
            }
        }
        return arrItemSaveTang.isEmpty() ? null : TextUtils.join(",", arrItemSaveTang);
    }

    private void onSaveLot(final String dataTang) {
        final double[] dLocation = allCommand.getLocationDevice(getActivity());
        new AsyncTask<String, Void, String>() {

            // Read on the UI thread when the task is created.
            String pid = edIDPoy.getText().toString().trim();
            String pname = edNamePoy.getText().toString().trim();
            String uuid = allCommand.getDeviceID(getActivity());
            String urlServer = getShare(Utils.SHARE_SAVE_URL);
            String mid = getShare(Utils.SHARE_MEMBER_ID);
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
            String namePage = getShare(keyNamePage);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                lnPrint.setVisibility(View.GONE);
                allCommand.setLockScreen(getActivity(), true);
                dialogLoading.show();
            }

            @Override
            protected String doInBackground(String... strings) {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("mid", mid.trim())
                        .add("txt", "(" + dataTang + ")")
                        .add("lat", "" + dLocation[0])
                        .add("lon", "" + dLocation[1])
                        .add("zone", zone)
                        .add("rob", rob)
                        .add("bf", "a1")
                        .add("lot_page", lotPage)
                        .add("uuid", uuid)
                        .add("pid", pid)
                        .add("pname", pname)
                        .add("lang", keyLanguage)
                        .build();
                return allCommand.POST_OK_HTTP_SendData(urlServer + "save_lot.php", formBody);
            }

            @Override
            protected void onPostExecute(String o) {
                onShowLogCat("Check Data", o.trim());
                try {
                    JSONObject jsonObjectOne = new JSONObject(allCommand.trimToJsonObject(o.trim()));
                    ModelResultSpec modelResultSpec = new ModelResultSpec();
                    modelResultSpec.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                    modelResultSpec.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                    modelResultSpec.setNamePage(namePage);
                    modelResultSpec.setDataServer(o.trim());
                    BusProvider.getInstance().post(modelResultSpec);

                    if (jsonObjectOne.getString("Status").trim().equals("1")) {
                        onClearRows();
                    }
                } catch (Exception exception) {
                    onShowLogCat("Error", "get data tang from server " + exception.getMessage());
                }
                lnPrint.setVisibility(View.VISIBLE);
                dialogLoading.dismiss();
                allCommand.setLockScreen(getActivity(), false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The body is empty, so every log call in this class has no output.
     */
    public void onShowLogCat(String strTitle, String strBody) {
    }

    private void onShowToast(String strMessage) {
        Toast.makeText(getActivity(), strMessage, Toast.LENGTH_LONG).show();
    }
}
