/*
 * Hosts a two-page pager of deposit and withdraw screens with tab headers, and drives a delayed
 * refresh signal sent over the Otto bus. A page shows its real fragment only when the
 * shared-storage transfer flag and that page's own flag both equal 1; otherwise it shows a
 * FragmentCloseTransfer notice. A Handler runs a one-shot Runnable after delay_time milliseconds,
 * and that Runnable posts a ModelUpDepWith naming the current page. The timer is armed in onResume
 * and on page changes, cancelled in onPause, and re-armed when a ModelStartUpDepWith with page -1
 * arrives on the bus.
 */
package mvk.oho.tehigs.fragment;

import android.os.Bundle;
import android.os.Handler;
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

import com.squareup.otto.Subscribe;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelKeyShare;
import mvk.oho.tehigs.model.ModelStartUpDepWith;
import mvk.oho.tehigs.model.ModelUpDepWith;

public class FragmentDepWith extends Fragment implements View.OnClickListener {

    private TextView tvTitlePageDepWith, tvViewDep, tvViewWith;
    private LinearLayout lnViewDep, lnViewWith;
    private ImageView imgViewDep, imgViewWith;
    private ViewPager viewPagerDepWith;
    /**
     * Selected tab, 1 for deposit and 2 for withdraw. It is saved with the instance state so the
     * header highlight survives recreation.
     */
    private int iSaveViewID = 1;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;
    private AllCommand allCommand;
    private Handler handler;
    private Runnable runnable;
    /**
     * Delay in milliseconds before the refresh Runnable fires, 10000 (ten seconds) by default. It
     * is also saved and restored with the instance state.
     */
    private long delay_time = 10000;
    private Bundle extras;

