/*
 * Holds constants shared across the app as public static fields: two relative path strings, a long
 * count, short letter codes, key strings for stored settings, three numbered key series, dialog
 * event codes with matching banner text, and string codes for types and zones. None of it runs any
 * logic. Other classes read these fields by name and compare or store their values, so each value
 * must match the text or number the other side expects. No field is final, so any class can
 * reassign one at run time, and every later reader sees the new value. TIME_COUNT is computed as
 * 10 * 60 * 1000 = 600000 in int arithmetic and only then widened to long; that product fits in an
 * int, but larger factors could overflow before the widening.
 */
package mvk.oho.tehigs.utils;

public class Utils {
    //Path
    public static String PATH_LIST = "DCIM/OHO88/LI88";
    /**
     * Both paths are relative (no leading slash) and share the parent "DCIM/OHO88", so they differ
     * only in the last segment; whatever base directory callers join them to decides where they
     * resolve.
     */
    public static String PATH_BILL = "DCIM/OHO88/BI88";
    //Time
    public static long TIME_COUNT = 10 * 60 * 1000;

    /**
     * The four single-letter codes are all distinct ("H", "L", "E", "K"), so a one-character
     * comparison is enough to tell them apart; reusing any letter here would make two of them
     * indistinguishable.
     */
    public static String KEY_HI = "H";
    public static String KEY_LOW = "L";
    public static String KEY_ODD = "E";
    public static String KEY_EVEN = "K";
    public static String KEY_LANG = "th";
    /**
     * KEY_FILE and KEY_PATH_LANG hold the same text, "lang_app/", with its trailing slash, so
     * appending a file name gives a path such as "lang_app/x" with no extra separator; reassigning
     * one at run time does not change the other.
     */
    public static String KEY_FILE = "lang_app/";
    public static String KEY_PATH_LANG="lang_app/";
    /**
     * The five values follow the pattern "Big" + n for n from 1 to 5, so code that builds the
     * string from an index gets the same text as these fields.
     */
    public static String KEY_Lot_play_big1 = "Big1";
    public static String KEY_Lot_play_big2 = "Big2";
    public static String KEY_Lot_play_big3 = "Big3";
    public static String KEY_Lot_play_big4 = "Big4";
    public static String KEY_Lot_play_big5 = "Big5";


    /**
     * Both defaults are the string "3", not a number, so a caller wanting arithmetic has to parse
     * them; they are separate fields, so changing one leaves the other at "3".
     */
    public static String KEY_DEF_SET_HUN_PAY="3";
    public static String KEY_DEF_SET_PAY="3";
    //SharePreferance
    public static String SHARE_KEY_FILES_LANGUAGE = "key_files_language";
    /**
     * Every SHARE_ value is a lookup key string rather than data; code that writes and later reads
     * a setting must use the same key text, so editing a value here means entries saved under the
     * old text are no longer matched.
     */
    public static String SHARE_KEY_LANGUAGE = "key_language";
    public static String SHARE_PASSWORD = "save_password";
    public static String SHARE_ON_OFF_SOUND = "on_off_sound";
    public static String SHARE_USERNAME = "save_username";
    public static String SHARE_CODE_USER = "code_user";
    public static String SHARE_SELECT_ROB = "select_rob";
    public static String SHARE_OPEN_CLOSE = "open_close_lot";
    public static String SHARE_Name = "Name";
    public static String SHARE_MEMBER_ID = "member_id";
    public static String SHARE_Licen = "Licen";
    public static String SHARE_CRID = "CRID";
    public static String SHARE_MemberCradit = "MemberCradit";
    public static String SHARE_MemberCraditOld = "MemberCraditOld";
    public static String SHARE_MemberCraditAcp = "MemberCraditAcp";
    public static String SHARE_MemberMin = "MemberMin";
    public static String SHARE_MemberMax = "MemberMax";
    public static String SHARE_SELECT_ZONE = "select_zone";
    public static String SHARE_SELECT_NAME_LOT = "select_name_lot";
    public static String SHARE_FILE_T24 = "file_t24";
    public static String SHARE_LastLot = "LastLot";
    public static String SHARE_ColorTop = "colorTop";
    public static String SHARE_ColorButtom = "colorButtom";
    public static String SHARE_Bg = "bg";
    public static String SHARE_LogoHome = "logo_home";
    public static String SHARE_TIME_CHECK_CODE = "time_check_code";
    public static String SHARE_CLOSE_APP = "close_app";
    public static String SHARE_SET_PAY = "set_pay_pack";
    public static String SHARE_SET_HUN_PAY = "set_hun_pay_pack";
    public static String SHARE_COUNT_PIN = "count_pin_code";
    public static String SHARE_ON_OFF_CODE = "on_off_code";
    /**
     * The stored text is matched exactly as written, including spelling and case, so
     * "chek_code_rotation" and "chek_big" must stay character-for-character the same for earlier
     * entries to be found.
     */
    public static String SHARE_CHECK_CODE_ROTATION = "chek_code_rotation";
    public static String SHARE_CHECK_BIG = "chek_big";
    public static String SHARE_CHECK_SMALL = "chek_small";
    public static String SHARE_CloseBig = "CloseBig";
    public static String SHARE_CloseSmall = "CloseSmall";
    public static String SHARE_NAME_PRINTER = "name_printer";
    public static String SHARE_ON_OFF_COPY_BILL = "on_off_copy_bill";
    public static String SHARE_SETTING_PAPER = "setting_paper";

