/*
 * Shows a fixed notice page with a title and a message, both read as stored text through
 * AllCommand.getStringShare under keys from ModelKeyLang. FragmentDepWith shows it in place of a
 * deposit or withdraw page when that page's flags are not both 1.
 */
package mvk.oho.tehigs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;

public class FragmentCloseTransfer extends Fragment {

    private ModelKeyLang keyLang;
    private AllCommand allCommand;

    private TextView tvTitleCloseTransfer, tvMsgCloseTransfer;

    public static FragmentCloseTransfer newInstance() {
        return new FragmentCloseTransfer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_close_transfer, container, false);
        initView(view);
        return view;
    }

    /**
     * Texts are set here rather than in onCreateView, so initView must already have set
     * allCommand, keyLang and both TextViews. Each label is looked up under the key that the
     * matching ModelKeyLang getter returns.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tvTitleCloseTransfer.setText(allCommand.getStringShare(getActivity(), keyLang.getBlocking(), ""));
        tvMsgCloseTransfer.setText(allCommand.getStringShare(getActivity(), keyLang.getBlocked_contact_agent(), ""));
    }

    /**
     * Creates the helper and key objects along with the view lookups, so each new view also gets
     * fresh instances of them.
     */
    private void initView(final View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        tvTitleCloseTransfer = view.findViewById(R.id.tvTitleCloseTransfer);
        tvMsgCloseTransfer = view.findViewById(R.id.tvMsgCloseTransfer);

    }
}
