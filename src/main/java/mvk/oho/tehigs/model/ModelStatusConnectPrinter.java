package mvk.oho.tehigs.model;

/**
 * Bus event: the printer connection's state (0 connecting, 1 connected, -1 not connected), the text
 * to show for it and its colour.
 */
public class ModelStatusConnectPrinter {

    /**
     * This is not Parcelable and travels on the bus as an object. connectComplete is never derived
     * from status, so a sender sets both.
     */
    private int status;
    private String textStatus;
    private int colorText;
    private boolean connectComplete;

    public ModelStatusConnectPrinter() {
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }

    public int getColorText() {
        return colorText;
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }

    public boolean isConnectComplete() {
        return connectComplete;
    }

    public void setConnectComplete(boolean connectComplete) {
        this.connectComplete = connectComplete;
    }
}
