/*
 * Holds a page name, a data string, an int event key and an event name, and can cross component
 * boundaries as a Parcel. The int keyEvent sits between dataServer and nameEvent in the written
 * sequence, and the Parcel constructor must read it at that same spot.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelResultSpec implements Parcelable {

    private String namePage;
    private String dataServer;
    /**
     * Stays 0 on a new instance until setKeyEvent is called.
     */
    private int keyEvent;
    private String nameEvent;

    public ModelResultSpec() {
    }

    /**
     * Mirrors writeToParcel: two strings, one int, then one string. Reading the int out of place
     * would misread the values that follow it.
     */
    protected ModelResultSpec(Parcel in) {
        namePage = in.readString();
        dataServer = in.readString();
        keyEvent = in.readInt();
        nameEvent = in.readString();
    }

    public static final Creator<ModelResultSpec> CREATOR = new Creator<ModelResultSpec>() {
        @Override
        public ModelResultSpec createFromParcel(Parcel in) {
            return new ModelResultSpec(in);
        }

        @Override
        public ModelResultSpec[] newArray(int size) {
            return new ModelResultSpec[size];
        }
    };

    public String getNamePage() {
        return namePage;
    }

    public void setNamePage(String namePage) {
        this.namePage = namePage;
    }

    public String getDataServer() {
        return dataServer;
    }

    public void setDataServer(String dataServer) {
        this.dataServer = dataServer;
    }

    public int getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(int keyEvent) {
        this.keyEvent = keyEvent;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namePage);
        dest.writeString(dataServer);
        dest.writeInt(keyEvent);
        dest.writeString(nameEvent);
    }
}
