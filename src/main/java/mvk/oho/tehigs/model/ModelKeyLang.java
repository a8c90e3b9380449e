/*
 * Holds a fixed set of string constants, each a private String field initialised with a literal
 * and read through a matching getter that returns the field as is. Almost every literal spells out
 * its own field name, so getPage_2() yields "page_2". The one exception is share, which holds
 * "Share". No method writes any field, so after construction every instance carries the same
 * values and no getter can return null. Callers need no setup or call order: create an instance
 * and read any getter.
 */
package mvk.oho.tehigs.model;

/**
 * No constructor is declared, so the implicit no-argument one runs the field initialisers in
 * declaration order. Each initialiser is a literal, so that order has no effect on the values.
 * String literals are interned, so two instances return the same String objects from the same
 * getter.
 */
public class ModelKeyLang {
    /**
     * Distinct from update_version further down. The two literals differ, so a caller must pick
     * the getter by the exact string it needs.
     */
    private String version = "version";
    /**
     * ปุ่มเมนูซ้าย
     */
    private String page_fast = "page_fast";
    /**
     * This field and the next three share the page_ prefix with page_fast. Renaming a field leaves
     * its literal unchanged; only editing the literal changes what the getter hands out.
     */
    private String page_3n = "page_3n";
    private String page_2 = "page_2";
    private String page_spec = "page_spec";
    private String page_list = "page_list";
    /**
     * Sits with the page fields but lacks the page_ prefix, so a startsWith("page_") test is false
     * for its value.
     */
    private String list_play = "list_play";
    /**
     * หน้าโปรไฟล์
     */
    private String profile = "profile";
    /**
     * The value is the text "credit_balance", not an amount. The class holds no numbers, only
     * these strings.
     */
    private String credit_balance = "credit_balance";
    private String outstanding = "outstanding";
    private String credit_received = "credit_received";
    /**
     * Holds the word "baht" as a literal. It carries no currency amount or formatting rule.
     */
    private String baht = "baht";
    private String results_lottery = "results_lottery";
    private String num = "num";
    /**
     * A field named equals does not touch Object.equals, because fields and methods live in
     * separate namespaces in Java. getEquals() returns "equals", while instance.equals(other)
     * keeps the inherited identity comparison, since the class does not override it.
     */
    private String equals = "equals";
    /**
     * on and down are single-word literals. first_on, first_down, lot2on and lot2down below are
     * separate strings, so the short forms never match the longer ones under equals.
     */
    private String on = "on";
    private String down = "down";
    private String save = "save";
    private String search = "search";
    /**
     * list_bill_all extends list_bill with a suffix. A startsWith("list_bill") test is true for
     * both, while equals tells them apart.
     */
    private String list_bill = "list_bill";
    private String list_bill_all = "list_bill_all";
    private String date_time = "date_time";
    /**
     * yod_buy, yod_win and yod_total share the yod_ stem with yod_tang further down, which is a
     * fourth, separate literal.
     */
    private String yod_buy = "yod_buy";
    private String yod_win = "yod_win";
    private String yod_total = "yod_total";
    private String sum = "sum";
    private String type = "type";
    private String amount = "amount";
    private String net = "net";
    /**
     * code_pin is one of several pin strings. wait_pin, minute_pin, open_pin, off_pin and menu_pin
     * below are distinct values.
     */
    private String code_pin = "code_pin";
    private String copy_bill = "copy_bill";
    /**
     * pass_old, pass_new and confirm_pass are three separate strings, and old_pass_invalid below
     * is a fourth. None of the four is a prefix of another, so a prefix test cannot confuse them.
     */
    private String pass_old = "pass_old";
    private String pass_new = "pass_new";
    private String confirm_pass = "confirm_pass";
    /**
     * username and password here differ from input_username and input_password below. Each getter
     * returns only its own literal.
     */
    private String username = "username";
    private String password = "password";
    private String login = "login";
    /**
     * cancel, yes, no and the later ok are four distinct short strings. getNo() returns the
     * two-letter text "no".
     */
    private String cancel = "cancel";
    private String yes = "yes";
    private String no = "no";
    private String enter_data_all = "enter_data_all";
    private String enter_code = "enter_code";
    private String old_pass_invalid = "old_pass_invalid";
    /**
     * high, low, even and odd are plain words. Compound forms such as bet_odd_even and
     * on1_high_low are separate literals that contain them.
     */
    private String high = "high";
    private String low = "low";
    private String even = "even";
    private String odd = "odd";
    /**
     * From here the bet_ fields come in pairs with an enter_yod_ partner carrying the same suffix,
     * e.g. bet_odd_even and enter_yod_odd_even. Adding a new bet_ string keeps that pattern only
     * if its partner is added too.
     */
    private String bet_odd_even = "bet_odd_even";
    private String enter_yod_odd_even = "enter_yod_odd_even";

