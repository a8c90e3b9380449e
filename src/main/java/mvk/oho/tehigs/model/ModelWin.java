/*
 * Holds thirteen string values and an int typecontent as a Parcelable record that can be passed
 * between Android components. Values are set through plain setters, flattened by writeToParcel and
 * rebuilt by CREATOR through the protected Parcel constructor. That constructor must read the
 * fields in the very order they are written. toString lists all fourteen fields.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelWin implements Parcelable {
    /**
     * Fields are package-private, so code in the same package can set them without the setters.
     * New instances start with null strings and typecontent 0.
     */
    String name;
    String rob;
    String n3;
    String n2;
    String trob;
    String tn3;
    String tn2;
    String win1;
    String win2;
    /**
     * The four numbered win3 fields are separate strings, each with its own getter and setter.
     * They are parcelled in order 1 to 4, right after win2.
     */
    String win3_1;
    String win3_2;
    String win3_3;
    String win3_4;
    int typecontent;

    public ModelWin() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRob() {
        return rob;
    }

    public void setRob(String rob) {
        this.rob = rob;
    }

    public String getN3() {
        return n3;
    }

    public void setN3(String n3) {
        this.n3 = n3;
    }

    public String getN2() {
        return n2;
    }

    public void setN2(String n2) {
        this.n2 = n2;
    }

    public String getTrob() {
        return trob;
    }

    public void setTrob(String trob) {
        this.trob = trob;
    }

    public String getTn3() {
        return tn3;
    }

    public void setTn3(String tn3) {
        this.tn3 = tn3;
    }

    public String getTn2() {
        return tn2;
    }

    public void setTn2(String tn2) {
        this.tn2 = tn2;
    }

    public String getWin1() {
        return win1;
    }

    public void setWin1(String win1) {
        this.win1 = win1;
    }

    public String getWin2() {
        return win2;
    }

    public void setWin2(String win2) {
        this.win2 = win2;
    }


    public String getWin3_1() {
        return win3_1;
    }

    public void setWin3_1(String win3_1) {
        this.win3_1 = win3_1;
    }

    public String getWin3_2() {
        return win3_2;
    }

    public void setWin3_2(String win3_2) {
        this.win3_2 = win3_2;
    }

    public String getWin3_3() {
        return win3_3;
    }

    public void setWin3_3(String win3_3) {
        this.win3_3 = win3_3;
    }

    public String getWin3_4() {
        return win3_4;
    }

    public void setWin3_4(String win3_4) {
        this.win3_4 = win3_4;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    /**
     * Reads thirteen strings and then one int, in writeToParcel's order. A mismatch shifts all
     * later values. Null strings written by writeString come back as null.
     */
    protected ModelWin(Parcel in) {
        name = in.readString();
        rob = in.readString();
        n3 = in.readString();
        n2 = in.readString();
        trob = in.readString();
        tn3 = in.readString();
        tn2 = in.readString();
        win1 = in.readString();
        win2 = in.readString();
        win3_1 = in.readString();
        win3_2 = in.readString();
        win3_3 = in.readString();
        win3_4 = in.readString();
        typecontent = in.readInt();
    }

    /**
     * The field order here is the contract with the Parcel constructor. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(rob);
        dest.writeString(n3);
        dest.writeString(n2);
        dest.writeString(trob);
        dest.writeString(tn3);
        dest.writeString(tn2);
        dest.writeString(win1);
        dest.writeString(win2);
        dest.writeString(win3_1);
        dest.writeString(win3_2);
        dest.writeString(win3_3);
        dest.writeString(win3_4);
        dest.writeInt(typecontent);
    }

    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ModelWin{" +
                "name='" + name + '\'' +
                ", rob='" + rob + '\'' +
                ", n3='" + n3 + '\'' +
                ", n2='" + n2 + '\'' +
                ", trob='" + trob + '\'' +
                ", tn3='" + tn3 + '\'' +
                ", tn2='" + tn2 + '\'' +
                ", win1='" + win1 + '\'' +
                ", win2='" + win2 + '\'' +
                ", win3_1='" + win3_1 + '\'' +
                ", win3_2='" + win3_2 + '\'' +
                ", win3_3='" + win3_3 + '\'' +
                ", win3_4='" + win3_4 + '\'' +
                ", typecontent=" + typecontent +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field to recreate instances. The slots of the array from newArray
     * start as null.
     */
    public static final Creator<ModelWin> CREATOR = new Creator<ModelWin>() {
        @Override
        public ModelWin createFromParcel(Parcel in) {
            return new ModelWin(in);
        }

        @Override
        public ModelWin[] newArray(int size) {
            return new ModelWin[size];
        }
    };
}
