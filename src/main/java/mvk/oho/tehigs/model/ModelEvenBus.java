package mvk.oho.tehigs.model;

/**
 * Bus event between the bill lists: keyEvent and nameEvent say what happened, date, pId and pName
 * carry the chosen day and customer search, billId the bill to open.
 */
public class ModelEvenBus {

    /**
     * This class is not Parcelable, so it can go on the bus as an object but not into an Intent or
     * Bundle. Unset fields stay null, and keyEvent stays 0.
     */
    private int keyEvent;
    private String nameEvent;
    private String date;
    private String pId;
    private String pName;
    private String billId;

    public ModelEvenBus() {
    }

    public int getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(int keyEvent) {
        this.keyEvent = keyEvent;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
