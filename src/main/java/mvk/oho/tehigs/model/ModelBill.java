/*
 * Holds one row of a bill list as strings plus an int typecontent that separates a bill row from
 * the totals row. The Parcel constructor and writeToParcel share one fixed field order.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bill of a day's bill list (typecontent 1), or the totals row (typecontent 2).
 */
public class ModelBill implements Parcelable {

    /**
     * 1 marks a bill and 2 marks the totals row, as in the class comment.
     */
    private int typecontent;
    private String count;
    private String nid;
    private String ndate;
    private String ntime;
    private String ntb;
    private String ndis;
    private String nbonus;
    private String ntotal;
    private String nstatus;
    private String nno;
    private String nname;

    public ModelBill() {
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

    public String getNid() {
        return nid;
    }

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

    public String getNbonus() {
        return nbonus;
    }

    public void setNbonus(String nbonus) {
        this.nbonus = nbonus;
    }

    public String getNtotal() {
        return ntotal;
    }

    public void setNtotal(String ntotal) {
        this.ntotal = ntotal;
    }

    /**
     * This field is set and parcelled, but this class gives no getter for it.
     */
    public void setNstatus(String nstatus) {
        this.nstatus = nstatus;
    }

    public String getNno() {
        return nno;
    }

    public void setNno(String nno) {
        this.nno = nno;
    }

    public String getNname() {
        return nname;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    /**
     * The int comes first, then eleven strings in declaration order. This must match writeToParcel
     * exactly, or values land in the wrong fields.
     */
    protected ModelBill(Parcel in) {
        typecontent = in.readInt();
        count = in.readString();
        nid = in.readString();
        ndate = in.readString();
        ntime = in.readString();
        ntb = in.readString();
        ndis = in.readString();
        nbonus = in.readString();
        ntotal = in.readString();
        nstatus = in.readString();
        nno = in.readString();
        nname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a read at the same position in the Parcel constructor.
        dest.writeInt(typecontent);
        dest.writeString(count);
        dest.writeString(nid);
        dest.writeString(ndate);
        dest.writeString(ntime);
        dest.writeString(ntb);
        dest.writeString(ndis);
        dest.writeString(nbonus);
        dest.writeString(ntotal);
        dest.writeString(nstatus);
        dest.writeString(nno);
        dest.writeString(nname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelBill> CREATOR = new Creator<ModelBill>() {
        @Override
        public ModelBill createFromParcel(Parcel in) {
            return new ModelBill(in);
        }

        @Override
        public ModelBill[] newArray(int size) {
            return new ModelBill[size];
        }
    };
}
