/*
 * Shows a full-screen web page whose address comes from the "url_maintenance" intent extra;
 * onCreate inflates the layout, then runs initiateView, onSetLogo and onSetTextToView in that
 * order, and initiateView is the one that touches a view.
 */
package mvk.oho.tehigs.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelKeyShare;

public class MaintenanceActivity extends AppCompatActivity {

    private TextView tvTitleMaintenance1, tvTitleMaintenance2, tvTitleMaintenance3;

    private ImageView imgLogoMaintenance;
    private WebView wvMaintenance ;

    private Picasso picasso;
    private LruCache picassoLruCache;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        initiateView();
        onSetLogo();
        onSetTextToView();
    }

    private void initiateView() {
        wvMaintenance = findViewById(R.id.wvMaintenance);
        // JavaScript is switched on before loadUrl, so the page's scripts run from the first load.
        wvMaintenance.getSettings().setJavaScriptEnabled(true);
        // The address is read from the launching intent each time the activity is created, so a
        // recreated activity loads the page again.
        wvMaintenance.loadUrl(getIntent().getStringExtra("url_maintenance"));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void onSetLogo(){

    }


    private void onSetTextToView() {

    }


    public void onShowLogCat(String TAG, String msg) {
    }
}
