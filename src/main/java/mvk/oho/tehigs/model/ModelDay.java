/*
 * Carries a lottery's name, zone and round (rob) as a Parcelable of three strings.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lottery of the results list: its name, zone and round.
 */
public class ModelDay implements Parcelable {

    private String name;
    private String zone;
    /**
     * Kept with zone so both can identify the chosen lottery, as Utils.SHARE_SELECT_ZONE and
     * SHARE_SELECT_ROB do in the bet screens.
     */
    private String rob;

    public ModelDay() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getRob() {
        return rob;
    }

    public void setRob(String rob) {
        this.rob = rob;
    }

    /**
     * Reads name, zone and rob in the order writeToParcel writes them.
     */
    protected ModelDay(Parcel in) {
        name = in.readString();
        zone = in.readString();
        rob = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(zone);
        dest.writeString(rob);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelDay> CREATOR = new Creator<ModelDay>() {
        @Override
        public ModelDay createFromParcel(Parcel in) {
            return new ModelDay(in);
        }

        @Override
        public ModelDay[] newArray(int size) {
            return new ModelDay[size];
        }
    };
}
