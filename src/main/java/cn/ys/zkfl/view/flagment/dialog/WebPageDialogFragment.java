package cn.ys.zkfl.view.flagment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;

/**
 * A web page over the whole screen.
 */
public class WebPageDialogFragment extends BaseFulScreenDialogFragment {

    public static WebPageDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        WebPageDialogFragment fragment = new WebPageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("URL"));
        return webView;
    }
}
