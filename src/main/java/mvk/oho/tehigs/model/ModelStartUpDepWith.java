/*
 * Pairs an int page with a string message and makes the pair parcelable, writing page first and
 * msg second.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelStartUpDepWith implements Parcelable {

    /**
     * page starts at 0 and msg starts as null until they are set.
     */
    private int  page ;
    private String msg ;

    public ModelStartUpDepWith() {
    }

    /**
     * Reads the int before the string because writeToParcel writes them in that order; swapping
     * them on one side only would misread both.
     */
    protected ModelStartUpDepWith(Parcel in) {
        page = in.readInt();
        msg = in.readString();
    }

    public static final Creator<ModelStartUpDepWith> CREATOR = new Creator<ModelStartUpDepWith>() {
        @Override
        public ModelStartUpDepWith createFromParcel(Parcel in) {
            return new ModelStartUpDepWith(in);
        }

        @Override
        public ModelStartUpDepWith[] newArray(int size) {
            return new ModelStartUpDepWith[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeString(msg);
    }
}
