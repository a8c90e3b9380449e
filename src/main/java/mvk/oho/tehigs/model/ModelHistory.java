/*
 * Holds one history record as nine string fields, three boolean flags and four int fields, each
 * with a plain getter and setter, and lets the record be passed through an Android Parcel.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR is what Android uses to rebuild records from a Parcel. A field added
 * later must be written and read at the same position in both methods, or every value after it
 * lands in the wrong field.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelHistory implements Parcelable {

    private String billId;
    private String namePoy;
    private String idPoy;
    private String dateTime;
    private String num;
    private String type;
    private String yod;
    private String pay;
    private String win;
    private boolean isConPrinter;
    private boolean isCheckAll;
    private boolean isBillBet;
    private int statusCheck;
    private int statusCheckBet;
    private int id;
    private int Typecontent;

    /**
     * Leaves every string null, every flag false and every int 0 until the setters fill them.
     */
    public ModelHistory() {
    }


    /**
     * Reads must mirror writeToParcel exactly: strings first, then the three byte flags, then the
     * four ints. Reading even one field out of order shifts all later values.
     */
    protected ModelHistory(Parcel in) {
        billId = in.readString();
        namePoy = in.readString();
        idPoy = in.readString();
        dateTime = in.readString();
        num = in.readString();
        type = in.readString();
        yod = in.readString();
        pay = in.readString();
        win = in.readString();
        // A flag is stored as one byte, so any nonzero byte reads as true; the writer only ever
        // emits 1 or 0.
        isConPrinter = in.readByte() != 0;
        isCheckAll = in.readByte() != 0;
        isBillBet = in.readByte() != 0;
        statusCheck = in.readInt();
        statusCheckBet = in.readInt();
        id = in.readInt();
        Typecontent = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one record and newArray when it needs a typed
     * array for several records.
     */
    public static final Creator<ModelHistory> CREATOR = new Creator<ModelHistory>() {
        @Override
        public ModelHistory createFromParcel(Parcel in) {
            return new ModelHistory(in);
        }

        @Override
        public ModelHistory[] newArray(int size) {
            // The returned array has the requested length but holds only nulls; callers fill it.
            return new ModelHistory[size];
        }
    };

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getNamePoy() {
        return namePoy;
    }

    public void setNamePoy(String namePoy) {
        this.namePoy = namePoy;
    }

    public String getIdPoy() {
        return idPoy;
    }

    public void setIdPoy(String idPoy) {
        this.idPoy = idPoy;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYod() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public boolean isConPrinter() {
        return isConPrinter;
    }

    public void setConPrinter(boolean conPrinter) {
        isConPrinter = conPrinter;
    }

    public int getStatusCheck() {
        return statusCheck;
    }

    public void setStatusCheck(int statusCheck) {
        this.statusCheck = statusCheck;
    }

    public int getStatusCheckBet() {
        return statusCheckBet;
    }

    public void setStatusCheckBet(int statusCheckBet) {
        this.statusCheckBet = statusCheckBet;
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }

    public boolean isBillBet() {
        return isBillBet;
    }

    public void setBillBet(boolean billBet) {
        isBillBet = billBet;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypecontent() {
        return Typecontent;
    }

    public void setTypecontent(int typecontent) {
        Typecontent = typecontent;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the shared layout read by the Parcel constructor, so edits here need a
        // matching edit there.
        dest.writeString(billId);
        dest.writeString(namePoy);
        dest.writeString(idPoy);
        dest.writeString(dateTime);
        dest.writeString(num);
        dest.writeString(type);
        dest.writeString(yod);
        dest.writeString(pay);
        dest.writeString(win);
        // For example, isConPrinter true writes byte 1, and false writes byte 0.
        dest.writeByte((byte) (isConPrinter ? 1 : 0));
        dest.writeByte((byte) (isCheckAll ? 1 : 0));
        dest.writeByte((byte) (isBillBet ? 1 : 0));
        // The ints go last, in the same order the constructor reads them: statusCheck,
        // statusCheckBet, id, Typecontent.
        dest.writeInt(statusCheck);
        dest.writeInt(statusCheckBet);
        dest.writeInt(id);
        dest.writeInt(Typecontent);
    }
}
