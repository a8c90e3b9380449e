/*
 * Hosts a four-page swipeable pager of special pages with a matching row of menu tabs, and keeps
 * the selected tab number and its stored label, which survive recreation through the saved state.
 * Taps on a tab and swipes both end in onSelectViewBill, which repaints the tabs and refreshes
 * nameSeePage. The print and refresh buttons post ModelTangSpec events on the Otto bus that carry
 * nameSeePage, and printing also sends the two typed inputs. ModelBus events and onResume toggle
 * the printer mark, and the child pages call onClearText after printing to bring the print button
 * back. The views must be bound in onCreateView before onActivityCreated and onResume touch them.
 */
package mvk.oho.tehigs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.bus.BusProvider;
import mvk.oho.tehigs.bus.ModelBus;
import mvk.oho.tehigs.con_bt.InstanceVariable;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.model.ModelTangSpec;
import mvk.oho.tehigs.utils.Utils;

/**
 * Serves as the click listener for the four menu rows only; the sound, print and refresh rows get
 * their own anonymous listeners.
 */
public class FragmentMainSpecial extends Fragment implements View.OnClickListener {

    /**
     * Created in initView; reads and writes values stored under string keys, such as labels, the
     * sound flag and the closing date and time.
     */
    private AllCommand allCommand;
    /**
     * Supplies the keys under which each localized label is looked up through allCommand.
     */
    private ModelKeyLang keyLang;

    /*View*/
    private ViewPager viewPagerSpec;
    private LinearLayout lnRefreshTangSpe;
    private LinearLayout lnPrintLotSpe;
    private ImageView imgConPrinterSpe;
    private EditText edIDPoySpe, edNamePoySpe;
    private TextView tvDateCloseSpe, tvTimeCloseSpe;

    private LinearLayout lnMenuSpec3in5, lnMenuSpec3in4, lnMenuSpec19Hang, lnMenuSpecMore, lnSound;
    private ImageView imgMenuSpec3in5, imgMenuSpec3in4, imgMenuSpec19Hang, imgMenuSpecMore, imgSound;
    private TextView tvTitlePageSpe,
            tvNamePoySpe, tvIdPoySpe,
            tvLessonSpe, tvCloseLessonSpe, tvSave,
            tvMenuSpec3in5, tvMenuSpec3in4, tvMenuSpec19Hang, tvMenuSpecMore;

    /**
     * The pager position is always this value minus one, so id 3 is position 2.
     */
    private int iSeePageId = 1; /*1 = 3 in 5, 2 = 3 in 4, 3 = 19 hang, 4 = More*/
    /**
     * Label text of the selected tab, copied into every print and refresh event; it stays empty
     * until a tab with a stored label is selected.
     */
    private String nameSeePage = "";

    public FragmentMainSpecial() {
        /*Default Constructor*/
    }

    /**
     * Takes no arguments, so nothing is passed through a Bundle.
     */
    public static FragmentMainSpecial newInstance() {
        return new FragmentMainSpecial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_special, container, false);
        // Binding here makes every view field non-null before onActivityCreated and onResume use
        // them.
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register Otto
        BusProvider.getInstance().register(this);

