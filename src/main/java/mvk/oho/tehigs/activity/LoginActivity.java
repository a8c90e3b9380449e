/*
 * Runs the login screen: it fills the username and password from stored values or from a base64
 * segment at the end of the launching link, asks for location, phone and storage permissions, then
 * drives a chain of server calls before opening the next screen. The chain moves between a
 * background HandlerThread, which makes the blocking HTTP calls, and a main-thread Handler, which
 * parses each JSON reply and queues the next step. Message.arg1 names the step (0 version check, 1
 * server settings, 2 language strings, 3 login), and 404 marks a failed call. Replies from steps 1
 * to 3 are written through AllCommand's share methods, and later steps read some back, such as the
 * server URL saved in step 1.
 */
package mvk.oho.tehigs.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelKeyShare;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityAVLoading;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, helpers and both handlers live in fields because the handler callbacks and dialog
 * listeners created in onThreadLogin and onPermissionMultiple run long after onCreate returns and
 * reach them through the activity.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Progress indicator shown while steps 1 to 3 run; every path that re-enables the login button
     * also hides it again.
     */
    private CustomVisibilityAVLoading avloadLogin;
    private EditText edPassword, edUsername;
    private TextInputLayout tilEdPassword, tilEdUsername;
    private TextView tvLogin;
    /**
     * Container of the login form; allowMultipleSuccess hides it during the version check, and it
     * is shown again when the version reply allows login, when parsing that reply fails, or when a
     * background step reports 404.
     */
    private CustomVisibilityLinearLayout lnCotentLogin;

    /**
     * keyLang getters give the preference keys under which translated labels are stored, and
     * keyShare getters serve both as field names in the login reply and as the keys those fields
     * are saved under.
     */
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;
    /**
     * Parsed from a string resource in initiateView, so that resource must hold a plain integer or
     * Integer.parseInt throws during onCreate.
     */
    private int sizeMsgDialog = 0;

    // Permission
    private static final int REQUEST_MULTIPLE = 1;

    private ImageView imgLogoLogin;
    /**
     * Memory cache given to the Picasso instance built in initiateView and cleared in onDestroy.
     */
    private LruCache picassoLruCache;
    private Picasso picasso;

    /**
     * A HandlerThread has a single Looper, so the blocking HTTP steps run one at a time in the
     * order they were queued; mainHandler receives their results on the UI thread, where views may
     * be touched.
     */
    private HandlerThread backgroundHandlerThread;
    private Handler backgroundHandler;
    private Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The order matters: initiateView creates allCommand and finds the views every later call
        // uses, onThreadLogin must create backgroundHandler before autoLogin can reach
        // allowMultipleSuccess, and onSaveUserPassUri must store link credentials before autoLogin
        // copies the stored values into the fields.
        initiateView();
        onSetLogo();
        onThreadLogin();
        onSaveUserPassUri(getIntent().getData());

        autoLogin(savedInstanceState);
        setEventView();
        onSetTextToView();
    }

    /**
     * Takes the last '/'-separated segment of the launching link, base64-decodes it through
     * AllCommand and, when the text splits into exactly two parts, stores them as username and
     * password for autoLogin to load. Example: decoded text 'user1##.##pw1' becomes ['user1',
     * 'pw1']. Any exception is only logged, and the stored values stay as they were.
     */
    private void onSaveUserPassUri(Uri uri) {
        if (uri != null) {

            String dataUri = getIntent().getDataString();
            onShowLogCat("uri", dataUri);

            String[] data = dataUri.split("/");

            try {

                String strUserPass = allCommand.decodeBase64(data[data.length - 1].toString());
                // The separator is a regular expression in which '.' matches any one character, so
                // '##x##' splits the text the same way '##.##' does.
                String[] dataUserPass = strUserPass.split("##.##");

                for (int a = 0; a < dataUserPass.length; a++) {
                    onShowLogCat("User Pass" + a, dataUserPass[a].toString());
                }

                // With one part, or with three or more, nothing is stored and the fields keep
                // whatever was saved before.
                if (dataUserPass.length == 2) {
                    allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_USERNAME, dataUserPass[0].toString());
                    allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_PASSWORD, dataUserPass[1].toString());
                }

            } catch (Exception e) {
                onShowLogCat("Error", "get Base 64 User Pass " + e.getMessage());
            }
        }
    }

    /**
     * Only the login button gets a listener. Each tap rechecks connectivity and both fields, and a
     * valid tap restarts the whole chain from the permission check, not just the login call.
     */
    private void setEventView() {

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(LoginActivity.this);

                if (allCommand.isConnectingToInternet(LoginActivity.this)) {
                    // Each empty field gets its own error and a filled one has its error cleared,
                    // so both messages can show at once. Length is checked without trimming, so a
                    // field holding only spaces counts as filled here even though later requests
                    // trim it.
                    if (edUsername.getText().toString().length() <= 0) {
                        tilEdUsername.setErrorEnabled(true);
                        tilEdUsername.setError(allCommand.getStringShare(LoginActivity.this, keyLang.getInput_username(),
                                getResources().getString(R.string.txt_input_username)));
                    } else {
                        tilEdUsername.setError(null);
                        tilEdUsername.setErrorEnabled(false);
                    }

                    if (edPassword.getText().toString().length() <= 0) {
                        tilEdPassword.setErrorEnabled(true);
                        tilEdPassword.setError(allCommand.getStringShare(LoginActivity.this, keyLang.getInput_password(),
                                getResources().getString(R.string.txt_input_password)));
                    } else {
                        tilEdPassword.setError(null);
                        tilEdPassword.setErrorEnabled(false);
                    }

                    // The checks above only show or clear errors; this condition alone decides
                    // whether the chain starts.
                    if (edUsername.getText().toString().length() > 0 && edPassword.getText().toString().length() > 0) {
                        onPermissionMultiple();
                    } else {
                        // Reloads the logo from the file kept on external storage, if one exists,
                        // while the user fixes the fields.
                        onSetLogo();
                    }

                } else {
                    // An offline tap only shows the snackbar; nothing is queued to run when the
                    // connection returns.
                    CoordinatorLayout coordinatorLayout = findViewById(R.id.corLogin);
                    showSnackBar(coordinatorLayout);
                }
            }
        });
    }

    /**
     * Copies stored credentials into the fields, using empty strings when none are stored, and
     * moves each cursor to the end of its text. When online it starts the permission check at
     * once, so the version check runs on every launch even with empty fields; step 0 then shows
     * the form and waits for a tap.
     */
    private void autoLogin(Bundle savedInstanceState) {
        edUsername.setText(allCommand.getStringShare(LoginActivity.this, Utils.SHARE_USERNAME, ""));
        edPassword.setText(allCommand.getStringShare(LoginActivity.this, Utils.SHARE_PASSWORD, ""));
        edUsername.setSelection(edUsername.getText().length());
        edPassword.setSelection(edPassword.getText().length());

        if (allCommand.isConnectingToInternet(LoginActivity.this)) {
            onPermissionMultiple();
        } else {
            CoordinatorLayout coordinatorLayout = findViewById(R.id.corLogin);
            showSnackBar(coordinatorLayout);
        }
    }

    /**
     * Creates the helpers and caches view references; a view id missing from activity_login leaves
     * its field null, and the first use of that field throws.
     */
    private void initiateView() {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        lnCotentLogin = findViewById(R.id.lnCotentLogin);
        tvLogin = findViewById(R.id.tvLogin);
        edUsername = findViewById(R.id.edUsername);
        edPassword = findViewById(R.id.edPassword);

        tilEdUsername = findViewById(R.id.tilEdUsername);
        tilEdPassword = findViewById(R.id.tilEdPassword);

        avloadLogin = findViewById(R.id.avloadLogin);

        imgLogoLogin = findViewById(R.id.imgLogoLogin);

        // Picasso's LruCache sizes itself from the context; clearing it in onDestroy releases the
        // bitmaps this screen loaded.
        picassoLruCache = new LruCache(this);
        picasso = new Picasso.Builder(this)
                .memoryCache(picassoLruCache)
                .build();
    }

    /**
     * Splits the trimmed username at '@'. Type 1 returns the part before '@' as the login name,
     * type 2 the part after it as the server name sent in step 1, and any other type the whole
     * trimmed text. Example: 'user1@srv' gives 'user1' for type 1 and 'srv' for type 2.
     */
    private String getUserFormat(int type) {
        String usr=edUsername.getText().toString().trim();
        // Split drops trailing empty strings, so 'user1@' yields one part: type 1 returns 'user1@'
        // unchanged and type 2 falls back to the default. Two or more '@' signs also fail the
        // length check, giving the whole text and the default, while '@srv' gives an empty login
        // name.
        String user[] = usr.split("\\@");

        if (type == 2) {
            if (user.length == 2) {
                return user[1];
            } else {
                return "oho88";
            }
        } else if (type == 1) {
            if (user.length == 2) {
                return user[0];
            } else {
                return usr;
            }
        }

        return edUsername.getText().toString().trim();
    }

    /**
     * Shows the logo written by the target's background save, looked up under
     * Android/data/<package>/img on external storage; with no file the image view keeps what it
     * already shows. Memory caching is turned off so a newly written file is decoded from disk
     * instead of an older cached bitmap.
     */
    private void onSetLogo() {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "img");
            File file = new File(folder, "logo.png");

            if (file.isFile()) {
                picasso.with(this)
                        .load(file)
                        .error(R.drawable.logo_title_login_p)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(imgLogoLogin);
            }

        } catch (Exception e) {
            // Any exception here is only logged, so a missing or unreadable storage location does
            // not stop the login flow.
            onShowLogCat("Err","onSetLogo "+e.getMessage());
        }
    }

    /**
     * Kept in a field because Picasso holds targets weakly; a target referenced only by the load
     * call could be collected before the download ends, and its callback would never run. It
     * receives the server logo requested after step 1.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

            // Runs on the main thread, so the view is updated directly; the file write is moved to
            // a new thread to keep disk I/O off the UI thread.
            imgLogoLogin.setImageBitmap(bitmap);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String extStorageState = Environment.getExternalStorageState();
                    // The file is written only when external storage is mounted; otherwise the
                    // bitmap is shown but not kept for the next launch.
                    if(extStorageState.equals(Environment.MEDIA_MOUNTED)) {
                        File storageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "img");
                        if (!storageDir.exists()) {
                            storageDir.mkdirs();
                        }

                        File file = new File(storageDir, "logo.png");

                        if (file.exists()) {
                            file.delete();
                        }

                        try {

                            FileOutputStream ostream = new FileOutputStream(file);
                            // PNG is lossless, so the quality value 100 has no effect on the
                            // output; the path matches the one onSetLogo reads.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            ostream.flush();
                            ostream.close();

                        } catch (Exception e) {
                            // A failed write is only printed; the logo already on screen is
                            // unaffected.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();}

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {}

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {}
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picassoLruCache.clear();

        if (backgroundHandlerThread != null) {
            // quit discards messages still queued on the background looper, so a step waiting out
            // its delay is dropped; a call already running finishes and still posts its result to
            // mainHandler.
            backgroundHandlerThread.quit();
        }
    }

    /**
     * Gathers whichever of the three runtime permissions are not yet granted. If none are missing
     * it goes straight to allowMultipleSuccess; otherwise it shows an explanation dialog first or
     * requests them directly, and the answer comes back through onRequestPermissionsResult.
     */
    public void onPermissionMultiple() {
        List<String> permissionsNeeded = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();

        // addPermission adds an ungranted permission to permissionsList and returns false when the
        // system would not show a rationale for it, which is the case both before the first
        // request and after the user chose not to be asked again; such permissions also go into
        // permissionsNeeded.
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("Location");

        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone");

        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Storage");

        // Example: if only storage is missing and has never been requested, permissionsList holds
        // WRITE_EXTERNAL_STORAGE and permissionsNeeded holds 'Storage', so the dialog is shown. If
        // storage was denied once without choosing not to be asked again, the rationale flag is
        // true, permissionsNeeded stays empty and the request goes out directly.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = allCommand.getStringShare(LoginActivity.this, keyLang.getAlert_premiss_i(),
                        getResources().getString(R.string.txt_alert_premiss_i)) + " \n";

                // The dialog text always names all three permissions, whichever ones are actually
                // missing.
                message = message + "\t\t1.Location" + "\n" +
                        "\t\t2.Phone" + "\n" +
                        "\t\t3.Storage" +
                        "\n ";

                message = message + allCommand.getStringShare(LoginActivity.this, keyLang.getAlert_premiss_ii(),
                        getResources().getString(R.string.txt_alert_premiss_ii));

                // OK requests the missing permissions, and Exit closes the activity without
                // logging in. The returns end the method so allowMultipleSuccess cannot run before
                // the user answers.
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(LoginActivity.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_MULTIPLE);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                return;
            }
            ActivityCompat.requestPermissions(LoginActivity.this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_MULTIPLE);
            return;
        } else {
            allowMultipleSuccess();
        }
    }

    /**
     * Returns true for a granted permission or for one whose rationale the system wants shown, and
     * false otherwise; the list changes only for permissions that are not yet granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * All three permissions start as granted and this request's results overwrite them, so
     * permissions that were already granted and left out of the request still pass. On any denial
     * onPermissionMultiple runs again and shows its dialog or request once more, so the user is
     * asked until all are granted or Exit is chosen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MULTIPLE: {
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // The two arrays are read in step. An empty pair, which the system delivers when
                // the request is interrupted, leaves all three marked granted and continues to
                // allowMultipleSuccess.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    allowMultipleSuccess();

                } else {
                    onPermissionMultiple();
                    onShowLogCat("status", "Some Permission is Denied");
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    /**
     * Builds a two-button dialog with OK and Exit labels taken from stored language strings with
     * resource fallbacks. The message view exists only after show(), so it is looked up afterwards
     * and left-aligned to keep the numbered permission list readable; the null check covers a
     * dialog layout without that id.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener exitListener) {
        String txtOk = allCommand.getStringShare(LoginActivity.this, keyLang.getOk(), getResources().getString(R.string.txt_ok));
        String txtExit = allCommand.getStringShare(LoginActivity.this, keyLang.getExit_app(), getResources().getString(R.string.txt_exit_app));

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton(txtOk, okListener);
        builder.setNegativeButton(txtExit, exitListener);
        builder.create();

        AlertDialog dialog = builder.show();
        TextView messageText = dialog.findViewById(android.R.id.message);
        if (messageText != null)
            messageText.setGravity(Gravity.LEFT);
    }

    /**
     * Same dialog as showMessageOKCancel except that the message is centred; step 0 uses it for
     * the update prompt.
     */
    private void showMessageUpVersion(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener exitListener) {
        String txtOk = allCommand.getStringShare(LoginActivity.this, keyLang.getOk(), getResources().getString(R.string.txt_ok));
        String txtExit = allCommand.getStringShare(LoginActivity.this, keyLang.getExit_app(), getResources().getString(R.string.txt_exit_app));

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton(txtOk, okListener);
        builder.setNegativeButton(txtExit, exitListener);
        builder.create();

        AlertDialog dialog = builder.show();
        TextView messageText = dialog.findViewById(android.R.id.message);
        if (messageText != null)
            messageText.setGravity(Gravity.CENTER);
    }

    /**
     * Starts the server chain once permissions are settled: the app version from resources and the
     * stored language code, with Utils.KEY_LANG as fallback, are posted as form fields for the
     * version check. The form is hidden so it cannot be used while the check runs.
     */
    private void allowMultipleSuccess() {
        onShowLogCat("Status", "อนุญาตหลายอย่างเสร็จสิ้น");
        String keyLanguage = allCommand.getStringShare(LoginActivity.this,
                Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

        RequestBody requestBody = new FormEncodingBuilder()
                .add("version", getString(R.string.num_version_app))
                .add("lang", keyLanguage)
                .build();

        onShowLogCat("Data Url", "version = " + getString(R.string.num_version_app)
                + "\n" + "lang = " + keyLanguage);

        lnCotentLogin.setVisibility(View.GONE);

        // arg1 0 selects the version-check branch in backgroundHandler, and the request body
        // travels in obj; the message is handled after a 100 ms delay.
        Message msg = new Message();
        msg.arg1 = 0;
        msg.obj = requestBody;
        backgroundHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Shows the no-internet notice on the view passed in, here the screen's CoordinatorLayout,
     * with red bold text, a yellow bold action and the primary dark background.
     */
    private void showSnackBar(View coor) {
        String noInternet = allCommand.getStringShare(LoginActivity.this, keyLang.getNo_internet(),
                getResources().getString(R.string.txt_no_internet));
        String txtAware = allCommand.getStringShare(LoginActivity.this, keyLang.getAware(),
                getResources().getString(R.string.txt_aware));

        // The action listener is empty; tapping the action only dismisses the snackbar, which
        // Snackbar does after any action click.
        Snackbar snackbar = Snackbar.make(coor, noInternet, Snackbar.LENGTH_LONG)
                .setAction(txtAware, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        View snackbarView = snackbar.getView();
        TextView txtSnackBar = snackbarView.findViewById(R.id.snackbar_text);
        txtSnackBar.setTextColor(Color.RED);
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        txtSnackBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_text_title_snack_bar));
        txtSnackBar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        TextView txtAction = snackbarView.findViewById(R.id.snackbar_action);
        txtAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_text_title_snack_bar));
        txtAction.setTextColor(Color.YELLOW);
        txtAction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        snackbarView.setBackgroundResource(R.color.colorPrimaryDark);
        snackbar.show();
    }

    /**
     * Labels use strings stored by an earlier language download when present, otherwise the
     * bundled resources. This runs only from onCreate, so strings fetched in step 2 during this
     * run are not reapplied to these views.
     */
    private void onSetTextToView() {
        tvLogin.setText(allCommand.getStringShare(LoginActivity.this, keyLang.getLogin(),
                getResources().getString(R.string.txt_login)));
        tilEdUsername.setHint(allCommand.getStringShare(LoginActivity.this, keyLang.getUsername(),
                getResources().getString(R.string.txt_username)));
        tilEdPassword.setHint(allCommand.getStringShare(LoginActivity.this, keyLang.getPassword(),
                getResources().getString(R.string.txt_password)));
    }

    /**
     * Creates the background looper thread and both handlers. backgroundHandler runs step arg1 (0
     * to 3) and reports to mainHandler with the same number on success or 404 on failure.
     * mainHandler parses the reply and queues the next step: 0 leads to 1, 1 to 2, 2 to 3, and 3
     * ends in navigation or leaves the user on this screen.
     */
    private void onThreadLogin() {
        backgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
        backgroundHandlerThread.start();
        // handleMessage runs on the background thread, so the blocking HTTP calls in AllCommand
        // may be made here but no view may be touched; every result is handed back through
        // mainHandler.
        backgroundHandler = new Handler(backgroundHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    // arg1 stays 0 on success so mainHandler's version branch parses dataCheck; on
                    // an exception the error text is sent with 404 instead.
                    String dataCheck = "";
                    int arg1 = 0;
                    try {
                        String urlJSON = allCommand.getStringShare(LoginActivity.this, Utils.SHARE_SAVE_URL, "");
                        urlJSON="http://www.app-server.example/";

                        // The reply is parsed by mainHandler's branch 0, which reads 'version',
                        // 'is_check' and, for the update prompt, 'url'.
                        dataCheck = allCommand.POST_OK_HTTP_SendData(urlJSON + "app_checkversion_ad.php", (RequestBody) msg.obj);

                    } catch (Exception e) {
                        arg1 = 404;
                        dataCheck = "***Err*** : Send Data Version To Server : " + e.getMessage();
                    }

                    Message updateMsg = new Message();
                    updateMsg.arg1 = arg1;
                    updateMsg.obj = dataCheck;
                    mainHandler.sendMessage(updateMsg);
                } else if (msg.arg1 == 1) {
                    String dataGetUrl = "";
                    int arg1 = 0;
                    try {
                        // Step 1 asks for this user's server settings; the body carries the server
                        // name taken from the part of the username after '@'. Success sends the
                        // raw reply to mainHandler with arg1 1.
                        dataGetUrl = allCommand.POST_OK_HTTP_SendData("http://www.app-server.example/openbet2.php", (RequestBody) msg.obj);
                        arg1 = 1;

                    } catch (Exception e) {
                        dataGetUrl = "***Err*** : Send Data Url To Server : " + e.getMessage();
                        arg1 = 404;
                    }

                    Message updateMsg = new Message();
                    updateMsg.arg1 = arg1;
                    updateMsg.obj = dataGetUrl;
                    mainHandler.sendMessage(updateMsg);

                } else if (msg.arg1 == 2) {
                    // arg1 starts at 404 and becomes 2 only after every key below has been saved,
                    // so one missing key makes the whole step report failure.
                    int arg1 = 404;
                    String dataGetLang = "";

                    try {
                        String urlJSON = allCommand.getStringShare(LoginActivity.this, Utils.SHARE_SAVE_URL, "");

                        String lang = allCommand.getStringShare(LoginActivity.this, Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

                        // The address is built from the server base stored in step 1,
                        // Utils.KEY_PATH_LANG and the language code; mainHandler queues arg1 2
                        // only after saving SHARE_SAVE_URL, so the base is in place when this
                        // runs.
                        dataGetLang = allCommand.GET_OK_HTTP_SendData(urlJSON + Utils.KEY_PATH_LANG + "lang_use.php?lang=" + lang);
                        // JSONObject.getString throws when a key is absent, so the saves below
                        // stop at the first missing key; strings saved before it are kept, which
                        // can leave new and old translations mixed.
                        JSONObject jObject = new JSONObject(allCommand.trimToJsonObject(dataGetLang));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLogin(), jObject.getString("login"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getUsername(), jObject.getString("username"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPassword(), jObject.getString("password"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInput_username(), jObject.getString("input_username"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInput_password(), jObject.getString("input_password"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAlert_premiss_i(), jObject.getString("alert_premiss_i"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAlert_premiss_ii(), jObject.getString("alert_premiss_ii"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOk(), jObject.getString("ok"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getExit_app(), jObject.getString("exit_app"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNo_internet(), jObject.getString("no_internet"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAware(), jObject.getString("aware"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getUpdate_version(), jObject.getString("update_version"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPage_fast(), jObject.getString("page_fast"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPage_3n(), jObject.getString("page_3n"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPage_2(), jObject.getString("page_2"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPage_spec(), jObject.getString("page_spec"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPage_list(), jObject.getString("page_list"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_play(), jObject.getString("list_play"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getProfile(), jObject.getString("profile"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCredit_balance(), jObject.getString("credit_balance"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOutstanding(), jObject.getString("outstanding"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCredit_received(), jObject.getString("credit_received"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBaht(), jObject.getString("baht"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAlert_exit_app(), jObject.getString("alert_exit_app"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getT24hr(), jObject.getString("t24hr"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOpen_tang(), jObject.getString("open_tang"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getRob(), jObject.getString("rob"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDay(), jObject.getString("day"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_type_lot(), jObject.getString("select_zone"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSave_success(), jObject.getString("save_success"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_payrate(), jObject.getString("menu_payrate"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_lotfull(), jObject.getString("menu_lotfull"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_win(), jObject.getString("menu_win"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_news(), jObject.getString("menu_news"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_newpass(), jObject.getString("menu_newpass"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_printer(), jObject.getString("menu_printer"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_pin(), jObject.getString("menu_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_language(), jObject.getString("menu_language"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMenu_logout(), jObject.getString("menu_logout"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getProfile(), jObject.getString("profile"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCredit_balance(), jObject.getString("credit_balance"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOutstanding(), jObject.getString("outstanding"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCredit_received(), jObject.getString("credit_received"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCancel(), jObject.getString("cancel"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConnecting_printer(), jObject.getString("connecting_printer"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConnected_printer(), jObject.getString("connected_printer"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNo_connect_printer(), jObject.getString("no_connect_printer"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getResults_lottery(), jObject.getString("results_lottery"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin1(), jObject.getString("win1"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin2(), jObject.getString("win2"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin3_down_first(), jObject.getString("win3_down_first"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin3_down(), jObject.getString("win3_down"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNo_date_bill(), jObject.getString("no_date_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate_more(), jObject.getString("date_more"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f1(), jObject.getString("months_f1"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f2(), jObject.getString("months_f2"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f3(), jObject.getString("months_f3"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f4(), jObject.getString("months_f4"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f5(), jObject.getString("months_f5"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f6(), jObject.getString("months_f6"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f7(), jObject.getString("months_f7"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f8(), jObject.getString("months_f8"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f9(), jObject.getString("months_f9"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f10(), jObject.getString("months_f10"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f11(), jObject.getString("months_f11"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_f12(), jObject.getString("months_f12"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s1(), jObject.getString("months_s1"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s2(), jObject.getString("months_s2"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s3(), jObject.getString("months_s3"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s4(), jObject.getString("months_s4"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s5(), jObject.getString("months_s5"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s6(), jObject.getString("months_s6"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s7(), jObject.getString("months_s7"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s8(), jObject.getString("months_s8"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s9(), jObject.getString("months_s9"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s10(), jObject.getString("months_s10"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s11(), jObject.getString("months_s11"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonths_s12(), jObject.getString("months_s12"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getHistory_error(), jObject.getString("history"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBill(), jObject.getString("bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_tang(), jObject.getString("yod_bet"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAccept_pay(), jObject.getString("accept_pay"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSecond(), jObject.getString("second"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getShare(), jObject.getString("share"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getClose_bet(), jObject.getString("close_bet"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getId_poy(), jObject.getString("id_poy"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getName_poy(), jObject.getString("name_poy"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLesson(), jObject.getString("lesson"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getClose_lesson(), jObject.getString("close_lesson"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSave(), jObject.getString("save"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBack(), jObject.getString("back"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCopy(), jObject.getString("copy"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNum(), jObject.getString("num"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn(), jObject.getString("on"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDown(), jObject.getString("down"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTod(), jObject.getString("tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAlert_input_data(), jObject.getString("alert_input_data"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFirst_on(), jObject.getString("first_on"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFirst_tod(), jObject.getString("first_tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFirst_down(), jObject.getString("first_down"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLaoset(), jObject.getString("laoset"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNum_order(), jObject.getString("num_order"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot2on(), jObject.getString("lot2on"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot2tod(), jObject.getString("lot2tur_tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot2down(), jObject.getString("lot2down"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot3in5(), jObject.getString("lot3in5"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot3in4(), jObject.getString("lot3in4"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot19hang(), jObject.getString("lot19hang"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMore(), jObject.getString("more"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPrice(), jObject.getString("price"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBack6(), jObject.getString("back6"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFirst(), jObject.getString("first"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPi_nong(), jObject.getString("pi_nong"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWw(), jObject.getString("ww"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn1_high_low(), jObject.getString("on1_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn2_high_low(), jObject.getString("on2_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn3_high_low(), jObject.getString("on3_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDown2_high_low(), jObject.getString("down2_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOdd_even(), jObject.getString("odd_even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot2tod(), jObject.getString("lot2tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPuk_luk(), jObject.getString("puk_luk"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLuk_unit(), jObject.getString("luk_unit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLuk_10(), jObject.getString("luk_10"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLuk_100(), jObject.getString("luk_100"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getHigh(), jObject.getString("high"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLow(), jObject.getString("low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEven(), jObject.getString("even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOdd(), jObject.getString("odd"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_6back(), jObject.getString("enter_6back"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_6back(), jObject.getString("enter_yod_6back"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_1on_high_low(), jObject.getString("bet_1on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_1on_high_low(), jObject.getString("enter_yod_1on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_2on_high_low(), jObject.getString("bet_2on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_2on_high_low(), jObject.getString("enter_yod_2on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_3on_high_low(), jObject.getString("bet_3on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_3on_high_low(), jObject.getString("enter_yod_3on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_2down_high_low(), jObject.getString("bet_2down_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_2down_high_low(), jObject.getString("enter_yod_2down_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_2tod(), jObject.getString("enter_2tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_2tod(), jObject.getString("enter_yod_2tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_odd_even(), jObject.getString("bet_odd_even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_odd_even(), jObject.getString("enter_yod_odd_even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_unit_number(), jObject.getString("bet_unit_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_unit_number(), jObject.getString("enter_yod_unit_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_10_number(), jObject.getString("bet_10_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_10_number(), jObject.getString("enter_yod_10_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_100_number(), jObject.getString("bet_100_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_100_number(), jObject.getString("enter_yod_100_number"));
                        // Zone and round selection are reset to the defaults in Utils on every
                        // language load, with the zone's display name taken from 'zone_1'.
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SELECT_NAME_LOT, jObject.getString("zone_1"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSearch(), jObject.getString("search"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_bill(), jObject.getString("list_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_bill_all(), jObject.getString("list_bill_all"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate_time(), jObject.getString("date_time"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_buy(), jObject.getString("yod_buy"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_win(), jObject.getString("yod_win"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_total(), jObject.getString("yod_total"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSum(), jObject.getString("sum"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getType(), jObject.getString("type"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAmount(), jObject.getString("amount"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDis(), jObject.getString("dis"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNet(), jObject.getString("net"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDetail_bill(), jObject.getString("detail_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPay(), jObject.getString("pay"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPay_to_tor(), jObject.getString("pay_to_tor"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin(), jObject.getString("win"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNote(), jObject.getString("note"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSelect(), jObject.getString("select"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSelect_ok(), jObject.getString("select_ok"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate(), jObject.getString("date"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTime(), jObject.getString("time"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinute(), jObject.getString("minute"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPass_old(), jObject.getString("pass_old"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPass_new(), jObject.getString("pass_new"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConfirm_pass(), jObject.getString("confirm_pass"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_data_all(), jObject.getString("enter_data_all"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOld_pass_invalid(), jObject.getString("old_pass_invalid"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPaper(), jObject.getString("paper"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPaper_3(), jObject.getString("paper_3"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPaper_2(), jObject.getString("paper_2"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSearching(), jObject.getString("searching"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_device(), jObject.getString("list_device"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDevice_connected(), jObject.getString("device_connected"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getClose_printer(), jObject.getString("close_printer"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getStatus_printing(), jObject.getString("status_printing"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOpen_pin(), jObject.getString("open_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOff_pin(), jObject.getString("off_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCopy_bill(), jObject.getString("copy_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_code(), jObject.getString("enter_code"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCode_pin(), jObject.getString("code_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWait_pin(), jObject.getString("wait_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinute_pin(), jObject.getString("minute_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLoading(), jObject.getString("loading"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonday(), jObject.getString("monday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTuesday(), jObject.getString("tuesday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWednesday(), jObject.getString("wednesday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getThursday(), jObject.getString("thursday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFriday(), jObject.getString("friday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSaturday(), jObject.getString("saturday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSunday(), jObject.getString("sunday"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin_day(), jObject.getString("win_day"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin_type(), jObject.getString("win_type"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_withdraw(), jObject.getString("deposit_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInform_deposit(), jObject.getString("inform_deposit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInform_withdraw(), jObject.getString("inform_withdraw"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_into_bank(), jObject.getString("deposit_into_bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_balance(), jObject.getString("deposit_balance"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinimum_deposit(), jObject.getString("minimum_deposit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMaximum_deposit(), jObject.getString("maximum_deposit"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWithdraw_to_bank(), jObject.getString("withdraw_to_bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWithdraw_code_4digit(), jObject.getString("withdraw_code_4digit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinimum_withdraw(), jObject.getString("minimum_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMaximum_withdraw(), jObject.getString("maximum_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_bank_4digit(), jObject.getString("deposit_bank_4digit"));

                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate_time_save(), jObject.getString("date_time_save"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBank(), jObject.getString("bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getStatus(), jObject.getString("status"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWithdrawal_bank(), jObject.getString("withdrawal_bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBlocked_contact_agent(), jObject.getString("blocked_contact_agent"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBlocking(), jObject.getString("blocking"));
                        // Reached only when every getString above succeeded.
                        arg1 = 2;

                    } catch (Exception e) {
                        // The error text goes to mainHandler with arg1 404, which re-enables the
                        // login controls and shows the form.
                        onShowLogCat("***Error***", "Lang_app " + e.getMessage());
                        dataGetLang = "***Err*** : Send Data Language To Server : " + e.getMessage();
                    }

                    Message update = new Message();
                    update.arg1 = arg1;
                    update.obj = dataGetLang;
                    mainHandler.sendMessage(update);
                } else if (msg.arg1 == 3) {
                    String dataCheckLogin = "";

                    // Only a completed POST sets arg1 to 3. The reply body is passed on unparsed,
                    // so a rejected login still arrives as 3, and mainHandler decides by its
                    // Status field.
                    int arg1 = 404;

                    try {
                        String urlServer = allCommand.getStringShare(LoginActivity.this,
                                Utils.SHARE_SAVE_URL, "");

                        // Uses the server base stored in step 1 for the login address.
                        dataCheckLogin = allCommand.POST_OK_HTTP_SendData(urlServer + "checkLogin.php", (RequestBody) msg.obj);
                        arg1 = 3;
                        onShowLogCat("Check Login", dataCheckLogin);
                    } catch (Exception e) {
                        dataCheckLogin = "***Err*** : Send Data Login To Server : " + e.getMessage();
                    }

                    Message update = new Message();
                    update.arg1 = arg1;
                    update.obj = dataCheckLogin;
                    mainHandler.sendMessage(update);
                }
            }
        };

        // Runs on the UI thread. The check for 0 and the chain for 1, 2, 3 and 404 are separate,
        // but arg1 holds one value, so each message takes at most one branch.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    try {
                        onShowLogCat("data url", msg.obj.toString().trim());
                        JSONObject jObject = new JSONObject(allCommand.trimToJsonObject((String) msg.obj));

                        // Login continues when the server's version equals num_version_app, or
                        // when 'is_check' is 0, which skips the comparison; is_check is read only
                        // when the versions differ. Example: app '1.5' and server '1.6' with
                        // is_check 1 shows the update dialog, while is_check 0 lets login go on.
                        if (jObject.getString("version").toString().trim().equals(getString(R.string.num_version_app))
                                || jObject.getInt("is_check") == 0) {

                            lnCotentLogin.setVisibility(View.VISIBLE);
                            // With both fields filled, step 1 is queued after one second with the
                            // server part of the username; otherwise the form is left for the
                            // user, and the next tap restarts from the permission check.
                            if (edUsername.getText().toString().length() > 0 && edPassword.getText().toString().length() > 0) {
                                String keyLanguage = allCommand.getStringShare(LoginActivity.this,
                                        Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

                                RequestBody requestBody = new FormEncodingBuilder()
                                        .add("server", getUserFormat(2).toString().trim())
                                        .add("lang", keyLanguage)
                                        .build();

                                onShowLogCat("Data Url", "server = " + getUserFormat(2).toString().trim()
                                        + "\n" + "lang = " + keyLanguage);

                                // The screen lock, loader and disabled button keep a second tap
                                // from starting a parallel chain; each later failure path undoes
                                // all three.
                                allCommand.setLockScreen(LoginActivity.this, true);
                                avloadLogin.setVisibility(View.VISIBLE);
                                tvLogin.setEnabled(false);

                                Message msg1 = new Message();
                                msg1.arg1 = 1;
                                msg1.obj = requestBody;
                                backgroundHandler.sendMessageDelayed(msg1, 1000);
                            } else {
                                onSetLogo();
                            }
                        } else {
                            String msgUpVersion = allCommand.getStringShare(LoginActivity.this,
                                    keyLang.getUpdate_version(),
                                    getResources().getString(R.string.txt_update_version));

                            // OK opens the reply's 'url' in a viewer and closes this screen, and
                            // Exit only closes it. jObject is read inside the listener, after this
                            // handler call has returned.
                            showMessageUpVersion(msgUpVersion, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            try {
                                                i.setData(Uri.parse(jObject.getString("url").toString().trim()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(i);
                                            finish();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });

                        }

                    } catch (Exception e) {
                        // A reply that is not JSON or lacks 'version' lands here; the controls are
                        // unlocked and the form shown so the user can try again.
                        onShowLogCat("***Err***", "Err SetDataGetUrl " + e.getMessage());

                        allCommand.setLockScreen(LoginActivity.this, false);
                        avloadLogin.setVisibility(View.INVISIBLE);
                        tvLogin.setEnabled(true);
                        lnCotentLogin.setVisibility(View.VISIBLE);
                    }
                }

                if (msg.arg1 == 1) {
                    try {
                        onShowLogCat("data url", msg.obj.toString().trim());
                        // The reply must contain 'url', 'logo', 'a_c_bg', 'a_c_top', 'a_c_bottom'
                        // and 'logo_home'; any missing one throws before step 2 is queued, and
                        // saves already made stay in place.
                        JSONObject jObject = new JSONObject(allCommand.trimToJsonObject((String) msg.obj));
                        String url = jObject.getString("url");
                        String logo = jObject.getString("logo");

                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SAVE_URL, url);
                        // Colours are stored with a '#' prefix added to the server's value, so a
                        // value of 'FF0000' is stored as '#FF0000'.
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_Bg, "#" + jObject.getString("a_c_bg"));
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_ColorTop, "#" + jObject.getString("a_c_top"));
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_ColorButtom, "#" + jObject.getString("a_c_bottom"));
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_LogoHome, jObject.getString("logo_home"));

                        // The logo path is appended to the server base, and loading into target
                        // both shows the image and writes it to the file onSetLogo reads on later
                        // launches.
                        String urlimgLogin = url + logo;
                        picasso.with(LoginActivity.this)
                                .load(urlimgLogin)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(target);

                        // Queued only after SHARE_SAVE_URL is saved above, because steps 2 and 3
                        // build their addresses from it.
                        Message update = new Message();
                        update.arg1 = 2;
                        backgroundHandler.sendMessage(update);

                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Err SetDataGetUrl " + e.getMessage());

                        allCommand.setLockScreen(LoginActivity.this, false);
                        avloadLogin.setVisibility(View.INVISIBLE);
                        tvLogin.setEnabled(true);
                    }
                } else if (msg.arg1 == 2) {
                    try {
                        onShowLogCat("data language", msg.obj.toString().trim());
                        // If either field is empty, no login request is queued.
                        if (edUsername.getText().toString().length() > 0 && edPassword.getText().toString().length() > 0) {
                            String pass = edPassword.getText().toString().trim();
                            String keyLanguage = allCommand.getStringShare(LoginActivity.this,
                                    Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

                            // Login form: the name before '@', the trimmed password, a fixed
                            // 'android' device type, an empty uid, the device id from AllCommand
                            // and the language code.
                            RequestBody requestBody = new FormEncodingBuilder()
                                    .add("sUsername", getUserFormat(1).toString().trim())
                                    .add("sPassword", pass)
                                    .add("device", "android")
                                    .add("uid", "")
                                    .add("uuid", allCommand.getDeviceID(LoginActivity.this))
                                    .add("lang", keyLanguage)
                                    .build();

                            onShowLogCat("Data Login", "sUsername : " + getUserFormat(1).toString().trim() + "\n"
                                    + "sPassword : " + pass.toString().trim() + "\n"
                                    + "device : android" + "\n"
                                    + "uid : " + "\n"
                                    + "uuid : " + allCommand.getDeviceID(LoginActivity.this) + "\n"
                                    + "lang : " + keyLanguage);

                            Message msg2 = new Message();
                            msg2.arg1 = 3;
                            msg2.obj = requestBody;
                            backgroundHandler.sendMessage(msg2);
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());

                        allCommand.setLockScreen(LoginActivity.this, false);
                        avloadLogin.setVisibility(View.INVISIBLE);
                        tvLogin.setEnabled(true);
                    }
                } else if (msg.arg1 == 3) {
                    try {
                        // Status '1' stores the session and opens the next screen, '3' opens the
                        // maintenance screen, and any other value leaves the user here. In every
                        // case the controls are unlocked after the try, also when an exception
                        // stops the saves part-way.
                        JSONObject jObject = new JSONObject(allCommand.trimToJsonObject((String) msg.obj));
                        String status = jObject.getString("Status");
                        if (status.toString().trim().equals("1")) {
                            // Credentials are stored trimmed and only after the server accepts
                            // them, so autoLogin fills them in on the next launch.
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_USERNAME, edUsername.getText().toString().trim());
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_PASSWORD, edPassword.getText().toString().trim());

                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MEMBER_ID, jObject.getString("MemberID"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_CRID, jObject.getString("CRID"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_Name, jObject.getString("Name"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberCradit, jObject.getString("MemberCradit"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberCraditOld, jObject.getString("MemberCraditOld"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberCraditAcp, jObject.getString("MemberCraditAcp"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberMax, jObject.getString("MemberMax"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberMin, jObject.getString("MemberMin"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_LastLot, jObject.getString("LastLot"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_CloseBig, jObject.getString("CloseBig"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_CloseSmall, jObject.getString("CloseSmall"));

                            // The close times are kept both as raw strings and as flags computed
                            // by AllCommand.CheckDateTime, so later screens can read either form.
                            boolean isClose = allCommand.CheckDateTime(jObject.getString("CloseBig"));
                            allCommand.saveBooleanShare(LoginActivity.this, Utils.SHARE_CHECK_BIG, isClose);

                            boolean isCloseSmall = allCommand.CheckDateTime(jObject.getString("CloseSmall"));
                            allCommand.saveBooleanShare(LoginActivity.this, Utils.SHARE_CHECK_SMALL, isCloseSmall);

                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BARCODE, jObject.getString("Barcode"));

                            String checkStatusBuy = allCommand.onCheckClosePlayLot(jObject.getString("CloseBig"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_OPEN_CLOSE, checkStatusBuy);

                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_Licen, jObject.getString("Licen"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BARCODE, jObject.getString("Barcode"));

                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_deposit_min(), jObject.getString(keyShare.getR_m_deposit_min()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_deposit_max(), jObject.getString(keyShare.getR_m_deposit_max()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_withdraw_min(), jObject.getString(keyShare.getR_m_withdraw_min()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_withdraw_max(), jObject.getString(keyShare.getR_m_withdraw_max()));

                            allCommand.saveIntShare(LoginActivity.this, keyShare.getR_open_transfer(), jObject.getInt(keyShare.getR_open_transfer()));
                            allCommand.saveIntShare(LoginActivity.this, keyShare.getR_m_deposit_open(), jObject.getInt(keyShare.getR_m_deposit_open()));
                            allCommand.saveIntShare(LoginActivity.this, keyShare.getR_m_withdraw_open(), jObject.getInt(keyShare.getR_m_withdraw_open()));

                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BANK_LIST, jObject.getString("bank_list"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BANK_USE, jObject.getString("bank_use"));

                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_STREAMING, jObject.getString("Streaming"));

                            allCommand.saveBooleanShare(LoginActivity.this, Utils.SHARE_LOAD_DATE_LIST_PLAY, false);

                            // The 'm1' string is saved before the getDataM1FromKey lookups below,
                            // which take only the context and a key name.
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_M1, jObject.getString("m1"));


                            String keySetHunPay = "m_lotto_hun_setbet";
                            String dataHun = allCommand.getDataM1FromKey(LoginActivity.this, keySetHunPay);
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SET_HUN_PAY, dataHun);

                            String keySetBetPay = "m_lotto_setbet";
                            String dataBet = allCommand.getDataM1FromKey(LoginActivity.this, keySetBetPay);
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SET_PAY, dataBet);

                            // dataBet chooses which pay key is read: '1', '2' and '3' pick
                            // m_lotto_pay1 to m_lotto_pay3, and any other value leaves namePay
                            // empty, so an empty string is saved. Example: dataBet '2' reads
                            // m_lotto_pay2 and stores its value under all five big-play keys.
                            String namePay = "";
                            String keyPayBig = "";
                            if (dataBet.toString().equals("1")) {
                                keyPayBig = "m_lotto_pay1";
                                namePay = allCommand.getDataM1FromKey(LoginActivity.this, keyPayBig);
                            } else if (dataBet.toString().equals("2")) {
                                keyPayBig = "m_lotto_pay2";
                                namePay = allCommand.getDataM1FromKey(LoginActivity.this, keyPayBig);
                            } else if (dataBet.toString().equals("3")) {
                                keyPayBig = "m_lotto_pay3";
                                namePay = allCommand.getDataM1FromKey(LoginActivity.this, keyPayBig);
                            }

                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big1, namePay);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big2, namePay);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big3, namePay);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big4, namePay);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big5, namePay);

                            // Resets the stored credit-refresh time to '00:00:00' for the new
                            // session.
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_REFRESH_CREDITE, "00:00:00");

                            // With the PIN option on and a code stored, PinActivity opens;
                            // otherwise MainActivity. finish() removes this screen so Back does
                            // not return to the login form.
                            if (allCommand.getBooleanShare(LoginActivity.this, Utils.SHARE_ON_OFF_CODE, false)) {
                                String code = allCommand.getStringShare(LoginActivity.this, Utils.SHARE_CODE_USER, "");
                                if (code.length() > 0) {
                                    Intent i = new Intent(LoginActivity.this, PinActivity.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            } else {
                                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }

                        } else if (status.toString().trim().equals("3")) {
                            // The maintenance answer also stores the credentials, so autoLogin can
                            // send them again on the next launch.
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_USERNAME, edUsername.getText().toString().trim());
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_PASSWORD, edPassword.getText().toString().trim());

                            Intent i = new Intent(LoginActivity.this, MaintenanceActivity.class);
                            // getString throws if 'url_maintenance' is missing; the exception
                            // skips navigation and the user stays here with the controls unlocked.
                            i.putExtra("url_maintenance", jObject.getString("url_maintenance").toString().trim());
                            startActivity(i);
                            finish();
                        }

                    } catch (Exception e) {
                        onShowLogCat("***Err***", "set Data Login To Server " + e.getMessage());
                    }

                    // Runs after every login reply, so the controls are usable again whenever the
                    // user stays on this screen.
                    tvLogin.setEnabled(true);
                    avloadLogin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(LoginActivity.this, false);
                } else if (msg.arg1 == 404) {
                    // Any background step that failed ends here: the controls are unlocked and the
                    // form shown, so a tap on login starts the chain over.
                    tvLogin.setEnabled(true);
                    avloadLogin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(LoginActivity.this, false);
                    lnCotentLogin.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    public void onShowLogCat(String name, String data){
    }
}
