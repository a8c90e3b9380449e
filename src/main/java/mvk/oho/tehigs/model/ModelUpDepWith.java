/*
 * Carries an int page and a String msg between Android components as a Parcelable, set through the
 * setters or rebuilt from a Parcel by CREATOR.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelUpDepWith implements Parcelable {
    private int page;
    private String msg;

    public ModelUpDepWith() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads the int before the string, matching writeToParcel. Swapping the order on either side
     * would misread both values.
     */
    protected ModelUpDepWith(Parcel in) {
        page = in.readInt();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR delegates to the protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<ModelUpDepWith> CREATOR = new Creator<ModelUpDepWith>() {
        @Override
        public ModelUpDepWith createFromParcel(Parcel in) {
            return new ModelUpDepWith(in);
        }

        @Override
        public ModelUpDepWith[] newArray(int size) {
            return new ModelUpDepWith[size];
        }
    };
}
