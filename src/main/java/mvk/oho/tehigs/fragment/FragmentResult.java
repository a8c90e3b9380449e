/*
 * Shows the outcome of a submitted ticket request and prints its bill. The server's JSON reply is
 * parsed into header, line and total rows for a one-column RecyclerView. On a successful bill, a
 * task builds the bill image on the UI thread and then posts the bill id to a background
 * HandlerThread. That thread downloads a rendered bill image and prints it if the connector is
 * connected. It reports status codes 2 (started), 1 (finished or failed) and 0 (no printer) to a
 * main-thread handler, which shows or hides the printing panel, locks or unlocks the screen, and
 * deletes or media-scans the image. onThreadPrintBill must run before anything posts to
 * backgroundHandler.
 */
package mvk.oho.tehigs.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterResult;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.BillManager;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelResultTang;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentResult extends Fragment {

    /**
     * Argument keys written by newInstance and read in onCreate; saved state uses its own plain
     * string keys.
     */
    private static final String KEY_DATA_SERVER = "key_data_server";
    private static final String KEY_TANG_FROM = "key_tang_from";

    /**
     * dataServer holds the raw server reply; billId is filled only when the reply's Status is "1"
     * and otherwise stays empty.
     */
    private String dataServer = "",
                    billId = "";
    /**
     * Rows handed to the adapter: typecontent 1 is the bill header, 2 a result line or error
     * message, 3 the total.
     */
    private List<ModelResultTang> dataSet;
    /**
     * Compared with Utils.KEY_TANG_SET_LAO_SUCCESS in onLoadBillFromServer to pick which server
     * script renders the bill image.
     */
    private int keyTangFrom = -1;
    private RecyclerView rcyResult;
    private CustomAdapterResult customAdapterResult;
    private GridLayoutManager gridLayoutManager;
    private CustomVisibilityLinearLayout lnStatusPrinting;
    private Animation animShow, animHide;
    private AllCommand allCommand;
    /**
     * backgroundHandler runs on backgroundHandlerThread for downloading and printing; mainHandler
     * runs on the main looper and is the only one that touches views.
     */
    private Handler backgroundHandler, mainHandler;
    private HandlerThread backgroundHandlerThread;
    private TextView tvShowPrinting;
    private LinearLayout lnShare;
    private ModelKeyLang keyLang;
    private MediaPlayer mpEffect;

    /**
     * The reply text and the source key are the only values passed in; everything else is derived
     * from the reply.
     */
    public static FragmentResult newInstance (String dataServer, int keyTangFrom) {

        FragmentResult fragmentResult = new FragmentResult();
        Bundle bundle = new Bundle();

        bundle.putString(KEY_DATA_SERVER, dataServer);
        bundle.putInt(KEY_TANG_FROM, keyTangFrom);
        fragmentResult.setArguments(bundle);

        return fragmentResult;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("dataServer", dataServer);
        // The cast needs dataSet to be an ArrayList, which holds both for the list made in
        // onCreate and for the one restored from a Bundle.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putString("billId", billId);
        outState.putInt("keyTangFrom", keyTangFrom);

    }

    /**
     * Saved state is restored first and arguments are read after, so dataServer and keyTangFrom
     * always end up with the argument values when arguments exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSet = new ArrayList<>();
        if (savedInstanceState != null) {

            dataServer = savedInstanceState.getString("dataServer");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            billId = savedInstanceState.getString("billId");
            keyTangFrom = savedInstanceState.getInt("keyTangFrom");

        }

        if (getArguments() != null) {

            dataServer = getArguments().getString(KEY_DATA_SERVER);
            keyTangFrom = getArguments().getInt(KEY_TANG_FROM);

        }

    }

    /**
     * initView builds the adapter over dataSet, so onCreate must already have created or restored
     * the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_result, container, false);

        initView(view);

        return view;

    }

    /**
     * Handlers are created first because the save task later posts to backgroundHandler; on
     * recreation the restored rows are bound to a fresh adapter and the reply is not parsed again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onThreadPrintBill();

        onSetTextToView();

        if (savedInstanceState != null) {

            customAdapterResult = new CustomAdapterResult(getActivity(), dataSet);
            rcyResult.setAdapter(customAdapterResult);
            customAdapterResult.notifyDataSetChanged();

        }

        // Set when the reply is empty or unreadable, the bill status is not "1", or any line
        // status is not "1"; it only decides whether the error sound plays.
        boolean flagError = false;

        // A recreated fragment already has its rows and its bill saved, so the reply is read only
        // on first creation.
        if (savedInstanceState == null && dataServer.length() > 0) {

            try {

                // The reply passes through trimToJsonObject before parsing; a parse failure or any
                // missing key jumps to the catch below, which flags an error.
                JSONObject jsonMain = new JSONObject(allCommand.trimToJsonObject(dataServer));

                ModelResultTang modelResultTang;

                // Only a trimmed Status of "1" counts as success; anything else produces a single
                // error row.
                if (jsonMain.getString("Status").trim().equals("1")) {

                    billId = jsonMain.getString("BillID");

                    // Header row, added first so it renders at the top.
                    modelResultTang = new ModelResultTang();
                    modelResultTang.setTypecontent(1);
                    modelResultTang.setTxtBillId(jsonMain.getString("txtBillId").trim());
                    modelResultTang.setTxtLastLot(jsonMain.getString("txtLastLot").trim());
                    modelResultTang.setTxtDateTime(jsonMain.getString("txtDateTime").trim());
                    modelResultTang.setTxtBranch(jsonMain.getString("txtBranch").trim());
                    modelResultTang.setTxtUser(jsonMain.getString("txtUser").trim());
                    modelResultTang.setTxtNamePoy(jsonMain.getString("txtName").trim());
                    modelResultTang.setTxtIdPoy(jsonMain.getString("txtNo").trim());
                    dataSet.add(modelResultTang);
                    customAdapterResult.notifyDataSetChanged();

                    // "data" is read as a string and reparsed as an array, each element becoming
                    // one line row tagged with the bill id.
                    JSONArray jsonArray = new JSONArray(allCommand.trimToJsonArray(jsonMain.getString("data")));

                    JSONObject jsonObjectList;

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObjectList = jsonArray.getJSONObject(i);

                        // A failed line only sets the error sound; the bill is still treated as
                        // successful, saved and printed.
                        if (!jsonObjectList.getString("status").trim().equals("1")) {
                            flagError = true;
                        }

                        modelResultTang = new ModelResultTang();
                        modelResultTang.setTypecontent(2);
                        modelResultTang.setStatus(jsonObjectList.getString("status"));
                        modelResultTang.setTxt(jsonObjectList.getString("txt"));
                        modelResultTang.setBillId(billId);
                        dataSet.add(modelResultTang);
                        customAdapterResult.notifyDataSetChanged();

                    }

                    // The total row is appended last, so the order is header, lines, total.
                    modelResultTang = new ModelResultTang();
                    modelResultTang.setTypecontent(3);
                    modelResultTang.setTxtSum(jsonMain.getString("txtTotal").trim());
                    dataSet.add(modelResultTang);
                    customAdapterResult.notifyDataSetChanged();

                    // Stores true under both list-bill share keys after a successful bill.
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL, true);
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL_ALL, true);

                    // onPreExecute disables sharing. doInBackground only posts BillManager's
                    // onCreateBillImage to the UI thread and returns an unused false.
                    // onPostExecute re-enables sharing and queues the print request.
                    AsyncTask<String, Void, Boolean> taskSaveBill = new AsyncTask<String, Void, Boolean>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();

                            lnShare.setEnabled(false);

                        }

                        @Override
                        protected Boolean doInBackground(String... params) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new BillManager().onCreateBillImage(dataSet, billId, getActivity());
                                }
                            });

                            return false;

                        }

                        @Override
                        protected void onPostExecute(Boolean aBoolean) {

                            lnShare.setEnabled(true);

                            // The copy setting defaults to off; arg1 1 tells the background
                            // handler to print a second copy.
                            boolean statusCopy = allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_COPY_BILL, false);

                            int value = 0;

                            if (statusCopy) {
                                value = 1;
                            }

                            Message message = new Message();
                            message.arg1 = value;
                            message.obj = billId.trim();
                            // The trimmed bill id is carried in obj and delivered to
                            // backgroundHandler after 1000 ms.
                            backgroundHandler.sendMessageDelayed(message, 1000);

                        }

                    };

                    // The thread-pool executor lets this task run alongside other AsyncTasks
                    // instead of waiting on the serial executor.
                    taskSaveBill.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {

                    // On failure, the Status and Msg fields become the only row; billId stays
                    // empty and nothing is downloaded or printed.
                    flagError = true;

                    modelResultTang = new ModelResultTang();
                    modelResultTang.setTypecontent(2);
                    modelResultTang.setStatus(jsonMain.getString("Status"));
                    modelResultTang.setTxt(jsonMain.getString("Msg"));
                    modelResultTang.setBillId("");
                    dataSet.add(modelResultTang);
                    customAdapterResult.notifyDataSetChanged();

                }

            } catch (Exception e) { flagError = true; onShowLogCat("***Err*** ", "set data result tang " + e.getMessage()); }

        } else if (savedInstanceState == null) {

            // An empty reply on first creation is treated as an error, so the error sound plays.
            flagError = true;

        }

        // The error sound plays only when the sound setting, which defaults to on, is enabled.
        if ((flagError) && (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true))) {

            playSoundEffect(getActivity(), R.raw.soundtang_no);

        }

        // When the hide animation ends, the panel becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) { lnStatusPrinting.setVisibility(View.INVISIBLE); }

            @Override
            public void onAnimationRepeat(Animation animation) {}

        });

        lnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    File fImage;

                    // Uses the same "bill" + id + ".png" name as the download, but in the
                    // Utils.PATH_LIST folder, not Utils.PATH_BILL.
                    String fileName = "bill" + billId + ".png";

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    Uri stream = null;

                    File folder = new File(Environment.getExternalStorageDirectory(), Utils.PATH_LIST);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    fImage = new File(folder, fileName);
                    // On KITKAT and later the file is shared through FileProvider; the authority
                    // string must match a provider declared in the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        onShowLogCat("Path Save Bill ", fImage.toString() + "\n" + fImage.getPath());
                        stream = FileProvider.getUriForFile(getActivity(), "mvk.oho.tehigs.provider", fImage);

                    } else {
                        stream = Uri.parse(fImage.getPath());
                    }
                    if (stream != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, stream);
                        // The chooser title is the shared string stored under keyLang.getShare();
                        // the chooser opens only if a Uri was built.
                        startActivity(Intent.createChooser(intent, "" + allCommand.getStringShare(getActivity(), keyLang.getShare(), "")));
                    }

                } catch (Exception e) {
                    onShowLogCat("Err", "set list file " + e.getMessage());
                }

            }
        });

    }

    /**
     * Quitting the HandlerThread drops any print request still queued, for example one posted by
     * the 1000 ms delay.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        onShowLogCat("CheckStatus", "onDestroy");

        if (backgroundHandlerThread != null) {
            backgroundHandlerThread.quit();
        }

    }

    /**
     * Stops the error sound when the fragment leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();

        onShowLogCat("CheckStatus", "onStop");

        stopSoundEffect();

    }

    private void initView (View view) {

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        rcyResult = view.findViewById(R.id.rcyResult);
        // The list size does not depend on its contents, so changes to the rows do not remeasure
        // the RecyclerView.
        rcyResult.setHasFixedSize(true);

        // A single-column grid, so each row spans the full width like a plain list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rcyResult.setLayoutManager(gridLayoutManager);

        customAdapterResult = new CustomAdapterResult(getActivity(), dataSet);
        rcyResult.setAdapter(customAdapterResult);

        lnStatusPrinting = view.findViewById(R.id.lnStatusPrinting);
        tvShowPrinting = view.findViewById(R.id.tvShowPrinting);

        animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.show_status_print);
        animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_status_print);

        lnShare = view.findViewById(R.id.lnShare);

    }

    /**
     * Creates the thread and both handlers; a message sent to one handler drives the next step on
     * the other.
     */
    private void onThreadPrintBill () {

        backgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
        backgroundHandlerThread.start();
        backgroundHandler = new Handler(backgroundHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {

                    // obj carries the bill id and arg1 the copy flag set in onPostExecute.
                    String bill_id = (String) msg.obj;
                    int secondCopy = msg.arg1;

                    if (InstanceVariable.mConnector.isConnected()) {

                        // Code 2 is sent before the download, so the panel shows and the screen is
                        // locked for the whole download and print.
                        Message message = new Message();
                        message.arg1 = 2;
                        message.obj = msg.obj;
                        mainHandler.sendMessage(message);

                        // The download blocks this background thread; PrintImage then gets the
                        // same folder and bill id the download wrote to, plus the trimmed barcode
                        // setting.
                        onLoadBillFromServer(bill_id);
                        InstanceVariable.mConnector.PrintImage(Utils.PATH_BILL, bill_id, allCommand.getStringShare(getActivity(), Utils.SHARE_BARCODE, "").trim());

                        if (secondCopy == 1) {

                            // One-second pause between the first and second copy.
                            Thread.sleep(1000);

                            InstanceVariable.mConnector.PrintImage(Utils.PATH_BILL, bill_id, allCommand.getStringShare(getActivity(), Utils.SHARE_BARCODE, "").trim());
                        }

                        // Code 1 makes the main handler delete the image, hide the panel and
                        // unlock the screen.
                        message = new Message();
                        message.arg1 = 1;
                        message.obj = msg.obj;
                        mainHandler.sendMessage(message);

                    } else {

                        // Without a printer the image is still downloaded, and code 0 has it
                        // media-scanned instead of deleted.
                        onLoadBillFromServer(bill_id);

                        Message message = new Message();
                        message.arg1 = 0;
                        message.obj = msg.obj;
                        mainHandler.sendMessage(message);

                    }

                } catch (Exception e) {
                    onShowLogCat("***Err***", "Err Print Bill " + e.getMessage());

                    // A failed print still ends the printing state, so the panel is hidden and
                    // the screen unlocked.
                    Message message = new Message();
                    message.arg1 = 1;
                    message.obj = msg.obj;
                    mainHandler.sendMessage(message);
                }

            }

        };

        // arg1 1 means printing finished or failed, 2 means printing started, and any other value
        // means no printer.
        mainHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.arg1 == 1) {

                    onShowLogCat("Status Print", "Successful");

                    // The downloaded image is removed once printing ends, so printed bills leave
                    // no file in Utils.PATH_BILL.
                    deleteFilePrint((String) msg.obj);

                    lnStatusPrinting.startAnimation(animHide);

                    allCommand.setLockScreen(getActivity(), false);

                } else if (msg.arg1 == 2) {
                    onShowLogCat("Status Print", "Show Printing...");

                    allCommand.setLockScreen(getActivity(), true);

                    lnStatusPrinting.setVisibility(View.VISIBLE);
                    lnStatusPrinting.startAnimation(animShow);

                } else {

                    // arg1 0: no printer was connected, so the downloaded image is kept.
                    onShowLogCat("Status Print", "No Print");

                    addFileBill((String) msg.obj);

                }

            }
        };


    }

    /**
     * Builds the render URL from the saved base URL plus the bill id and the barcode, paper,
     * language, zone and draw settings, then streams the image to "bill" + id + ".png" under
     * Utils.PATH_BILL. For id 12 with default paper, the query reads
     * print_lotto_new.php?id=12&barcode=...&paper=2&lang=...
     */
    private void onLoadBillFromServer(String id) {

        OutputStream output;

        String link, image_name, pathUrl, barcode, lang, zone, rob;
        int paper;

        link = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
        image_name = "bill" + id + ".png";
        // The paper setting defaults to 2 when it was never saved.
        paper = allCommand.getIntShare(getActivity(), Utils.SHARE_SETTING_PAPER, 2);
        barcode = allCommand.getStringShare(getActivity(), Utils.SHARE_BARCODE, "");
        lang = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
        zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
        rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

        pathUrl = "print_lotto_new.php?id=";
        // Only the set-success source switches to the alternate script; every other key, including
        // -1, uses the default.
        if (keyTangFrom == Utils.KEY_TANG_SET_LAO_SUCCESS) {

            pathUrl = "print_lotto_hunlao_set.php?id=";

        }

        InputStream input = null;

        try
        {

            URL url = new URL(link + pathUrl + id + "&barcode=" + barcode + "&paper=" + paper + "&lang=" + lang + "&zone=" + zone + "&rob=" + rob);

            onShowLogCat("Url Img Lotto:  ", "" + url);

            // openStream does blocking network I/O, which is why this method is called only from
            // backgroundHandler.
            input = url.openStream();
            File storagePath = new File(Environment.getExternalStorageDirectory(), Utils.PATH_BILL);
            // Creates the folder on first use; the result is ignored, so a creation failure
            // surfaces as an exception when the stream opens.
            storagePath.mkdirs();
            File outputFile = new File(storagePath, image_name);
            output = new FileOutputStream(outputFile);

            try {

                // Copies in 1024-byte chunks until read returns -1 at end of stream; a zero-byte
                // read just writes nothing and loops again.
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0)
                {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                output.close();
            }

        }
        catch (Exception e) { onShowLogCat("Err", "Download bill " + e.getMessage());
            // A failed download leaves no partial image to print or keep.
            new File(new File(Environment.getExternalStorageDirectory(), Utils.PATH_BILL), image_name).delete();
        }
        finally
        {
            try
            {
                if (input != null) {
                    input.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Broadcasts a media scan of the downloaded bill image so it is indexed as media; before
     * KITKAT it sends a media-mounted broadcast for the path instead.
     */
    private void addFileBill (String id) {

        try {

            File folder = new File(Environment.getExternalStorageDirectory(), Utils.PATH_BILL);
            File fImage = new File(folder, "bill" + id + ".png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                onShowLogCat("Path Save Bill ", fImage.toString() + "\n" + fImage.getPath());
                Uri contentUri = Uri.fromFile(fImage);
                mediaScanIntent.setData(contentUri);
                getActivity().sendBroadcast(mediaScanIntent);

            } else {

                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(fImage.getPath())));

            }

        } catch (Exception e) { onShowLogCat("Err", "addFileBill " + e.getMessage()); }

    }

    /**
     * isFile makes a missing or already deleted image a no-op.
     */
    public void deleteFilePrint (String id) {

        try {

            File file;

            File folder = new File(Environment.getExternalStorageDirectory(), Utils.PATH_BILL);
            file = new File(folder, "bill" + id + ".png");
            if (file.isFile()) {
                file.delete();
            }

        } catch (Exception e) { onShowLogCat("Err", "deleteFilePrint " + e.getMessage()); }

    }

    /**
     * Any earlier player is stopped first. The new one is created and started, and it is released
     * when it finishes, so mpEffect may then refer to a released player.
     */
    public void playSoundEffect(Context context, int resourceID) {

        stopSoundEffect();

        mpEffect = MediaPlayer.create(context, resourceID);
        mpEffect.start();

        mpEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

    }

    /**
     * Only a playing player is stopped and released. Calling isPlaying on a player already
     * released by the completion listener can throw, and the empty catch absorbs that.
     */
    public void stopSoundEffect () {

        try {

            if ((mpEffect != null) && (mpEffect.isPlaying())) {

                mpEffect.stop();
                mpEffect.release();

            }

        } catch (Exception e) {}

    }

    /**
     * The printing label text is the shared string stored under keyLang.getStatus_printing(), or
     * empty if none.
     */
    private void onSetTextToView () {

        tvShowPrinting.setText(allCommand.getStringShare(getActivity(), keyLang.getStatus_printing(), ""));

    }

    /**
     * The body is empty, so every log call in this class does nothing.
     */
    public void onShowLogCat(String type, String value) {}

}
