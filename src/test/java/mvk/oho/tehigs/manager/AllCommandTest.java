/*
 * Unit tests for AllCommand's helpers on the Robolectric application context: digit orderings,
 * credit formatting, epoch close times, bet-type open flags built from five stored limit strings,
 * open packs read from stored M1 JSON, cutting server text to its JSON, and the loading dialog.
 */
package mvk.oho.tehigs.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class AllCommandTest {
    private final AllCommand allCommand = new AllCommand();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backLotGivesEveryDistinctOrderingOfTheDigits() {
        // Four distinct digits give 4! = 24 orderings; "1123" repeats one digit, so 24 / 2 = 12.
        assertEquals(24, allCommand.onCheckBackLot("1234").size());
        assertEquals(12, allCommand.onCheckBackLot("1123").size());
        assertEquals(new HashSet<>(Arrays.asList("123", "132", "213", "231", "312", "321")),
                new HashSet<>(allCommand.onCheckBackLot(" 123 ")));
        // With a repeated digit each distinct ordering appears once, in the listed order.
        assertEquals(Arrays.asList("112", "121", "211"), allCommand.onCheckBackLot("112"));
        assertEquals(Arrays.asList("12", "21"), allCommand.onCheckBackLot("12"));
        assertEquals(Arrays.asList("11"), allCommand.onCheckBackLot("11"));
        // "11" has only one ordering and "1*" holds a non-digit, so only "12" enables the reverse
        // action.
        assertFalse(allCommand.isCheckClickBackLot("11"));
        assertFalse(allCommand.isCheckClickBackLot("1*"));
        assertTrue(allCommand.isCheckClickBackLot("12"));
    }

    @Test
    public void creditIsGroupedWithItsCentsAndBadInputGivesZero() {
        assertEquals("1,234,567.25", allCommand.getFormatCredit("1234567.25", true));
        // With false the cents are dropped; input already holding commas is accepted.
        assertEquals("1,234,567", allCommand.getFormatCredit("1,234,567.25", false));
        assertEquals("1,234.00", allCommand.getFormatCredit("1234", true));
        assertEquals("0", allCommand.getFormatCredit("abc", true));
        // An eleven-digit amount gives "0", like non-numeric input.
        assertEquals("0", allCommand.getFormatCredit("99999999999", true));
    }

    @Test
    public void closeTimesAreEpochSecondsAndUnreadableOnesCountAsClosed() {
        // Close times are compared as epoch seconds, so a minute ahead is open and a minute back
        // closed.
        long now = System.currentTimeMillis() / 1000L;
        assertTrue(allCommand.CheckDateTime(String.valueOf(now + 60)));
        assertFalse(allCommand.CheckDateTime(String.valueOf(now - 60)));
        // An empty string counts as closed.
        assertFalse(allCommand.CheckDateTime(""));

        TimeZone zone = TimeZone.getDefault();
        // UTC is set so the expected text is fixed; the finally block restores the old default for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("14-11-2023 22:13", allCommand.onCheckClosePlayLot("1700000000"));
            assertEquals("xx-xx-xxxx xx:xx", allCommand.onCheckClosePlayLot("soon"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void betTypesAreOpenWhenTheirStoredLimitIsAboveZero() {
        // Entry 0, then 27 limits: types 2 and 27 are zero, type 4 is the quoted "50", the rest
        // 100.
        StringBuilder types = new StringBuilder("0");
        for (int i = 1; i <= 27; i++) {
            types.append(i == 2 || i == 27 ? ",0" : i == 4 ? ",\"50\"" : ",100");
        }
        savePlayBig(types.toString());
        boolean[] open = allCommand.onCheckCloseTangLot(context);
        // One flag per comma-separated entry.
        assertEquals(28, open.length);
        // Entry 0 is reported open though its stored value is "0".
        assertTrue(open[0]);
        assertTrue(open[Integer.parseInt(Utils.TYPE_3On)]);
        assertFalse(open[Integer.parseInt(Utils.TYPE_3Down)]);
        assertTrue(open[Integer.parseInt(Utils.TYPE_2On)]);
        assertFalse(open[Integer.parseInt(Utils.TYPE_Set_Lao)]);

        // A type is open only when each of the five stored strings has a limit for it.
        allCommand.saveStringShare(context, Utils.KEY_Lot_play_big1, types.toString().replaceFirst(",100", ",0"));
        // replaceFirst zeroed the first 100 of the first string only, yet that is enough to close
        // the type.
        open = allCommand.onCheckCloseTangLot(context);
        assertFalse(open[Integer.parseInt(Utils.TYPE_3On)]);
        assertTrue(open[Integer.parseInt(Utils.TYPE_2On)]);

        savePlayBig("0,100,100");
        // With only three entries every flag is false, and the array length follows the entry
        // count.
        assertArrayEquals(new boolean[3], allCommand.onCheckCloseTangLot(context));
    }

    private void savePlayBig(String types) {
        for (String key : new String[]{Utils.KEY_Lot_play_big1, Utils.KEY_Lot_play_big2, Utils.KEY_Lot_play_big3,
                Utils.KEY_Lot_play_big4, Utils.KEY_Lot_play_big5}) {
            allCommand.saveStringShare(context, key, types);
        }
    }

    @Test
    public void openPacksAreReadFromTheStoredM1AndAreEmptyWithoutIt() {
        // Without a stored M1 the result is one empty string; passing true also gives that even
        // once M1 is stored.
        assertArrayEquals(new String[]{""}, allCommand.onCheckOpenLot(context, false));
        allCommand.saveStringShare(context, Utils.SHARE_M1, "{\"m_lotto_open\":\"0,1,1,0\"}");
        assertArrayEquals(new String[]{"0", "1", "1", "0"}, allCommand.onCheckOpenLot(context, false));
        assertArrayEquals(new String[]{""}, allCommand.onCheckOpenLot(context, true));
    }

    @Test
    public void serverTextIsCutToItsJsonObjectOrArray() {
        // Keeps everything from the first brace to the last, so nested objects survive and the
        // surrounding markup goes.
        assertEquals("{\"a\":{\"b\":1}}", allCommand.trimToJsonObject("<br>{\"a\":{\"b\":1}}\n<!-- -->"));
        assertEquals("[1,[2]]", allCommand.trimToJsonArray("x[1,[2]]y"));
        assertEquals("", allCommand.trimToJsonObject("no json"));
        // Text with no ordered bracket pair gives an empty string.
        assertEquals("", allCommand.trimToJsonArray("]["));
    }

    @Test
    public void loadingDialogShowsTheStoredLoadingText() {
        // The dialog's text comes from the value stored under "loading".
        allCommand.saveStringShare(context, "loading", "Please wait");
        Dialog dialog = allCommand.DialogLoading(context);
        assertEquals("Please wait", ((TextView) dialog.findViewById(R.id.tvLoading)).getText().toString());
    }
}
