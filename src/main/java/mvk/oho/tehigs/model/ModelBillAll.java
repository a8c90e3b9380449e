/*
 * Holds one bet line of a day's list, with an int typecontent for the row kind and an int nColor
 * for banding, and parcels the fields in one fixed order.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bet line of a day's lines (typecontent 1), or the totals row (typecontent 2); nColor 0 and 1
 * alternate from one bill to the next.
 */
public class ModelBillAll implements Parcelable {

    private int typecontent;
    private String count;
    private String nid;
    private String ndate;
    private String ntime;
    private String ntype;
    private String nnum;
    private String ntb;
    private String ndis;
    private String ntotal;
    private String nno;
    /**
     * Holds 0 or 1, switching when the bill changes so that lines of one bill share a colour.
     */
    private int nColor;

    public ModelBillAll() {
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * nid is set and parcelled, but this class gives no getter for it.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public String getNtime() {
        return ntime;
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

    public String getNdis() {
        return ndis;
    }

    public void setNdis(String ndis) {
        this.ndis = ndis;
    }

    public String getNtotal() {
        return ntotal;
    }

    public void setNtotal(String ntotal) {
        this.ntotal = ntotal;
    }

    public String getNno() {
        return nno;
    }

    public void setNno(String nno) {
        this.nno = nno;
    }

    public int getnColor() {
        return nColor;
    }

    public void setnColor(int nColor) {
        this.nColor = nColor;
    }

    /**
     * The int typecontent comes first, then ten strings, then nColor last. This must mirror
     * writeToParcel field for field.
     */
    protected ModelBillAll(Parcel in) {
        typecontent = in.readInt();
        count = in.readString();
        nid = in.readString();
        ndate = in.readString();
        ntime = in.readString();
        ntype = in.readString();
        nnum = in.readString();
        ntb = in.readString();
        ndis = in.readString();
        ntotal = in.readString();
        nno = in.readString();
        nColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints sit at the ends of the sequence, so the Parcel constructor must read
        // typecontent first and nColor last.
        dest.writeInt(typecontent);
        dest.writeString(count);
        dest.writeString(nid);
        dest.writeString(ndate);
        dest.writeString(ntime);
        dest.writeString(ntype);
        dest.writeString(nnum);
        dest.writeString(ntb);
        dest.writeString(ndis);
        dest.writeString(ntotal);
        dest.writeString(nno);
        dest.writeInt(nColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelBillAll> CREATOR = new Creator<ModelBillAll>() {
        @Override
        public ModelBillAll createFromParcel(Parcel in) {
            return new ModelBillAll(in);
        }

        @Override
        public ModelBillAll[] newArray(int size) {
            return new ModelBillAll[size];
        }
    };
}
