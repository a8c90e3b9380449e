/*
 * Lets the user turn a PIN code on or off, enter and save that code, and turn a copy-bill option
 * on or off. All three values are kept in AllCommand's shared boolean and string storage under
 * Utils keys. onCreateView inflates the layout and binds views in initView, and onActivityCreated
 * then loads the labels, reads both flags from storage, attaches the click listeners and paints
 * the matching on/off icons. Each switch click writes its flag at once and repaints through
 * onSetBgPin or onSetBgCopy, where 1 means on and 2 means off. Saving a non-empty code opens
 * PinActivity and finishes the host activity.
 */
package mvk.oho.tehigs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.PinActivity;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

public class FragmentCode extends Fragment {

    private ModelKeyLang keyLang;
    private AllCommand allCommand;
    private EditText edInputCode;
    private LinearLayout lnOnCode, lnOffCode, lnContentCode, lnOnCopyBill, lnOffCopyBill;
    private ImageView imgOnCode, imgOffCode, imgOnCopyBill, imgOffCopyBill;
    private TextView tvSavePinCode, tvTitlePagePin, tvOpenPin, tvOffPin;
    private TextView tvCopyBill, tvOpenCopyBill, tvOffCopyBill;
    /**
     * Current states of the PIN switch and the copy-bill switch. Both start false, are carried
     * across recreation in the Bundle, and are then overwritten from shared storage in
     * onActivityCreated.
     */
    private boolean bCheckOnOff = false, bCheckOnOffCopy = false;

    public static FragmentCode newInstance() {
        return new FragmentCode();
    }

