/*
 * Holds fixed string constants, each in a private field set by a literal and read through a getter
 * that returns it unchanged. Most literals repeat their field name, so getBank_code() gives
 * "bank_code". The exceptions are one through six, which hold the digit strings "1" to "6". No
 * method writes a field, so every instance returns the same non-null values, with no setup or call
 * order needed.
 */
package mvk.oho.tehigs.model;

public class ModelKeyShare {
    /**
     * The r_m_ deposit and withdraw fields pair a min and a max for each side. The class stores
     * only these names, not the limits themselves.
     */
    private String r_m_deposit_min = "r_m_deposit_min";
    private String r_m_deposit_max = "r_m_deposit_max";
    private String r_m_withdraw_min = "r_m_withdraw_min";
    private String r_m_withdraw_max = "r_m_withdraw_max";
    private String r_open_transfer = "r_open_transfer";
    private String r_m_deposit_open = "r_m_deposit_open";
    private String r_m_withdraw_open = "r_m_withdraw_open";
    private String m_currency = "m_currency";
    private String bank_id = "bank_id";
    private String bank_name = "bank_name";
    private String bank_cname = "bank_cname";
    private String bank_code = "bank_code";
    private String bank_zone = "bank_zone";
    private String bank_province = "bank_province";
    private String bank_note = "bank_note";
    private String r_id = "r_id";
    private String b_code_enc = "b_code_enc";
    private String b_code_4digi = "b_code_4digi";
    /**
     * These six hold digits, not their names: getThree() returns "3". Comparing with the number 3
     * needs Integer.parseInt or String.valueOf first.
     */
    private String one = "1";
    private String two = "2";
    private String three = "3";
    private String four = "4";
    private String five = "5";
    private String six = "6";
    /**
     * Follows the digit block but goes back to a literal equal to its field name.
     */
    private String time_service = "time_service";

    public String getR_m_deposit_min() {
        return r_m_deposit_min;
    }

    public String getR_m_deposit_max() {
        return r_m_deposit_max;
    }

    public String getR_m_withdraw_min() {
        return r_m_withdraw_min;
    }

    public String getR_m_withdraw_max() {
        return r_m_withdraw_max;
    }

    public String getR_open_transfer() {
        return r_open_transfer;
    }

    public String getR_m_deposit_open() {
        return r_m_deposit_open;
    }

    public String getR_m_withdraw_open() {
        return r_m_withdraw_open;
    }

    public String getM_currency() {
        return m_currency;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_cname() {
        return bank_cname;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_zone() {
        return bank_zone;
    }

    public String getBank_province() {
        return bank_province;
    }

    public String getBank_note() {
        return bank_note;
    }

    public String getR_id() {
        return r_id;
    }

    public String getB_code_enc() {
        return b_code_enc;
    }

    public String getB_code_4digi() {
        return b_code_4digi;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getFour() {
        return four;
    }

    public String getFive() {
        return five;
    }

    public String getSix() {
        return six;
    }

    public String getTime_service() {
        return time_service;
    }
}
