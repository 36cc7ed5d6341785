// Stand-in for lzyzsd's jsbridge BridgeWebView (not served): a WebView that loads the page it is given
// and passes URL loading to its client (the JS bridge is not used). The page's HTML is kept, not rendered;
// https is fetched as http, since the stand-in server (reached as the HTTP proxy) has no TLS. Tests read html and call navigate.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BridgeWebView extends WebView {
    private WebViewClient client;
    private WebChromeClient chromeClient;
    /** The HTML of the page last loaded; null while it loads or when it failed. */
    public volatile String html;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient c) {
        client = c;
        super.setWebViewClient(c);
    }

    @Override
    public void setWebChromeClient(WebChromeClient c) {
        chromeClient = c;
        super.setWebChromeClient(c);
    }

    /**
     * The clients hear the page start, then its title, progress 100 and finish (on the main
     * thread). A refresh meta tag of the page then goes to navigate, as a redirect does.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        html = null;
        if (client != null) {
            client.onPageStarted(this, url, null);
        }
        new Thread(() -> {
            String page = fetch(url);
            new Handler(Looper.getMainLooper()).post(() -> loaded(url, page));
        }).start();
    }

    private void loaded(String url, String page) {
        html = page;
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(page == null ? "" : page);
        if (chromeClient != null) {
            if (title.find()) {
                chromeClient.onReceivedTitle(this, title.group(1));
            }
            chromeClient.onProgressChanged(this, 100);
        }
        if (client != null) {
            client.onPageFinished(this, url);
        }
        Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]+)\"").matcher(page == null ? "" : page);
        if (refresh.find()) {
            navigate(refresh.group(1));
        }
    }

    /** Goes to url as a tapped link or a redirect does: the client may take it over, else it loads here. */
    public void navigate(String url) {
        if (client == null || !client.shouldOverrideUrlLoading(this, url)) {
            loadUrl(url);
        }
    }

    private static String fetch(String url) {
        try (InputStream in = new URL(url.replaceFirst("^https://", "http://")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