    /**
     * Stores both flags under the same key names that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("bCheckOnOff",bCheckOnOff);
        savedInstanceState.putBoolean("bCheckOnOffCopy",bCheckOnOffCopy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null Bundle means a fresh start, so both fields keep their false defaults.
        if(savedInstanceState != null){
            bCheckOnOff = savedInstanceState.getBoolean("bCheckOnOff");
            bCheckOnOffCopy = savedInstanceState.getBoolean("bCheckOnOffCopy");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_code, container, false);
        initView(view);
        return view;
    }

    /**
     * Creates the helper and key objects and looks up every view. onActivityCreated relies on all
     * of these fields being set before it runs.
     */
    private void initView(final View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        lnOnCode = view.findViewById(R.id.lnOnCode);
        lnOffCode = view.findViewById(R.id.lnOffCode);
        lnContentCode = view.findViewById(R.id.lnContentCode);
        imgOnCode = view.findViewById(R.id.imgOnCode);
        imgOffCode = view.findViewById(R.id.imgOffCode);
        edInputCode = view.findViewById(R.id.edInputCode);
        tvSavePinCode = view.findViewById(R.id.tvSavePinCode);
        lnOnCopyBill = view.findViewById(R.id.lnOnCopyBill);
        lnOffCopyBill = view.findViewById(R.id.lnOffCopyBill);
        imgOnCopyBill = view.findViewById(R.id.imgOnCopyBill);
        imgOffCopyBill = view.findViewById(R.id.imgOffCopyBill);
        tvTitlePagePin = view.findViewById(R.id.tvTitlePagePin);
        tvOpenPin = view.findViewById(R.id.tvOpenPin);
        tvOffPin = view.findViewById(R.id.tvOffPin);
        tvCopyBill = view.findViewById(R.id.tvCopyBill);
        tvOpenCopyBill = view.findViewById(R.id.tvOpenCopyBill);
        tvOffCopyBill = view.findViewById(R.id.tvOffCopyBill);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();

        // These reads replace whatever onCreate restored from the Bundle. The stored preference,
        // or false when none is stored, decides the state the screen first shows.
        bCheckOnOff = allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_CODE, false);
        bCheckOnOffCopy = allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_COPY_BILL, false);
        // Turning the PIN on saves the flag before repainting, so storage matches the icons even
        // if the screen is left right after the tap. The code entry area is visible only in the on
        // state.
        lnOnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bCheckOnOff = true;
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_CODE, bCheckOnOff);
                onSetBgPin(1);
                lnContentCode.setVisibility(View.VISIBLE);
                allCommand.hideKeyboard(getActivity());
            }
        });

        // Turning the PIN off hides the entry area but leaves any saved code in storage unchanged.
        lnOffCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bCheckOnOff = false;
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_CODE, bCheckOnOff);
                onSetBgPin(2);
                lnContentCode.setVisibility(View.GONE);
                allCommand.hideKeyboard(getActivity());
            }
        });

        tvSavePinCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The trimmed input is stored before the length check, so an empty field still
                // clears the saved code. The check uses the trimmed length too, so a field of only
                // spaces counts as empty.
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CODE_USER, edInputCode.getText().toString().trim());
                if (edInputCode.getText().toString().trim().length() > 0) {
                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getSave_success(), ""));
                    // After a successful save, the PIN screen is started and the host activity
                    // finished, so back navigation does not return here.
                    Intent intent = new Intent(getActivity(), PinActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_code(), ""));
                }
                allCommand.hideKeyboard(getActivity());
            }
        });

        // Prefills the field with the saved code, so the user sees the current value when editing
        // it.
        edInputCode.setText(allCommand.getStringShare(getActivity(), Utils.SHARE_CODE_USER, ""));

        // Paints the switch and the entry area from the loaded flag, giving the same result the on
        // and off listeners produce.
        if (bCheckOnOff) {
            onSetBgPin(1);
            lnContentCode.setVisibility(View.VISIBLE);
        } else {
            onSetBgPin(2);
            lnContentCode.setVisibility(View.GONE);
        }

        // The copy-bill switch only stores its flag and repaints. Unlike the PIN switch, it has no
        // content area to show or hide.
        lnOnCopyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bCheckOnOffCopy = true;
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_COPY_BILL, bCheckOnOffCopy);
                onSetBgCopy(1);
                allCommand.hideKeyboard(getActivity());
            }
        });

        lnOffCopyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bCheckOnOffCopy = false;
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_COPY_BILL, bCheckOnOffCopy);
                onSetBgCopy(2);
                allCommand.hideKeyboard(getActivity());
            }
        });

        // Applies the loaded copy-bill flag to its icons, as the listeners above do on a tap.
        if (bCheckOnOffCopy) {
            onSetBgCopy(1);
        } else {
            onSetBgCopy(2);
        }
    }

    /**
     * iCheck 1 marks On as selected (ic_view_s with the _s colour) and Off as unselected, and 2
     * does the reverse. Any other value leaves both icons as they were. For example, onSetBgPin(2)
     * gives imgOnCode the _d icon and colour and imgOffCode the _s ones.
     */
    private void onSetBgPin(final int iCheck) {
        if (iCheck == 1) {
            imgOnCode.setImageResource(R.drawable.ic_view_s);
            imgOnCode.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));

            imgOffCode.setImageResource(R.drawable.ic_view_d);
            imgOffCode.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        } else if (iCheck == 2) {
            imgOnCode.setImageResource(R.drawable.ic_view_d);
            imgOnCode.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));


            imgOffCode.setImageResource(R.drawable.ic_view_s);
            imgOffCode.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        }
    }

    /**
     * Same two-state painting as onSetBgPin, applied to the copy-bill icons, with 1 for on, 2 for
     * off and any other value ignored.
     */
    private void onSetBgCopy(final int iCheck) {
        if (iCheck == 1) {
            imgOnCopyBill.setImageResource(R.drawable.ic_view_s);
            imgOnCopyBill.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));

            imgOffCopyBill.setImageResource(R.drawable.ic_view_d);
            imgOffCopyBill.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        } else if (iCheck == 2) {
            imgOnCopyBill.setImageResource(R.drawable.ic_view_d);
            imgOnCopyBill.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));


            imgOffCopyBill.setImageResource(R.drawable.ic_view_s);
            imgOffCopyBill.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        }
    }

    /**
     * Uses the long Toast duration for both the success message and the enter-code message.
     */
    private void onShowToast(final String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
    }

    public void onShowLogCat(String tag, String msgCat) {
    }

    /**
     * Labels are read from shared storage by key. The copy-bill on and off labels reuse the same
     * keys as the PIN on and off labels, so both switches show identical texts.
     */
    private void onSetTextToView() {


        tvTitlePagePin.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_pin(), ""));
        tvSavePinCode.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvOpenPin.setText(allCommand.getStringShare(getActivity(), keyLang.getOpen_pin(), ""));
        tvOffPin.setText(allCommand.getStringShare(getActivity(), keyLang.getOff_pin(), ""));
        tvCopyBill.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy_bill(), ""));
        tvOpenCopyBill.setText(allCommand.getStringShare(getActivity(), keyLang.getOpen_pin(), ""));
        tvOffCopyBill.setText(allCommand.getStringShare(getActivity(), keyLang.getOff_pin(), ""));
    }
}
