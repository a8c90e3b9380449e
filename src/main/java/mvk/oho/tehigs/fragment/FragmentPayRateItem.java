/*
 * Shows a one-column list of pay-rate rows built from three JSON array strings that are passed in
 * when the fragment is created. newInstance stores the strings as arguments and onCreate reads
 * them back. initView binds an adapter to the shared dataSet list. On the first onActivityCreated,
 * if the device is online, onLoadFromServer parses the three strings into header and item rows and
 * appends them to that list. The list and the one-time-load flag are saved in the instance state,
 * so a recreated fragment redisplays its rows without parsing again.
 */
package mvk.oho.tehigs.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterPayRate;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelPayRate;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPayRateItem extends Fragment{

    private static final String KEY_DATA_PAY_RATE = "key_data_pay_rate";
    private static final String KEY_DATA_PAY_RATE2 = "key_data_pay_rate2";
    private static final String KEY_DATA_PAY_RATE3 = "key_data_pay_rate3";

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * The adapter holds this same list object, so rows appended by onLoadFromServer appear once
     * the adapter is notified.
     */
    private List<ModelPayRate> dataSet;
    private CustomAdapterPayRate customAdapterPayRate;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    /**
     * Stays true until the first load attempt, and is saved with the instance state so a recreated
     * fragment does not append the rows a second time.
     */
    private boolean bCheckBeginLoad = true;

    private String dataPayRate = "";
    private String dataPayRate2 = "";
    private String dataPayRate3 = "";

    /**
     * Each string is expected to hold a JSON array of row objects; see onLoadFromServer for the
     * keys read from each one.
     */
    public static FragmentPayRateItem newInstance(String dataPayRate, String dataPayRate2, String dataPayRate3) {
        FragmentPayRateItem fragmentPayRateItem = new FragmentPayRateItem();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA_PAY_RATE, dataPayRate);
        bundle.putString(KEY_DATA_PAY_RATE2, dataPayRate2);
        bundle.putString(KEY_DATA_PAY_RATE3, dataPayRate3);
        fragmentPayRateItem.setArguments(bundle);
        return fragmentPayRateItem;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dataPayRate", dataPayRate);
        outState.putString("dataPayRate2", dataPayRate2);
        outState.putString("dataPayRate3", dataPayRate3);
        // The cast works because onCreate assigns an ArrayList, or the list restored by
        // getParcelableArrayList.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSet = new ArrayList<>();

        if (savedInstanceState != null) {
            dataPayRate = savedInstanceState.getString("dataPayRate");
            dataPayRate2 = savedInstanceState.getString("dataPayRate2");
            dataPayRate3 = savedInstanceState.getString("dataPayRate3");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }

        // Runs after the restore above, so the three strings always come from the arguments when
        // they are set; the saved copies matter only if there are no arguments.
        if (!(getArguments() == null)) {
            dataPayRate = getArguments().getString(KEY_DATA_PAY_RATE);
            dataPayRate2 = getArguments().getString(KEY_DATA_PAY_RATE2);
            dataPayRate3 = getArguments().getString(KEY_DATA_PAY_RATE3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payrate_item, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Binds a new adapter to the list restored in onCreate.
            customAdapterPayRate = new CustomAdapterPayRate(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterPayRate);
        }

        // The flag is cleared before the connectivity check, so an offline first start never loads
        // later in this fragment's life.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            if (allCommand.isConnectingToInternet(getActivity())) onLoadFromServer();
        }
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        recyclerView = view.findViewById(R.id.lvPayrate);
        recyclerView.setHasFixedSize(true);

        // A span count of 1 makes the grid a single full-width column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        customAdapterPayRate = new CustomAdapterPayRate(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterPayRate);


    }

    /**
     * Builds the rows in three sections with typecontent codes 1 for a three-column header, 2 for
     * a data row, 3 for a two-column header and 4 for a two-value row. Header titles are read
     * through getStringShare using keys from ModelKeyLang, with "" as the default.
     */
    private void onLoadFromServer() {
        try {
            onShowLogCat("data", dataPayRate + " \n " + dataPayRate2 + " \n " + dataPayRate3);

            JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(dataPayRate));

            //Add Header
            ModelPayRate modelPayRate = new ModelPayRate();
            // Unlike the later sections, this header is added even when the first array is empty.
            modelPayRate.setTypecontent(1);
            modelPayRate.setTitleType(allCommand.getStringShare(getActivity(), keyLang.getType(), ""));
            modelPayRate.setTitlePay(allCommand.getStringShare(getActivity(), keyLang.getPay(), ""));
            modelPayRate.setTitleDis(allCommand.getStringShare(getActivity(), keyLang.getDis(), ""));
            dataSet.add(modelPayRate);
            customAdapterPayRate.notifyDataSetChanged();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject finalObject = jsonArray.getJSONObject(i);

                ModelPayRate itemModel = new ModelPayRate();
                itemModel.setTypecontent(2);
                itemModel.setLotType(finalObject.getString("lotType"));
                itemModel.setLotPay(finalObject.getString("lotPay"));
                itemModel.setLotDis(finalObject.getString("lotDis"));
                dataSet.add(itemModel);
                customAdapterPayRate.notifyDataSetChanged();
            }

            JSONArray jsonArray2 = new JSONArray(allCommand.trimToJsonArray(dataPayRate2));

            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject finalObject = jsonArray2.getJSONObject(i);

                //Add Header
                if (i == 0) {
                    ModelPayRate header = new ModelPayRate();
                    header.setTypecontent(1);
                    header.setTitleType(allCommand.getStringShare(getActivity(), keyLang.getType(), ""));
                    header.setTitlePay(allCommand.getStringShare(getActivity(), keyLang.getPay_to_tor(), ""));
                    header.setTitleDis(allCommand.getStringShare(getActivity(), keyLang.getWin(), ""));
                    dataSet.add(header);
                    customAdapterPayRate.notifyDataSetChanged();

                }
                ModelPayRate itemModel = new ModelPayRate();

                itemModel.setTypecontent(2);
                itemModel.setLotType(finalObject.getString("lotType"));
                itemModel.setLotPay(finalObject.getString("lotPay"));
                // In this section the third column shows the "lotBingo" value, under the header
                // titled from getWin.
                itemModel.setLotDis(finalObject.getString("lotBingo"));
                dataSet.add(itemModel);
                customAdapterPayRate.notifyDataSetChanged();

            }

            JSONArray jsonArray3 = new JSONArray(allCommand.trimToJsonArray(dataPayRate3));

            for (int i = 0; i < jsonArray3.length(); i++) {
                JSONObject finalObject = jsonArray3.getJSONObject(i);

                //Add Header
                if (i == 0) {
                    ModelPayRate modelPayRate1 = new ModelPayRate();
                    modelPayRate1.setTypecontent(3);
                    modelPayRate1.setTitleType(allCommand.getStringShare(getActivity(), keyLang.getLaoset(), ""));
                    modelPayRate1.setTitlePay(allCommand.getStringShare(getActivity(), keyLang.getPay(), ""));
                    dataSet.add(modelPayRate1);
                    customAdapterPayRate.notifyDataSetChanged();

                }
                ModelPayRate itemModel1 = new ModelPayRate();

                itemModel1.setTypecontent(4);
                // In this section the "setpay" and "setwin" values go into the type and pay
                // fields.
                itemModel1.setLotType(finalObject.getString("setpay"));
                itemModel1.setLotPay(finalObject.getString("setwin"));
                dataSet.add(itemModel1);
                customAdapterPayRate.notifyDataSetChanged();

            }

        } catch (Exception ex) {
            onShowLogCat("***Err*** ", "set Data From Server " + ex.getMessage());
        }

        // Runs after both the normal and the failed path, so the screen lock is released either
        // way.
        allCommand.setLockScreen(getActivity(), false);
    }

    /**
     * The body is empty, so the data and error messages passed in here go nowhere.
     */
    public void onShowLogCat(String title, String messege) {
    }
}
