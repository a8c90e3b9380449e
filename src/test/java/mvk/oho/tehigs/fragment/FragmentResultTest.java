/*
 * Checks what follows a bet on MainActivity's quick page. With a printer address stored, the
 * server's bill image is printed as an ESC/POS raster over a shadow Bluetooth socket, once, or
 * twice with copy bill on. With none stored, the image is kept on external storage and shared
 * through the app's provider. Other tests place a rejected line again from the history list, fetch
 * a Lao set bill from its own print page, end the printing state after a failed write and keep
 * result rows once across a turn.
 */
package mvk.oho.tehigs.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import mvk.oho.tehigs.AppTest;
import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.activity.MainActivity;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.utils.Utils;

public class FragmentResultTest extends AppTest {
    /**
     * The address stored as the printer; a socket to the same address gives the test the bytes the
     * app writes.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    /** Bets the amount On the number from the quick page and waits for the result panel. */
    private void bet(MainActivity main, String num, String on) {
        main.findViewById(R.id.lnClickLot3).performClick();
        idle();
        ((EditText) main.findViewById(R.id.edNumFast_L1)).setText(num);
        ((EditText) main.findViewById(R.id.edTongFast_L1)).setText(on);
        main.findViewById(R.id.lnPrintLotFast).performClick();
        waitForResult(main);
    }

    private void waitForResult(MainActivity main) {
        waitFor(() -> main.findViewById(R.id.rnContentResultTang).isShown() && main.findViewById(R.id.rcyResult) != null);
    }

    private String lastBill() throws Exception {
        // Taken under the server's lock; the last entry in bills is the one read as the newest
        // bill.
        synchronized (server) {
            JSONArray bills = server.data().getJSONArray("bills");
            return bills.getJSONObject(bills.length() - 1).getString("id");
        }
    }

    /** The server's image of the bill from that page, as the app asks for it (barcode of demo, paper 2). */
    private byte[] billImage(String page, String id) throws Exception {
        try (InputStream in = new URL(stored(Utils.SHARE_SAVE_URL) + page + "?id=" + id + "&barcode=881001&paper=2").openStream()) {
            return in.readAllBytes();
        }
    }

