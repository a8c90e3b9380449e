/*
 * Holds three strings, an int event key and an event name, and can be written to and rebuilt from
 * a Parcel. Both the write side and the read side use the order idPoy, namePoy, namePage,
 * keyEvent, nameEvent.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelTangSpec implements Parcelable {

    /**
     * These three strings are declared together and are parceled in this declared order.
     */
    private String idPoy,namePoy,namePage;
    private int keyEvent;
    private String nameEvent;

    public ModelTangSpec() {
    }

    /**
     * Reads the int fourth, between namePage and nameEvent, to match writeToParcel; any new field
     * must be added at the same position on both sides.
     */
    protected ModelTangSpec(Parcel in) {
        idPoy = in.readString();
        namePoy = in.readString();
        namePage = in.readString();
        keyEvent = in.readInt();
        nameEvent = in.readString();
    }

    public static final Creator<ModelTangSpec> CREATOR = new Creator<ModelTangSpec>() {
        @Override
        public ModelTangSpec createFromParcel(Parcel in) {
            return new ModelTangSpec(in);
        }

        @Override
        public ModelTangSpec[] newArray(int size) {
            return new ModelTangSpec[size];
        }
    };

    public String getIdPoy() {
        return idPoy;
    }

    public void setIdPoy(String idPoy) {
        this.idPoy = idPoy;
    }

    public String getNamePoy() {
        return namePoy;
    }

    public void setNamePoy(String namePoy) {
        this.namePoy = namePoy;
    }

    public String getNamePage() {
        return namePage;
    }

    public void setNamePage(String namePage) {
        this.namePage = namePage;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public int getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(int keyEvent) {
        this.keyEvent = keyEvent;
    }

    /**
     * No special objects such as file descriptors are written, so the mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idPoy);
        dest.writeString(namePoy);
        dest.writeString(namePage);
        dest.writeInt(keyEvent);
        dest.writeString(nameEvent);
    }
}
