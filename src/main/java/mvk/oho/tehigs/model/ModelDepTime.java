/*
 * Carries one spinner entry for the deposit hour or minute as a Parcelable with a single text
 * field.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hour or minute of the deposit time spinners, as its two-digit text.
 */
public class ModelDepTime implements Parcelable {

    /**
     * Kept as text rather than a number, so a value such as "05" keeps its leading zero.
     */
    private String name;

    public ModelDepTime() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads only the name, matching the single writeString in writeToParcel.
     */
    protected ModelDepTime(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelDepTime> CREATOR = new Creator<ModelDepTime>() {
        @Override
        public ModelDepTime createFromParcel(Parcel in) {
            return new ModelDepTime(in);
        }

        @Override
        public ModelDepTime[] newArray(int size) {
            return new ModelDepTime[size];
        }
    };
}