    /**
     * page 2
     * bet_unit_number = เดาหลักหน่วย
     * bet_10_number = เดาหลักสิบ
     * bet_100_number = เดาสามตัว
     * enter_6back = กับหก
     */
    private String bet_unit_number = "bet_unit_number";
    /**
     * Partner of bet_unit_number on the line above. The pairing is by suffix alone; nothing in the
     * class links the two.
     */
    private String enter_yod_unit_number = "enter_yod_unit_number";
    /**
     * enter_2tod pairs with enter_yod_2tod but has no bet_ counterpart, so the bet_/enter_yod_
     * pattern does not hold for this pair.
     */
    private String enter_2tod = "enter_2tod";
    private String enter_yod_2tod = "enter_yod_2tod";
    /**
     * The digits in bet_10_number and bet_100_number are part of the literal text, so the values
     * are "bet_10_number" and "bet_100_number", not numbers.
     */
    private String bet_10_number = "bet_10_number";
    private String enter_yod_10_number = "enter_yod_10_number";
    private String bet_100_number = "bet_100_number";
    private String enter_yod_100_number = "enter_yod_100_number";
    /**
     * enter_6back and back6 below use the same digit and word in opposite order. They are
     * different strings, and neither getter returns the other's value.
     */
    private String enter_6back = "enter_6back";
    private String enter_yod_6back = "enter_yod_6back";

    /**
     * page 2 special
     * bet_1on_high_low = เดาหวยบน
     * bet_2on_high_low = สูงต่ำ
     * bet_2down_high_low = สูงต่ำ
     */
    private String bet_1on_high_low = "bet_1on_high_low";
    /**
     * Partner of bet_1on_high_low. The next six fields repeat the pattern for 2on, 3on and 2down.
     */
    private String enter_yod_1on_high_low = "enter_yod_1on_high_low";
    private String bet_2on_high_low = "bet_2on_high_low";
    private String enter_yod_2on_high_low = "enter_yod_2on_high_low";
    private String bet_3on_high_low = "bet_3on_high_low";
    private String enter_yod_3on_high_low = "enter_yod_3on_high_low";
    private String bet_2down_high_low = "bet_2down_high_low";
    private String enter_yod_2down_high_low = "enter_yod_2down_high_low";

