/*
 * Keeps a message, a finished flag and a long time value, and makes them parcelable as a string, a
 * byte and a long, in that order.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelTime implements Parcelable {

    private String msg ;
    private boolean finish;
    /**
     * Defaults to 0 and is written with writeLong, so the full 64-bit range survives the round
     * trip.
     */
    private long time;

    public ModelTime() {
    }

    protected ModelTime(Parcel in) {
        msg = in.readString();
        // Treats any nonzero byte as true; writeToParcel only ever writes 1 or 0.
        finish = in.readByte() != 0;
        time = in.readLong();
    }

    public static final Creator<ModelTime> CREATOR = new Creator<ModelTime>() {
        @Override
        public ModelTime createFromParcel(Parcel in) {
            return new ModelTime(in);
        }

        @Override
        public ModelTime[] newArray(int size) {
            return new ModelTime[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        // The flag goes as one byte so the Parcel constructor can read it back with its != 0 test.
        dest.writeByte((byte) (finish ? 1 : 0));
        dest.writeLong(time);
    }
}