    /**
     * The six three-digit check keys come in two parallel triples, plain and with "_n_", each
     * ending in down, on and tod; the two-digit triple below repeats the down, on, tod endings
     * without an "_n_" variant.
     */
    public static String SHARE_CHECKTHREE_DOWN = "check_three_down";
    public static String SHARE_CHECKTHREE_ON = "check_three_on";
    public static String SHARE_CHECKTHREE_TOD = "check_three_tod";
    public static String SHARE_CHECKTHREE_N_DOWN = "check_three_n_down";
    public static String SHARE_CHECKTHREE_N_ON = "check_three_n_on";
    public static String SHARE_CHECKTHREE_N_TOD = "check_three_n_tod";

    public static String SHARE_CHECKTWO_DOWN = "check_two_down";
    public static String SHARE_CHECKTWO_ON = "check_two_on";
    public static String SHARE_CHECKTWO_TOD = "check_two_tod";
    public static String SHARE_TANG_2TOD = "tang_2tod";
    public static String SHARE_TANG_2IN3 = "tang_2in3";
    public static String SHARE_IP_PRINTER = "ip_printer";
    public static String SHARE_TANG_3DOWN = "tang_3down";
    public static String SHARE_LOAD_DATE_LIST_PLAY = "load_date_list_play";
    public static String SHARE_STREAMING = "streaming_lot";
    public static String SHARE_SAVE_URL = "get_url_lot";
    public static String SHARE_BARCODE = "barcode";
    public static String SHARE_BANK_LIST = "bank_list";
    public static String SHARE_BANK_USE = "bank_use";
    /**
     * The two bill-list keys differ only by the "_all" suffix, so a prefix or contains match on
     * "load_list_bill" would hit both; only an exact comparison keeps them apart.
     */
    public static String SHARE_KEY_LOAD_LIST_BILL = "load_list_bill";
    public static String SHARE_KEY_LOAD_LIST_BILL_ALL = "load_list_bill_all";
    public static String SHARE_M1 = "m1";
    public static String SHARE_REFRESH_CREDITE = "refresh_credit";
    public static String SHARE_REFRESH_CREDITE_UP = "refresh_credit_up";
    public static String SHARE_STATUS_CON_BT = "status_con_bt";

    //State Back Lot One
    public static String SHARE_STATE_BACK_LOT_TWO1 = "back_lot_two_1";
    /**
     * Twenty fields, TWO1 to TWO20, whose values are "back_lot_two_" + n; for example n = 9 gives
     * "back_lot_two_9", which equals SHARE_STATE_BACK_LOT_TWO9, so a loop building keys from 1 to
     * 20 lines up with these fields.
     */
    public static String SHARE_STATE_BACK_LOT_TWO2 = "back_lot_two_2";
    public static String SHARE_STATE_BACK_LOT_TWO3 = "back_lot_two_3";
    public static String SHARE_STATE_BACK_LOT_TWO4 = "back_lot_two_4";
    public static String SHARE_STATE_BACK_LOT_TWO5 = "back_lot_two_5";
    public static String SHARE_STATE_BACK_LOT_TWO6 = "back_lot_two_6";
    public static String SHARE_STATE_BACK_LOT_TWO7 = "back_lot_two_7";
    public static String SHARE_STATE_BACK_LOT_TWO8 = "back_lot_two_8";
    public static String SHARE_STATE_BACK_LOT_TWO9 = "back_lot_two_9";

