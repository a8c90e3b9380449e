/*
 * Holds three strings and an int content type as a plain bean that Android can pass between
 * components by flattening it into a Parcel. writeToParcel and the Parcel constructor must walk
 * the fields in the same order, with the strings first and the int last.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelListImage implements Parcelable {

    private String billId;
    private String txt;
    private String status;
    private int Typecontent;

    public ModelListImage() {
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTypecontent() {
        return Typecontent;
    }

    public void setTypecontent(int typecontent) {
        Typecontent = typecontent;
    }

    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them;
     * reordering either side would shift each value into the wrong field.
     */
    protected ModelListImage(Parcel in) {
        billId = in.readString();
        txt = in.readString();
        status = in.readString();
        Typecontent = in.readInt();
    }

    public static final Creator<ModelListImage> CREATOR = new Creator<ModelListImage>() {
        @Override
        public ModelListImage createFromParcel(Parcel in) {
            return new ModelListImage(in);
        }

        @Override
        public ModelListImage[] newArray(int size) {
            return new ModelListImage[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billId);
        dest.writeString(txt);
        dest.writeString(status);
        dest.writeInt(Typecontent);
    }
}
