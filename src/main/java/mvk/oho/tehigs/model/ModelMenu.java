/*
 * Stores the strings, flag and two ints behind one menu entry and makes the whole set parcelable,
 * so it can travel in an Intent or Bundle. Writing and reading follow one fixed sequence: nine
 * strings, then the boolean as a byte, then logo and typeContent. Any field added must go into
 * both writeToParcel and the Parcel constructor at the same position, or every later value will be
 * read into the wrong field.
 */
package mvk.oho.tehigs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelMenu implements Parcelable {

    private String balanceAmount;
    private String outstandingAmount;
    private String receivedAmount;
    private String txtMenu;
    private String profile;
    private String balance;
    private String outstanding;
    private String received;
    private String baht;
    /**
     * This flag is written as a single byte, 1 for true and 0 for false.
     */
    private boolean isPlayLoad;
    /**
     * logo and typeContent are plain ints that stay 0 until set; both are written after the flag
     * byte.
     */
    private int logo,typeContent;

    public ModelMenu() {
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(String outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getTxtMenu() {
        return txtMenu;
    }

    public void setTxtMenu(String txtMenu) {
        this.txtMenu = txtMenu;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getBaht() {
        return baht;
    }

    public void setBaht(String baht) {
        this.baht = baht;
    }

    public boolean isPlayLoad() {
        return isPlayLoad;
    }

    public void setPlayLoad(boolean playLoad) {
        isPlayLoad = playLoad;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    /**
     * Reads the nine strings in declaration order, then the flag byte, then the two ints,
     * mirroring writeToParcel step for step.
     */
    protected ModelMenu(Parcel in) {
        balanceAmount = in.readString();
        outstandingAmount = in.readString();
        receivedAmount = in.readString();
        txtMenu = in.readString();
        profile = in.readString();
        balance = in.readString();
        outstanding = in.readString();
        received = in.readString();
        baht = in.readString();
        // Any nonzero byte counts as true, so the 1 written by writeToParcel maps back to true and
        // 0 maps back to false.
        isPlayLoad = in.readByte() != 0;
        logo = in.readInt();
        typeContent = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray only sizes
     * an array whose slots start as null.
     */
    public static final Creator<ModelMenu> CREATOR = new Creator<ModelMenu>() {
        @Override
        public ModelMenu createFromParcel(Parcel in) {
            return new ModelMenu(in);
        }

        @Override
        public ModelMenu[] newArray(int size) {
            return new ModelMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balanceAmount);
        dest.writeString(outstandingAmount);
        dest.writeString(receivedAmount);
        dest.writeString(txtMenu);
        dest.writeString(profile);
        dest.writeString(balance);
        dest.writeString(outstanding);
        dest.writeString(received);
        dest.writeString(baht);
        // Encodes the flag as 1 or 0, because the reader turns the byte back into a boolean by
        // comparing it with 0.
        dest.writeByte((byte) (isPlayLoad ? 1 : 0));
        dest.writeInt(logo);
        dest.writeInt(typeContent);
    }
}
