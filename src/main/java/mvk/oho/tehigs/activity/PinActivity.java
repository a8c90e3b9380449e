/*
 * Checks a typed PIN against the code kept in shared storage and opens MainActivity when they
 * match. Failed tries are counted in storage; past ten, input locks and the TimeCodeUser service
 * is started to count down a stored wait. The service posts ModelTime events over the Otto bus,
 * which msgFromService receives because onCreate registers the activity; each event rewrites the
 * stored wait and the countdown text until isFinish unlocks input. The stored wait and count
 * outlive the activity, so a relaunch during a wait comes back locked.
 */
package mvk.oho.tehigs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.manager.TimeCodeUser;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelTime;
import mvk.oho.tehigs.utils.Utils;

public class PinActivity extends AppCompatActivity {

    private EditText edPinCode;
    private TextView tvOkPinCode;
    private TextView tvTitleTimePin, tvTimePin, tvUnitTimePin;
    private TextView tvTitlePinCode;
    private AllCommand allCommand;
    private Intent intentService;
    private ModelKeyLang keyLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        // Registration happens before startService below, so the activity is already subscribed
        // when countdown events are posted; onDestroy unregisters it.
        BusProvider.getInstance().register(this);
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        intentService =new Intent(this, TimeCodeUser.class);
        edPinCode = findViewById(R.id.edPinCode);
        tvOkPinCode = findViewById(R.id.tvOkPinCode);
        tvTitleTimePin = findViewById(R.id.tvTitleTimePin);
        tvTimePin = findViewById(R.id.tvTimePin);
        tvUnitTimePin = findViewById(R.id.tvUnitTimePin);
        tvTitlePinCode = findViewById(R.id.tvTitlePinCode);

        onSetTextToView();

        long waitMillis = allCommand.getLongShare(PinActivity.this,Utils.SHARE_TIME_CHECK_CODE,0L);
        // The stored time is in milliseconds; one whole second or more left means a wait is still
        // running, so input stays locked and the countdown service restarts.
        long waitSeconds = waitMillis/1000;

        // For example, 90,500 ms gives 90 and locks, while 800 ms gives 0 and unlocks at once,
        // which also resets the failure count.
        if(waitSeconds >=1){
            onShowTimePin(false);
            startService(intentService);
        }else{
            onShowTimePin(true);
        }

        tvOkPinCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = allCommand.getStringShare(PinActivity.this, Utils.SHARE_CODE_USER, "");
                String s_code = edPinCode.getText().toString().trim();
                // An empty entry never matches, whatever code is stored, and counts as a failed
                // try.
                if(edPinCode.length()>0 && code.toString().trim().equals(s_code)){
                    onShowTimePin(true);
                    Intent i = new Intent(PinActivity.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    int num_count = allCommand.getIntShare(PinActivity.this, Utils.SHARE_COUNT_PIN, 0);
                    num_count+=1;
                    // The limit is checked before saving: with 10 stored failures, the next wrong
                    // entry makes 11 and locks, and the stored count stays at 10 until an unlock
                    // through onShowTimePin(true) zeroes it.
                    if(num_count>10){
                        onShowTimePin(false);
                        allCommand.saveLongShare(PinActivity.this,Utils.SHARE_TIME_CHECK_CODE,Utils.TIME_COUNT);
                        startService(intentService);
                    }else{
                        allCommand.saveIntShare(PinActivity.this,Utils.SHARE_COUNT_PIN,num_count);
                    }
                }
            }
        });
    }

    @Subscribe
    public void msgFromService(ModelTime mTime) {
        if (mTime != null) {
            // Saving each remaining time lets onCreate resume the lock if the activity is
            // recreated mid-wait.
            allCommand.saveLongShare(PinActivity.this, Utils.SHARE_TIME_CHECK_CODE, mTime.getTime());
            tvTimePin.setText(mTime.getMsg());
            // Input stays locked until the service reports isFinish as true.
            onShowTimePin(mTime.isFinish());

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * function onShowTimePin
     * @param show
     * true clears the wait timer and enables pin input
     * false shows the wait text and locks pin input
     */
    private void onShowTimePin(boolean show){
        if (show){
            // Zeroing the count here means each unlock, whether from a correct PIN or the end of a
            // wait, starts the next round of tries from zero.
            allCommand.saveIntShare(PinActivity.this,Utils.SHARE_COUNT_PIN, 0);
            tvTimePin.setText("");
            tvTitleTimePin.setText("");
            tvUnitTimePin.setText("");
            edPinCode.setEnabled(true);
            tvOkPinCode.setEnabled(true);

        }else{
            edPinCode.setText("");
            tvTitleTimePin.setText(allCommand.getStringShare(PinActivity.this, keyLang.getWait_pin() , ""));
            tvUnitTimePin.setText(allCommand.getStringShare(PinActivity.this, keyLang.getMinute_pin() , ""));
            edPinCode.setEnabled(false);
            tvOkPinCode.setEnabled(false);
        }
    }

    /**
     * set text to text view
     */
    private void onSetTextToView(){
        tvTitlePinCode.setText(allCommand.getStringShare(PinActivity.this, keyLang.getCode_pin() , ""));
        tvOkPinCode.setText(allCommand.getStringShare(PinActivity.this, keyLang.getOk() , ""));

    }

}
