/*
 * Shows a two-tab screen whose pages live in a ViewPager: page 0 is a FragmentWinDay, and page 1
 * is a FragmentWinType that receives this fragment's arguments. iSaveViewID records which tab is
 * highlighted (1 or 2). Tapping a tab and swiping a page both end in onSelectViewBill, which
 * stores the id and recolors both tabs. The id is saved in onSaveInstanceState and read back in
 * onCreate, before any view exists. onActivityCreated then applies it once the views from initView
 * are in place. Tab and title labels come from AllCommand.getStringShare, looked up with
 * ModelKeyLang keys.
 */
package mvk.oho.tehigs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;

public class FragmentWin extends Fragment implements View.OnClickListener {

    private TextView tvTitlePageWin, tvViewWin1, tvViewWin2;
    private ImageView imgViewWin1, imgViewWin2;
    private LinearLayout lnViewWin1, lnViewWin2;
    private ViewPager viewPagerWin;
    /**
     * Tab id to highlight. 1 is the first tab and 2 is the second; onSelectViewBill stores any
     * other value but recolors nothing for it.
     */
    private int iSaveViewID = 1;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    /**
     * Arguments captured in onCreateView and passed on unchanged to the FragmentWinType page.
     */
    private Bundle extras;

    public FragmentWin() {
        // Required empty public constructor
    }

    public static FragmentWin newInstance() {
        return new FragmentWin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_win, container, false);
        // getArguments returns null when no Bundle was set, and the page then receives null
        // arguments too.
        extras = getArguments();
        initView(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState; if it were missing,
            // getInt would give 0, which onSelectViewBill stores without recoloring.
            iSaveViewID = savedInstanceState.getInt("iSaveViewID");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("iSaveViewID", iSaveViewID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initView has already bound every view used here and in
        // onSelectViewBill.
        onSetTextToView();

        // Reapplies the restored highlight before the adapter and listeners are attached.
        onSelectViewBill(iSaveViewID);

        // Uses the child fragment manager so both pages are nested inside this fragment.
        viewPagerWin.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return FragmentWinDay.newInstance();
                    case 1:
                        FragmentWinType fragType_win = FragmentWinType.newInstance();
                        // The page gets the same Bundle object as this fragment, not a copy.
                        fragType_win.setArguments(extras);
                        return fragType_win;
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPagerWin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index i maps to tab id i + 1, so page 0 highlights tab 1 and page 1
                // highlights tab 2.
                switch (i) {
                    case 0:
                        onSelectViewBill(1);
                        break;
                    case 1:
                        onSelectViewBill(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two tab containers bound in initView.
        if (v == lnViewWin1) {
            // Moving to a different page also fires onPageSelected, so the same highlight is
            // applied a second time with the same result.
            viewPagerWin.setCurrentItem(0);
            onSelectViewBill(1);
        } else if (v == lnViewWin2) {
            viewPagerWin.setCurrentItem(1);
            onSelectViewBill(2);
        }
    }

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        tvTitlePageWin = view.findViewById(R.id.tvTitlePageWin);
        lnViewWin1 = view.findViewById(R.id.lnViewWin1);
        lnViewWin1.setOnClickListener(this);
        lnViewWin2 = view.findViewById(R.id.lnViewWin2);
        lnViewWin2.setOnClickListener(this);
        tvViewWin1 = view.findViewById(R.id.tvViewWin1);
        tvViewWin2 = view.findViewById(R.id.tvViewWin2);
        imgViewWin1 = view.findViewById(R.id.imgViewWin1);
        imgViewWin2 = view.findViewById(R.id.imgViewWin2);
        viewPagerWin = view.findViewById(R.id.viewPagerWin);
    }

    /**
     * The parameter shadows the field and is copied into it first. The chosen tab gets ic_view_s
     * with the _s color on both icon and text, and the other tab gets ic_view_d with the _d color.
     */
    private void onSelectViewBill(int iSaveViewID) {
        this.iSaveViewID = iSaveViewID;

        if (iSaveViewID == 1) {
            imgViewWin1.setImageResource(R.drawable.ic_view_s);
            imgViewWin1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvViewWin1.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));
            imgViewWin2.setImageResource(R.drawable.ic_view_d);
            imgViewWin2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
            tvViewWin2.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        } else if (iSaveViewID == 2) {
            imgViewWin2.setImageResource(R.drawable.ic_view_s);
            imgViewWin2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvViewWin2.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));
            imgViewWin1.setImageResource(R.drawable.ic_view_d);
            imgViewWin1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
            tvViewWin1.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        }
    }

    private void onSetTextToView() {
        // Each label is read from shared storage under a language key and falls back to an empty
        // string.
        tvTitlePageWin.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_win(), ""));
        tvViewWin1.setText(allCommand.getStringShare(getActivity(), keyLang.getWin_day(), ""));
        tvViewWin2.setText(allCommand.getStringShare(getActivity(), keyLang.getWin_type(), ""));
    }

    public void onShowLogCat(String title, String msg) {
    }
}
