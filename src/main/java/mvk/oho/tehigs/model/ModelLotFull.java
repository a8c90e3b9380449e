/*
 * Carries two strings and an int content type, and lets Android copy the object across components
 * through a Parcel, where the order writeToParcel writes the fields is the order the Parcel
 * constructor reads them.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelLotFull implements Parcelable {

    /**
     * These fields are package-private, so other classes in this package can read and set them
     * without the accessors.
     */
    String lotType,lotTxt;
    int typecontent;

    public ModelLotFull() {

    }

    /**
     * Reads lotType, lotTxt, then typecontent; a null string that was written comes back as null.
     */
    protected ModelLotFull(Parcel in) {
        lotType = in.readString();
        lotTxt = in.readString();
        typecontent = in.readInt();

    }

    public static final Creator<ModelLotFull> CREATOR = new Creator<ModelLotFull>() {
        @Override
        public ModelLotFull createFromParcel(Parcel in) {
            return new ModelLotFull(in);
        }

        @Override
        public ModelLotFull[] newArray(int size) {
            return new ModelLotFull[size];
        }
    };

    public String getLotType() {
        return lotType;
    }

    public void setLotType(String lotType) {
        this.lotType = lotType;
    }

    public String getLotTxt() {
        return lotTxt;
    }

    public void setLotTxt(String lotTxt) {
        this.lotTxt = lotTxt;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lotType);
        dest.writeString(lotTxt);
        dest.writeInt(typecontent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
