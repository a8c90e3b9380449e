/*
 * Holds six strings and three ints (count, status, typeContent) as a Parcelable record for passing
 * between Android components. The fields are declared after their accessors. What matters for the
 * Parcel is the sequence used in writeToParcel and in the protected constructor: the six strings
 * first, then the three ints. CREATOR rebuilds instances through that constructor.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelWithdraw implements Parcelable {
    /**
     * No-arg constructor leaves the strings null and the ints 0 until the setters are called.
     */
    public ModelWithdraw() {
    }

    String date;
    String time;
    String yod;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYod() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNumOfBank() {
        return numOfBank;
    }

    public void setNumOfBank(String numOfBank) {
        this.numOfBank = numOfBank;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    /**
     * Where these fields are declared has no effect on parcelling. Only the read and write order
     * counts.
     */
    String bank;
    String numOfBank;
    String msg;
    int count;
    int status;
    int typeContent;

    /**
     * Must mirror writeToParcel exactly. Reading an int where a string was written corrupts every
     * remaining value.
     */
    protected ModelWithdraw(Parcel in) {
        date = in.readString();
        time = in.readString();
        yod = in.readString();
        bank = in.readString();
        numOfBank = in.readString();
        msg = in.readString();
        count = in.readInt();
        status = in.readInt();
        typeContent = in.readInt();
    }

    /**
     * Strings come first, then count, status and typeContent. Keep the Parcel constructor in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(yod);
        dest.writeString(bank);
        dest.writeString(numOfBank);
        dest.writeString(msg);
        dest.writeInt(count);
        dest.writeInt(status);
        dest.writeInt(typeContent);
    }

    /**
     * Returns 0 because no file descriptors are inside.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel calls the protected constructor, and newArray returns an array filled with
     * nulls.
     */
    public static final Creator<ModelWithdraw> CREATOR = new Creator<ModelWithdraw>() {
        @Override
        public ModelWithdraw createFromParcel(Parcel in) {
            return new ModelWithdraw(in);
        }

        @Override
        public ModelWithdraw[] newArray(int size) {
            return new ModelWithdraw[size];
        }
    };
}
