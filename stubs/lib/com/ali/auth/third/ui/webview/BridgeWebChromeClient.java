// Stand-in for com.ali.auth's BridgeWebChromeClient (not served): a plain WebChromeClient.
package com.ali.auth.third.ui.webview;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
}