    /** The bill image the app downloaded and kept, once handed to the media scanner. */
    private byte[] kept(MainActivity main, String id) throws Exception {
        File kept = new File(Environment.getExternalStorageDirectory(), "DCIM/OHO88/BI88/bill" + id + ".png");
        // Reading waits for a sent broadcast whose data is this file's URI, the hand-off to the
        // media scanner.
        waitFor(() -> shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> Uri.fromFile(kept).equals(sent.getData())));
        return Files.readAllBytes(kept.toPath());
    }

    /** One ESC/POS raster image as the printer receives it. */
    private byte[] printed(DataInputStream printer) throws Exception {
        // ESC/POS raster header: ESC @, then GS v 0 with mode 0, then the width in bytes and the
        // height in dots, each low byte first.
        waitFor(() -> available(printer) >= 10);
        byte[] head = new byte[10];
        printer.readFully(head);
        // Total length is the 10-byte head, width times height raster bytes, and three more bytes:
        // 48 bytes by 200 rows gives 10 + 9600 + 3 = 9613.
        byte[] all = Arrays.copyOf(head, 10 + ((head[6] & 0xff) | (head[7] & 0xff) << 8) * ((head[8] & 0xff) | (head[9] & 0xff) << 8) + 3);
        // readFully blocks until that many bytes have arrived, so one call returns exactly one
        // image.
        printer.readFully(all, 10, all.length - 10);
        return all;
    }

    /** The texts of the list's rows that show the view with this id. */
    private List<String> rows(MainActivity main, int list, int id) {
        RecyclerView view = main.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Only attached children are visited, so rows not laid out are not counted, and rows
        // lacking the view are skipped.
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView text = view.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static int available(InputStream in) {
        try {
            return in.available();
        } catch (java.io.IOException e) {
            // Rethrown unchecked so available can run inside a waitFor lambda.
            throw new AssertionError(e);
        }
    }

    @Test
    public void savedBillIsPrintedOnTheStoredPrinterOnceOrTwiceWithCopyBill() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        new AllCommand().saveStringShare(RuntimeEnvironment.getApplication(), Utils.SHARE_IP_PRINTER, PRINTER);
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // Robolectric's shadow socket exposes the stream the app writes to the printer.
        DataInputStream printer = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        MainActivity main = login("demo", "1234");
        // Login is expected to connect to the stored printer before any bet.
        waitFor(socket::isConnected);

        bet(main, "123", "10");
        byte[] first = printed(printer);
        byte[] image = billImage("print_lotto_new.php", lastBill());
        // The height is read from the server's image so the header can be compared; 300 dots, for
        // example, encodes as 0x2C then 0x01.
        int height = BitmapFactory.decodeByteArray(image, 0, image.length).getHeight();
        // Paper 2: rows of 384 dots (48 bytes), as many as the server's image has.
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0x00, 48, 0, (byte) height, (byte) (height >> 8)},
                Arrays.copyOf(first, 10));
        waitFor(() -> !main.findViewById(R.id.lnStatusPrinting).isShown());
        // Nothing more was written, so without copy bill the bill prints once.
        assertEquals(0, printer.available());

        tapMenu(main, "menu_pin");
        // Switches on copy bill from the pin menu, so the next bill must arrive twice, byte for
        // byte.
        main.findViewById(R.id.lnOnCopyBill).performClick();
        bet(main, "456", "20");
        byte[] copy = printed(printer);
        assertArrayEquals(copy, printed(printer));
    }

    @Test
    public void withoutPrinterTheBillImageIsKeptAndShareSendsTheRenderedBillThroughTheProvider() throws Exception {
        MainActivity main = login("demo", "1234");
        bet(main, "123", "10");
        String id = lastBill();
        // With no printer stored, the kept image matches the server's bytes unchanged.
        assertArrayEquals(billImage("print_lotto_new.php", id), kept(main, id));
        waitFor(() -> main.findViewById(R.id.lnShare).isEnabled());
        main.findViewById(R.id.lnShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI from the app's provider pointing at the LI88 copy,
        // not the BI88 download.
        assertEquals("content://mvk.oho.tehigs.provider/bills/DCIM/OHO88/LI88/bill" + id + ".png", stream.toString());
        // The provider leads back to the bill the result panel rendered.
        File rendered = new File(Environment.getExternalStorageDirectory(), "DCIM/OHO88/LI88/bill" + id + ".png");
        // The rendered file's width matches the bill list width resource, showing it is the
        // panel's rendering rather than the server image.
        assertEquals(main.getResources().getInteger(R.integer.size_width_bill_list), BitmapFactory.decodeFile(rendered.getPath()).getWidth());
        try (Cursor row = main.getContentResolver().query(stream, null, null, null, null)) {
            row.moveToFirst();
            // The provider reports the file's real size through the SIZE column.
            assertEquals(rendered.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void lineOverTheNumbersLimitIsPlacedAgainFromTheRejectedList() throws Exception {
        MainActivity first = login("demo", "1234");
        // 600 on one number is over its limit, so the line goes to the rejected list.
        bet(first, "123", "600");
        // The history strip shows until a page is chosen: the user opens the app again.
        close(first);
        MainActivity main = next(start(LoginActivity.class, new Intent(Intent.ACTION_MAIN)), MainActivity.class);

        main.findViewById(R.id.lnContentHistory).performClick();
        waitFor(() -> rows(main, R.id.lvHis, R.id.tvNumHis).equals(Arrays.asList("123")));
        // Selects the line, then saves it, which places it again and opens the result panel.
        main.findViewById(R.id.rnCheckHis).performClick();
        idle();
        main.findViewById(R.id.lnSaveHis).performClick();
        waitForResult(main);
        waitFor(() -> !rows(main, R.id.rcyResult, R.id.tvIdBillResult).isEmpty());
        assertEquals(Arrays.asList(stored("bill") + " " + lastBill()), rows(main, R.id.rcyResult, R.id.tvIdBillResult));
        // The result lists the new bill id and the one placed line with its amount.
        assertEquals(Arrays.asList("3 ตัวบน 123 = 600.00"), rows(main, R.id.rcyResult, R.id.tvItemResultBody));
        // The list reloads: the line is placed, nothing is left to accept.
        waitFor(() -> rows(main, R.id.lvHis, R.id.tvNumHis).equals(Arrays.asList("123")) && main.findViewById(R.id.lnSaveHis) == null);
    }

    @Test
    public void laoSetBillIsFetchedFromItsOwnPrintPage() throws Exception {
        MainActivity main = login("demo", "1234");
        chooseLottery(main, "หวยลาวพัฒนา");
        main.findViewById(R.id.lnClickLotSetLao).performClick();
        idle();
        ((EditText) main.findViewById(R.id.edNumSetLao1)).setText("5678");
        ((EditText) main.findViewById(R.id.edSetLao1)).setText("1");
        main.findViewById(R.id.lnPrintSetLao).performClick();
        waitForResult(main);
        String id = lastBill();
        assertArrayEquals(billImage("print_lotto_hunlao_set.php", id), kept(main, id));
        // The Lao set bill's image must come from print_lotto_hunlao_set.php, and the quick page's
        // print page is never asked for.
        assertFalse(server.requests().contains("/oho88/print_lotto_new.php"));
    }

    @Test
    public void aPrintThatFailsStillEndsThePrintingState() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        new AllCommand().saveStringShare(RuntimeEnvironment.getApplication(), Utils.SHARE_IP_PRINTER, PRINTER);
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        MainActivity main = login("demo", "1234");
        waitFor(socket::isConnected);
        // The printer is switched off: what the app writes to it fails.
        shadowOf(socket).getOutputStreamSink().close();

        bet(main, "123", "10");
        // The print page is still fetched, and the printing mark must go off even though the write
        // failed.
        waitFor(() -> server.requests().contains("/oho88/print_lotto_new.php") && !main.findViewById(R.id.lnStatusPrinting).isShown());
    }

    @Test
    public void turningTheDeviceKeepsTheResultRowsOnce() throws Exception {
        MainActivity main = login("demo", "1234");
        bet(main, "123", "10");
        // Waiting for the kept image lets the bill's downloads finish before the turn.
        kept(main, lastBill());
        int count = ((RecyclerView) main.findViewById(R.id.rcyResult)).getAdapter().getItemCount();

        MainActivity turned = turn(main);
        // The recreated list has the same count, so restoring did not add the rows a second time.
        assertEquals(count, ((RecyclerView) turned.findViewById(R.id.rcyResult)).getAdapter().getItemCount());
    }
}
