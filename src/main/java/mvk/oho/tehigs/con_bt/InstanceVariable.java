package mvk.oho.tehigs.con_bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * The one printer connection every screen shares: the connector, the adapter and the printer
 * device. MainActivity sets them; the fragments read them.
 */
public class InstanceVariable {
    /**
     * Static, so they last as long as the process and stay null until set.
     */
    public static P25Connector mConnector;
    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothDevice con_dev;
}
