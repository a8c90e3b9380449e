/*
 * Carries a bank name between components as a Parcelable with a single string field.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank of the deposit bank spinner, by name.
 */
public class ModelBank implements Parcelable {

    private String name;

    public ModelBank() {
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
    protected ModelBank(Parcel in) {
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

    public static final Creator<ModelBank> CREATOR = new Creator<ModelBank>() {
        @Override
        public ModelBank createFromParcel(Parcel in) {
            return new ModelBank(in);
        }

        @Override
        public ModelBank[] newArray(int size) {
            return new ModelBank[size];
        }
    };
}