    public static String SHARE_STATE_BACK_LOT_TWO10 = "back_lot_two_10";
    public static String SHARE_STATE_BACK_LOT_TWO11 = "back_lot_two_11";
    public static String SHARE_STATE_BACK_LOT_TWO12 = "back_lot_two_12";
    public static String SHARE_STATE_BACK_LOT_TWO13 = "back_lot_two_13";
    public static String SHARE_STATE_BACK_LOT_TWO14 = "back_lot_two_14";
    public static String SHARE_STATE_BACK_LOT_TWO15 = "back_lot_two_15";
    public static String SHARE_STATE_BACK_LOT_TWO16 = "back_lot_two_16";
    public static String SHARE_STATE_BACK_LOT_TWO17 = "back_lot_two_17";
    public static String SHARE_STATE_BACK_LOT_TWO18 = "back_lot_two_18";
    public static String SHARE_STATE_BACK_LOT_TWO19 = "back_lot_two_19";
    public static String SHARE_STATE_BACK_LOT_TWO20 = "back_lot_two_20";
    //State Back Lot THREE
    public static String SHARE_STATE_BACK_LOT_3N1 = "back_lot_3n_1";
    /**
     * Twenty fields, 3N1 to 3N20, with values "back_lot_3n_" + n; n = 14 gives "back_lot_3n_14",
     * which is SHARE_STATE_BACK_LOT_3N14, so the series spans the same index range as the
     * two-digit one above.
     */
    public static String SHARE_STATE_BACK_LOT_3N2 = "back_lot_3n_2";
    public static String SHARE_STATE_BACK_LOT_3N3 = "back_lot_3n_3";
    public static String SHARE_STATE_BACK_LOT_3N4 = "back_lot_3n_4";
    public static String SHARE_STATE_BACK_LOT_3N5 = "back_lot_3n_5";
    public static String SHARE_STATE_BACK_LOT_3N6 = "back_lot_3n_6";
    public static String SHARE_STATE_BACK_LOT_3N7 = "back_lot_3n_7";
    public static String SHARE_STATE_BACK_LOT_3N8 = "back_lot_3n_8";
    public static String SHARE_STATE_BACK_LOT_3N9 = "back_lot_3n_9";

    public static String SHARE_STATE_BACK_LOT_3N10 = "back_lot_3n_10";
    public static String SHARE_STATE_BACK_LOT_3N11 = "back_lot_3n_11";
    public static String SHARE_STATE_BACK_LOT_3N12 = "back_lot_3n_12";
    public static String SHARE_STATE_BACK_LOT_3N13 = "back_lot_3n_13";
    public static String SHARE_STATE_BACK_LOT_3N14 = "back_lot_3n_14";
    public static String SHARE_STATE_BACK_LOT_3N15 = "back_lot_3n_15";
    public static String SHARE_STATE_BACK_LOT_3N16 = "back_lot_3n_16";
    public static String SHARE_STATE_BACK_LOT_3N17 = "back_lot_3n_17";
    public static String SHARE_STATE_BACK_LOT_3N18 = "back_lot_3n_18";
    public static String SHARE_STATE_BACK_LOT_3N19 = "back_lot_3n_19";
    public static String SHARE_STATE_BACK_LOT_3N20 = "back_lot_3n_20";
    //State Back Lot FAST
    public static String SHARE_STATE_BACK_LOT_FAST1 = "back_lot_fast_1";
    /**
     * This series is longer than the other two, with twenty-five fields FAST1 to FAST25 and values
     * "back_lot_fast_" + n; an index loop sized for 20 would skip FAST21 through FAST25.
     */
    public static String SHARE_STATE_BACK_LOT_FAST2 = "back_lot_fast_2";
    public static String SHARE_STATE_BACK_LOT_FAST3 = "back_lot_fast_3";
    public static String SHARE_STATE_BACK_LOT_FAST4 = "back_lot_fast_4";
    public static String SHARE_STATE_BACK_LOT_FAST5 = "back_lot_fast_5";
    public static String SHARE_STATE_BACK_LOT_FAST6 = "back_lot_fast_6";
    public static String SHARE_STATE_BACK_LOT_FAST7 = "back_lot_fast_7";
    public static String SHARE_STATE_BACK_LOT_FAST8 = "back_lot_fast_8";
    public static String SHARE_STATE_BACK_LOT_FAST9 = "back_lot_fast_9";

