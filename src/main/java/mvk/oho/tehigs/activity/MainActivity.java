/*
 * Hosts the main screen: a bottom tab bar, a navigation drawer with a credit header, and a stack
 * of page fragments in R.id.frameMain that are switched by detaching the visible page and
 * attaching another by tag. On a fresh start addFragmentFirst(1) adds every page once, and
 * onManagerFragment later looks pages up by those tags. Events from the Otto bus (registered only
 * between onResume and onPause) drive result overlays, live playback and rebuilding pages after a
 * type change. Credit is fetched by an AsyncTask POST. A Bluetooth printer is auto-connected
 * through the static InstanceVariable, and connection status is broadcast on the same bus.
 */
package mvk.oho.tehigs.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.adapter.CustomAdapterMenu;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.con_bt.P25Connector;
import mvk.oho.tehigs.fragment.Fragment3N;
import mvk.oho.tehigs.fragment.FragmentCloseTang;
import mvk.oho.tehigs.fragment.FragmentCode;
import mvk.oho.tehigs.fragment.FragmentDepWith;
import mvk.oho.tehigs.fragment.FragmentFast;
import mvk.oho.tehigs.fragment.FragmentHistory;
import mvk.oho.tehigs.fragment.FragmentLanguage;
import mvk.oho.tehigs.fragment.FragmentListPlay;
import mvk.oho.tehigs.fragment.FragmentLive;
import mvk.oho.tehigs.fragment.FragmentLotFull;
import mvk.oho.tehigs.fragment.FragmentMainSpecial;
import mvk.oho.tehigs.fragment.FragmentNews;
import mvk.oho.tehigs.fragment.FragmentPass;
import mvk.oho.tehigs.fragment.FragmentPayRate;
import mvk.oho.tehigs.fragment.FragmentPrinter;
import mvk.oho.tehigs.fragment.FragmentResult;
import mvk.oho.tehigs.fragment.FragmentSetLoas;
import mvk.oho.tehigs.fragment.FragmentTwo;
import mvk.oho.tehigs.fragment.FragmentTypeLot;
import mvk.oho.tehigs.fragment.FragmentWin;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelKeyShare;
import mvk.oho.tehigs.model.ModelMenu;
import mvk.oho.tehigs.model.ModelResultSpec;
import mvk.oho.tehigs.model.ModelStatusConnectPrinter;
import mvk.oho.tehigs.utils.Utils;
import mvk.oho.tehigs.view.CustomVisibilityLinearLayout;
import mvk.oho.tehigs.view.CustomVisibilityRelativeLayout;

import org.json.JSONObject;

