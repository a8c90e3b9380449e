/*
 * Carries one record of string values between Android components: a block name, two parallel
 * groups of nine strings (the second group repeats the first group's names with a 2 suffix) and an
 * int typecontent. Instances are filled through the public setters or rebuilt from a Parcel by
 * CREATOR, and writeToParcel flattens them again. The protected Parcel constructor and
 * writeToParcel must visit the fields in exactly the same order, because a Parcel stores values by
 * position with no field names. toString renders every field in declaration order.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelTypeLot implements Parcelable {
    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without the setters. A fresh instance has every String null and typecontent 0.
     */
    String blockName;
    String zName;
    String zStatus;
    String zClose;
    String zCloseDate;
    String zCloseTime;
    String zZone;
    String zRob;
    String zTime;
    String zStatusTime;

    /**
     * The second group mirrors the first one field for one field. Each getter and setter pair only
     * reads or replaces the matching field with no checks, so null and empty strings are stored
     * exactly as given.
     */
    String zName2;
    String zStatus2;
    String zClose2;
    String zCloseDate2;
    String zCloseTime2;
    String zZone2;
    String zRob2;
    String zTime2;
    String zStatusTime2;
    /**
     * Int kept alongside the strings. It is written last in the Parcel, after all nineteen
     * strings, and defaults to 0.
     */
    int typecontent;

    /**
     * No-arg constructor leaves every field at its default, so callers populate the object through
     * the setters.
     */
    public ModelTypeLot() {
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getzStatus() {
        return zStatus;
    }

    public void setzStatus(String zStatus) {
        this.zStatus = zStatus;
    }

    public String getzClose() {
        return zClose;
    }

    public void setzClose(String zClose) {
        this.zClose = zClose;
    }

    public String getzCloseDate() {
        return zCloseDate;
    }

    public void setzCloseDate(String zCloseDate) {
        this.zCloseDate = zCloseDate;
    }

    public String getzCloseTime() {
        return zCloseTime;
    }

    public void setzCloseTime(String zCloseTime) {
        this.zCloseTime = zCloseTime;
    }

    public String getzZone() {
        return zZone;
    }

    public void setzZone(String zZone) {
        this.zZone = zZone;
    }

    public String getzRob() {
        return zRob;
    }

    public void setzRob(String zRob) {
        this.zRob = zRob;
    }

    public String getzTime() {
        return zTime;
    }

    public void setzTime(String zTime) {
        this.zTime = zTime;
    }

    public String getzStatusTime() {
        return zStatusTime;
    }

    public void setzStatusTime(String zStatusTime) {
        this.zStatusTime = zStatusTime;
    }

    public String getzName2() {
        return zName2;
    }

    public void setzName2(String zName2) {
        this.zName2 = zName2;
    }

    public String getzStatus2() {
        return zStatus2;
    }

    public void setzStatus2(String zStatus2) {
        this.zStatus2 = zStatus2;
    }

    public String getzClose2() {
        return zClose2;
    }

    public void setzClose2(String zClose2) {
        this.zClose2 = zClose2;
    }

    public String getzCloseDate2() {
        return zCloseDate2;
    }

    public void setzCloseDate2(String zCloseDate2) {
        this.zCloseDate2 = zCloseDate2;
    }

    public String getzCloseTime2() {
        return zCloseTime2;
    }

    public void setzCloseTime2(String zCloseTime2) {
        this.zCloseTime2 = zCloseTime2;
    }

    public String getzZone2() {
        return zZone2;
    }

    public void setzZone2(String zZone2) {
        this.zZone2 = zZone2;
    }

    public String getzRob2() {
        return zRob2;
    }

    public void setzRob2(String zRob2) {
        this.zRob2 = zRob2;
    }

    public String getzTime2() {
        return zTime2;
    }

    public void setzTime2(String zTime2) {
        this.zTime2 = zTime2;
    }

    public String getzStatusTime2() {
        return zStatusTime2;
    }

    public void setzStatusTime2(String zStatusTime2) {
        this.zStatusTime2 = zStatusTime2;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }



    /**
     * Rebuilds an instance by reading nineteen strings and then one int, in the order
     * writeToParcel wrote them. Adding, removing or reordering a field on only one side shifts
     * every later read and yields wrong values or reads past the data. Parcel.readString returns
     * null where writeString wrote null, so null fields survive the round trip.
     */
    protected ModelTypeLot(Parcel in) {
        blockName = in.readString();
        zName = in.readString();
        zStatus = in.readString();
        zClose = in.readString();
        zCloseDate = in.readString();
        zCloseTime = in.readString();
        zZone = in.readString();
        zRob = in.readString();
        zTime = in.readString();
        zStatusTime = in.readString();
        zName2 = in.readString();
        zStatus2 = in.readString();
        zClose2 = in.readString();
        zCloseDate2 = in.readString();
        zCloseTime2 = in.readString();
        zZone2 = in.readString();
        zRob2 = in.readString();
        zTime2 = in.readString();
        zStatusTime2 = in.readString();
        typecontent = in.readInt();
    }

    /**
     * Writes the fields in the exact sequence the Parcel constructor reads them. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blockName);
        dest.writeString(zName);
        dest.writeString(zStatus);
        dest.writeString(zClose);
        dest.writeString(zCloseDate);
        dest.writeString(zCloseTime);
        dest.writeString(zZone);
        dest.writeString(zRob);
        dest.writeString(zTime);
        dest.writeString(zStatusTime);
        dest.writeString(zName2);
        dest.writeString(zStatus2);
        dest.writeString(zClose2);
        dest.writeString(zCloseDate2);
        dest.writeString(zCloseTime2);
        dest.writeString(zZone2);
        dest.writeString(zRob2);
        dest.writeString(zTime2);
        dest.writeString(zStatusTime2);
        dest.writeInt(typecontent);
    }

    /**
     * Concatenates every field name with its value. Null Strings appear as the text null, because
     * string concatenation converts them that way.
     */
    @Override
    public String toString() {
        return "ModelTypeLot{" +
                "blockName='" + blockName + '\'' +
                ", zName='" + zName + '\'' +
                ", zStatus='" + zStatus + '\'' +
                ", zClose='" + zClose + '\'' +
                ", zCloseDate='" + zCloseDate + '\'' +
                ", zCloseTime='" + zCloseTime + '\'' +
                ", zZone='" + zZone + '\'' +
                ", zRob='" + zRob + '\'' +
                ", zTime='" + zTime + '\'' +
                ", zStatusTime='" + zStatusTime + '\'' +
                ", zName2='" + zName2 + '\'' +
                ", zStatus2='" + zStatus2 + '\'' +
                ", zClose2='" + zClose2 + '\'' +
                ", zCloseDate2='" + zCloseDate2 + '\'' +
                ", zCloseTime2='" + zCloseTime2 + '\'' +
                ", zZone2='" + zZone2 + '\'' +
                ", zRob2='" + zRob2 + '\'' +
                ", zTime2='" + zTime2 + '\'' +
                ", zStatusTime2='" + zStatusTime2 + '\'' +
                ", typecontent=" + typecontent +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to unmarshal instances. createFromParcel
     * delegates to the protected constructor, and newArray allocates an array of the requested
     * size whose slots are all null.
     */
    public static final Creator<ModelTypeLot> CREATOR = new Creator<ModelTypeLot>() {
        @Override
        public ModelTypeLot createFromParcel(Parcel in) {
            return new ModelTypeLot(in);
        }

        @Override
        public ModelTypeLot[] newArray(int size) {
            return new ModelTypeLot[size];
        }
    };
}
