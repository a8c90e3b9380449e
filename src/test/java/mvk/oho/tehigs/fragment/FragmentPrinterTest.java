/*
 * Checks FragmentPrinter in a bare FragmentActivity using Robolectric's shadow Bluetooth. A bonded
 * device named P25 is set up, and InstanceVariable.mConnector gets a P25Connector whose listener
 * posts ModelStatusConnectPrinter events as MainActivity's does. The test registers on the shared
 * Otto bus in setUp, collects each ModelBus print mark in printMarks and unregisters in tearDown.
 * Tests cover choosing and disconnecting the printer, showing the stored status and paper width,
 * and asking for Bluetooth to be switched on.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.bus.ModelBus;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.con_bt.P25Connector;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelStatusConnectPrinter;
import mvk.oho.tehigs.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class FragmentPrinterTest {
    private final AllCommand allCommand = new AllCommand();
    /**
     * Kept in arrival order, so tests can assert the sequence of print marks posted.
     */
    private final List<Boolean> printMarks = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private BluetoothAdapter adapter;
    private BluetoothDevice printer;

    /** Posts the status as MainActivity's connection listener does. */
    private static void postStatus(String text, int color, boolean complete) {
        ModelStatusConnectPrinter status = new ModelStatusConnectPrinter();
        status.setTextStatus(text);
        status.setColorText(color);
        status.setConnectComplete(complete);
        BusProvider.getInstance().post(status);
    }

    @Subscribe
    public void onModelBus(ModelBus modelBus) {
        printMarks.add(modelBus.isPrint());
    }

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("P25");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // The connector is a static field, so each test sets a new one before the page opens.
        InstanceVariable.mConnector = new P25Connector(new P25Connector.P25ConnectionListener() {
            public void onStartConnecting() { postStatus("connecting", Color.BLACK, false); }

            public void onConnectionCancelled() { postStatus("no printer", Color.RED, false); }

            public void onConnectionSuccess() { postStatus("connected", Color.BLUE, true); }

            public void onConnectionFailed(String error) { postStatus("no printer", Color.RED, false); }

            public void onDisconnected() { postStatus("no printer", Color.RED, false); }
        });
        BusProvider.getInstance().register(this);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The bus is a singleton; without unregistering, posts from later tests would still reach
        // this instance.
        BusProvider.getInstance().unregister(this);
    }

    private void openPage() {
        // commitNow attaches the page at once, and idling the main looper runs what it posted
        // while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentPrinter.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void choosingAPairedPrinterStoresAndConnectsItAndTheCloseButtonDisconnects() throws Exception {
        shadowOf(adapter).setEnabled(true);
        openPage();
        ListView lvDevice = activity.findViewById(R.id.lvDevice);
        assertEquals(1, lvDevice.getCount());
        // Each entry reads the device name, a line break, then its address.
        assertEquals("P25\n00:11:22:33:44:55", lvDevice.getItemAtPosition(0));

        shadowOf(lvDevice).performItemClick(0);
        // Waits up to about five seconds, in 10 ms steps, for the true mark that follows the
        // connection.
        for (int i = 0; i < 500 && !printMarks.contains(true); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Choosing the device stores its name and address and sets it as the device to connect.
        assertEquals("P25", allCommand.getStringShare(activity, Utils.SHARE_NAME_PRINTER, ""));
        assertEquals("00:11:22:33:44:55", allCommand.getStringShare(activity, Utils.SHARE_IP_PRINTER, ""));
        assertSame(printer, InstanceVariable.con_dev);
        assertTrue(InstanceVariable.mConnector.isConnected());
        assertEquals("connected", text(R.id.tvStatusPrinter).getText().toString());
        assertEquals(Color.BLUE, text(R.id.tvStatusPrinter).getCurrentTextColor());
        // A false mark came first, then true once the connection succeeded.
        assertEquals(Arrays.asList(false, true), printMarks);

        // The close button disconnects at once, with no looper idle needed, and a third mark,
        // false, is posted.
        text(R.id.tvClosePrinter).performClick();
        assertFalse(InstanceVariable.mConnector.isConnected());
        assertEquals("no printer", text(R.id.tvStatusPrinter).getText().toString());
        assertEquals(Color.RED, text(R.id.tvStatusPrinter).getCurrentTextColor());
        assertEquals(Arrays.asList(false, true, false), printMarks);
    }

    @Test
    public void pageShowsTheStoredStatusAndPaperAndStoresANewPaperWidth() {
        shadowOf(adapter).setEnabled(true);
        allCommand.saveStringShare(activity, new ModelKeyLang().getConnected_printer(), "connected");
        // With status 1 stored, the page shows the text stored under the connected-printer key, in
        // blue.
        allCommand.saveIntShare(activity, Utils.SHARE_STATUS_CON_BT, 1);
        allCommand.saveIntShare(activity, Utils.SHARE_SETTING_PAPER, 3);
        openPage();
        assertEquals("connected", text(R.id.tvStatusPrinter).getText().toString());
        assertEquals(Color.BLUE, text(R.id.tvStatusPrinter).getCurrentTextColor());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbPaper3)).isChecked());

        // Choosing another width is saved straight away.
        activity.findViewById(R.id.rbPaper2).performClick();
        assertEquals(2, allCommand.getIntShare(activity, Utils.SHARE_SETTING_PAPER, 0));
    }

    @Test
    public void bluetoothOffIsRequestedAndTheListFillsOnceItIsOn() {
        openPage();
        // With the adapter off, opening the page starts the enable request for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        ListView lvDevice = activity.findViewById(R.id.lvDevice);
        assertEquals(0, lvDevice.getCount());
        assertEquals(View.VISIBLE, text(R.id.tvSearching).getVisibility());

        shadowOf(adapter).setEnabled(true);
        // Delivers RESULT_OK under the request's own code through ActivityResultBus, where the
        // page receives it.
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(request.requestCode, Activity.RESULT_OK, new Intent()));
        shadowOf(Looper.getMainLooper()).idle();
        // Once Bluetooth is on, the one bonded device is listed.
        assertEquals(1, lvDevice.getCount());
    }
}