/**
 * Activity state lives in the fields below. The persistent values are read and written through
 * AllCommand's share store, keyed by Utils and ModelKeyLang constants. onCreate's initView must
 * run before any other setup method, because it creates allCommand, the Picasso instance, the
 * adapter and every view reference the later methods use.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Kept for the drawer listener and toggle set up in onSetEventView. onBackPressed and the
     * item-click handler still look the drawer up again by R.id.drawer_layout.
     */
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private ImageView imgWinBar;
    private TextView tvTitleBar;
    private Toolbar toolbar;
    /**
     * Bottom-bar tab rows. lnContentHistory is set to GONE on every page switch in
     * onManagerFragment and again when pages are rebuilt.
     */
    private LinearLayout lnClickLot3, lnClickLot2, lnClickListLot, lnClickGroup, lnContentHistory;
    /**
     * Only one of these two tabs is visible after a KEY_SELECT_TYPE_LOT event, depending on
     * whether the stored zone equals "3".
     */
    private CustomVisibilityLinearLayout lnClickLot3_n, lnClickLotSetLao;
    private ImageView imgLot3, imgLot2, imgListLot, imgGroup, imgLot3_n, imgLotSetLao;
    private TextView tvMenuLot3, tvMenuLot2, tvMenuListLot, tvMenuGroup, tvMenuLot3_n, tvMenuSetLao, tvHistoryError;
    /**
     * allCommand wraps the share-store reads and writes used throughout. keyLang supplies the keys
     * under which localized labels are stored, and keyShare supplies keys read through
     * getDataM1FromKey.
     */
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;
    /**
     * A private Picasso instance backed by its own LruCache, so onDestroy can clear that cache and
     * shut the instance down without touching any global Picasso.
     */
    private Picasso picasso;
    private LruCache picassoLruCache;

    /**
     * Parsed from a string resource with Integer.parseInt, so that resource must hold plain
     * decimal digits or initView throws NumberFormatException.
     */
    private int sizeMsgDialog = 0;

    private RecyclerView rcyMenu;
    private CustomAdapterMenu customAdapterMenu;
    /**
     * Backing list shared with customAdapterMenu. Index 0 is always the profile/credit header
     * (type content 1), and indexes 1..11 are menu rows (type content 2). onRefreshCredit replaces
     * index 0 in place with set(0, ...), so onSetMenu must have filled the list first.
     */
    private List<ModelMenu> dataSet;
    private GridLayoutManager gridLayoutManager;

    /**
     * Parallel arrays: label and icon at the same index describe one drawer row. Both hold 11
     * entries. Clicks are matched by label text, not by this index.
     */
    private String arrMenu[];
    private int arrLogoMenu[];

    /**
     * Page keys compared with == by onManagerFragment and onSetBgMenuBottom. All seventeen values
     * 1..17 are distinct, so each key selects exactly one branch.
     */
    private int iKey_Home = 1, iKey_Fast = 2, iKey_Three_n = 3, iKey_Two = 4, iKey_Group = 5;
    private int iKey_ListPlay = 6, iKey_Pass = 7, iKey_LotFull = 8, iKey_News = 9, iKey_ConPrint = 10;
    private int iKey_Code = 11, iKey_PayRate = 12, iKey_Language = 13, iKey_History = 14;
    private int iKey_TypeLot = 15, iKey_Set_Loa = 16, iKey_DepWith = 17;
    /**
     * Fragment tags used when pages are added and later found. onManagerFragment compares the tag
     * of the fragment currently in frameMain against these, so a tag string must be identical at
     * add time and at lookup time.
     */
    private String TAG_WIN = "WIN", TAG_FAST = "FAST", TAG_THREE_N = "TREE_N", TAG_TWO = "TWO";
    private String TAG_SPECIAL = "SPECIAL", TAG_LISTPLAY = "LISTPLAY", TAG_LOTFULL = "LOTFULL";
    private String TAG_PASS = "PASS", TAG_CLOSETANG = "CLOSETANG", TAG_NEWS = "NEWS";
    private String TAG_CONPRINT = "PRINTER", TAG_CODE = "CODE", TAG_PAYRATE = "PAYRATE";
    private String TAG_RESULT = "RESULT", TAG_LANGUAGE = "LANGUAGE", TAG_HISTORY = "HISTORY";
    private String TAG_TYPELOT = "TYPELOT", TAG_LIVE = "LIVE", TAG_SET_LOA = "SET_LOA";
    private String TAG_DEPWITH = "DEPWITH";

    /**
     * Flags from allCommand.onCheckCloseTangLot, indexed by Integer.parseInt of
     * Utils.TYPE_3FirstOn, TYPE_2FirstOn and TYPE_RunFirstOn. Any of the three being true (with
     * SHARE_CHECK_BIG) opens the 3N page instead of the close page.
     */
    private boolean[] arrCheckClose3n;

    /**
     * Overlays for the result page and the live page. Each is shown when its fragment is placed
     * and hidden by its own close image.
     */
    private ImageView imgHideResultTang;
    private CustomVisibilityRelativeLayout rnContentResultTang, rnLiveMain;

    /**
     * iSavePage is the last key passed to onSetBgMenuBottom and is re-applied in onResume so the
     * tab highlight survives pauses and recreation. iSaveGoFromType only changes for the
     * bottom-bar page keys.
     */
    private int iSavePage = iKey_Home, iSaveGoFromType = iKey_Fast;
    /**
     * True while a credit request is in flight. The drawer-open handler and the header refresh
     * click both skip a new request while it is set.
     */
    private boolean isLoadCredit = false;
    private ImageView imgHideLive;

    /**
     * Android calls this after onCreate. The four restored values therefore overwrite what
     * onCreate produced, for example replacing the array from onCheckClose3n with the saved one,
     * before onResume re-applies iSavePage.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            arrCheckClose3n = savedInstanceState.getBooleanArray("arrCheckClose3n");
            iSavePage = savedInstanceState.getInt("iSavePage");
            iSaveGoFromType = savedInstanceState.getInt("iSaveGoFromType");
            isLoadCredit = savedInstanceState.getBoolean("isLoadCredit");
        }
    }

    /**
     * Saves exactly the four keys that onRestoreInstanceState reads, so on recreation none of them
     * falls back to a Bundle default.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBooleanArray("arrCheckClose3n", arrCheckClose3n);
            outState.putInt("iSavePage", iSavePage);
            outState.putInt("iSaveGoFromType", iSaveGoFromType);
            outState.putBoolean("isLoadCredit", isLoadCredit);
        }
    }

    /**
     * Setup order matters: initView creates every object and view reference, onSetEventView
     * attaches listeners to them, onSetLogoWin shows a cached logo, and onSetMenu fills dataSet
     * before anything can call onRefreshCredit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        onSetEventView();
        onSetLogoWin();
        onSetMenu();
        onCheckClose3n();
        initVariable();
        onSetTextToView();
        // Only on a fresh start: after recreation the FragmentManager restores the fragments it
        // already held, so adding them again would create second copies under the same tags. The
        // printer connection also lives in static fields that outlast recreation.
        if (savedInstanceState == null) {
            autoConnectPrinter();
            addFragmentFirst(1);
        }
    }

    /**
     * Unregisters from the bus while paused, so bus events posted in this window are not delivered
     * to onBusResultTang.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onShowLogCat("onPause", "onPause");
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Registration is paired with the unregister in onPause. Re-applying iSavePage redraws the
     * highlighted bottom tab, which matters after onRestoreInstanceState changed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onShowLogCat("onResume", "onResume");
        BusProvider.getInstance().register(this);
        onSetBgMenuBottom(iSavePage);
    }

    /**
     * Runs on every destroy, including configuration changes. The Picasso cache and instance are
     * released, and the share flags below are reset to false each time. Bluetooth is torn down
     * only when the activity is finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onShowLogCat("onDestroy", "onDestroy");
        picassoLruCache.clear();
        picasso.shutdown();

        // SHARE_CLOSE_APP is set to true by initVariable on each create, so it reads true only
        // while an instance of this activity is alive.
        allCommand.saveBooleanShare(this, Utils.SHARE_CLOSE_APP, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_CHECK_CODE_ROTATION, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_TANG_2IN3, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_TANG_2TOD, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_TANG_3DOWN, false);

        // Clears twenty per-page flags for each of the FAST, 3N and TWO groups, 60 writes in all,
        // so no stale back-state survives into the next instance.
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST1, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST2, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST3, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST4, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST5, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST6, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST7, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST8, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST9, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST10, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST11, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST12, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST13, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST14, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST15, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST16, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST17, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST18, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST19, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_FAST20, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N1, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N2, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N3, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N4, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N5, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N6, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N7, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N8, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N9, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N10, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N11, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N12, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N13, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N14, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N15, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N16, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N17, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N18, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N19, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_3N20, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO1, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO2, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO3, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO4, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO5, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO6, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO7, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO8, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO9, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO10, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO11, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO12, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO13, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO14, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO15, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO16, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO17, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO18, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO19, false);
        allCommand.saveBooleanShare(this, Utils.SHARE_STATE_BACK_LOT_TWO20, false);

        // isFinishing separates a real exit from recreation. On rotation the static connector and
        // adapter stay intact, and the new instance only builds a new connector.
        if (isFinishing()) {
            //  close bluetooth
            if (InstanceVariable.mConnector != null) {
                try {
                    // mConnector is set to null only if disconnect returns normally. If disconnect
                    // throws, the catch logs it and the static reference keeps the old connector.
                    InstanceVariable.mConnector.disconnect();
                    InstanceVariable.mConnector = null;
                } catch (Exception e) {
                    onShowLogCat("***Err***", "OnDestroy" + e.getMessage());
                }
            }
            // Discovery is cancelled only when it is running, and any exception from the adapter
            // is caught so teardown cannot crash the finishing activity.
            try {
                if (InstanceVariable.mBluetoothAdapter != null) {
                    if (InstanceVariable.mBluetoothAdapter.isDiscovering())
                        InstanceVariable.mBluetoothAdapter.cancelDiscovery();
                }
            } catch (Exception e) {
                onShowLogCat("***Err***", "OnDestroy clear BT " + e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the first back press. Otherwise exit needs two presses within
        // 2000 ms: the first sets doubleBackToExitPressedOnce and shows the localized hint, and
        // the second reaches super.onBackPressed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, allCommand.getStringShare(this, keyLang.getAlert_exit_app(), ""), Toast.LENGTH_SHORT).show();
            // Handler() binds to the calling thread's looper, here the main thread. After 2000 ms
            // the flag drops back to false, so a press at 2.5 s counts as a new first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Declared after its first use, which Java allows for fields. It is read and reset only on the
     * main thread.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Creates helpers and models before any view lookup, because later setup methods read
     * allCommand, keyLang and dataSet.
     */
    private void initView() {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();
        dataSet = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lnClickLot3 = findViewById(R.id.lnClickLot3);
        lnClickLot3_n = findViewById(R.id.lnClickLot3_1);
        lnClickLotSetLao = findViewById(R.id.lnClickLotSetLao);
        lnClickLot2 = findViewById(R.id.lnClickLot2);
        lnClickListLot = findViewById(R.id.lnClicklistlot);
        lnClickGroup = findViewById(R.id.lnClickspecial);
        imgLot3 = findViewById(R.id.imgLot3);
        imgLot3_n = findViewById(R.id.imgLot3_1);
        imgLot2 = findViewById(R.id.imgLot2);
        imgListLot = findViewById(R.id.imgListLot);
        imgGroup = findViewById(R.id.imgSpecial);
        imgLotSetLao = findViewById(R.id.imgLotSetLao);
        tvMenuLot3 = findViewById(R.id.tvmenu3);
        tvMenuLot3_n = findViewById(R.id.tvmenu3_1);
        tvMenuLot2 = findViewById(R.id.tvmenu2);
        tvMenuListLot = findViewById(R.id.tvmenulist);
        tvMenuGroup = findViewById(R.id.tvmenuspecial);
        tvMenuSetLao = findViewById(R.id.tvmenuSetLao);
        // The LruCache sized by Picasso from this context is passed in so onDestroy can clear
        // exactly this cache.
        picassoLruCache = new LruCache(this);
        picasso = new Picasso.Builder(this).memoryCache(picassoLruCache).build();
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));
        rnContentResultTang = findViewById(R.id.rnContentResultTang);
        imgHideResultTang = findViewById(R.id.imgHideResultTang);
        rcyMenu = findViewById(R.id.rcyMenuNav);
        rcyMenu.setHasFixedSize(true);
        // A span count of 1 makes the drawer menu a single-column list.
        gridLayoutManager = new GridLayoutManager(this, 1);
        rcyMenu.setLayoutManager(gridLayoutManager);
        // The adapter receives the same dataSet reference, so later add and set calls followed by
        // notifyDataSetChanged update the drawer directly.
        customAdapterMenu = new CustomAdapterMenu(this, dataSet);
        rcyMenu.setAdapter(customAdapterMenu);
        tvTitleBar = toolbar.findViewById(R.id.tvTitleBar);
        imgWinBar = toolbar.findViewById(R.id.imgWinBar);
        drawer = findViewById(R.id.drawer_layout);
        // The default drawer indicator is disabled and replaced by a custom icon. With the
        // indicator off, taps on it go to the listener set in onSetEventView, which opens the
        // drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu_ham_n);
        toggle.syncState();
        tvHistoryError = findViewById(R.id.tvHistoryError);
        lnContentHistory = findViewById(R.id.lnContentHistory);
        rnLiveMain = findViewById(R.id.rnLiveMain);
        // Setting a listener, even a null one, marks the overlay clickable, so touches on it are
        // consumed instead of reaching the views beneath.
        rnLiveMain.setOnClickListener(null);
        imgHideLive = findViewById(R.id.imgHideLive);
    }

    private void initVariable() {
        // Paired with the reset to false in onDestroy.
        allCommand.saveBooleanShare(this, Utils.SHARE_CLOSE_APP, true);
        tvTitleBar.setText(allCommand.getStringShare(this, Utils.SHARE_Name, ""));
        // The stored logo value is loaded as-is into the toolbar image. The next load fetches it
        // again with SHARE_SAVE_URL prepended, bypassing the memory cache, into target, which both
        // shows and saves the bitmap.
        picasso.load(allCommand.getStringShare(this, Utils.SHARE_LogoHome, "")).into(imgWinBar);
        // target is held in a field because Picasso keeps only a weak reference to a Target. A
        // local object could be collected before the bitmap arrives.
        picasso.load(allCommand.getStringShare(this, Utils.SHARE_SAVE_URL, "") + allCommand.getStringShare(this, Utils.SHARE_LogoHome, ""))
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(target);
    }

    /**
     * Re-run on each KEY_SELECT_TYPE_LOT event, so the 3N gate in onManagerFragment follows the
     * latest stored state.
     */
    private void onCheckClose3n() {
        arrCheckClose3n = allCommand.onCheckCloseTangLot(this);
    }

    //  Event Bus
    @Subscribe
    public void onBusResultTang(ModelResultSpec resultSpec) {
        // Bus subscriber for ModelResultSpec, called only while registered, that is, between
        // onResume and onPause. It branches on the event key: success keys update close times and
        // show a result or the close page, the error key is only logged, KEY_SELECT_TYPE_LOT
        // rebuilds the pages, and KEY_PLAY_LIVE opens the live overlay.
        if (resultSpec != null) {
            // The three success keys share one handling path. Only the key itself is passed on to
            // FragmentResult.
            if (resultSpec.getKeyEvent() == Utils.KEY_TANG_SPEC_SUCCESS
                    || resultSpec.getKeyEvent() == Utils.KEY_TANG_F3N2T_SUCCESS
                    || resultSpec.getKeyEvent() == Utils.KEY_TANG_SET_LAO_SUCCESS) {
                onShowLogCat("Event Bus", "Result Tang " + resultSpec.getNamePage() + " : " + resultSpec.getDataServer());
                try {
                    // A missing "Status", "CloseSmall" or "CloseBig" key, or text that is not
                    // JSON, throws inside this try. The catch only logs, so the screen stays as it
                    // was.
                    JSONObject jsonObjectSetTang = new JSONObject(allCommand.trimToJsonObject(resultSpec.getDataServer()));

                    // Status "4" leaves this screen: the maintenance URL from the response goes to
                    // MaintenanceActivity, and finish() removes this activity from the back stack.
                    if (jsonObjectSetTang.getString("Status").toString().trim().equals("4")) {   //  server mentainance
                        Intent intent = new Intent(this, MaintenanceActivity.class);
                        intent.putExtra("url_maintenance", jsonObjectSetTang.getString("url_maintenance").toString().trim());
                        startActivity(intent);
                        finish();
                    } else {
                        // Both raw close values are stored, then CheckDateTime turns each into a
                        // boolean flag. SHARE_CHECK_BIG is the flag onManagerFragment and
                        // addFragmentFirst later use to choose between a page and
                        // FragmentCloseTang.
                        allCommand.saveStringShare(this, Utils.SHARE_CloseSmall, jsonObjectSetTang.getString("CloseSmall"));
                        allCommand.saveStringShare(this, Utils.SHARE_CloseBig, jsonObjectSetTang.getString("CloseBig"));

                        allCommand.saveBooleanShare(this, Utils.SHARE_CHECK_SMALL, allCommand.CheckDateTime(jsonObjectSetTang.getString("CloseSmall")));
                        allCommand.saveBooleanShare(this, Utils.SHARE_CHECK_BIG, allCommand.CheckDateTime(jsonObjectSetTang.getString("CloseBig")));

                        // When the big flag is true, the result overlay is shown and
                        // frameResultTang gets a new FragmentResult built from the raw server text
                        // and the event key. Otherwise the main frame swaps its visible page for
                        // the already-added close page.
                        if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false)) {
                            rnContentResultTang.setVisibility(View.VISIBLE);
                            FragmentResult fragmentResult = FragmentResult.newInstance(resultSpec.getDataServer(), resultSpec.getKeyEvent());
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frameResultTang, fragmentResult, TAG_RESULT);
                            fragmentTransaction.commit();
                        } else {
                            FragmentCloseTang fragmentCloseTang = (FragmentCloseTang) getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);
                            getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragmentCloseTang).commit();
                        }
                    }
                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "Set Data Tang To List " + e.getMessage());
                }
            } else if (resultSpec.getKeyEvent() == Utils.KEY_TANG_SPEC_ERROR) {
                onShowLogCat("Event Bus", "Result Tang " + resultSpec.getNamePage() + " : " + resultSpec.getNameEvent());
            } else if (resultSpec.getKeyEvent() == Utils.KEY_SELECT_TYPE_LOT) {
                onShowLogCat("Event Bus", "Select Type Lot " + resultSpec.getNameEvent() + " : " + iSavePage);
                onCheckClose3n();
                // Each removal is its own commit. Commits run later on the main thread, so the
                // list being iterated is not changed by this loop.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null) {
                        String tagName = fragment.getTag();
                        // Removes FAST, THREE_N, SET_LOA, TWO, SPECIAL, HISTORY, PAYRATE and
                        // LOTFULL. addFragmentFirst(2) re-adds the same set, with FAST added only
                        // when SHARE_CHECK_BIG is true.
                        if (tagName.toString().trim().equals(TAG_FAST) || tagName.toString().trim().equals(TAG_THREE_N)
                                || tagName.toString().trim().equals(TAG_SET_LOA) || tagName.toString().trim().equals(TAG_TWO)
                                || tagName.toString().trim().equals(TAG_SPECIAL) || tagName.toString().trim().equals(TAG_HISTORY)
                                || tagName.toString().trim().equals(TAG_PAYRATE) || tagName.toString().trim().equals(TAG_LOTFULL)) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                        }
                    }
                }
                // A stored zone of exactly "3" after trimming shows the SetLao tab and hides the
                // 3_n tab. Any other stored value, including the default, does the reverse.
                if (allCommand.getStringShare(this, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT).toString().trim().equals("3")) {  //  3 ตัว
                    lnClickLotSetLao.setVisibility(View.VISIBLE);
                    lnClickLot3_n.setVisibility(View.GONE);
                } else {
                    lnClickLotSetLao.setVisibility(View.GONE);
                    lnClickLot3_n.setVisibility(View.VISIBLE);
                }
                addFragmentFirst(2);
            } else if (resultSpec.getKeyEvent() == Utils.KEY_PLAY_LIVE) {
                // The overlay becomes visible before the fragment transaction runs. replace drops
                // any earlier live fragment in frameLive, so a repeat event does not stack
                // players.
                rnLiveMain.setVisibility(View.VISIBLE);
                onShowLogCat("Event Bus", "Play Live " + resultSpec.getNameEvent());
                String share_streaming = allCommand.getStringShare(this, Utils.SHARE_STREAMING, "");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frameLive, FragmentLive.newInstance(share_streaming), TAG_LIVE);
                fragmentTransaction.commit();
            }
        }
    }

    private void onSetEventView() {
        // Closing the live overlay removes whatever fragment sits in frameLive, not just one found
        // by TAG_LIVE, then hides the overlay. Hiding alone would leave the fragment running
        // behind a gone view.
        imgHideLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragmentLive = fragmentManager.findFragmentById(R.id.frameLive);
                if (fragmentLive != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragmentLive);
                    ft.commit();
                }
                rnLiveMain.setVisibility(View.GONE);
            }
        });
        // Each bottom tab forwards its page key to onManagerFragment, which decides whether to
        // attach the page itself or the close page.
        lnClickLot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_Fast);
            }
        });
        lnClickLot3_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_Three_n);
            }
        });
        lnClickLotSetLao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_Set_Loa);
            }
        });
        lnClickLot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_Two);
            }
        });
        lnClickListLot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_ListPlay);
            }
        });
        lnClickGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_Group);
            }
        });

        // Tapping the toolbar logo returns to the home page, the same as the drawer's win item.
        imgWinBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_Home);
            }
        });

        // The history strip opens the history page. onManagerFragment then hides the strip again.
        lnContentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerFragment(iKey_History);
            }
        });

        // Mirrors the live overlay: the fragment in frameResultTang is removed before the overlay
        // is hidden.
        imgHideResultTang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragmentResultTangDestroy = fragmentManager.findFragmentById(R.id.frameResultTang);
                if (fragmentResultTangDestroy != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragmentResultTangDestroy);
                    ft.commit();
                }
                rnContentResultTang.setVisibility(View.GONE);
            }
        });

        //  Drawer
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the left edge, matching the GravityCompat.START side that
                // onBackPressed closes.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        // Drawer callbacks: item clicks route by label, and the header's refresh control starts a
        // credit request unless one is already running.
        customAdapterMenu.setOnItemClick(new CustomAdapterMenu.onItemClick() {
            @Override
            public void onItemClick(View view, int iPos, String nameMenu) {
                // Labels are matched by text against the localized strings read at click time,
                // checked in this order, so the first equal label wins. For example, if two keys
                // both resolve to "", any item labelled "" opens the type-lot page. After any
                // branch, including logout, the drawer is closed.
                if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_type_lot(), ""))) {
                    onManagerFragment(iKey_TypeLot);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_payrate(), ""))) {
                    onManagerFragment(iKey_PayRate);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_lotfull(), ""))) {
                    onManagerFragment(iKey_LotFull);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_win(), ""))) {
                    onManagerFragment(iKey_Home);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_news(), ""))) {
                    onManagerFragment(iKey_News);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_newpass(), ""))) {
                    onManagerFragment(iKey_Pass);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_printer(), ""))) {
                    onManagerFragment(iKey_ConPrint);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_pin(), ""))) {
                    onManagerFragment(iKey_Code);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_language(), ""))) {
                    onManagerFragment(iKey_Language);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getDeposit_withdraw(), ""))) {
                    onManagerFragment(iKey_DepWith);
                } else if (nameMenu.toString().equals(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_logout(), ""))) {
                    // Logout asks for confirmation first. The keyboard is hidden so it does not
                    // cover the dialog.
                    allCommand.hideKeyboard(MainActivity.this);

                    DialogInterface.OnClickListener positiveButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming clears the stored username, password and user code and
                            // switches the code option off before LoginActivity starts. finish()
                            // removes this screen from the back stack.
                            allCommand.deleteShareData(MainActivity.this, Utils.SHARE_USERNAME);
                            allCommand.deleteShareData(MainActivity.this, Utils.SHARE_PASSWORD);
                            allCommand.deleteShareData(MainActivity.this, Utils.SHARE_CODE_USER);
                            allCommand.saveBooleanShare(MainActivity.this, Utils.SHARE_ON_OFF_CODE, false);

                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    };

                    DialogInterface.OnClickListener cancelButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel triggers any cancel listener, and dismiss then closes the
                            // dialog.
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    };

                    showMessageOKCancel(allCommand.getStringShare(MainActivity.this, keyLang.getMenu_logout(), ""), positiveButton, cancelButton);
                }
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            }

            @Override
            public void onItemRefreshCredit(View v) {
                // A refresh request while isLoadCredit is true is ignored, so at most one credit
                // task runs at a time from this control.
                if (!isLoadCredit)
                    onRefreshCredit();
            }
        });

        // Only onDrawerOpened does work. The other three callbacks are required by the interface
        // and are empty.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //  refresh credit
                if (!isLoadCredit) {
                    // The pattern keeps only the hour; ':' and '0' are literal characters in
                    // SimpleDateFormat. At 14:37 timeSet is "14:00:00".
                    SimpleDateFormat sfSet = new SimpleDateFormat("HH:00:00");
                    String timeSet = sfSet.format(new Date());
                    String lastRefreshHour = allCommand.getStringShare(MainActivity.this, Utils.SHARE_REFRESH_CREDITE, "");
                    boolean creditUpdated = allCommand.getBooleanShare(MainActivity.this, Utils.SHARE_REFRESH_CREDITE_UP, false);  //  เมื่อมีการอัพเดทเครดิตด้วยในหน้าแทง
                    // Refreshes when the stored hour differs from the current one or the
                    // credit-updated flag is set. Example: stored "14:00:00" and the drawer opened
                    // at 14:50 gives no request, while at 15:02 it refreshes. Because only the
                    // hour is compared, the same hour on another day also matches.
                    if (lastRefreshHour.compareTo(timeSet) != 0 || creditUpdated) {
                        // The hour is saved and the flag cleared before the request starts, so a
                        // quick reopen in the same hour does not trigger a second request.
                        allCommand.saveStringShare(MainActivity.this, Utils.SHARE_REFRESH_CREDITE, timeSet);
                        allCommand.saveBooleanShare(MainActivity.this, Utils.SHARE_REFRESH_CREDITE_UP, false);
                        onRefreshCredit();
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Fills dataSet once, in onCreate. Labels come from the share store and are "" when a key is
     * missing.
     */
    private void onSetMenu() {
        String type_lot = allCommand.getStringShare(this, keyLang.getMenu_type_lot(), "");
        String payrate = allCommand.getStringShare(this, keyLang.getMenu_payrate(), "");
        String lot_full = allCommand.getStringShare(this, keyLang.getMenu_lotfull(), "");
        String home = allCommand.getStringShare(this, keyLang.getMenu_win(), "");
        String news = allCommand.getStringShare(this, keyLang.getMenu_news(), "");
        String pass = allCommand.getStringShare(this, keyLang.getMenu_newpass(), "");
        String printer = allCommand.getStringShare(this, keyLang.getMenu_printer(), "");
        String code = allCommand.getStringShare(this, keyLang.getMenu_pin(), "");
        String language = allCommand.getStringShare(this, keyLang.getMenu_language(), "");
        String logout = allCommand.getStringShare(this, keyLang.getMenu_logout(), "");
        String dep_with = allCommand.getStringShare(this, keyLang.getDeposit_withdraw(), "");
        // The order here fixes both the drawer order and the icon each label gets through
        // arrLogoMenu at the same index.
        arrMenu = new String[]{type_lot, payrate, lot_full, home, news, pass, printer, code, language, dep_with, logout};
        arrLogoMenu = new int[]{R.drawable.ic_menu_type_lot, R.drawable.ic_menu_payrate, R.drawable.ic_menu_lotfull, R.drawable.ic_menu_win, R.drawable.ic_menu_news,
                R.drawable.ic_menu_newpass, R.drawable.ic_menu_printer, R.drawable.ic_menu_pin, R.drawable.ic_menu_language,
                R.drawable.ic_menu_depwith,
                R.drawable.ic_menu_logout
        };

        // At pos 0 the header is added before the first menu row, so dataSet ends with 12 entries:
        // header at index 0 and menu rows at indexes 1..11.
        for (int pos = 0; pos < arrMenu.length; pos++) {
            if (pos == 0) {
                ModelMenu modelMenu = new ModelMenu();
                modelMenu.setTypeContent(1);
                modelMenu.setProfile(allCommand.getStringShare(this, keyLang.getProfile(), ""));
                modelMenu.setBaht(allCommand.getDataM1FromKey(this, keyShare.getM_currency()));
                modelMenu.setBalance(allCommand.getStringShare(this, keyLang.getCredit_balance(), ""));
                modelMenu.setOutstanding(allCommand.getStringShare(this, keyLang.getOutstanding(), ""));
                modelMenu.setReceived(allCommand.getStringShare(this, keyLang.getCredit_received(), ""));
                // Cached credit values default to "0.00" when nothing is stored. The boolean
                // passed to getFormatCredit is true for balance and outstanding and false for the
                // received amount.
                modelMenu.setBalanceAmount(allCommand.getFormatCredit(allCommand.getStringShare(this, Utils.SHARE_MemberCradit, "0.00"), true));
                modelMenu.setOutstandingAmount(allCommand.getFormatCredit(allCommand.getStringShare(this, Utils.SHARE_MemberCraditOld, "0.00"), true));
                modelMenu.setReceivedAmount(allCommand.getFormatCredit(allCommand.getStringShare(this, Utils.SHARE_MemberCraditAcp, "0.00"), false));
                modelMenu.setPlayLoad(false);
                dataSet.add(modelMenu);
                customAdapterMenu.notifyDataSetChanged();
            }
            ModelMenu modelMenu = new ModelMenu();
            modelMenu.setTypeContent(2);
            modelMenu.setTxtMenu(arrMenu[pos]);
            modelMenu.setLogo(arrLogoMenu[pos]);
            dataSet.add(modelMenu);
            customAdapterMenu.notifyDataSetChanged();
        }
    }

    /**
     * Fetches credit on a background thread. The screen is locked and the header shows a loading
     * marker until onPostExecute restores it from the response or from cached values.
     */
    private void onRefreshCredit() {
        new AsyncTask<String, Void, String>() {
            // These fields are initialised when the task object is built on the main thread, so
            // doInBackground only reads already-captured strings.
            final String urlServer = allCommand.getStringShare(MainActivity.this, Utils.SHARE_SAVE_URL, "");
            final String mid = allCommand.getStringShare(MainActivity.this, Utils.SHARE_MEMBER_ID, "");
            final String keyLanguage = allCommand.getStringShare(MainActivity.this, Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // isLoadCredit is set here, on the main thread, before the background work starts,
                // so the guards in the drawer callbacks see it at once.
                allCommand.setLockScreen(MainActivity.this, true);
                isLoadCredit = true;
                ModelMenu modelMenu = new ModelMenu();
                modelMenu.setTypeContent(1);
                modelMenu.setProfile(allCommand.getStringShare(MainActivity.this, keyLang.getProfile(), ""));
                modelMenu.setBaht(allCommand.getDataM1FromKey(MainActivity.this, keyShare.getM_currency()));
                modelMenu.setBalance(allCommand.getStringShare(MainActivity.this, keyLang.getCredit_balance(), ""));
                modelMenu.setOutstanding(allCommand.getStringShare(MainActivity.this, keyLang.getOutstanding(), ""));
                modelMenu.setReceived(allCommand.getStringShare(MainActivity.this, keyLang.getCredit_received(), ""));
                modelMenu.setBalanceAmount(allCommand.getFormatCredit(allCommand.getStringShare(MainActivity.this, Utils.SHARE_MemberCradit, "0.00"), true));
                modelMenu.setOutstandingAmount(allCommand.getFormatCredit(allCommand.getStringShare(MainActivity.this, Utils.SHARE_MemberCraditOld, "0.00"), true));
                modelMenu.setReceivedAmount(allCommand.getFormatCredit(allCommand.getStringShare(MainActivity.this, Utils.SHARE_MemberCraditAcp, "0.00"), false));
                // The header is rebuilt from cached values with the loading marker on, replacing
                // index 0 so the list size stays at 12.
                modelMenu.setPlayLoad(true);
                dataSet.set(0, modelMenu);
                customAdapterMenu.notifyDataSetChanged();
            }

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Waits one second before sending the request. An interruption is printed and
                    // the request still goes out.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The member id is trimmed before sending. The language falls back to
                // Utils.KEY_LANG when none is stored.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("mid", mid.toString().trim())
                        .add("lang", keyLanguage)
                        .build();
                onShowLogCat("Data Credit", "mid : " + mid + "\nlang : " + keyLanguage);
                // The response text is handed to onPostExecute. A null result makes the toString
                // call there throw, so the catch branch rebuilds the header from cached values.
                return allCommand.POST_OK_HTTP_SendData(urlServer + "getCredit.php", formBody);
            }

            @Override
            protected void onPostExecute(String resultJson) {
                try {
                    // The flag is cleared first, so later refreshes are allowed again whichever
                    // branch follows.
                    isLoadCredit = false;
                    onShowLogCat("Credit", resultJson.toString().trim());
                    JSONObject jsonpostExeCredit = new JSONObject(allCommand.trimToJsonObject(resultJson.toString().trim()));
                    // Only status "1" stores new credit. Any other status keeps the cached values
                    // in the header and only clears the loading marker.
                    if (jsonpostExeCredit.getString("Status").toString().equals("1")) {
                        // On status "1" the three new values are stored first, so later reads of
                        // the share store, such as the next onPreExecute, see them.
                        allCommand.saveStringShare(MainActivity.this, Utils.SHARE_MemberCradit, jsonpostExeCredit.getString("MemberCradit"));
                        allCommand.saveStringShare(MainActivity.this, Utils.SHARE_MemberCraditOld, jsonpostExeCredit.getString("MemberCraditOld"));
                        allCommand.saveStringShare(MainActivity.this, Utils.SHARE_MemberCraditAcp, jsonpostExeCredit.getString("MemberCraditAcp"));

                        //	update credit
                        ModelMenu modelMenu = new ModelMenu();
                        modelMenu.setTypeContent(1);
                        modelMenu.setProfile(allCommand.getStringShare(MainActivity.this, keyLang.getProfile(), ""));
                        modelMenu.setBaht(allCommand.getDataM1FromKey(MainActivity.this, keyShare.getM_currency()));
                        modelMenu.setBalance(allCommand.getStringShare(MainActivity.this, keyLang.getCredit_balance(), ""));
                        modelMenu.setOutstanding(allCommand.getStringShare(MainActivity.this, keyLang.getOutstanding(), ""));
                        modelMenu.setReceived(allCommand.getStringShare(MainActivity.this, keyLang.getCredit_received(), ""));
                        modelMenu.setBalanceAmount(allCommand.getFormatCredit(jsonpostExeCredit.getString("MemberCradit"), true));
                        modelMenu.setOutstandingAmount(allCommand.getFormatCredit(jsonpostExeCredit.getString("MemberCraditOld"), true));
                        modelMenu.setReceivedAmount(allCommand.getFormatCredit(jsonpostExeCredit.getString("MemberCraditAcp"), false));
                        modelMenu.setPlayLoad(false);
                        dataSet.set(0, modelMenu);
                        customAdapterMenu.notifyDataSetChanged();
                    } else {
                        dataSet.get(0).setPlayLoad(false);
                        customAdapterMenu.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any exception, from parsing or a missing key, rebuilds the header from the
                    // stored values with the loading marker off and logs the message.
                    ModelMenu modelMenu = new ModelMenu();
                    modelMenu.setTypeContent(1);
                    modelMenu.setProfile(allCommand.getStringShare(MainActivity.this, keyLang.getProfile(), ""));
                    modelMenu.setBaht(allCommand.getDataM1FromKey(MainActivity.this, keyShare.getM_currency()));
                    modelMenu.setBalance(allCommand.getStringShare(MainActivity.this, keyLang.getCredit_balance(), ""));
                    modelMenu.setOutstanding(allCommand.getStringShare(MainActivity.this, keyLang.getOutstanding(), ""));
                    modelMenu.setReceived(allCommand.getStringShare(MainActivity.this, keyLang.getCredit_received(), ""));
                    modelMenu.setBalanceAmount(allCommand.getFormatCredit(allCommand.getStringShare(MainActivity.this, Utils.SHARE_MemberCradit, "0.00"), true));
                    modelMenu.setOutstandingAmount(allCommand.getFormatCredit(allCommand.getStringShare(MainActivity.this, Utils.SHARE_MemberCraditOld, "0.00"), true));
                    modelMenu.setReceivedAmount(allCommand.getFormatCredit(allCommand.getStringShare(MainActivity.this, Utils.SHARE_MemberCraditAcp, "0.00"), false));
                    modelMenu.setPlayLoad(false);
                    dataSet.set(0, modelMenu);
                    customAdapterMenu.notifyDataSetChanged();
                    onShowLogCat("***Err**", "set credit " + e.getMessage());
                }
                // Runs after every branch, so the lock taken in onPreExecute is always released
                // once the task finishes.
                allCommand.setLockScreen(MainActivity.this, false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Switches the page in frameMain. If the tag already showing differs from the target, one
     * transaction detaches the current fragment and attaches the target. The highlight and
     * iSavePage are updated even when nothing is switched, and the history strip is hidden in
     * every branch.
     */
    private void onManagerFragment(int iType) {
        allCommand.hideKeyboard(this);
        if (iType == iKey_Home) {
            // onFragmentIsShow(int) returns "" for an empty frame, and "" never equals a page tag,
            // so an empty frame always leads to a switch attempt.
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_WIN)) {
                FragmentWin fragmentWin = (FragmentWin) getSupportFragmentManager().findFragmentByTag(TAG_WIN);
                getSupportFragmentManager().beginTransaction().attach(fragmentWin).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_Home);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Fast) {
            // Gated pages (Fast, Three_n, Set_Loa, Two, Group) attach FragmentCloseTang instead of
            // their own fragment when SHARE_CHECK_BIG is false, whose default is false.
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_FAST)) {
                Fragment fragment;
                if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false))
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_FAST);
                else
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);
                getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragment).commit();
            }
            onSetBgMenuBottom(iKey_Fast);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Three_n) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_THREE_N)) {
                Fragment fragment;
                // 3N needs the big flag and at least one of three close flags. Example: flags
                // false, false, true gives Fragment3N, and all three false gives the close page
                // even when the big flag is true.
                if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false)
                        && (arrCheckClose3n[Integer.parseInt(Utils.TYPE_3FirstOn)]
                        || arrCheckClose3n[Integer.parseInt(Utils.TYPE_2FirstOn)]
                        || arrCheckClose3n[Integer.parseInt(Utils.TYPE_RunFirstOn)]))
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_THREE_N);
                else
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);
                getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragment).commit();
            }
            onSetBgMenuBottom(iKey_Three_n);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Set_Loa) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_SET_LOA)) {
                Fragment fragment;
                if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false))
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_SET_LOA);
                else
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);
                getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragment).commit();
            }
            onSetBgMenuBottom(iKey_Set_Loa);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Two) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_TWO)) {
                Fragment fragment;
                if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false))
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_TWO);
                else
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);

                getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragment).commit();
            }
            onSetBgMenuBottom(iKey_Two);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_ListPlay) {
            // Ungated pages always attach their own fragment, found by the tag it was added with
            // in addFragmentFirst(1).
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_LISTPLAY)) {
                FragmentListPlay fragmentListPlay = (FragmentListPlay) getSupportFragmentManager().findFragmentByTag(TAG_LISTPLAY);
                getSupportFragmentManager().beginTransaction().attach(fragmentListPlay).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_ListPlay);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Group) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_SPECIAL)) {
                Fragment fragment;
                if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false))
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_SPECIAL);
                else
                    fragment = getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);

                getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragment).commit();
            }
            onSetBgMenuBottom(iKey_Group);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Pass) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_PASS)) {
                FragmentPass fragmentPass = (FragmentPass) getSupportFragmentManager().findFragmentByTag(TAG_PASS);
                getSupportFragmentManager().beginTransaction().attach(fragmentPass).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_Pass);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_TypeLot) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_TYPELOT)) {
                FragmentTypeLot fragmentTypeLot = (FragmentTypeLot) getSupportFragmentManager().findFragmentByTag(TAG_TYPELOT);
                getSupportFragmentManager().beginTransaction().attach(fragmentTypeLot).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_TypeLot);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_PayRate) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_PAYRATE)) {
                FragmentPayRate fragmentPayRate = (FragmentPayRate) getSupportFragmentManager().findFragmentByTag(TAG_PAYRATE);
                getSupportFragmentManager().beginTransaction().attach(fragmentPayRate).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_PayRate);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_LotFull) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_LOTFULL)) {
                FragmentLotFull fragmentLotFull = (FragmentLotFull) getSupportFragmentManager().findFragmentByTag(TAG_LOTFULL);
                getSupportFragmentManager().beginTransaction().attach(fragmentLotFull).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_LotFull);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_News) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_NEWS)) {
                FragmentNews fragmentNews = (FragmentNews) getSupportFragmentManager().findFragmentByTag(TAG_NEWS);
                getSupportFragmentManager().beginTransaction().attach(fragmentNews).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_News);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Code) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_CODE)) {
                FragmentCode fragmentCode = (FragmentCode) getSupportFragmentManager().findFragmentByTag(TAG_CODE);
                getSupportFragmentManager().beginTransaction().attach(fragmentCode).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_Code);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_ConPrint) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_CONPRINT)) {
                FragmentPrinter fragmentPrinter = (FragmentPrinter) getSupportFragmentManager().findFragmentByTag(TAG_CONPRINT);
                getSupportFragmentManager().beginTransaction().attach(fragmentPrinter).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_ConPrint);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_Language) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_LANGUAGE)) {
                FragmentLanguage fragmentLanguage = (FragmentLanguage) getSupportFragmentManager().findFragmentByTag(TAG_LANGUAGE);
                getSupportFragmentManager().beginTransaction().attach(fragmentLanguage).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_Language);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_DepWith) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_DEPWITH)) {
                FragmentDepWith fragmentDepWith = (FragmentDepWith) getSupportFragmentManager().findFragmentByTag(TAG_DEPWITH);
                getSupportFragmentManager().beginTransaction().attach(fragmentDepWith).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_Language);
            lnContentHistory.setVisibility(View.GONE);
        } else if (iType == iKey_History) {
            if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_HISTORY)) {
                FragmentHistory fragmentHistory = (FragmentHistory) getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
                getSupportFragmentManager().beginTransaction().attach(fragmentHistory).detach(onFragmentIsShow()).commit();
            }
            onSetBgMenuBottom(iKey_History);
            lnContentHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Two-button confirmation dialog. The OK label falls back to R.string.txt_ok and the cancel
     * label to "" when no localized text is stored.
     */
    private void showMessageOKCancel(String subMsg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        String ok = allCommand.getStringShare(this, keyLang.getOk(), getResources().getString(R.string.txt_ok));
        String cancel = allCommand.getStringShare(this, keyLang.getCancel(), "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(subMsg);
        builder.setPositiveButton(ok, okListener);
        builder.setNegativeButton(cancel, cancelListener);
        builder.create();
        // show() displays the dialog, after which its message view exists. The lookup below is
        // therefore done after show, and a null result just skips the centering.
        AlertDialog dialog = builder.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Public, and called both from page switches and from onResume. iSaveGoFromType changes only
     * for Fast, Three_n, Two, Group and Set_Loa, while iSavePage takes every key.
     */
    public void onSetBgMenuBottom(int iGoFromType) {
        if (iGoFromType == iKey_Fast || iGoFromType == iKey_Three_n || iGoFromType == iKey_Two)
            iSaveGoFromType = iGoFromType;
        else if (iGoFromType == iKey_Group || iGoFromType == iKey_Group || iGoFromType == iKey_Set_Loa)
            iSaveGoFromType = iGoFromType;
        iSavePage = iGoFromType;

        //Set View Tab All
        lnClickLot3.setBackgroundResource(R.color.bg_buttom_menu);
        // All six tabs are first reset to the unselected background and colour, then at most one
        // is highlighted. A key such as iKey_Home (1) leaves all six unselected.
        lnClickLot3_n.setBackgroundResource(R.color.bg_buttom_menu);
        lnClickLotSetLao.setBackgroundResource(R.color.bg_buttom_menu);
        lnClickLot2.setBackgroundResource(R.color.bg_buttom_menu);
        lnClickListLot.setBackgroundResource(R.color.bg_buttom_menu);
        lnClickGroup.setBackgroundResource(R.color.bg_buttom_menu);

        imgLot3.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_u));
        imgLot3_n.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_u));
        imgLot2.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_u));
        imgListLot.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_u));
        imgGroup.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_u));
        imgLotSetLao.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_u));

        tvMenuLot3.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_u));
        tvMenuLot3_n.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_u));
        tvMenuLot2.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_u));
        tvMenuListLot.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_u));
        tvMenuGroup.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_u));
        tvMenuSetLao.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_u));
        // Only keys with a bottom tab have a branch here. iKey_ListPlay has no iSaveGoFromType
        // update above but still highlights its tab.
        if (iGoFromType == iKey_Fast) {
            lnClickLot3.setBackgroundResource(R.drawable.bg_menu_buttom_selete);
            imgLot3.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_s));
            tvMenuLot3.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_s));
        } else if (iGoFromType == iKey_Three_n) {
            lnClickLot3_n.setBackgroundResource(R.drawable.bg_menu_buttom_selete);
            imgLot3_n.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_s));
            tvMenuLot3_n.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_s));
        } else if (iGoFromType == iKey_Set_Loa) {
            lnClickLotSetLao.setBackgroundResource(R.drawable.bg_menu_buttom_selete);
            imgLotSetLao.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_s));
            tvMenuSetLao.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_s));
        } else if (iGoFromType == iKey_Two) {
            lnClickLot2.setBackgroundResource(R.drawable.bg_menu_buttom_selete);
            imgLot2.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_s));
            tvMenuLot2.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_s));
        } else if (iGoFromType == iKey_Group) {
            lnClickGroup.setBackgroundResource(R.drawable.bg_menu_buttom_selete);
            imgGroup.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_s));
            tvMenuGroup.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_s));
        } else if (iGoFromType == iKey_ListPlay) {
            lnClickListLot.setBackgroundResource(R.drawable.bg_menu_buttom_selete);
            imgListLot.setColorFilter(getResources().getColor(R.color.color_title_menu_buttom_s));
            tvMenuListLot.setTextColor(getResources().getColor(R.color.color_title_menu_buttom_s));
        }
    }

    /**
     * Receives the logo from the network load in initVariable. onBitmapLoaded shows the bitmap,
     * and a background thread writes it to external storage for the next start's onSetLogoWin.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            imgWinBar.setImageBitmap(bitmap);
            // File writing runs off the main thread. The bitmap is captured as final and is only
            // read by compress.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is written unless external storage is mounted. The path, under the
                    // external storage root, is Android/data/<package>/img/home.png, the same path
                    // onSetLogoWin reads.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "img");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        String fileName = "home.png";
                        File file = new File(folder, fileName);
                        // The old file is deleted before the new stream is opened, so the new PNG
                        // replaces it completely.
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            // Any I/O failure is only printed. The toolbar already shows the
                            // bitmap, so only the cached copy is lost.
                            FileOutputStream fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        // On failure the toolbar keeps whatever image was set before, such as the cached logo.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Called in onCreate before initVariable, so a logo saved by target on an earlier run appears
     * before the network load, which later replaces it.
     */
    private void onSetLogoWin() {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "img");
            String fileName = "home.png";

            File fileSaveHome = new File(folder, fileName);
            // isFile is false when the file is missing, so a first run leaves the toolbar image as
            // the layout set it.
            if (fileSaveHome.isFile()) {
                // NO_CACHE keeps this file bitmap out of the private LruCache. A decode failure
                // shows R.drawable.logo_title_login_p instead.
                picasso.load(fileSaveHome).error(R.drawable.logo_title_login_p).memoryPolicy(MemoryPolicy.NO_CACHE).into(imgWinBar);
            }
        } catch (Exception e) {
            onShowLogCat("Err", "setLogoHome Main " + e.getMessage());
        }
    }

    private void autoConnectPrinter() {
        // Every call builds a new connector in the static slot. Each callback stores a status code
        // in SHARE_STATUS_CON_BT (0 connecting, 1 connected, -1 otherwise) and broadcasts it
        // through onSetStatusPrinter.
        InstanceVariable.mConnector = new P25Connector(new P25Connector.P25ConnectionListener() {
            @Override
            public void onStartConnecting() {
                // Connecting is drawn in black and not marked complete. Only onConnectionSuccess
                // passes true and blue.
                allCommand.saveIntShare(MainActivity.this, Utils.SHARE_STATUS_CON_BT, 0);
                onSetStatusPrinter(0, allCommand.getStringShare(MainActivity.this, keyLang.getConnecting_printer(), ""), Color.BLACK, false);
            }

            @Override
            public void onConnectionCancelled() {
                allCommand.saveIntShare(MainActivity.this, Utils.SHARE_STATUS_CON_BT, -1);
                onSetStatusPrinter(-1, allCommand.getStringShare(MainActivity.this, keyLang.getNo_connect_printer(), ""), Color.RED, false);
            }

            @Override
            public void onConnectionSuccess() {
                allCommand.saveIntShare(MainActivity.this, Utils.SHARE_STATUS_CON_BT, 1);
                onSetStatusPrinter(1, allCommand.getStringShare(MainActivity.this, keyLang.getConnected_printer(), ""), Color.BLUE, true);
            }

            @Override
            public void onConnectionFailed(String error) {
                // After a failure the connector is also disconnected, so its internal state is
                // reset before any later connect call.
                allCommand.saveIntShare(MainActivity.this, Utils.SHARE_STATUS_CON_BT, -1);
                if (InstanceVariable.mConnector != null) {
                    try {
                        InstanceVariable.mConnector.disconnect();
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Err Stop Connect BT MainActivity " + e.getMessage());
                    }
                }
                onSetStatusPrinter(-1, allCommand.getStringShare(MainActivity.this, keyLang.getNo_connect_printer(), ""), Color.RED, false);
            }

            @Override
            public void onDisconnected() {
                allCommand.saveIntShare(MainActivity.this, Utils.SHARE_STATUS_CON_BT, -1);
                onSetStatusPrinter(-1, allCommand.getStringShare(MainActivity.this, keyLang.getNo_connect_printer(), ""), Color.RED, false);
            }
        });
        // The status starts as not connected before any attempt, so listeners see -1 even when no
        // printer address is saved.
        allCommand.saveIntShare(this, Utils.SHARE_STATUS_CON_BT, -1);
        onSetStatusPrinter(-1, allCommand.getStringShare(MainActivity.this, keyLang.getNo_connect_printer(), ""), Color.RED, false);
        String address_share = allCommand.getStringShare(this, Utils.SHARE_IP_PRINTER, "");
        // Only a non-blank saved address leads to a connection attempt or an enable prompt.
        // Deleting the address, as onActivityResult does on refusal, stops future prompts.
        if (address_share.trim().length() > 0) {
            InstanceVariable.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With Bluetooth on, the connection is attempted at once. With it off, the system
            // enable dialog is shown and the attempt continues in onActivityResult under request
            // code 100.
            if (InstanceVariable.mBluetoothAdapter.isEnabled()) {
                try {
                    // getRemoteDevice throws IllegalArgumentException for text that is not a valid
                    // hardware address. The catch logs it, and status stays at -1.
                    InstanceVariable.con_dev = InstanceVariable.mBluetoothAdapter.getRemoteDevice(address_share.trim());
                    // connect is skipped when this freshly built connector already reports a
                    // connection.
                    if (!InstanceVariable.mConnector.isConnected())
                        InstanceVariable.mConnector.connect(InstanceVariable.con_dev);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "Err AutoConnect " + e.getMessage());
                }
            } else {
                //  ขอ Bluetooth
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the Bluetooth enable prompt from autoConnectPrinter. Every other
        // code is forwarded to ActivityResultBus subscribers as an ActivityResultEvent.
        if (requestCode == 100) {
            // After the user turns Bluetooth on, the saved address is read again and the
            // connection is attempted, reusing the connector built in autoConnectPrinter.
            if (resultCode == RESULT_OK) {
                String saveShareIp = allCommand.getStringShare(this, Utils.SHARE_IP_PRINTER, "");
                if (saveShareIp.trim().length() > 0) {
                    try {   //  auto connect
                        InstanceVariable.con_dev = InstanceVariable.mBluetoothAdapter.getRemoteDevice(saveShareIp.trim());
                        if (!InstanceVariable.mConnector.isConnected())
                            InstanceVariable.mConnector.connect(InstanceVariable.con_dev);
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Err onActivityResult TangActivity " + e.getMessage());
                    }
                }
            } else {
                // If the user refuses, the saved printer name and address are removed, so the next
                // start makes no attempt and shows no prompt.
                allCommand.deleteShareData(this, Utils.SHARE_NAME_PRINTER);
                allCommand.deleteShareData(this, Utils.SHARE_IP_PRINTER);
            }
        } else {
            ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(requestCode, resultCode, data));
        }
    }

    /**
     * Wraps the status code, label, colour and completion flag in one model and posts it on the
     * bus. Subscribers registered at post time receive it.
     */
    private void onSetStatusPrinter(int status_con, String text_con, int color_text, boolean complete) {
        onShowLogCat("StatusPrinter", status_con + "");
        ModelStatusConnectPrinter statusPrinter = new ModelStatusConnectPrinter();
        statusPrinter.setStatus(status_con);
        statusPrinter.setTextStatus(text_con);
        statusPrinter.setColorText(color_text);
        statusPrinter.setConnectComplete(complete);
        BusProvider.getInstance().post(statusPrinter);
    }

    /**
     * Type 1 (fresh start) adds every page. Type 2 (after a type change) re-adds the pages removed
     * in onBusResultTang and then shows Fast or the close page.
     */
    private void addFragmentFirst(int iTypePage) {
        if (iTypePage == 1) {
            // Each page is added to frameMain and detached in the same transaction, so it exists
            // under its tag for onManagerFragment to attach later without being shown now. Type 1
            // adds 17 detached pages plus FragmentWin.
            FragmentCloseTang fragmentCloseTang = FragmentCloseTang.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentCloseTang, TAG_CLOSETANG).detach(fragmentCloseTang).commit();

            FragmentSetLoas fragmentSetLoas = FragmentSetLoas.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentSetLoas, TAG_SET_LOA).detach(fragmentSetLoas).commit();

            Fragment3N fragment3n = Fragment3N.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragment3n, TAG_THREE_N).detach(fragment3n).commit();

            FragmentTwo fragmentTwo = FragmentTwo.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentTwo, TAG_TWO).detach(fragmentTwo).commit();

            FragmentMainSpecial fragmentMainSpecial = FragmentMainSpecial.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentMainSpecial, TAG_SPECIAL).detach(fragmentMainSpecial).commit();

            FragmentListPlay fragmentListPlay = FragmentListPlay.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentListPlay, TAG_LISTPLAY).detach(fragmentListPlay).commit();

            FragmentLotFull fragmentLotFull = FragmentLotFull.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentLotFull, TAG_LOTFULL).detach(fragmentLotFull).commit();

            FragmentPayRate fragmentPayRate = FragmentPayRate.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentPayRate, TAG_PAYRATE).detach(fragmentPayRate).commit();

            FragmentNews fragmentNews = FragmentNews.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentNews, TAG_NEWS).detach(fragmentNews).commit();

            FragmentPass fragmentPass = FragmentPass.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentPass, TAG_PASS).detach(fragmentPass).commit();

            FragmentPrinter fragmentPrinter = FragmentPrinter.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentPrinter, TAG_CONPRINT).detach(fragmentPrinter).commit();

            FragmentCode fragmentCode = FragmentCode.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentCode, TAG_CODE).detach(fragmentCode).commit();

            FragmentLanguage fragmentLanguage = FragmentLanguage.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentLanguage, TAG_LANGUAGE).detach(fragmentLanguage).commit();

            FragmentDepWith fragmentDepWith = FragmentDepWith.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentDepWith, TAG_DEPWITH).detach(fragmentDepWith).commit();

            FragmentHistory fragmentHistory = FragmentHistory.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentHistory, TAG_HISTORY).detach(fragmentHistory).commit();

            FragmentTypeLot fragmentTypeLot = FragmentTypeLot.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentTypeLot, TAG_TYPELOT).detach(fragmentTypeLot).commit();

            FragmentFast fragmentFast = FragmentFast.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentFast, TAG_FAST).detach(fragmentFast).commit();

            //  save to last
            FragmentWin fragmentWin = FragmentWin.newInstance();
            // FragmentWin is the only page left attached, so home is the first visible page and
            // matches the initial iSavePage of iKey_Home.
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentWin, TAG_WIN).commit();
        } else if (iTypePage == 2) {
            // Re-adds seven detached pages: SetLoas, 3N, Two, MainSpecial, LotFull, PayRate and
            // History. Fast is handled separately below.
            FragmentSetLoas fragmentSetLoas = FragmentSetLoas.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentSetLoas, TAG_SET_LOA).detach(fragmentSetLoas).commit();

            Fragment3N fragment3n = Fragment3N.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragment3n, TAG_THREE_N).detach(fragment3n).commit();

            FragmentTwo fragmentTwo = FragmentTwo.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentTwo, TAG_TWO).detach(fragmentTwo).commit();

            FragmentMainSpecial fragmentMainSpecial = FragmentMainSpecial.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentMainSpecial, TAG_SPECIAL).detach(fragmentMainSpecial).commit();

            FragmentLotFull fragmentLotFull = FragmentLotFull.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentLotFull, TAG_LOTFULL).detach(fragmentLotFull).commit();

            FragmentPayRate fragmentPayRate = FragmentPayRate.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentPayRate, TAG_PAYRATE).detach(fragmentPayRate).commit();

            FragmentHistory fragmentHistory = FragmentHistory.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, fragmentHistory, TAG_HISTORY).detach(fragmentHistory).commit();

            //  save to last
            onSetBgMenuBottom(iKey_Fast);
            // The Fast tab is highlighted before the page is chosen, so the bar shows Fast even
            // when the close page ends up visible.
            lnContentHistory.setVisibility(View.GONE);
            // With the big flag true, a new FragmentFast is added attached while the current page
            // is detached in the same transaction. Otherwise the close page is attached unless it
            // is already the visible one.
            if (allCommand.getBooleanShare(this, Utils.SHARE_CHECK_BIG, false)) {
                FragmentFast fragmentFast = FragmentFast.newInstance();
                getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).add(R.id.frameMain, fragmentFast, TAG_FAST).commit();
            } else {
                if (!onFragmentIsShow(R.id.frameMain).toString().trim().equals(TAG_CLOSETANG)) {
                    FragmentCloseTang fragmentCloseTang = (FragmentCloseTang) getSupportFragmentManager().findFragmentByTag(TAG_CLOSETANG);
                    getSupportFragmentManager().beginTransaction().detach(onFragmentIsShow()).attach(fragmentCloseTang).commit();
                }
            }
        }
    }

    /**
     * Returns the tag of the fragment in the given container, or "" when the container is empty.
     * Callers compare the result with page tags.
     */
    private String onFragmentIsShow(int containerId) {
        String name = "";
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment != null) {
            name = fragment.getTag();
        }
        return name;
    }

    /**
     * Returns the fragment currently in frameMain, or null when none. Callers pass it straight to
     * detach in the same transaction that attaches the next page.
     */
    private Fragment onFragmentIsShow() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameMain);
        if (fragment != null) {
            return fragment;
        } else
            return null;
    }

    /**
     * Bottom-tab labels and the history error text come from the localized share store and are ""
     * when a key is missing.
     */
    private void onSetTextToView() {
        tvMenuLot3.setText(allCommand.getStringShare(this, keyLang.getPage_fast(), ""));
        tvMenuLot3_n.setText(allCommand.getStringShare(this, keyLang.getPage_3n(), ""));
        tvMenuLot2.setText(allCommand.getStringShare(this, keyLang.getPage_2(), ""));
        tvMenuGroup.setText(allCommand.getStringShare(this, keyLang.getPage_spec(), ""));
        tvMenuSetLao.setText(allCommand.getStringShare(this, keyLang.getLaoset(), ""));
        tvMenuListLot.setText(allCommand.getStringShare(this, keyLang.getPage_list(), ""));
        tvHistoryError.setText(allCommand.getStringShare(this, keyLang.getHistory_error(), ""));
    }

    /**
     * Pulses the history error text: alpha goes from 1.0 to 0.7 over 500 ms and back, a 1000 ms
     * cycle repeated until cleared.
     */
    private void onCreateAnimations() {
        Animation anim = new AlphaAnimation(1.0f, 0.7f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        tvHistoryError.startAnimation(anim);
    }

    /**
     * The body is empty, so every call in this class only builds its message string. Nothing is
     * written to the log.
     */
    public void onShowLogCat(String TAG, String message) {
    }
}
