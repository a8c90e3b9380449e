package mvk.oho.tehigs.con_bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Connection to a Bluetooth receipt printer over the serial port profile. Bill images are sent
 * as ESC/POS raster bit images.
 */
public class P25Connector {
    /**
     * The well-known Serial Port Profile UUID, which SPP printers accept.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final P25ConnectionListener mListener;
    /**
     * Volatile because connect writes it on a background thread and the main thread reads it.
     */
    private volatile BluetoothSocket mSocket;

    /**
     * Connection events, all reported on the main thread.
     */
    public interface P25ConnectionListener {
        void onStartConnecting();

        void onConnectionCancelled();

        void onConnectionSuccess();

        void onConnectionFailed(String error);

        void onDisconnected();
    }

    public P25Connector(P25ConnectionListener listener) {
        mListener = listener;
    }

    public boolean isConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    /**
     * Opens the socket on a background thread. Must be called on the main thread, where
     * onStartConnecting is reported at once. A socket that fails to open is closed again.
     */
    public void connect(BluetoothDevice device) {
        new AsyncTask<BluetoothDevice, Void, String>() {

            @Override
            protected void onPreExecute() {
                // Runs on the calling thread before the background work starts.
                mListener.onStartConnecting();
            }

            @Override
            protected String doInBackground(BluetoothDevice... devices) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Discovery slows a connection down, so it is stopped first.
                if (adapter.isDiscovering())
                    adapter.cancelDiscovery();
                BluetoothSocket socket = null;
                try {
                    // devices[0] is the single device passed to executeOnExecutor.
                    socket = devices[0].createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    // Set only after connect() returns, so isConnected never sees a half-open
                    // socket.
                    mSocket = socket;
                    return null;
                } catch (IOException e) {
                    try {
                        if (socket != null)
                            socket.close();
                    } catch (IOException ignored) {
                    }
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(String error) {
                if (error == null)
                    mListener.onConnectionSuccess();
                else
                    mListener.onConnectionFailed(error);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, device);
    }

    /**
     * Closes an open socket and reports onDisconnected; without one it does nothing.
     */
    public void disconnect() throws IOException {
        if (mSocket == null)
            return;
        // If close throws, mSocket stays set and onDisconnected is not reported.
        mSocket.close();
        mSocket = null;
        mListener.onDisconnected();
    }

    /**
     * Prints the bill image saved as folder/bill{billId}.png under external storage. Pixels
     * that are opaque and darker than mid grey become dots; the rows are padded to whole bytes.
     * The barcode is not used here: the server already draws it into the image.
     */
    public void PrintImage(String folder, String billId, String barcode) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), "bill" + billId + ".png");
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null)
            throw new FileNotFoundException(file.getPath());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Eight dots per byte, rounded up: width 384 gives 48 bytes and 385 gives 49, the last
        // byte holding one dot.
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // ESC @ resets the printer; GS v 0 0 xL xH yL yH starts a raster image of
        // rowBytes x height bytes; three line feeds push it past the tear bar.
        byte[] data = new byte[10 + rowBytes * height + 3];
        byte[] header = {0x1B, 0x40, 0x1D, 0x76, 0x30, 0x00,
                (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(header, 0, data, 0, header.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                // Integer luminance with weights 0.299, 0.587 and 0.114: white gives 255 and black
                // gives 0.
                int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && grey < 128)
                    data[10 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        data[data.length - 3] = data[data.length - 2] = data[data.length - 1] = 0x0A;

        // Needs a connected socket from connect first.
        OutputStream out = mSocket.getOutputStream();
        out.write(data);
        out.flush();
    }
}
