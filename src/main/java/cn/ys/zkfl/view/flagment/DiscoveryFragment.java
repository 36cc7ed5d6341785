/*
 * Shows a web page through a JavaScript-bridge web view and turns link taps inside it into native
 * screens. onCreateView inflates the layout and binds the views. onViewCreated configures the web
 * view and loads the page with the current fan rate as the "r" query parameter, and onDestroyView
 * releases the binding. The custom WebViewClient splits links three ways: Taobao item pages go out
 * as a bus event, links under a fixed pdd prefix open a detail dialog keyed by the rest of the
 * link, and all other links open in a web-page dialog.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.umeng.analytics.MobclickAgent;

public class DiscoveryFragment extends BaseFragment {

    @Bind(R.id.wvMain)
    BridgeWebView wvMain;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    public static DiscoveryFragment newInstance() {

        Bundle args = new Bundle();

        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // bindViews must run first so the settings and the link-handling client apply to the first
        // load. The rate is read once, when the view is created.
        wvMain.loadUrl("https://www.app.example/mfwq/fqbb_found.html?r=" + FanManager.getFanRate());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_discovery, container, false);
        // Fills wvMain and tvTitle, which onViewCreated relies on right after this returns.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getRootLayoutId() {
        return 0;
    }

    private void bindViews() {
        // JavaScript and DOM storage are on for the page's scripts, while file and file-URL access
        // are turned off further down.
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.getSettings().setSupportZoom(true);
        wvMain.getSettings().setDomStorageEnabled(true);
        wvMain.getSettings().setAllowFileAccess(false);
        wvMain.getSettings().setUseWideViewPort(true);
        wvMain.getSettings().setLoadWithOverviewMode(true);
        wvMain.getSettings().setAppCacheEnabled(true);
        wvMain.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvMain.getSettings().setDatabaseEnabled(true);
        wvMain.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvMain.getSettings().setGeolocationEnabled(false);
        wvMain.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        wvMain.getSettings().setAllowFileAccessFromFileURLs(false);
        wvMain.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Pinch zoom is enabled, but the on-screen zoom buttons stay hidden.
        wvMain.getSettings().setBuiltInZoomControls(true);
        wvMain.getSettings().setDisplayZoomControls(false);
        wvMain.setWebChromeClient(new WebChromeClient());

        // Every branch of this override returns true, so the web view never navigates away from
        // the loaded page itself; each tapped link is sent to a native screen instead.
        wvMain.setWebViewClient(new BridgeWebViewClient(wvMain) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Only http, https and www schemes are checked for native dispatch; any other
                    // scheme goes straight to the web-page dialog below.
                    if (url.startsWith("http://") || url.startsWith("https://") ||
                            url.startsWith("www://")) {

                        if(CommonUtils.isTaobaoItemDetail(url)){
                            // The event is tagged with its source so the receiver can tell it came
                            // from this page.
                            RxBus.getInstance().send(new MainToGoodInfoEvent(url).addLinkFrom("good_link_from_discovery"));
                            return true;
                        }else if(url.startsWith("https://pdd.app.example/")){
                            // For example, the prefix followed by "12345" yields the id "12345";
                            // the prefix alone yields an empty id.
                            CharSequence pid = url.subSequence("https://pdd.app.example/".length(), url.length());
                            // If the fragment is detached, the link is still consumed, but no
                            // dialog opens and no analytics event is sent.
                            if(getFragmentManager() != null){
                                PDDDetailFragment.newInstance(pid.toString()).show(getFragmentManager(), "PDDDetailFragment");
                                MobclickAgent.onEvent(MyApplication.getContext(), "discovery_link_dispatch");
                            }

                            return true;
                        }
                    }
                    // Fallback for non-web schemes and for web links that match neither native
                    // case.
                    WebPageDialogFragment
                            .newInstance(url)
                            .show(getFragmentManager(), "WebPageDialogFragment");
                    return true;
            }
        });
    }
}
