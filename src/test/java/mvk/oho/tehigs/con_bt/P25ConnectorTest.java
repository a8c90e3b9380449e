/*
 * Runs P25Connector against shadow Bluetooth objects. connect reports its progress through the
 * listener, PrintImage sends a saved PNG to the socket, and disconnect closes the link. The first
 * test reads the bytes written to the socket's output sink, and the second makes the socket fail
 * to connect. Events that arrive off the main thread are recorded with a mark.
 */
package mvk.oho.tehigs.con_bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class P25ConnectorTest {
    private final List<String> events = new ArrayList<>();
    private final P25Connector connector = new P25Connector(new P25Connector.P25ConnectionListener() {
        @Override
        public void onStartConnecting() { record("start"); }

        @Override
        public void onConnectionCancelled() { record("cancelled"); }

        @Override
        public void onConnectionSuccess() { record("success"); }

        @Override
        public void onConnectionFailed(String error) { record("failed " + error); }

        @Override
        public void onDisconnected() { record("disconnected"); }
    });
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BluetoothSocket socket;

    /** Events reached off the main thread are marked, so a test sees them as wrong. */
    private void record(String event) {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off main");
    }

    @Before
    public void setUp() throws IOException {
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The shadow device hands every caller the same socket: this one stands for the printer.
        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    private void connectAndWait() throws InterruptedException {
        connector.connect(device);
        // Polls up to 500 rounds of 10 ms, about five seconds, for two events: the start and the
        // outcome. Each round idles the main looper so callbacks posted there get to run.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void connectedPrinterReceivesTheSavedBillAsRasterImage() throws Exception {
        // Discovery is started first, so the test can check that connecting stops it.
        adapter.startDiscovery();
        connectAndWait();
        assertEquals(Arrays.asList("start", "success"), events);
        assertTrue(connector.isConnected());
        assertFalse(adapter.isDiscovering());

        // 10 x 300: rows of two bytes, and a height that needs both size bytes.
        Bitmap bill = Bitmap.createBitmap(10, 300, Bitmap.Config.ARGB_8888);
        bill.eraseColor(Color.WHITE);
        bill.setPixel(0, 0, Color.BLACK);
        bill.setPixel(9, 0, Color.DKGRAY);
        bill.setPixel(1, 1, Color.LTGRAY);
        bill.setPixel(2, 1, Color.TRANSPARENT);
        // PrintImage is given this folder and the number 15, so the image is saved there as
        // bill15.png.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/OHO88/BI88");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "bill15.png"))) {
            bill.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        connector.PrintImage("DCIM/OHO88/BI88", "15", "B123");

        // 10 header bytes, plus 300 rows of ceil(10/8) = 2 bytes, plus three trailing bytes: 613
        // bytes in all.
        byte[] sent = new byte[10 + 2 * 300 + 3];
        InputStream printer = shadowOf(socket).getOutputStreamSink();
        // read may return fewer bytes than asked for, so the loop runs until the buffer is full;
        // available then being 0 shows nothing extra was written.
        for (int n = 0; n < sent.length; )
            n += printer.read(sent, n, sent.length - n);
        assertEquals(0, printer.available());
        // ESC @ resets the printer. GS v 0 follows with mode 0, a width of 2 bytes (2, 0) and a
        // height of 300 = 0x012C, sent low byte first as 0x2C, 0x01.
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0x00, 2, 0, 0x2C, 0x01},
                Arrays.copyOfRange(sent, 0, 10));
        // In row 0 the black pixel 0 sets the top bit of byte 0 (0x80), and the dark gray pixel 9
        // sets bit 6 of byte 1 (0x40). The light gray and transparent pixels in row 1 print
        // nothing, and neither does the white row 2.
        assertArrayEquals(new byte[]{(byte) 0x80, 0x40, 0, 0, 0, 0}, Arrays.copyOfRange(sent, 10, 16));
        // Three line feeds end the job.
        assertArrayEquals(new byte[]{0x0A, 0x0A, 0x0A}, Arrays.copyOfRange(sent, sent.length - 3, sent.length));

        connector.disconnect();
        assertFalse(connector.isConnected());
        assertEquals(Arrays.asList("start", "success", "disconnected"), events);
    }

    @Test
    public void printerThatCannotBeReachedReportsFailureAndStaysDisconnected() throws Exception {
        socket.close();
        shadowOf(socket).setConnectException(new IOException("read failed"));
        connectAndWait();
        // The connect exception's message is passed to onConnectionFailed, and no success event
        // follows.
        assertEquals(Arrays.asList("start", "failed read failed"), events);
        assertFalse(connector.isConnected());
    }
}
