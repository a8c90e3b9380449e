/*
 * Holds one row of a bill's detail as plain fields and lets it pass between Android components as
 * a Parcelable. writeToParcel flattens the fields, and CREATOR rebuilds them through the protected
 * constructor, which reads them back in the same order.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a bill's detail (typecontent 1), or its sum row (typecontent 2).
 */
public class ModelDetailBill implements Parcelable {

    private int typecontent;
    private String nid;
    private String ndate;
    private String ntime;
    private String ntype;
    private String nnum;
    private String ntb;

    public ModelDetailBill() {
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public void setNtime(String ntime) {
        this.ntime = ntime;
    }

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getNnum() {
        return nnum;
    }

    public void setNnum(String nnum) {
        this.nnum = nnum;
    }

    public String getNtb() {
        return ntb;
    }

    public void setNtb(String ntb) {
        this.ntb = ntb;
    }

    /**
     * Reads the int first and then the six strings, in exactly the order writeToParcel writes
     * them. A Parcel carries no field names, so a changed order, or a field added on one side
     * only, would shift every later value.
     */
    protected ModelDetailBill(Parcel in) {
        typecontent = in.readInt();
        nid = in.readString();
        ndate = in.readString();
        ntime = in.readString();
        ntype = in.readString();
        nnum = in.readString();
        ntb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typecontent);
        dest.writeString(nid);
        dest.writeString(ndate);
        dest.writeString(ntime);
        dest.writeString(ntype);
        dest.writeString(nnum);
        dest.writeString(ntb);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ModelDetailBill> CREATOR = new Creator<ModelDetailBill>() {
        @Override
        public ModelDetailBill createFromParcel(Parcel in) {
            return new ModelDetailBill(in);
        }

        @Override
        public ModelDetailBill[] newArray(int size) {
            // Gives an array of null slots of the requested size, for reading typed arrays from a
            // Parcel.
            return new ModelDetailBill[size];
        }
    };
}
