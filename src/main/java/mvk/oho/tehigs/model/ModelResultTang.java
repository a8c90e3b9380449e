/*
 * Collects a bill id, several text fields and an int content type, and supports passing them
 * through a Parcel. Eleven strings and one int are written. The int Typecontent comes after
 * txtIdPoy and before txtSum, not at the end, and the Parcel constructor reads it at that same
 * position. The getters and setters do no checks, so any string field may be null, and Parcel
 * carries that through as null.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelResultTang implements Parcelable {

    /**
     * billId and txtBillId are separate fields and are written and read independently of each
     * other.
     */
    private String billId;
    private String txt;
    private String status;
    private String txtBillId;
    private String txtLastLot;
    private String txtDateTime;
    private String txtBranch;
    private String txtUser;
    private String txtNamePoy;
    private String txtIdPoy;
    /**
     * This field is declared with a capital letter; its accessors are getTypecontent and
     * setTypecontent.
     */
    private int Typecontent;
    private String txtSum;

    public ModelResultTang() {
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxtBillId() {
        return txtBillId;
    }

    public void setTxtBillId(String txtBillId) {
        this.txtBillId = txtBillId;
    }

    public String getTxtLastLot() {
        return txtLastLot;
    }

    public void setTxtLastLot(String txtLastLot) {
        this.txtLastLot = txtLastLot;
    }

    public String getTxtDateTime() {
        return txtDateTime;
    }

    public void setTxtDateTime(String txtDateTime) {
        this.txtDateTime = txtDateTime;
    }

    public String getTxtBranch() {
        return txtBranch;
    }

    public void setTxtBranch(String txtBranch) {
        this.txtBranch = txtBranch;
    }

    public String getTxtUser() {
        return txtUser;
    }

    public void setTxtUser(String txtUser) {
        this.txtUser = txtUser;
    }

    public String getTxtNamePoy() {
        return txtNamePoy;
    }

    public void setTxtNamePoy(String txtNamePoy) {
        this.txtNamePoy = txtNamePoy;
    }

    public int getTypecontent() {
        return Typecontent;
    }

    public void setTypecontent(int typecontent) {
        Typecontent = typecontent;
    }

    public String getTxtSum() {
        return txtSum;
    }

    public void setTxtSum(String txtSum) {
        this.txtSum = txtSum;
    }

    public String getTxtIdPoy() {
        return txtIdPoy;
    }

    public void setTxtIdPoy(String txtIdPoy) {
        this.txtIdPoy = txtIdPoy;
    }

    /**
     * Reads ten strings, then the int, then txtSum. Moving txtSum ahead of Typecontent here
     * without changing writeToParcel would misalign every value read after that point.
     */
    protected ModelResultTang(Parcel in) {
        billId = in.readString();
        txt = in.readString();
        status = in.readString();
        txtBillId = in.readString();
        txtLastLot = in.readString();
        txtDateTime = in.readString();
        txtBranch = in.readString();
        txtUser = in.readString();
        txtNamePoy = in.readString();
        txtIdPoy = in.readString();
        Typecontent = in.readInt();
        txtSum = in.readString();
    }

    /**
     * Android requires this field under this exact name; createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<ModelResultTang> CREATOR = new Creator<ModelResultTang>() {
        @Override
        public ModelResultTang createFromParcel(Parcel in) {
            return new ModelResultTang(in);
        }

        @Override
        public ModelResultTang[] newArray(int size) {
            return new ModelResultTang[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billId);
        dest.writeString(txt);
        dest.writeString(status);
        dest.writeString(txtBillId);
        dest.writeString(txtLastLot);
        dest.writeString(txtDateTime);
        dest.writeString(txtBranch);
        dest.writeString(txtUser);
        dest.writeString(txtNamePoy);
        dest.writeString(txtIdPoy);
        // Written before txtSum to match the read order in the Parcel constructor.
        dest.writeInt(Typecontent);
        dest.writeString(txtSum);
    }
}
