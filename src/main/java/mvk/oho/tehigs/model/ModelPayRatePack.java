/*
 * Bundles three strings, pay, pay2 and pay3, into a parcelable value that can be passed between
 * Android components.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelPayRatePack implements Parcelable {

    private String pay ;
    private String pay2 ;
    private String pay3 ;

    public ModelPayRatePack() {
    }

    /**
     * Reads pay, pay2 and pay3 in the order writeToParcel writes them. Since all three are
     * strings, a swap on one side would raise no error but would silently mix up the values.
     */
    protected ModelPayRatePack(Parcel in) {
        pay = in.readString();
        pay2 = in.readString();
        pay3 = in.readString();
    }

    public static final Creator<ModelPayRatePack> CREATOR = new Creator<ModelPayRatePack>() {
        @Override
        public ModelPayRatePack createFromParcel(Parcel in) {
            return new ModelPayRatePack(in);
        }

        @Override
        public ModelPayRatePack[] newArray(int size) {
            return new ModelPayRatePack[size];
        }
    };

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPay2() {
        return pay2;
    }

    public void setPay2(String pay2) {
        this.pay2 = pay2;
    }

    public String getPay3() {
        return pay3;
    }

    public void setPay3(String pay3) {
        this.pay3 = pay3;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay);
        dest.writeString(pay2);
        dest.writeString(pay3);
    }
}
