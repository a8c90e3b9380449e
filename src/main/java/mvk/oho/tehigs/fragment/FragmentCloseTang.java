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
import mvk.oho.tehigs.utils.Utils;

/**
 * Fragment attached in place of a betting tab once the stored close time has passed; it shows the
 * "betting closed" text and that close time.
 */
public class FragmentCloseTang extends Fragment {

    private ModelKeyLang keyLang;
    private AllCommand allCommand;

    private TextView tvTitleCloseTang, tvTimeCloseTang;

    public static FragmentCloseTang newInstance() {
        return new FragmentCloseTang();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_close_tang, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view is rebuilt on every attach, so the close time shown is the one stored last.
        tvTitleCloseTang.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_bet(), ""));
        tvTimeCloseTang.setText(allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, ""));
    }

    private void initView(final View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        tvTitleCloseTang = view.findViewById(R.id.tvTitleCloseTang);
        tvTimeCloseTang = view.findViewById(R.id.tvTimeCloseTang);
    }
}