        // On recreation the saved tab number replaces the default 1 before onActivityCreated
        // highlights it; nameSeePage is then read again for ids 1 to 4.
        if (savedInstanceState != null) {
            /*Save instances Reference*/
            iSeePageId = savedInstanceState.getInt("iSeePageId");
            nameSeePage = savedInstanceState.getString("nameSeePage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        /*Save instances Reference*/
        outState.putInt("iSeePageId", iSeePageId);
        outState.putString("nameSeePage", nameSeePage);
    }

    @SuppressWarnings("unused")
    @Subscribe public void onBusEventText(ModelBus getBus) {
        // A page added detached has no view until it is first shown; onResume sets its mark then.
        if (getBus != null && imgConPrinterSpe != null) {
            // A true print flag shows the printer mark; otherwise GONE hides it and frees its
            // layout space.
            if (getBus.isPrint()) {
                imgConPrinterSpe.setVisibility(View.VISIBLE);
            } else {
                imgConPrinterSpe.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unRegister Otto
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared connector directly on each resume, so the mark is correct even when no
        // ModelBus event has arrived.
        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinterSpe.setVisibility(View.VISIBLE);
        } else {
            imgConPrinterSpe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: listeners are attached, then the saved or default tab is highlighted, and
        // then the date, the labels and the sound state are filled in.
        SetOnClickListenerView();
        onSelectViewBill(iSeePageId);
        onSetDateTimeClose();
        onSetTextToView();
        // The sound flag defaults to true, so on first run the button shows as on.
        onCheckOnOffSound(allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true));

        // Uses the child fragment manager so the pages belong to this fragment; the state adapter
        // can destroy off-screen pages and keep only their saved state.
        viewPagerSpec.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 give the pages in the same order as menu ids 1 to 4.
                switch (position) {
                    case 0:
                        return Fragment3in5Spec.newInstance();
                    case 1:
                        return Fragment3in4Spec.newInstance();
                    case 2:
                        return Fragment19HangSpec.newInstance();
                    case 3:
                        return FragmentMoreSpec.newInstance();
                }
                return null;
            }

            @Override
            public int getCount() {
                // Must equal the number of cases in getItem.
                return 4;
            }
        });
        // Swipe path: a newly selected position p becomes tab id p + 1, so the highlight follows
        // swipes as well as taps.
        viewPagerSpec.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to position 2 calls onSelectViewBill(3), which highlights
                // the 19 Hang tab and sets nameSeePage from getLot19hang.
                switch (position) {
                    case 0:
                        onSelectViewBill(1);
                        break;
                    case 1:
                        onSelectViewBill(2);
                        break;
                    case 2:
                        onSelectViewBill(3);
                        break;
                    case 3:
                        onSelectViewBill(4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView(View v) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        viewPagerSpec = (ViewPager) v.findViewById(R.id.viewPagerSpec);
        lnRefreshTangSpe = (LinearLayout) v.findViewById(R.id.lnRefreshTangSpe);
        lnPrintLotSpe = (LinearLayout) v.findViewById(R.id.lnPrintLotSpe2);
        imgConPrinterSpe = (ImageView) v.findViewById(R.id.imgConPrinterSpe);

        edIDPoySpe = (EditText) v.findViewById(R.id.edIDPoySpe);
        edNamePoySpe = (EditText) v.findViewById(R.id.edNamePoySpe);
        edIDPoySpe.setNextFocusDownId(R.id.edNamePoyTwo);

        tvDateCloseSpe = (TextView) v.findViewById(R.id.tvDateCloseSpe);
        tvTimeCloseSpe = (TextView) v.findViewById(R.id.tvTimeCloseSpe);
        // Selected state lets a marquee ellipsize, if the layout sets one, scroll long text
        // without focus.
        tvDateCloseSpe.setSelected(true);
        tvTimeCloseSpe.setSelected(true);

        lnMenuSpec3in5 = (LinearLayout) v.findViewById(R.id.lnMenuSpec3in5);
        lnMenuSpec3in4 = (LinearLayout) v.findViewById(R.id.lnMenuSpec3in4);
        lnMenuSpec19Hang = (LinearLayout) v.findViewById(R.id.lnMenuSpec19Hang);
        lnMenuSpecMore = (LinearLayout) v.findViewById(R.id.lnMenuSpecMore);

        // All four rows call this fragment's onClick, which tells them apart by identity.
        lnMenuSpec3in5.setOnClickListener(this);
        lnMenuSpec3in4.setOnClickListener(this);
        lnMenuSpec19Hang.setOnClickListener(this);
        lnMenuSpecMore.setOnClickListener(this);

        imgMenuSpec3in5 = (ImageView) v.findViewById(R.id.imgMenuSpec3in5);
        imgMenuSpec3in4 = (ImageView) v.findViewById(R.id.imgMenuSpec3in4);
        imgMenuSpec19Hang = (ImageView) v.findViewById(R.id.imgMenuSpec19Hang);
        imgMenuSpecMore = (ImageView) v.findViewById(R.id.imgMenuSpecMore);

        tvMenuSpec3in5 = (TextView) v.findViewById(R.id.tvMenuSpec3in5);
        tvMenuSpec3in4 = (TextView) v.findViewById(R.id.tvMenuSpec3in4);
        tvMenuSpec19Hang = (TextView) v.findViewById(R.id.tvMenuSpec19Hang);
        tvMenuSpecMore = (TextView) v.findViewById(R.id.tvMenuSpecMore);

        lnSound = (LinearLayout) v.findViewById(R.id.lnSoundSpe);
        imgSound = (ImageView) v.findViewById(R.id.imgSoundSpe);

        tvTitlePageSpe = (TextView) v.findViewById(R.id.tvTitlePageSpe);
        tvNamePoySpe = (TextView) v.findViewById(R.id.tvNamePoySpe);
        tvIdPoySpe = (TextView) v.findViewById(R.id.tvIdPoySpe);
        tvLessonSpe = (TextView) v.findViewById(R.id.tvLessonSpe);
        tvCloseLessonSpe = (TextView) v.findViewById(R.id.tvCloseLessonSpe);
        tvSave = (TextView) v.findViewById(R.id.tvSaveSpe);
    }

    private void SetOnClickListenerView() {
        lnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: reads the current flag, defaulting to true, stores the opposite value
                // and repaints the button to match.
                if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true)) {
                    /*ON*/
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                    onCheckOnOffSound(false);
                } else {
                    /*OFF*/
                    allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                    onCheckOnOffSound(true);
                }
            }
        });
        lnPrintLotSpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before posting so it does not stay over the page.
                allCommand.hideKeyboard(getActivity());
                // Hidden so it cannot be tapped again until a page calls onClearText.
                lnPrintLotSpe.setVisibility(View.GONE);

                ModelTangSpec spec = new ModelTangSpec();
                spec.setKeyEvent(Utils.KEY_TANG_SPEC);
                spec.setNameEvent(Utils.NAME_TANG_SPEC);
                // Text is sent exactly as typed, and empty fields send empty strings.
                spec.setIdPoy(edIDPoySpe.getText().toString());
                spec.setNamePoy(edNamePoySpe.getText().toString());
                spec.setNamePage(nameSeePage);
                // Every subscriber to ModelTangSpec receives this; the key and name set above tell
                // a print apart from a clear.
                BusProvider.getInstance().post(spec);
            }
        });
        lnRefreshTangSpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(getActivity());
                // A clear event carries only the key, the name and the page label, not the ID or
                // name inputs.
                ModelTangSpec spec = new ModelTangSpec();
                spec.setKeyEvent(Utils.KEY_CLEAR_SPEC);
                spec.setNameEvent(Utils.NAME_CLEAR_SPEC);
                spec.setNamePage(nameSeePage);
                BusProvider.getInstance().post(spec);

                // Inputs are emptied after posting, and the print button's visibility is left as
                // it is.
                clearPoyInputs();
            }
        });
    }

    /**
     * Resets all four tabs to the unselected look and then highlights one; an id outside 1 to 4 is
     * still stored, but it leaves every tab unselected and nameSeePage unchanged.
     */
    private void onSelectViewBill(int iSeeId) {
        iSeePageId = iSeeId;

        imgMenuSpec3in5.setImageResource(R.drawable.ic_view_d);
        imgMenuSpec3in5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        tvMenuSpec3in5.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        imgMenuSpec3in4.setImageResource(R.drawable.ic_view_d);
        imgMenuSpec3in4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        tvMenuSpec3in4.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        imgMenuSpec19Hang.setImageResource(R.drawable.ic_view_d);
        imgMenuSpec19Hang.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        tvMenuSpec19Hang.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));
        imgMenuSpecMore.setImageResource(R.drawable.ic_view_d);
        imgMenuSpecMore.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        tvMenuSpecMore.setTextColor(getResources().getColor(R.color.color_view_listPlay_d));

        /*Highlight Select*/
        if (iSeeId == 1) {
            imgMenuSpec3in5.setImageResource(R.drawable.ic_view_s);
            imgMenuSpec3in5.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvMenuSpec3in5.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            // Uses the same key as the tab label in onSetTextToView, so nameSeePage matches the
            // visible tab text.
            nameSeePage = allCommand.getStringShare(getActivity(), keyLang.getLot3in5(), "");
        } else if (iSeeId == 2) {
            imgMenuSpec3in4.setImageResource(R.drawable.ic_view_s);
            imgMenuSpec3in4.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvMenuSpec3in4.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            nameSeePage = allCommand.getStringShare(getActivity(), keyLang.getLot3in4(), "");
        } else if (iSeeId == 3) {
            imgMenuSpec19Hang.setImageResource(R.drawable.ic_view_s);
            imgMenuSpec19Hang.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvMenuSpec19Hang.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            nameSeePage = allCommand.getStringShare(getActivity(), keyLang.getLot19hang(), "");
        } else if (iSeeId == 4) {
            imgMenuSpecMore.setImageResource(R.drawable.ic_view_s);
            imgMenuSpecMore.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
            tvMenuSpecMore.setTextColor(getResources().getColor(R.color.color_view_listPlay_s));

            nameSeePage = allCommand.getStringShare(getActivity(), keyLang.getMore(), "");
        }
    }

    private void onSetDateTimeClose() {
        // The stored value is split at spaces: for "A B", A goes through coverDateThai and B is
        // shown as the time, and any parts after the second are ignored.
        String sDate = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "");
        String[] splitDate_Time = sDate.split(" ");
        // An empty or single-part value yields fewer than two parts, for example "" splits to one
        // empty part, so the placeholders are shown.
        if (splitDate_Time.length >= 2) {
            tvDateCloseSpe.setText(allCommand.coverDateThai(getActivity(), splitDate_Time[0], false));
            tvTimeCloseSpe.setText(splitDate_Time[1]);
        } else {
            tvDateCloseSpe.setText("xx-xx-xxxx");
            tvTimeCloseSpe.setText("xx:xx");
        }
    }

    /**
     * Shared by the refresh button and onClearText.
     */
    private void clearPoyInputs() {
        edIDPoySpe.setText("");
        edNamePoySpe.setText("");
    }

    /**
     * Only changes the look; callers store the flag themselves before calling.
     */
    private void onCheckOnOffSound(boolean isOn) {
        if (isOn) {
            /*ON*/
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_on);
            imgSound.setImageResource(R.drawable.ic_volume_up);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_on));
        } else {
            /*OFF*/
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_off);
            imgSound.setImageResource(R.drawable.ic_volume_off);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_off));
        }
    }

    private void onSetTextToView() {
        // The title joins the page label and the selected lot name with " - ", so with nothing
        // stored it reads just " - ".
        tvTitlePageSpe.setText(allCommand.getStringShare(getActivity(), keyLang.getPage_spec(), "") + " - " +
                allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));

        tvNamePoySpe.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoySpe.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLessonSpe.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLessonSpe.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));
        tvSave.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));

        // These tab labels come from the same keys that onSelectViewBill copies into nameSeePage.
        tvMenuSpec3in5.setText(allCommand.getStringShare(getActivity(), keyLang.getLot3in5(), ""));
        tvMenuSpec3in4.setText(allCommand.getStringShare(getActivity(), keyLang.getLot3in4(), ""));
        tvMenuSpec19Hang.setText(allCommand.getStringShare(getActivity(), keyLang.getLot19hang(), ""));
        tvMenuSpecMore.setText(allCommand.getStringShare(getActivity(), keyLang.getMore(), ""));
    }

    @Override
    public void onClick(View v) {
        // Tap path: sets the pager item and the highlight. onPageSelected fires too when the page
        // really changes, repeating the same selection, and the direct call also covers a tap on
        // the tab already shown, where the pager reports no change.
        if (v == lnMenuSpec3in5) {
            viewPagerSpec.setCurrentItem(0);
            onSelectViewBill(1);
        } else if (v == lnMenuSpec3in4) {
            viewPagerSpec.setCurrentItem(1);
            onSelectViewBill(2);
        } else if (v == lnMenuSpec19Hang) {
            viewPagerSpec.setCurrentItem(2);
            onSelectViewBill(3);
        } else if (v == lnMenuSpecMore) {
            viewPagerSpec.setCurrentItem(3);
            onSelectViewBill(4);
        }
    }

    /**
     * Called by the pages of this pager to show the print button again and empty the inputs,
     * after a print posted from this page.
     */
    public void onClearText() {
        // Brings back the print button that the print click hid, and empties both inputs for the
        // next entry.
        lnPrintLotSpe.setVisibility(View.VISIBLE);
        clearPoyInputs();
    }

    public void onShowLogCat(String key, String text) {
    }
}
