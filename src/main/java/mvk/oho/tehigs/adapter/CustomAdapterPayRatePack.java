package mvk.oho.tehigs.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import mvk.oho.tehigs.fragment.FragmentPayRateItem;
import mvk.oho.tehigs.model.ModelPayRatePack;

/**
 * Pager of pay packs: page i shows the three pay-rate lists of the i-th pack.
 */
public class CustomAdapterPayRatePack extends FragmentStatePagerAdapter {
    private List<ModelPayRatePack> mDataSet;

    /**
     * The list is held by reference; after changing it, call notifyDataSetChanged so
     * getItemPosition drops every page.
     */
    public CustomAdapterPayRatePack(FragmentManager fm, List<ModelPayRatePack> mDataSet) {
        super(fm);
        this.mDataSet = mDataSet;
    }

    @Override
    public Fragment getItem(int i) {
        ModelPayRatePack p = mDataSet.get(i);
        // A new fragment is built only when the pager needs page i, from that pack's three lists:
        // pay, pay2 and pay3.
        return FragmentPayRateItem.newInstance(p.getPay(), p.getPay2(), p.getPay3());
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    // Every page is rebuilt on notifyDataSetChanged, so clearing the list drops the old pages.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
