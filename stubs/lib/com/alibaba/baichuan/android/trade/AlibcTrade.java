// Stand-in for Baichuan's AlibcTrade (not served): opens nothing; the last* fields, read by tests, record the last show call.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static AlibcBasePage lastPage;
    public static AlibcShowParams lastShowParams;
    public static AlibcTaokeParams lastTaokeParams;

    /** Records the call, reports success through callback and returns 0. */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        lastPage = page;
        lastShowParams = showParams;
        lastTaokeParams = taokeParams;
        callback.onTradeSuccess(new AlibcTradeResult());
        return 0;
    }
}
