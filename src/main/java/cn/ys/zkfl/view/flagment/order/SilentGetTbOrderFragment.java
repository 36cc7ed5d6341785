package cn.ys.zkfl.view.flagment.order;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ys.zkfl.MyApplication;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads web pages in the background: the WeChat path of a PDD group buy and the images of a
 * Taobao item page (stand-in for these two calls until the order sync's own class is merged).
 */
public class SilentGetTbOrderFragment {
    private static final SilentGetTbOrderFragment INSTANCE = new SilentGetTbOrderFragment();

    public static SilentGetTbOrderFragment getInstance() {
        return INSTANCE;
    }

    /**
     * Loads weUrl in a hidden web view and reports the weixin:// link it opens, or null after 10 s.
     * Call on the main thread.
     */
    public void getPddWxPath(String weUrl, PddCb cb) {
        boolean[] done = new boolean[1];
        WebView wv = new BridgeWebView(MyApplication.getContext());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("weixin://")) {
                    return false;
                }
                if (!done[0]) {
                    done[0] = true;
                    cb.onWxPathGet(url);
                }
                return true;
            }
        });
        wv.loadUrl(weUrl);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!done[0]) {
                done[0] = true;
                cb.onWxPathGet(null);
            }
        }, 10000);
    }

    /**
     * Reads the item page and reports {preview: [], desc: [{i}]} with up to max of its images as
     * JSON, or null on failure; on the main thread.
     */
    public void fetchTbGoodImages(String itemUrl, JsCrawlerCb cb, int max) {
        Observable.fromCallable(() -> {
            String html = new OkHttpClient().newCall(new Request.Builder().url(itemUrl).build()).execute().body().string();
            JSONArray desc = new JSONArray();
            Matcher m = Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(html);
            while (desc.size() < max && m.find()) {
                desc.add(new JSONObject().fluentPut("i", m.group(1)));
            }
            return new JSONObject().fluentPut("preview", new JSONArray()).fluentPut("desc", desc).toJSONString();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::onEnd, e -> cb.onEnd(null));
    }

    public interface PddCb {
        void onWxPathGet(String wxPath);
    }

    public interface JsCrawlerCb {
        void onEnd(String data);
    }
}
