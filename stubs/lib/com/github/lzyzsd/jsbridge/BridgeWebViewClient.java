// Stand-in for lzyzsd's jsbridge BridgeWebViewClient (not served): a plain WebViewClient (the JS bridge is not used).
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