    public static FragmentDepWith newInstance() {
        return new FragmentDepWith();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dep_with, container, false);
        extras = getArguments();
        initView(view);
        return view;
    }

    /**
     * Registers with the bus here and unregisters in onDestroy, so events arrive for the whole
     * fragment lifetime, including while paused. For that reason onBusEvent checks isResumed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        if (savedInstanceState != null) {
            iSaveViewID = savedInstanceState.getInt("iSaveViewID");
            delay_time = savedInstanceState.getLong("delay_time");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("iSaveViewID", iSaveViewID);
        outState.putLong("delay_time", delay_time);
    }

    /**
     * The restored iSaveViewID repaints the tab header before the pager is set up. handler and
     * runnable are created here, so they exist by the time onResume arms the timer.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();
        onSelectViewBill(iSaveViewID);

        handler = new Handler();
        // Fires once per arming and does not repost itself; it runs again only when
        // onStartUpDepWith is called again. The page it sends is the pager index plus one, so 1
        // for deposit and 2 for withdraw.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Because && binds tighter than ||, this reads (transfer and deposit) or (transfer
                // and withdraw). With transfer 1, deposit 0 and withdraw 1, the event is still
                // posted whichever page is shown.
                if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                        && allCommand.getIntShare(getActivity(), keyShare.getR_m_deposit_open(), 0) == 1
                        || allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                        && allCommand.getIntShare(getActivity(), keyShare.getR_m_withdraw_open(), 0) == 1) {
                    ModelUpDepWith upDepWith = new ModelUpDepWith();
                    upDepWith.setPage(viewPagerDepWith.getCurrentItem() + 1);
                    upDepWith.setMsg("Update Deposit or Withdraw");
                    BusProvider.getInstance().post(upDepWith);
                }
            }
        };

        // The child fragment manager is used because these pages are nested inside this fragment.
        // Each item's type is chosen from the storage flags at the moment the adapter requests it.
        viewPagerDepWith.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(final int position) {
                switch (position) {
                    case 0:
                        if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                                && allCommand.getIntShare(getActivity(), keyShare.getR_m_deposit_open(), 0) == 1) {
                            return FragmentDeposit.newInstance();
                        } else {
                            return FragmentCloseTransfer.newInstance();
                        }

                    case 1:
                        if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                                && allCommand.getIntShare(getActivity(), keyShare.getR_m_withdraw_open(), 0) == 1) {
                            return FragmentWithdraw.newInstance();
                        } else {
                            return FragmentCloseTransfer.newInstance();
                        }
                    // getCount returns 2, so the pager asks only for positions 0 and 1.
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewPagerDepWith.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                switch (position) {
                    case 0:
                        onSelectViewBill(1);
                        if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                                && allCommand.getIntShare(getActivity(), keyShare.getR_m_deposit_open(), 0) == 1) {
                            onStopUpDepWith();
                            onStartUpDepWith();
                        } else {
                            onStopUpDepWith();
                        }
                        break;
                    case 1:
                        onSelectViewBill(2);
                        if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                                && allCommand.getIntShare(getActivity(), keyShare.getR_m_withdraw_open(), 0) == 1) {
                            onStopUpDepWith();
                            onStartUpDepWith();
                        } else {
                            onStopUpDepWith();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * Header taps move the pager and repaint at once. When the page actually changes,
     * onPageSelected repaints the same tab again and manages the timer.
     */
    @Override
    public void onClick(final View v) {
        if (v == lnViewDep) {
            viewPagerDepWith.setCurrentItem(0);
            onSelectViewBill(1);
        } else if (v == lnViewWith) {
            viewPagerDepWith.setCurrentItem(1);
            onSelectViewBill(2);
        }
    }

    /**
     * Arms the timer if either page is open, whichever page is shown. It does not stop first,
     * since onPause has already cancelled any pending run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                && allCommand.getIntShare(getActivity(), keyShare.getR_m_deposit_open(), 0) == 1) {
            onStartUpDepWith();
        } else if (allCommand.getIntShare(getActivity(), keyShare.getR_open_transfer(), 0) == 1
                && allCommand.getIntShare(getActivity(), keyShare.getR_m_withdraw_open(), 0) == 1) {
            onStartUpDepWith();
        }
    }

    /**
     * Cancelling here keeps the Runnable from posting while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        onStopUpDepWith();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Receives ModelStartUpDepWith events from the bus and ignores a null event.
     */
    @Subscribe
    public void onBusEvent(ModelStartUpDepWith upDepWith) {
        if (upDepWith != null) {
            // Only page -1 restarts the timer, and only while resumed (onResume starts it again);
            // other page values are ignored.
            if (upDepWith.getPage() == -1 && isResumed()) {
                onShowLogCat("EventBus", upDepWith.getMsg());
                onStopUpDepWith();
                onStartUpDepWith();
            }
        }
    }

    /**
     * Wires both header rows to this fragment's onClick. The helper and key objects are created
     * here because every later lifecycle method uses them.
     */
    private void initView(final View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();
        tvTitlePageDepWith = view.findViewById(R.id.tvTitlePageDepWith);
        lnViewDep = view.findViewById(R.id.lnViewDep);
        lnViewDep.setOnClickListener(this);
        lnViewWith = view.findViewById(R.id.lnViewWith);
        lnViewWith.setOnClickListener(this);
        tvViewDep = view.findViewById(R.id.tvViewDep);
        tvViewWith = view.findViewById(R.id.tvViewWith);
        imgViewDep = view.findViewById(R.id.imgViewDep);
        imgViewWith = view.findViewById(R.id.imgViewWith);
        viewPagerDepWith = view.findViewById(R.id.viewPagerDepWith);
    }

    /**
     * Records the choice in iSaveViewID, then paints the chosen tab's icon and text in the _s
     * colour and the other tab in _d. Values other than 1 and 2 update only iSaveViewID.
     */
    private void onSelectViewBill(final int iViewID) {
        iSaveViewID = iViewID;
        if (iViewID == 1) {
            imgViewDep.setImageResource(R.drawable.ic_view_s);
            imgViewDep.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvViewDep.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            imgViewWith.setImageResource(R.drawable.ic_view_d);
            imgViewWith.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
            tvViewWith.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        } else if (iViewID == 2) {
            imgViewWith.setImageResource(R.drawable.ic_view_s);
            imgViewWith.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvViewWith.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            imgViewDep.setImageResource(R.drawable.ic_view_d);
            imgViewDep.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
            tvViewDep.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));


        }
    }

    /**
     * The title and both tab labels come from shared storage under keys from ModelKeyLang.
     */
    private void onSetTextToView() {

        tvTitlePageDepWith.setText(allCommand.getStringShare(getActivity(), keyLang.getDeposit_withdraw(), ""));
        tvViewDep.setText(allCommand.getStringShare(getActivity(), keyLang.getInform_deposit(), ""));
        tvViewWith.setText(allCommand.getStringShare(getActivity(), keyLang.getInform_withdraw(), ""));
    }

    public void onShowLogCat(String tag, String msgCat) {
    }

    /**
     * Does nothing until onActivityCreated has created handler and runnable. Each call queues one
     * more delayed run, so callers stop first when a run may already be pending.
     */
    private void onStartUpDepWith() {
        if (runnable != null) {
            if (handler != null) {
                handler.postDelayed(runnable, delay_time);
            }
        }
    }

    /**
     * removeCallbacks drops every pending run of this Runnable from the handler's queue; a run
     * already executing is not affected.
     */
    private void onStopUpDepWith() {
        if (runnable != null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }
}