    /**
     * price, back, copy and tod are single words. copy and copy_bill are distinct strings, as are
     * tod and first_tod.
     */
    private String price = "price";
    private String back = "back";
    private String copy = "copy";
    private String tod = "tod";
    /**
     * first_on, first_tod and first_down share the first_ stem with the bare first literal further
     * down.
     */
    private String first_on = "first_on";
    private String first_tod = "first_tod";
    private String first_down = "first_down";
    /**
     * lot2on, lot2tur_tod and lot2down begin with lot2, as does lot2tod below. lot2tur_tod and
     * lot2tod differ only by the tur_ part, so a lookup must use the exact getter.
     */
    private String lot2on = "lot2on";
    private String lot2tur_tod = "lot2tur_tod";
    private String lot2down = "lot2down";
    private String detail_bill = "detail_bill";
    /**
     * The digits 19 are plain text inside the literal, as with the other lotN names.
     */
    private String lot19hang = "lot19hang";
    private String back6 = "back6";
    private String pi_nong = "pi_nong";
    private String ww = "ww";
    private String first = "first";
    /**
     * on1_high_low through down2_high_low put the digit after on or down, unlike bet_1on_high_low
     * above. They are separate strings, so getOn1_high_low() never equals getBet_1on_high_low().
     */
    private String on1_high_low = "on1_high_low";
    private String on2_high_low = "on2_high_low";
    private String on3_high_low = "on3_high_low";
    private String down2_high_low = "down2_high_low";
    private String odd_even = "odd_even";
    private String lot2tod = "lot2tod";
    /**
     * lot3in4 and lot3in5 differ only in their last character, so equals is the only comparison
     * that separates them reliably.
     */
    private String lot3in4 = "lot3in4";
    private String lot3in5 = "lot3in5";
    private String more = "more";
    /**
     * win1, win2, win3_down_first and win3_down sit beside the bare win, win_day and win_type
     * literals elsewhere. win3_down is a prefix of win3_down_first.
     */
    private String win1 = "win1";
    private String win2 = "win2";
    private String win3_down_first = "win3_down_first";
    private String win3_down = "win3_down";
    private String puk_luk = "puk_luk";
    /**
     * luk_unit, luk_10 and luk_100 follow the same unit, 10, 100 order used by the bet_ fields
     * above.
     */
    private String luk_unit = "luk_unit";
    private String luk_10 = "luk_10";
    private String luk_100 = "luk_100";
    private String close_bet = "close_bet";
    /**
     * These printer-related strings and connecting_printer below are independent values. The class
     * keeps no connection state, only these names.
     */
    private String list_device = "list_device";
    private String device_connected = "device_connected";
    private String close_printer = "close_printer";
    private String status_printing = "status_printing";
    private String alert_input_data = "alert_input_data";
    /**
     * id_poy and name_poy share the poy suffix with the bare poy literal below.
     */
    private String id_poy = "id_poy";
    private String name_poy = "name_poy";
    private String lesson = "lesson";
    private String close_lesson = "close_lesson";
    private String alert_exit_app = "alert_exit_app";
    private String date_more = "date_more";
    private String no_date_bill = "no_date_bill";
    /**
     * paper_3 is declared before paper_2. The order has no effect, since each value is read only
     * through its own getter.
     */
    private String paper = "paper";
    private String paper_3 = "paper_3";
    private String paper_2 = "paper_2";
    /**
     * searching and the three printer connection strings after it are separate values. A caller
     * switching on them must compare the full text.
     */
    private String searching = "searching";
    private String connecting_printer = "connecting_printer";
    private String connected_printer = "connected_printer";
    private String no_connect_printer = "no_connect_printer";
    private String wait_pin = "wait_pin";
    private String minute_pin = "minute_pin";
    private String poy = "poy";
    private String name = "name";
    private String save_success = "save_success";
    private String no_internet = "no_internet";
    private String aware = "aware";
    private String input_username = "input_username";
    private String input_password = "input_password";
    /**
     * getAlert_premiss_i() returns the shorter of the two strings, and it is a prefix of the
     * other, so startsWith("alert_premiss_i") matches both while equals does not.
     */
    private String alert_premiss_i = "alert_premiss_i";
    private String alert_premiss_ii = "alert_premiss_ii";
    private String ok = "ok";
    private String exit_app = "exit_app";
    /**
     * The ten menu_ strings run through menu_logout. The class does not order or group them beyond
     * declaration order.
     */
    private String menu_type_lot = "menu_type_lot";
    private String menu_payrate = "menu_payrate";
    private String menu_lotfull = "menu_lotfull";
    private String menu_win = "menu_win";
    private String menu_news = "menu_news";
    private String menu_newpass = "menu_newpass";
    private String menu_printer = "menu_printer";
    private String menu_pin = "menu_pin";
    private String menu_language = "menu_language";
    private String menu_logout = "menu_logout";
    /**
     * date, time and minute are single words. date_time, date_more, date_time_save and minute_pin
     * elsewhere are distinct strings.
     */
    private String date = "date";
    private String time = "time";
    private String minute = "minute";
    private String pay = "pay";
    private String dis = "dis";
    private String pay_to_tor = "pay_to_tor";
    private String win = "win";
    /**
     * Twelve months_f strings numbered 1 to 12. A zero-based month index needs one added before
     * picking the getter, so index 0 maps to getMonths_f1() and index 11 to getMonths_f12().
     */
    private String months_f1 = "months_f1";
    private String months_f2 = "months_f2";
    private String months_f3 = "months_f3";
    private String months_f4 = "months_f4";
    private String months_f5 = "months_f5";
    private String months_f6 = "months_f6";
    private String months_f7 = "months_f7";
    private String months_f8 = "months_f8";
    private String months_f9 = "months_f9";
    private String months_f10 = "months_f10";
    private String months_f11 = "months_f11";
    private String months_f12 = "months_f12";

