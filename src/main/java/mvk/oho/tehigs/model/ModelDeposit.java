package mvk.oho.tehigs.model;

import android.os.Parcel;

/**
 * A deposit request of the deposit history: the same fields as a withdraw request, where the
 * account number is the member's account the money went into.
 */
public class ModelDeposit extends ModelWithdraw {

    public ModelDeposit() {
    }

    protected ModelDeposit(Parcel in) {
        super(in);
    }

    /**
     * A deposit keeps the member's account in the withdraw request's bank-number field, so both
     * names read and write one value.
     */
    public String getNumOfAccount() {
        return getNumOfBank();
    }

    public void setNumOfAccount(String numOfAccount) {
        setNumOfBank(numOfAccount);
    }

    public static final Creator<ModelDeposit> CREATOR = new Creator<ModelDeposit>() {
        @Override
        public ModelDeposit createFromParcel(Parcel in) {
            return new ModelDeposit(in);
        }

        @Override
        public ModelDeposit[] newArray(int size) {
            return new ModelDeposit[size];
        }
    };
}