    public static String SHARE_STATE_BACK_LOT_FAST10 = "back_lot_fast_10";
    public static String SHARE_STATE_BACK_LOT_FAST11 = "back_lot_fast_11";
    public static String SHARE_STATE_BACK_LOT_FAST12 = "back_lot_fast_12";
    public static String SHARE_STATE_BACK_LOT_FAST13 = "back_lot_fast_13";
    public static String SHARE_STATE_BACK_LOT_FAST14 = "back_lot_fast_14";
    public static String SHARE_STATE_BACK_LOT_FAST15 = "back_lot_fast_15";
    public static String SHARE_STATE_BACK_LOT_FAST16 = "back_lot_fast_16";
    public static String SHARE_STATE_BACK_LOT_FAST17 = "back_lot_fast_17";
    public static String SHARE_STATE_BACK_LOT_FAST18 = "back_lot_fast_18";
    public static String SHARE_STATE_BACK_LOT_FAST19 = "back_lot_fast_19";
    public static String SHARE_STATE_BACK_LOT_FAST20 = "back_lot_fast_20";
    public static String SHARE_STATE_BACK_LOT_FAST21 = "back_lot_fast_21";
    public static String SHARE_STATE_BACK_LOT_FAST22 = "back_lot_fast_22";
    public static String SHARE_STATE_BACK_LOT_FAST23 = "back_lot_fast_23";
    public static String SHARE_STATE_BACK_LOT_FAST24 = "back_lot_fast_24";
    public static String SHARE_STATE_BACK_LOT_FAST25 = "back_lot_fast_25";
    //Key Dialog
    public static int KEY_TANG_SPEC = 1;
    /**
     * The twelve dialog codes are distinct ints from 1 to 12 with no gaps, so any of them can
     * serve as a switch case label or a message id without clashing with another here.
     */
    public static int KEY_CLEAR_SPEC = 2;
    public static int KEY_TANG_SPEC_SUCCESS = 3;
    public static int KEY_TANG_SPEC_ERROR = 4;
    public static int KEY_GET_BILL = 5;
    public static int KEY_GET_DETAIL_BILL = 6;
    public static int KEY_GET_BILL_SEARCH = 7;
    public static int KEY_TANG_F3N2T_SUCCESS = 8;
    public static int KEY_SELECT_TYPE_LOT = 9;
    public static int KEY_PLAY_LIVE = 10;
    public static int KEY_TANG_SET_LAO_SUCCESS = 11;
    public static int KEY_TANG_SPEC_VISIBLE_BUTTON = 12;
    /**
     * Each NAME_ string pairs with the KEY_ code of the same suffix, in the same order as the
     * codes 1 to 12; each is Unicode escape text framed by "*** " and " ***", and some add an
     * English word such as Success or Error.
     */
    public static String NAME_TANG_SPEC = "*** \u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 Spec ***";
    public static String NAME_CLEAR_SPEC = "*** \u0e25\u0e49\u0e32\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 Spec ***";
    public static String NAME_TANG_SPEC_SUCCESS = "*** \u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 Spec Success ***";
    public static String NAME_TANG_SPEC_ERROR = "*** \u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 Spec Error ***";
    public static String NAME_GET_BILL = "*** \u0e1a\u0e34\u0e25\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23 ***";
    public static String NAME_GET_DETAIL_BILL = "*** \u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e1a\u0e34\u0e25 ***";
    public static String NAME_GET_BILL_SEARCH = "*** \u0e04\u0e49\u0e19\u0e2b\u0e32\u0e1a\u0e34\u0e25\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23 ***";
    public static String NAME_TANG_F3N2T_SUCCESS = "*** \u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 F3N2T Success ***";
    public static String NAME_SELECT_TYPE_LOT = "*** \u0e40\u0e25\u0e37\u0e2d\u0e01\u0e1b\u0e23\u0e30\u0e40\u0e20\u0e17\u0e2b\u0e27\u0e22\u0e41\u0e25\u0e49\u0e27 ***";
    public static String NAME_PLAY_LIVE = "*** Live \u0e2b\u0e27\u0e22\u0e23\u0e32\u0e22\u0e27\u0e31\u0e25 ***";
    public static String NAME_TANG_SET_LAO_SUCCESS = "*** \u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \u0e40\u0e25\u0e02\u0e25\u0e32\u0e27\u0e0a\u0e38\u0e14 Success ***";
    public static String NAME_TANG_SPEC_VISIBLE_BUTTON = "*** \u0e0b\u0e48\u0e2d\u0e19\u0e1b\u0e38\u0e48\u0e21 \u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01 ***";
    //Typechange
    //Hunthai
    public static String ROB_LOT = "1";
    /**
     * ROB_LOT and the NO_ codes run as consecutive strings from "1" to "18"; because they are
     * text, comparing them orders "10" before "2", so numeric ordering needs parsing first.
     */
    public static String NO_Unit = "2";
    public static String NO_10 = "3";
    public static String NO_100 = "4";
    public static String NO_1HiLow = "5";
    public static String NO_2HiLow = "6";
    public static String NO_3HiLow = "7";
    public static String NO_2DownHiLow = "8";
    public static String NO_ODD_EVEN = "9";
    public static String NO_2in3 = "10";
    public static String NO_3in4 = "11";
    public static String NO_3in5 = "12";
    public static String NO_19Hang = "13";
    public static String NO_6Back = "14";
    public static String NO_On_Pi = "15";
    public static String NO_Down_Pi = "16";
    public static String NO_On_WW = "17";
    public static String NO_Down_WW = "18";
    //Hunthai English
    public static String TYPE_3On = "1";
    /**
     * Across this block and the TYPE_ fields further down, the twenty-eight TYPE_ codes cover
     * every value from "0" to "27" exactly once, though they are declared out of numeric order;
     * here "3" comes before "2" and "0".
     */
    public static String TYPE_3Tod = "3";
    public static String TYPE_19_6_PI_WW = "0";
    public static String TYPE_Unit = "21";
    public static String TYPE_10 = "22";
    public static String TYPE_100 = "23";
    public static String TYPE_3Down = "2";
    public static String TYPE_RunOn = "6";
    public static String TYPE_1OnHiLow = "8";
    public static String TYPE_RunDown = "7";
    public static String TYPE_3OnHiLow = "10";
    public static String TYPE_2OnHiLow = "9";
    public static String TYPE_OddEven = "12";
    public static String TYPE_2DownHiLow = "11";
    public static String TYPE_2in3 = "13";
    public static String TYPE_3in4 = "14";
    public static String TYPE_3in5 = "15";
    public static String TYPE_3FirstOn = "16";
    public static String TYPE_3FirstDown = "17";
    public static String TYPE_2FirstOn = "18";
    public static String TYPE_RunFirstOn = "19";
    public static String TYPE_3FirstTod = "20";
    /**
     * ZONE_LOT and ZONE_LOT_TH both hold "1", and "1" is also ROB_LOT and TYPE_3On, so a bare
     * value cannot show which group it came from; callers have to know the group from context.
     */
    public static String ZONE_LOT = "1";
    public static String ZONE_HUN_TH = "2";
    public static String ZONE_HUN_EN = "3";
    public static String ZONE_LOT_TH="1";
    /**
     * "27" is the highest TYPE_ code in the file, so with 0 to 27 all taken, the lowest unused
     * TYPE_ value is "28".
     */
    public static String TYPE_Set_Lao = "27";
    //Zone Lot
    public static String ZONE_LOT_YEEKI = "18";
    /**
     * The zone codes "18" and "19" sit well above the other zone values "1" to "3", and "18"
     * equals NO_Down_WW and TYPE_2FirstOn, so zone values do not overlap each other but do overlap
     * values in other groups.
     */
    public static String ZONE_LOT_TODAY = "19";
    public static String TYPE_4On = "25";
    public static String TYPE_4Tod = "26";
    //Show Log
    public static boolean isShowLogCate = true;
    // Dlia
    public static String TYPE_2On = "4";
    /**
     * Together with TYPE_2On "4" and TYPE_2Tod "24", these three fill the gaps 4, 5 and 24 in the
     * TYPE_ sequence; removing any of them would break the one-to-one cover of 0 to 27 described
     * above.
     */
    public static String TYPE_2Down = "5";
    public static String TYPE_2Tod = "24";

}