    /**
     * A second set of twelve, numbered the same way as months_f. The two sets never share a value,
     * so months_f3 and months_s3 are different strings.
     */
    private String months_s1 = "months_s1";
    private String months_s2 = "months_s2";
    private String months_s3 = "months_s3";
    private String months_s4 = "months_s4";
    private String months_s5 = "months_s5";
    private String months_s6 = "months_s6";
    private String months_s7 = "months_s7";
    private String months_s8 = "months_s8";
    private String months_s9 = "months_s9";
    private String months_s10 = "months_s10";
    private String months_s11 = "months_s11";
    private String months_s12 = "months_s12";
    private String loading = "loading";
    private String open_pin = "open_pin";
    private String off_pin = "off_pin";
    private String history_error = "history_error";
    private String bill = "bill";
    /**
     * yod_tang and open_tang below share the tang stem, but they are separate literals.
     */
    private String yod_tang = "yod_tang";
    private String accept_pay = "accept_pay";
    private String second = "second";
    /**
     * The only literal in this class that differs from its field name. The value is "Share" with a
     * capital S, so getShare().equals("share") is false while equalsIgnoreCase("share") is true.
     */
    private String share = "Share";
    private String day = "day";
    /**
     * A Java identifier cannot begin with a digit, hence t24hr. The literal keeps the leading t
     * too, so the string is "t24hr", not "24hr".
     */
    private String t24hr = "t24hr";
    private String open_tang = "open_tang";
    private String rob = "rob";
    /**
     * Seven weekday strings, declared Monday first. A day number that starts on Sunday, as
     * Calendar.DAY_OF_WEEK does with SUNDAY equal to 1, has to be mapped to these by name, not by
     * position.
     */
    private String monday = "monday";
    private String tuesday = "tuesday";
    private String wednesday = "wednesday";
    private String thursday = "thursday";
    private String friday = "friday";
    private String saturday = "saturday";
    private String sunday = "sunday";
    /**
     * win_day and win_type extend the bare win literal declared earlier.
     */
    private String win_day = "win_day";
    private String win_type = "win_type";
    private String laoset = "laoset";
    private String num_order = "num_order";
    /**
     * update_version ends with version, so endsWith("version") is true for both getVersion() and
     * getUpdate_version().
     */
    private String update_version = "update_version";
    private String note = "note";
    /**
     * select_ok extends select. equals distinguishes them; startsWith("select") does not.
     */
    private String select = "select";
    private String select_ok = "select_ok";
    /**
     * The deposit and withdraw strings through withdrawal_bank include mirrored minimum_ and
     * maximum_ pairs. withdraw_to_bank and withdrawal_bank are spelled differently, so they are
     * two separate values.
     */
    private String deposit_withdraw = "deposit_withdraw";
    private String inform_withdraw = "inform_withdraw";
    private String inform_deposit = "inform_deposit";
    private String deposit_into_bank = "deposit_into_bank";
    private String deposit_balance = "deposit_balance";
    private String minimum_deposit = "minimum_deposit";
    private String maximum_deposit = "maximum_deposit";
    private String withdraw_to_bank = "withdraw_to_bank";
    /**
     * The 4digit part is text inside the literal. No length or digit check lives in this class.
     */
    private String withdraw_code_4digit = "withdraw_code_4digit";
    private String minimum_withdraw = "minimum_withdraw";
    private String maximum_withdraw = "maximum_withdraw";
    private String deposit_bank_4digit = "deposit_bank_4digit";
    private String date_time_save = "date_time_save";
    private String bank = "bank";
    /**
     * Distinct from status_printing above; getStatus() returns only "status".
     */
    private String status = "status";
    private String withdrawal_bank = "withdrawal_bank";
    /**
     * blocked_contact_agent and blocking share only the leading "block" text.
     */
    private String blocked_contact_agent = "blocked_contact_agent";
    private String  blocking = "blocking";

    /**
     * Each getter from here on returns its field unchanged, with no computation, copy or fallback.
     * The fields are private and only their initialisers assign them, so the result is never null.
     */
    public String getVersion() {
        return version;
    }

