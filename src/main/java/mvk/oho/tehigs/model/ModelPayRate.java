/*
 * Groups two triples of strings, a title set and a lot set, plus an int content type, and makes
 * them parcelable. The Parcel constructor is private, so outside code can only rebuild instances
 * through CREATOR. That constructor reads the six strings and then the int in the order
 * writeToParcel writes them.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelPayRate implements Parcelable {

    /**
     * Package-private fields; the title triple is written before the lot triple, each in type,
     * pay, dis order.
     */
    String titleType,titlePay,titleDis;
    String lotType,lotPay,lotDis;
    int typecontent;

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getLotDis() {
        return lotDis;
    }

    public void setLotDis(String lotDis) {
        this.lotDis = lotDis;
    }

    public String getLotPay() {
        return lotPay;
    }

    public void setLotPay(String lotPay) {
        this.lotPay = lotPay;
    }

    public String getLotType() {
        return lotType;
    }

    public void setLotType(String lotType) {
        this.lotType = lotType;
    }

    public String getTitleDis() {
        return titleDis;
    }

    public void setTitleDis(String titleDis) {
        this.titleDis = titleDis;
    }

    public String getTitlePay() {
        return titlePay;
    }

    public void setTitlePay(String titlePay) {
        this.titlePay = titlePay;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public ModelPayRate() {
    }

    /**
     * Calls the no-argument constructor first, which does nothing here, then fills each field from
     * the parcel; any change to this sequence must be repeated in writeToParcel.
     */
    private ModelPayRate(Parcel in) {
        this();
        titleType = in.readString();
        titlePay = in.readString();
        titleDis = in.readString();
        lotType = in.readString();
        lotPay = in.readString();
        lotDis = in.readString();
        typecontent = in.readInt();
    }

    /**
     * Because CREATOR is nested in this class, it can call the private Parcel constructor.
     */
    public static final Creator<ModelPayRate> CREATOR = new Creator<ModelPayRate>() {
        @Override
        public ModelPayRate createFromParcel(Parcel in) {
            return new ModelPayRate(in);
        }

        @Override
        public ModelPayRate[] newArray(int size) {
            return new ModelPayRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleType);
        dest.writeString(titlePay);
        dest.writeString(titleDis);
        dest.writeString(lotType);
        dest.writeString(lotPay);
        dest.writeString(lotDis);
        dest.writeInt(typecontent);
    }
}
