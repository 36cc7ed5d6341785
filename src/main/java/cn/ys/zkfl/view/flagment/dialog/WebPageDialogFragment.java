/*
 * withArgs stores the URL and an optional title for this class and its subclasses. onCreateView
 * sets up a WebView with JavaScript and DOM storage, and a back button that walks the page history
 * before it dismisses. It also routes every navigation through overrideUrl and adopts the page
 * title only when none was given. Subclasses extend the page through overrideUrl and the protected
 * wvPage and btnBuy fields, which exist only after onCreateView.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;

/**
 * A web page over the whole screen. Web links load in it; other schemes go to the app that
 * handles them. The title follows the page unless one is given.
 */
public class WebPageDialogFragment extends BaseFulScreenDialogFragment {
    protected WebView wvPage;
    /**
     * Its visibility is left to the layout; subclasses show it and set its click listener.
     */
    protected Button btnBuy;

    public static WebPageDialogFragment newInstance(String url) {
        return withArgs(new WebPageDialogFragment(), url, null);
    }

    /**
     * The generic return type lets subclass factories keep their own type. A null title means the
     * page's own title is used.
     */
    protected static <T extends WebPageDialogFragment> T withArgs(T f, String url, String title) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        f.setArguments(args);
        return f;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_web_page, container, false);
        wvPage = v.findViewById(R.id.wvPage);
        btnBuy = v.findViewById(R.id.btnBuy);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        String title = getArguments().getString("TITLE");
        tvTitle.setText(title);
        // Back first goes back through the page history; only on the first page does it close the
        // dialog.
        v.findViewById(R.id.ibtnBack).setOnClickListener(b -> {
            if (wvPage.canGoBack()) {
                wvPage.goBack();
            } else {
                dismissAllowingStateLoss();
            }
        });
        wvPage.getSettings().setJavaScriptEnabled(true);
        wvPage.getSettings().setDomStorageEnabled(true);
        wvPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL; false lets it load inside
                // the page.
                return overrideUrl(url);
            }
        });
        wvPage.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                // With a null or empty given title, each title the page reports replaces the text;
                // a given title is never replaced.
                if (title == null || title.isEmpty()) {
                    tvTitle.setText(t);
                }
            }
        });
        wvPage.loadUrl(getArguments().getString("URL"));
        return v;
    }

    /**
     * True when the page must not load the URL itself.
     */
    protected boolean overrideUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // An exception such as no app handling the scheme is swallowed. Either way true is
            // returned, so the WebView never tries to load the scheme itself.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app handles it
        }
        return true;
    }
}
