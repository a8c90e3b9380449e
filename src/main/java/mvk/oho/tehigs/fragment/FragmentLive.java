package mvk.oho.tehigs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import mvk.oho.tehigs.R;

/**
 * Live draw panel: loads the stream page whose address it was created with into a WebView.
 */
public class FragmentLive extends Fragment {

    private WebView wvLive;

    public static FragmentLive newInstance(String urlLive) {
        FragmentLive fragment = new FragmentLive();
        Bundle bundle = new Bundle();
        bundle.putString("url_live", urlLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        wvLive = view.findViewById(R.id.wvLive);
        // JavaScript is turned on so the stream page can run its player.
        wvLive.getSettings().setJavaScriptEnabled(true);
        wvLive.loadUrl(getArguments().getString("url_live"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // MainActivity removes this fragment to close the panel; destroying the WebView stops
        // the stream with it.
        wvLive.destroy();
        super.onDestroyView();
    }
}
