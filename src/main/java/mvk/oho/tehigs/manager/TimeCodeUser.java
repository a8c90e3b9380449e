/*
 * Runs a countdown in a started service and reports its progress over a shared event bus. onCreate
 * reads the duration in milliseconds from shared storage through AllCommand and starts a
 * CountDownTimer that ticks every second. Each tick posts a ModelTime with the remaining
 * milliseconds and an hh:mm:ss string. At the end, a finished ModelTime with zero time is posted
 * and the service stops itself. onDestroy cancels the timer so no further events are posted after
 * the service ends.
 */
package mvk.oho.tehigs.manager;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.model.ModelTime;
import mvk.oho.tehigs.utils.Utils;

public class TimeCodeUser extends Service {
    private MyCounter timer;
    private AllCommand allCommand;
    @Override
    public void onCreate() {
        super.onCreate();
        if (timer == null) {
            allCommand = new AllCommand();
            long setTime = allCommand.getLongShare(TimeCodeUser.this,Utils.SHARE_TIME_CHECK_CODE,Utils.TIME_COUNT);

            timer = new MyCounter(setTime, 1000);
            timer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer !=null){timer.cancel();}
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the countdown runs only when the service is
        // started.
        return null;
    }

    private class MyCounter extends CountDownTimer {

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }


        @Override
        public void onFinish() {
            ModelTime modelTime = new ModelTime();
            modelTime.setFinish(true);
            modelTime.setTime(0);
            modelTime.setMsg("00:00:00");
            BusProvider.getInstance().post(modelTime);
            // stopSelf ends the service, which then runs onDestroy and cancels the already
            // finished timer.
            stopSelf();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The minutes field is the minutes within the hour, so 3,725,000 ms shows as 01:02:05.
            String hms =String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            ModelTime modelTime = new ModelTime();
            modelTime.setFinish(false);
            modelTime.setTime(millisUntilFinished);
            modelTime.setMsg(hms);
            BusProvider.getInstance().post(modelTime);
        }
    }
}
