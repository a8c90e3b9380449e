/*
 * Configures the shared row-based bet screen for 2-digit bets by passing it a fixed set of keys
 * and types.
 */
package mvk.oho.tehigs.fragment;

import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

/**
 * The 2-digit bet tab (TAG_TWO): 2 on, 2 down and 2 tod, saved with lot_page "3".
 */
public class FragmentTwo extends FragmentBetRows {

    public FragmentTwo() {
        // In order, the arguments are: the lot page, the language key for the page label, three
        // preference keys for the on, down and tod choices, twenty SHARE_STATE_BACK_LOT_TWO keys,
        // and a type array with one entry per choice key, where only the third entry is non-null.
        super("3", new ModelKeyLang().getPage_2(),
                new String[]{Utils.SHARE_CHECKTWO_ON, Utils.SHARE_CHECKTWO_DOWN, Utils.SHARE_CHECKTWO_TOD},
                new String[]{Utils.SHARE_STATE_BACK_LOT_TWO1, Utils.SHARE_STATE_BACK_LOT_TWO2, Utils.SHARE_STATE_BACK_LOT_TWO3, Utils.SHARE_STATE_BACK_LOT_TWO4,
                        Utils.SHARE_STATE_BACK_LOT_TWO5, Utils.SHARE_STATE_BACK_LOT_TWO6, Utils.SHARE_STATE_BACK_LOT_TWO7, Utils.SHARE_STATE_BACK_LOT_TWO8,
                        Utils.SHARE_STATE_BACK_LOT_TWO9, Utils.SHARE_STATE_BACK_LOT_TWO10, Utils.SHARE_STATE_BACK_LOT_TWO11, Utils.SHARE_STATE_BACK_LOT_TWO12,
                        Utils.SHARE_STATE_BACK_LOT_TWO13, Utils.SHARE_STATE_BACK_LOT_TWO14, Utils.SHARE_STATE_BACK_LOT_TWO15, Utils.SHARE_STATE_BACK_LOT_TWO16,
                        Utils.SHARE_STATE_BACK_LOT_TWO17, Utils.SHARE_STATE_BACK_LOT_TWO18, Utils.SHARE_STATE_BACK_LOT_TWO19, Utils.SHARE_STATE_BACK_LOT_TWO20},
                new String[][]{null, null, {Utils.TYPE_2On, Utils.TYPE_2Down, Utils.TYPE_2Tod}});
    }

    public static FragmentTwo newInstance() {
        return new FragmentTwo();
    }
}
