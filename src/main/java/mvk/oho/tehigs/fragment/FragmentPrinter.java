package mvk.oho.tehigs.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.bus.ModelBus;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelStatusConnectPrinter;
import mvk.oho.tehigs.utils.Utils;

/**
 * Printer setup: connects one of the paired Bluetooth devices through the shared connector and
 * stores it for MainActivity's reconnect at start, shows the connection status and stores the
 * paper width of the printed bill.
 */
public class FragmentPrinter extends Fragment {

    // MainActivity handles request code 100 itself and forwards every other code on the result bus.
    private static final int REQUEST_ENABLE_BT = 101;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    private TextView tvTitlePrinter, tvStatusPrinter, tvDeviceConnected, tvPaper, tvClosePrinter, tvListDevice, tvSearching;
    private RadioGroup rgPaper;
    private RadioButton rbPaper2, rbPaper3;

    private List<BluetoothDevice> arrDevice;
    private ArrayAdapter<String> adapterDevice;

    public static FragmentPrinter newInstance() {
        return new FragmentPrinter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();
        rgPaper.check(allCommand.getIntShare(getActivity(), Utils.SHARE_SETTING_PAPER, 2) == 3 ? R.id.rbPaper3 : R.id.rbPaper2);
        rgPaper.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                allCommand.saveIntShare(getActivity(), Utils.SHARE_SETTING_PAPER, checkedId == R.id.rbPaper3 ? 3 : 2);
            }
        });

        tvClosePrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InstanceVariable.mConnector.disconnect();
                } catch (Exception e) {
                    onShowLogCat("***Err***", "close printer " + e.getMessage());
                }
            }
        });

        // Asked here, not in onResume: a refusal resumes the page, which would ask again.
        InstanceVariable.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (InstanceVariable.mBluetoothAdapter.isEnabled()) {
            onLoadDevice();
        } else {
            getActivity().startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        ActivityResultBus.getInstance().register(this);

        // Status events posted while this page was not shown were missed; MainActivity keeps the
        // last status in the share as well.
        int status = allCommand.getIntShare(getActivity(), Utils.SHARE_STATUS_CON_BT, -1);
        if (status == 1) {
            onSetStatus(allCommand.getStringShare(getActivity(), keyLang.getConnected_printer(), ""), Color.BLUE);
        } else if (status == 0) {
            onSetStatus(allCommand.getStringShare(getActivity(), keyLang.getConnecting_printer(), ""), Color.BLACK);
        } else {
            onSetStatus(allCommand.getStringShare(getActivity(), keyLang.getNo_connect_printer(), ""), Color.RED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        ActivityResultBus.getInstance().unregister(this);
    }

    /**
     * Status posted by MainActivity's connection listener; passed on to the betting pages'
     * printer mark.
     */
    @Subscribe
    public void onBusStatusPrinter(ModelStatusConnectPrinter statusPrinter) {
        onSetStatus(statusPrinter.getTextStatus(), statusPrinter.getColorText());
        ModelBus modelBus = new ModelBus();
        modelBus.setPrint(statusPrinter.isConnectComplete());
        BusProvider.getInstance().post(modelBus);
    }

    @Subscribe
    public void onActivityResultReceived(ActivityResultEvent event) {
        if (event.getRequestCode() == REQUEST_ENABLE_BT && event.getResultCode() == Activity.RESULT_OK) {
            onLoadDevice();
        }
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        tvTitlePrinter = view.findViewById(R.id.tvTitlePrinter);
        tvStatusPrinter = view.findViewById(R.id.tvStatusPrinter);
        tvDeviceConnected = view.findViewById(R.id.tvDeviceConnected);
        tvPaper = view.findViewById(R.id.tvPaper);
        rgPaper = view.findViewById(R.id.rgPaper);
        rbPaper2 = view.findViewById(R.id.rbPaper2);
        rbPaper3 = view.findViewById(R.id.rbPaper3);
        tvClosePrinter = view.findViewById(R.id.tvClosePrinter);
        tvListDevice = view.findViewById(R.id.tvListDevice);
        tvSearching = view.findViewById(R.id.tvSearching);

        arrDevice = new ArrayList<>();
        adapterDevice = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView lvDevice = view.findViewById(R.id.lvDevice);
        lvDevice.setAdapter(adapterDevice);
        lvDevice.setEmptyView(tvSearching);
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onConnectDevice(arrDevice.get(position));
            }
        });
    }

    private void onSetTextToView() {
        tvTitlePrinter.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_printer(), ""));
        onSetDeviceConnected();
        tvPaper.setText(allCommand.getStringShare(getActivity(), keyLang.getPaper(), ""));
        rbPaper2.setText(allCommand.getStringShare(getActivity(), keyLang.getPaper_2(), ""));
        rbPaper3.setText(allCommand.getStringShare(getActivity(), keyLang.getPaper_3(), ""));
        tvClosePrinter.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_printer(), ""));
        tvListDevice.setText(allCommand.getStringShare(getActivity(), keyLang.getList_device(), ""));
        tvSearching.setText(allCommand.getStringShare(getActivity(), keyLang.getSearching(), ""));
    }

    private void onSetDeviceConnected() {
        tvDeviceConnected.setText(allCommand.getStringShare(getActivity(), keyLang.getDevice_connected(), "") + " : "
                + allCommand.getStringShare(getActivity(), Utils.SHARE_NAME_PRINTER, "") + " "
                + allCommand.getStringShare(getActivity(), Utils.SHARE_IP_PRINTER, ""));
    }

    private void onSetStatus(String text, int color) {
        tvStatusPrinter.setText(text);
        tvStatusPrinter.setTextColor(color);
    }

    private void onLoadDevice() {
        arrDevice.clear();
        adapterDevice.clear();
        for (BluetoothDevice device : InstanceVariable.mBluetoothAdapter.getBondedDevices()) {
            arrDevice.add(device);
            adapterDevice.add(device.getName() + "\n" + device.getAddress());
        }
    }

    /**
     * Stores the chosen printer, so MainActivity reconnects it at the next start, and connects it
     * in place of the previous one.
     */
    private void onConnectDevice(BluetoothDevice device) {
        allCommand.saveStringShare(getActivity(), Utils.SHARE_NAME_PRINTER, device.getName());
        allCommand.saveStringShare(getActivity(), Utils.SHARE_IP_PRINTER, device.getAddress());
        onSetDeviceConnected();
        try {
            InstanceVariable.mConnector.disconnect();
            InstanceVariable.con_dev = device;
            InstanceVariable.mConnector.connect(InstanceVariable.con_dev);
        } catch (Exception e) {
            onShowLogCat("***Err***", "connect printer " + e.getMessage());
        }
    }

    public void onShowLogCat(String key, String Msg) {
    }
}
