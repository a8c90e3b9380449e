/*
 * Sets up the first-digit bet tab by handing FragmentBetRows its lot page, its title and its
 * preference keys. The last array is laid out by digit count: index 1 holds the run type, 2 the
 * two-digit type and 3 the three types on, down and tod, with nulls where a count has no type.
 */
package mvk.oho.tehigs.fragment;

import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

/**
 * The "first" bet tab (TAG_TREE_N): 3 digits take 3 first on, down and tod, 2 digits 2 first on
 * and 1 digit run first on; saved with lot_page "2".
 */
public class Fragment3N extends FragmentBetRows {

    public Fragment3N() {
        // The first key array has three check keys, one each for on, down and tod. The second has
        // twenty back-lot state keys, 3N1 to 3N20.
        super("2", new ModelKeyLang().getPage_3n(),
                new String[]{Utils.SHARE_CHECKTHREE_N_ON, Utils.SHARE_CHECKTHREE_N_DOWN, Utils.SHARE_CHECKTHREE_N_TOD},
                new String[]{Utils.SHARE_STATE_BACK_LOT_3N1, Utils.SHARE_STATE_BACK_LOT_3N2, Utils.SHARE_STATE_BACK_LOT_3N3, Utils.SHARE_STATE_BACK_LOT_3N4,
                        Utils.SHARE_STATE_BACK_LOT_3N5, Utils.SHARE_STATE_BACK_LOT_3N6, Utils.SHARE_STATE_BACK_LOT_3N7, Utils.SHARE_STATE_BACK_LOT_3N8,
                        Utils.SHARE_STATE_BACK_LOT_3N9, Utils.SHARE_STATE_BACK_LOT_3N10, Utils.SHARE_STATE_BACK_LOT_3N11, Utils.SHARE_STATE_BACK_LOT_3N12,
                        Utils.SHARE_STATE_BACK_LOT_3N13, Utils.SHARE_STATE_BACK_LOT_3N14, Utils.SHARE_STATE_BACK_LOT_3N15, Utils.SHARE_STATE_BACK_LOT_3N16,
                        Utils.SHARE_STATE_BACK_LOT_3N17, Utils.SHARE_STATE_BACK_LOT_3N18, Utils.SHARE_STATE_BACK_LOT_3N19, Utils.SHARE_STATE_BACK_LOT_3N20},
                new String[][]{null, {Utils.TYPE_RunFirstOn, null, null}, {Utils.TYPE_2FirstOn, null, null},
                        {Utils.TYPE_3FirstOn, Utils.TYPE_3FirstDown, Utils.TYPE_3FirstTod}});
    }

    public static Fragment3N newInstance() {
        // Takes no arguments, so every instance is set up the same way by the constructor.
        return new Fragment3N();
    }
}