    public String getPage_fast() {
        return page_fast;
    }

    public String getPage_3n() {
        return page_3n;
    }

    public String getPage_2() {
        return page_2;
    }

    public String getPage_spec() {
        return page_spec;
    }

    public String getPage_list() {
        return page_list;
    }

    public String getList_play() {
        return list_play;
    }

    public String getProfile() {
        return profile;
    }

    public String getCredit_balance() {
        return credit_balance;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public String getCredit_received() {
        return credit_received;
    }

    public String getBaht() {
        return baht;
    }

    public String getResults_lottery() {
        return results_lottery;
    }

    public String getNum() {
        return num;
    }

    public String getEquals() {
        return equals;
    }

    public String getOn() {
        return on;
    }

    public String getDown() {
        return down;
    }

    public String getSave() {
        return save;
    }

    public String getSearch() {
        return search;
    }

    public String getList_bill() {
        return list_bill;
    }

    public String getList_bill_all() {
        return list_bill_all;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getYod_buy() {
        return yod_buy;
    }

    public String getYod_win() {
        return yod_win;
    }

    public String getYod_total() {
        return yod_total;
    }

    public String getSum() {
        return sum;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getNet() {
        return net;
    }

    public String getCode_pin() {
        return code_pin;
    }

    public String getCopy_bill() {
        return copy_bill;
    }

    public String getPass_old() {
        return pass_old;
    }

    public String getPass_new() {
        return pass_new;
    }

    public String getConfirm_pass() {
        return confirm_pass;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getLogin() {
        return login;
    }

    public String getCancel() {
        return cancel;
    }

    public String getYes() {
        return yes;
    }

    public String getNo() {
        return no;
    }

    public String getEnter_data_all() {
        return enter_data_all;
    }

    public String getEnter_code() {
        return enter_code;
    }

    public String getOld_pass_invalid() {
        return old_pass_invalid;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getEven() {
        return even;
    }

    public String getOdd() {
        return odd;
    }

    public String getBet_odd_even() {
        return bet_odd_even;
    }

    public String getEnter_yod_odd_even() {
        return enter_yod_odd_even;
    }

    public String getBet_unit_number() {
        return bet_unit_number;
    }

    public String getEnter_yod_unit_number() {
        return enter_yod_unit_number;
    }

    public String getEnter_2tod() {
        return enter_2tod;
    }

    public String getEnter_yod_2tod() {
        return enter_yod_2tod;
    }

    public String getBet_10_number() {
        return bet_10_number;
    }

    public String getEnter_yod_10_number() {
        return enter_yod_10_number;
    }

    public String getBet_100_number() {
        return bet_100_number;
    }

    public String getEnter_yod_100_number() {
        return enter_yod_100_number;
    }

    public String getEnter_6back() {
        return enter_6back;
    }

    public String getEnter_yod_6back() {
        return enter_yod_6back;
    }

    public String getBet_1on_high_low() {
        return bet_1on_high_low;
    }

    public String getEnter_yod_1on_high_low() {
        return enter_yod_1on_high_low;
    }

    public String getBet_2on_high_low() {
        return bet_2on_high_low;
    }

    public String getEnter_yod_2on_high_low() {
        return enter_yod_2on_high_low;
    }

    public String getBet_3on_high_low() {
        return bet_3on_high_low;
    }

    public String getEnter_yod_3on_high_low() {
        return enter_yod_3on_high_low;
    }

    public String getBet_2down_high_low() {
        return bet_2down_high_low;
    }

    public String getEnter_yod_2down_high_low() {
        return enter_yod_2down_high_low;
    }

    public String getPrice() {
        return price;
    }

    public String getBack() {
        return back;
    }

    public String getCopy() {
        return copy;
    }

    public String getTod() {
        return tod;
    }

    public String getFirst_on() {
        return first_on;
    }

    public String getFirst_tod() {
        return first_tod;
    }

    public String getFirst_down() {
        return first_down;
    }

    public String getLot2on() {
        return lot2on;
    }

    public String getLot2tur_tod() {
        return lot2tur_tod;
    }

    public String getLot2down() {
        return lot2down;
    }

    public String getDetail_bill() {
        return detail_bill;
    }

    public String getLot19hang() {
        return lot19hang;
    }

    public String getBack6() {
        return back6;
    }

    public String getPi_nong() {
        return pi_nong;
    }

    public String getWw() {
        return ww;
    }

    public String getFirst() {
        return first;
    }

    public String getOn1_high_low() {
        return on1_high_low;
    }

    public String getOn2_high_low() {
        return on2_high_low;
    }

    public String getOn3_high_low() {
        return on3_high_low;
    }

    public String getDown2_high_low() {
        return down2_high_low;
    }

    public String getOdd_even() {
        return odd_even;
    }

    public String getLot2tod() {
        return lot2tod;
    }

    public String getLot3in4() {
        return lot3in4;
    }

    public String getLot3in5() {
        return lot3in5;
    }

    public String getMore() {
        return more;
    }

    public String getWin1() {
        return win1;
    }

    public String getWin2() {
        return win2;
    }

    public String getWin3_down_first() {
        return win3_down_first;
    }

    public String getWin3_down() {
        return win3_down;
    }

    public String getPuk_luk() {
        return puk_luk;
    }

    public String getLuk_unit() {
        return luk_unit;
    }

    public String getLuk_10() {
        return luk_10;
    }

    public String getLuk_100() {
        return luk_100;
    }

    public String getClose_bet() {
        return close_bet;
    }

    public String getList_device() {
        return list_device;
    }

    public String getDevice_connected() {
        return device_connected;
    }

    public String getClose_printer() {
        return close_printer;
    }

    public String getStatus_printing() {
        return status_printing;
    }

    public String getAlert_input_data() {
        return alert_input_data;
    }

    public String getId_poy() {
        return id_poy;
    }

    public String getName_poy() {
        return name_poy;
    }

    public String getLesson() {
        return lesson;
    }

    public String getClose_lesson() {
        return close_lesson;
    }

    public String getAlert_exit_app() {
        return alert_exit_app;
    }

    public String getDate_more() {
        return date_more;
    }

    public String getNo_date_bill() {
        return no_date_bill;
    }

    public String getPaper() {
        return paper;
    }

    public String getPaper_3() {
        return paper_3;
    }

    public String getPaper_2() {
        return paper_2;
    }

    public String getSearching() {
        return searching;
    }

    public String getConnecting_printer() {
        return connecting_printer;
    }

    public String getConnected_printer() {
        return connected_printer;
    }

    public String getNo_connect_printer() {
        return no_connect_printer;
    }

    public String getWait_pin() {
        return wait_pin;
    }

    public String getMinute_pin() {
        return minute_pin;
    }

    public String getPoy() {
        return poy;
    }

    /**
     * Returns the literal "name". The class holds no other data behind it.
     */
    public String getName() {
        return name;
    }

    public String getSave_success() {
        return save_success;
    }

    public String getNo_internet() {
        return no_internet;
    }

    public String getAware() {
        return aware;
    }

    public String getInput_username() {
        return input_username;
    }

    public String getInput_password() {
        return input_password;
    }

    public String getAlert_premiss_i() {
        return alert_premiss_i;
    }

    public String getAlert_premiss_ii() {
        return alert_premiss_ii;
    }

    public String getOk() {
        return ok;
    }

    public String getExit_app() {
        return exit_app;
    }

    public String getMenu_type_lot() {
        return menu_type_lot;
    }

    public String getMenu_payrate() {
        return menu_payrate;
    }

    public String getMenu_lotfull() {
        return menu_lotfull;
    }

    public String getMenu_win() {
        return menu_win;
    }

    public String getMenu_news() {
        return menu_news;
    }

    public String getMenu_newpass() {
        return menu_newpass;
    }

    public String getMenu_printer() {
        return menu_printer;
    }

    public String getMenu_pin() {
        return menu_pin;
    }

    public String getMenu_language() {
        return menu_language;
    }

    public String getMenu_logout() {
        return menu_logout;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getMinute() {
        return minute;
    }

    public String getPay() {
        return pay;
    }

    public String getDis() {
        return dis;
    }

    public String getPay_to_tor() {
        return pay_to_tor;
    }

    public String getWin() {
        return win;
    }

    /**
     * Returns "months_f1". The twelve getters through getMonths_f12() follow in month order, so
     * the one-based suffix is the only link from a month number to a getter.
     */
    public String getMonths_f1() {
        return months_f1;
    }

    public String getMonths_f2() {
        return months_f2;
    }

    public String getMonths_f3() {
        return months_f3;
    }

    public String getMonths_f4() {
        return months_f4;
    }

    public String getMonths_f5() {
        return months_f5;
    }

    public String getMonths_f6() {
        return months_f6;
    }

    public String getMonths_f7() {
        return months_f7;
    }

    public String getMonths_f8() {
        return months_f8;
    }

    public String getMonths_f9() {
        return months_f9;
    }

    public String getMonths_f10() {
        return months_f10;
    }

    public String getMonths_f11() {
        return months_f11;
    }

    public String getMonths_f12() {
        return months_f12;
    }

    /**
     * The months_s getters repeat that layout. For example, month 3 maps to getMonths_s3(), which
     * returns "months_s3".
     */
    public String getMonths_s1() {
        return months_s1;
    }

    public String getMonths_s2() {
        return months_s2;
    }

    public String getMonths_s3() {
        return months_s3;
    }

    public String getMonths_s4() {
        return months_s4;
    }

    public String getMonths_s5() {
        return months_s5;
    }

    public String getMonths_s6() {
        return months_s6;
    }

    public String getMonths_s7() {
        return months_s7;
    }

    public String getMonths_s8() {
        return months_s8;
    }

    public String getMonths_s9() {
        return months_s9;
    }

    public String getMonths_s10() {
        return months_s10;
    }

    public String getMonths_s11() {
        return months_s11;
    }

    public String getMonths_s12() {
        return months_s12;
    }

    public String getLoading() {
        return loading;
    }

    public String getOpen_pin() {
        return open_pin;
    }

    public String getOff_pin() {
        return off_pin;
    }

    public String getHistory_error() {
        return history_error;
    }

    public String getBill() {
        return bill;
    }

    public String getYod_tang() {
        return yod_tang;
    }

    public String getAccept_pay() {
        return accept_pay;
    }

    public String getSecond() {
        return second;
    }

    /**
     * Traced: this reads share, which is set to "Share", so getShare().length() is 5 and
     * getShare().charAt(0) is 'S'.
     */
    public String getShare() {
        return share;
    }

    public String getDay() {
        return day;
    }

    public String getT24hr() {
        return t24hr;
    }

    public String getOpen_tang() {
        return open_tang;
    }

    public String getRob() {
        return rob;
    }

    /**
     * The weekday getters run from getMonday() to getSunday() in the same order as the fields,
     * seven in all.
     */
    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public String getWin_day() {
        return win_day;
    }

    public String getWin_type() {
        return win_type;
    }

    public String getLaoset() {
        return laoset;
    }

    public String getNum_order() {
        return num_order;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public String getNote() {
        return note;
    }

    public String getSelect() {
        return select;
    }

    public String getSelect_ok() {
        return select_ok;
    }

    public String getDeposit_withdraw() {
        return deposit_withdraw;
    }

    public String getInform_withdraw() {
        return inform_withdraw;
    }

    public String getInform_deposit() {
        return inform_deposit;
    }

    public String getDeposit_into_bank() {
        return deposit_into_bank;
    }

    public String getDeposit_balance() {
        return deposit_balance;
    }

    public String getMinimum_deposit() {
        return minimum_deposit;
    }

    public String getMaximum_deposit() {
        return maximum_deposit;
    }

    public String getWithdraw_to_bank() {
        return withdraw_to_bank;
    }

    public String getWithdraw_code_4digit() {
        return withdraw_code_4digit;
    }

    public String getMinimum_withdraw() {
        return minimum_withdraw;
    }

    public String getMaximum_withdraw() {
        return maximum_withdraw;
    }

    public String getDeposit_bank_4digit() {
        return deposit_bank_4digit;
    }

    public String getDate_time_save() {
        return date_time_save;
    }

    public String getBank() {
        return bank;
    }

    public String getStatus() {
        return status;
    }

    public String getWithdrawal_bank() {
        return withdrawal_bank;
    }

    public String getBlocked_contact_agent() {
        return blocked_contact_agent;
    }

    /**
     * Last getter. A new key needs both a field with its literal and a getter like this one,
     * because the class offers no lookup by name.
     */
    public String getBlocking() {
        return blocking;
    }
}
