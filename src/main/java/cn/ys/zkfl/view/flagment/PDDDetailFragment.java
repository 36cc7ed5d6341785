/*
 * Shows a goods page in a full-screen dialog WebView, with a rebate panel on top whose amounts
 * depend on the signed-in user's VIP level. Creation reads a goods id or a URL from the arguments.
 * Once a user is present, initDatas sets up the WebView and asks DispatchPddPresenter for details;
 * the reply arrives in onGet, which fills the panel texts and loads the returned URL while the
 * page lacks its cpsSign. Each item page that starts loading triggers a new detail request, and
 * other pages hide the panel. The panel opens and closes by animating lTranslucentPart's height
 * against heights measured after the first layout. Back presses first close the panel, then walk
 * the WebView history, skipping entries that onGet loaded.
 */
package cn.ys.zkfl.view.flagment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.aspect.TrackBizAspect;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.DispatchPddPresenter;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import cn.ys.zkfl.view.view.GoodDispatchView;
import cn.ys.zkfl.view.view.MemberLevelView;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered in onCreateView as its own dialog's key listener, so onKey handles back before the
 * dialog dismisses itself. Detail results arrive through onGet.
 */
public class PDDDetailFragment extends RxDialogFragment implements GoodDispatchView, DispatchPddPresenter.IDetailCallback, DialogInterface.OnKeyListener {

	/**
	 * These fields are set by ButterKnife.bind in onCreateView and nulled in onDestroyView, so
	 * callbacks that may outlive the view check one of them first.
	 */
	@Bind(R.id.ibtnBack)
	ImageButton ibtnBack;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.ibtnRefresh)
	ImageButton ibtnRefresh;
	@Bind(R.id.rTop)
	RelativeLayout rTop;
	@Bind(R.id.wvPage)
	BridgeWebView wvPage;
	@Bind(R.id.lTranslucentPart)
	LinearLayout lTranslucentPart;
	@Bind(R.id.ivFan)
	ImageView ivFan;
	@Bind(R.id.tvTipTitle)
	TextView tvTipTitle;
	@Bind(R.id.tvShareTip)
	TextView tvShareTip;
	@Bind(R.id.tvTipSubTitle)
	TextView tvTipSubTitle;
	@Bind(R.id.tvStartPinDan)
	TextView tvStartPinDan;
	@Bind(R.id.rTipBottom)
	RelativeLayout rTipBottom;
	@Bind(R.id.mrvMember)
	MemberLevelView mrvMember;
	@Bind(R.id.lExplain)
	LinearLayout lExplain;
	@Bind(R.id.tvClose)
	TextView tvClose;
	@Bind(R.id.tvRefresh)
	TextView tvRefresh;
	@Bind(R.id.rMoreDetail)
	RelativeLayout rMoreDetail;
	@Bind(R.id.lFanliTips)
	RelativeLayout lFanliTips;
	@Bind(R.id.vLine)
	View vLine;
	@Bind(R.id.tvReturnMoneyTxt)
	TextView tvReturnMoneyTxt;
	@Bind(R.id.tvCommonReturn)
	TextView tvCommonReturn;
	@Bind(R.id.tvSuperMemRightTxt)
	TextView tvSuperMemRightTxt;
	@Bind(R.id.tvSuperReturn)
	TextView tvSuperReturn;

	/**
	 * Goods id of the current page. It is set from the arguments, replaced each time an item page
	 * starts loading, and cleared on any other page.
	 */
	private String mPddId;
	/**
	 * Non-item URL handed to newUrlInstance; initDatas loads it directly instead of requesting
	 * details.
	 */
	private String mPassUrl;
	/**
	 * Link from the last onGet, passed to getPddWxPath. While it is null, tapping tvStartPinDan
	 * does nothing.
	 */
	private String mWeUrl;
	/**
	 * cpsSign query value of the last detail URL. onGet reloads the page only when the current URL
	 * does not contain it.
	 */
	private String mCps;

	/**
	 * Set by the post in initFanliDetailHeight. Every panel height is derived as this value minus
	 * the part shown below it.
	 */
	private int oriTransPartHei;//返利提示区域高度
	private int oriFanliDetailHei;//返利详情高度
	/**
	 * WebView height with the panel hidden; updateWebViewHeight restores it or subtracts the
	 * bottom bar from it.
	 */
	private int oriWvPageHei;
	/**
	 * Created once by startRefreshingAnimation and reused, ended when page progress reaches 100
	 * and cancelled in onDestroyView.
	 */
	ValueAnimator animatorRefresh;
	/**
	 * URLs that onGet loaded into the WebView. backPressed treats the current page as one of them
	 * when its original URL is listed.
	 */
	private List<String> cpsHistory;

	private DispatchPddPresenter pddPresenter;
	private UserCenterPresenter ucPresenter;
	private WebSettings mWebSetting;
	private String TAG = "PDDDetail";


	public PDDDetailFragment() {
		// Required empty public constructor
	}

	/**
	 * A null or empty id leaves the arguments empty, so initDatas neither requests details nor
	 * loads a URL.
	 */
	public static PDDDetailFragment newInstance(String pddId) {
		Bundle args = new Bundle();
		PDDDetailFragment fragment = new PDDDetailFragment();
		fragment.setArguments(args);
		if (pddId != null && !pddId.isEmpty()) args.putString("PDDID", pddId);
		return fragment;
	}

	/**
	 * An item-detail URL is reduced to its goods_id; any other URL is stored whole under PDDURL.
	 * An item-detail URL without goods_id stores nothing.
	 */
	public static PDDDetailFragment newUrlInstance(@NonNull String url) {
		Bundle args = new Bundle();
		PDDDetailFragment fragment = new PDDDetailFragment();
		fragment.setArguments(args);
		if (CommonUtils.isPddItemDetail(url)) {
			Uri uri = Uri.parse(url);
			String s = uri.getQueryParameter("goods_id");
			if (s != null && !s.isEmpty()) args.putString("PDDID", s);
		} else if (url != null) args.putString("PDDURL", url);
		return fragment;
	}

	/**
	 * Reads the stored argument, not mPddId, so the result stays the id the fragment was created
	 * with after the user navigates. It is "" when no id was stored.
	 */
	public String getGoodId() {
		return getArguments().getString("PDDID", "");
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set here, before the dialog is built, for the full-screen theme to
		// apply.
		setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
		if (getArguments() != null) {
			if (getArguments().containsKey("PDDID")) {
				mPddId = getArguments().getString("PDDID");
			}
			if (getArguments().containsKey("PDDURL")) mPassUrl = getArguments().getString("PDDURL");
		}

		// Both presenters are created before onViewCreated, which may call initDatas right away.
		ucPresenter = new UserCenterPresenter(this);
		pddPresenter = new DispatchPddPresenter();
		cpsHistory = new ArrayList<>();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View vRoot = inflater.inflate(R.layout.frag_pdd_detail, container, false);
		ButterKnife.bind(this, vRoot);
		// Lets onKey intercept the back key so that an open panel is closed before the dialog
		// leaves.
		getDialog().setOnKeyListener(this);
		return vRoot;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without a user, nothing is loaded yet. onActivityResult runs initDatas after a
		// successful login or dismisses the dialog otherwise.
		if (UserStore.getUser() == null) {
			go2Login(getContext());
		} else initDatas();
	}

	/**
	 * Placeholder texts are set first so the panel never shows stale amounts. The WebView is
	 * configured before anything is loaded. The spinner started here stops when a page reaches
	 * 100% progress. An id and a URL can both be present, in which case both requests run.
	 */
	private void initDatas() {
		setDefaultFanliText();

		initWebView();

		startRefreshingAnimation();
		if (mPddId != null) {
			pddPresenter.getDetailById(mPddId, this);
		}
		if (mPassUrl != null) wvPage.loadUrl(mPassUrl);

		// SHARETIP becomes true the first time tvStartPinDan is used, after which the share hint
		// stays hidden.
		if (SPUtils.getBoolean("SHARETIP")) {
			tvShareTip.setVisibility(View.GONE);
		}

		initFanliDetailHeight();
	}

	/**
	 * The measurement is posted so it runs after layout, when measured heights are real. It then
	 * sets lTranslucentPart to the closed height, the tips area minus the bottom bar: lFanliTips
	 * 400 px and rTipBottom 100 px give 300 px. A view that has been unbound, as after a late
	 * login result, stops the method.
	 */
	private void initFanliDetailHeight() {

		if (tvStartPinDan == null) {
			return;
		}
		if (oriFanliDetailHei <= 0) {
			tvStartPinDan.post(() -> {
				oriTransPartHei = lFanliTips.getMeasuredHeight();
				// A zero height, as when the detail area has not been laid out, is not stored.
				// oriFanliDetailHei then stays 0, and a later call posts the measurement again.
				if (rMoreDetail.getMeasuredHeight() > 0) {
					oriFanliDetailHei = rMoreDetail.getMeasuredHeight();
				}
				oriWvPageHei = wvPage.getMeasuredHeight();
				lTranslucentPart.getLayoutParams().height = oriTransPartHei - rTipBottom.getMeasuredHeight();
			});
		}
	}

	private void updateFanliTitle(Object value) {
		if (value == null) {
			value = "-";
		}
		tvTipTitle.setText(String.format(getString(R.string.txt_fanli_after_bought), value));
	}

	private void updateBtnPinDan(Object value) {
		if (value == null) {
			value = "-";
		}
		// The span covers index 4 to the end at 70% size, so the first four characters of the
		// formatted label stay full size. The formatted text must therefore be at least four
		// characters long.
		SpannableString span = new SpannableString(String.format(getString(R.string.txt_start_pindan_fan_), value));
		span.setSpan(new RelativeSizeSpan(0.7f), 4, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tvStartPinDan.setText(span);
	}

	private void updateSingleFanli(Object perFanli, Object price) {
	}

	/**
	 * The animated value runs from detail plus bar down to bar, and the height is oriTransPartHei
	 * minus that value. With 400, detail 200 and bar 100, the height grows from 100 to the closed
	 * 300 px while the view fades out. The animation always starts from the fully open height,
	 * whatever the current height is.
	 */
	private void resetTipPanel(long duration) {
		ValueAnimator animator = ValueAnimator.ofInt(oriFanliDetailHei + rTipBottom.getMeasuredHeight(), rTipBottom.getMeasuredHeight());
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams p = lTranslucentPart.getLayoutParams();
				p.height = oriTransPartHei - (int) animation.getAnimatedValue();
				lTranslucentPart.requestLayout();
			}
		});
		animator.start();
		final AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		lTranslucentPart.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// fillAfter keeps the view at alpha 0, so the animation is cleared and the view
				// made INVISIBLE instead. openTipPanel can then make it VISIBLE and fade it back
				// in.
				lTranslucentPart.setVisibility(View.INVISIBLE);
				lTranslucentPart.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * 展开返利明细、方式信息框
	 */
	private void openTipPanel() {

		// Picks up a changed detail height, ignoring a height of 0, so the open size follows the
		// current content.
		if (oriFanliDetailHei != rMoreDetail.getHeight()) {
			if (rMoreDetail.getHeight() > 0) oriFanliDetailHei = rMoreDetail.getHeight();
		}
		int closedHeight = oriTransPartHei - rTipBottom.getMeasuredHeight();
		// Opening starts only from the exact closed height. A tap while the panel is open or still
		// animating is ignored.
		if (lTranslucentPart.getHeight() != closedHeight) return;

		ValueAnimator animator = ValueAnimator.ofInt(rTipBottom.getMeasuredHeight(), oriFanliDetailHei + rTipBottom.getMeasuredHeight());
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams p = lTranslucentPart.getLayoutParams();
				p.height = oriTransPartHei - (int) animation.getAnimatedValue();
				lTranslucentPart.requestLayout();
			}
		});
		animator.start();
		// resetTipPanel left the view INVISIBLE, so it is made visible before the fade-in starts.
		lTranslucentPart.setVisibility(View.VISIBLE);
		final AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(300);
		animation.setFillAfter(true);
		lTranslucentPart.startAnimation(animation);
	}

	/**
	 * 收回返利明细、方式信息框
	 */
	private void closeTipPanel() {
		// Closing starts only from the exact open height: 400 − 200 − 100 = 100 px in the example
		// above. Any other height ignores the tap.
		if (lTranslucentPart.getHeight() != oriTransPartHei - oriFanliDetailHei - rTipBottom.getMeasuredHeight()) {
			return;
		}
		resetTipPanel(300);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The refresh animator repeats forever, so it is cancelled here to stop it updating after
		// the view is gone.
		if (animatorRefresh != null) animatorRefresh.cancel();
		ButterKnife.unbind(this);
	}

	/**
	 * Configures caching, storage, JavaScript and zoom, adds the bridge clients, and decides which
	 * URLs leave the WebView.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebSetting = wvPage.getSettings();
		mWebSetting.setEnableSmoothTransition(true);

		mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebSetting.setAllowFileAccess(true);
		mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//普通布局


		mWebSetting.setUseWideViewPort(true); //关键点
		mWebSetting.setLoadWithOverviewMode(true);
		mWebSetting.setAppCacheEnabled(true);// H5启用缓存
		mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
		mWebSetting.setDatabaseEnabled(true); // 开启数据库存储
		mWebSetting.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		mWebSetting.setGeolocationEnabled(true);
		mWebSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		mWebSetting.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓存大小
		mWebSetting.setAllowFileAccess(true); // 允许 File 协议
		mWebSetting.setAllowFileAccessFromFileURLs(false);
		mWebSetting.setAllowUniversalAccessFromFileURLs(false);



		// Uses the platform user agent, or a fixed fallback when that is null, and appends a fixed
		// suffix. Pages see the combined string.
		String originalUserAgent = mWebSetting.getUserAgentString();
		if (originalUserAgent == null) {
			originalUserAgent = "Mozilla/5.0 (Linux; Android 8.1.0; vivo NEX S Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/66.0.3359.126 Mobile Safari/537.36";
		}
		final String ua = originalUserAgent + " MQQBrowser/6.2 TBS/044433";
		mWebSetting.setUserAgentString(ua);

		// Mixed-content mode exists only from API 21, and saving passwords is turned off only up
		// to API 18.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
			mWebSetting.setSavePassword(false);

		// Remote debugging of page contents is enabled only when the app is built debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& 0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
			WebView.setWebContentsDebuggingEnabled(true);
		}


		wvPage.setWebViewClient(new BridgeWebViewClient(wvPage) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					if (url.startsWith("weixin://dl/business/?")) { //WEIXIN
						try {
							linkWchat(Uri.parse(url));
						} catch (Exception e) {
							ToastUtil.showToast("未安装微信,请选用其他支付方式或下载微信后重试");
						}
						return true;
					} else if (url.startsWith("pinduoduo://") || url.startsWith("https://mobile.yangkeduo.com/download.html?")) {
						return true;
					} else if (url.startsWith("weixin://wap/pay?")) {//WXPAY
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;

					} else if (parseScheme(url)) {
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						// The category is added and the component and selector are cleared, so the
						// parsed intent can only reach activities that accept BROWSABLE intents,
						// not a component named in the URL.
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
				}
				// The super call keeps the bridge's own URL handling for everything not matched
				// above.
				return super.shouldOverrideUrlLoading(view, url);
			}

			// A URL containing "platformapi/startApp" or "platformapi/startapp" matches on any API
			// level. One with "platformapi" and "startApp" apart, such as
			// ".../platformapi/x/startApp", matches only above API 23.
			private boolean parseScheme(String url) {
				if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp")) {
					return true;
				} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					if (url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp"))) {
						return true;
					}
				}
				return false;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				return shouldInterceptRequest(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The page can start loading after the view has been unbound; the panel is left
				// alone then.
				if (lFanliTips == null) return;

				if (!url.equals("")) {
					// On an item page, the panel is shown and the WebView shrinks by the bar
					// height. The goods_id from the query is then re-requested, so onGet refreshes
					// the amounts for each item page.
					if (CommonUtils.isPddItemDetail(url)) {
						//显示提示框
						if (lFanliTips.getVisibility() != View.VISIBLE) {
							lFanliTips.setVisibility(View.VISIBLE);
							updateWebViewHeight(false);
						}

						mPddId = (String) CommonUtils.getParamsMapByUrlStr(url).get("goods_id");
						pddPresenter.getDetailById(mPddId, PDDDetailFragment.this);
						tvRefresh.setVisibility(View.VISIBLE);
						tvTitle.setVisibility(View.INVISIBLE);
					} else {
						// Clearing mWeUrl makes tvStartPinDan do nothing until the next item page.
						mPddId = null;
						mWeUrl = null;
						//隐藏提示框
						if (lFanliTips.getVisibility() == View.VISIBLE) {
							lFanliTips.setVisibility(View.INVISIBLE);
							updateWebViewHeight(true);
						}
						tvRefresh.setVisibility(View.INVISIBLE);
						tvTitle.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// This runs off the UI thread, so the stylesheet is fetched synchronously. A rule
				// hiding the matching elements is appended after the original CSS so that it comes
				// last. On an IOException, null is returned and the WebView loads the resource
				// itself.
				if (url.startsWith("https://cdn.yangkeduo.com/assets/css/react_goods")) {
					OkHttpClient client = new OkHttpClient();
					Request request = new Request.Builder().url(url).build();
					try {
						Response response = client.newCall(request).execute();
						ResponseBody body = response.body();
						String css = body.string();
						String hideAppLinks = ".pdd-go-to-app,.top-banner-container .goods-top-banner,.goods-go-to-app{display:none !important;}";
						return new WebResourceResponse(
								"text/css",    // 设置网页资源类型
								"utf-8",       // 设置网络资源编码类型
								new ByteArrayInputStream((css + hideAppLinks).getBytes()));
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				return null;
			}
		});

		wvPage.setWebChromeClient(new BridgeWebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The title can arrive after the view has been unbound, hence the null check.
				if (tvTitle != null) tvTitle.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// end() jumps the spinner to its final value and stops the repeat.
				if (newProgress == 100) {
					if (animatorRefresh != null) animatorRefresh.end();
				}
			}
		});
	}

	/**
	 * Throws if no app handles the URI; both callers catch that and show a toast.
	 */
	private void linkWchat(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.addCategory("android.intent.category.BROWSABLE");
		intent.setComponent(null);
		getContext().startActivity(intent);
	}

	/**
	 * Request code 1 is the one onActivityResult checks.
	 */
	private void go2Login(Context context) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("biz", "AutoFinish");
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK dismisses the dialog, since nothing was loaded without a user.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				initDatas();
			} else dismissAllowingStateLoss();
		}
	}

	@OnClick({R.id.ibtnBack, R.id.ibtnRefresh, R.id.lTranslucentPart, R.id.rTipBottom, R.id.tvClose, R.id.tvStartPinDan, R.id.tvRefresh})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ibtnBack:
				backPressed();
				break;
			case R.id.ibtnRefresh:
			case R.id.tvRefresh:
				// Both refresh controls reload the current page and restart the spinner.
				if (wvPage != null) {
					wvPage.reload();
					startRefreshingAnimation();
				}
				break;
			case R.id.lTranslucentPart:
				closeTipPanel();
				break;
			case R.id.rTipBottom:
				openTipPanel();
				break;
			case R.id.tvClose:
				closeTipPanel();
				break;
			case R.id.tvStartPinDan:
				// Without a link from onGet the button does nothing. Otherwise the share hint is
				// marked as seen. The tutorial shows unless it has been turned off, and dismissing
				// it continues to silentGetWchatUrl.
				if (mWeUrl == null) return;
				SPUtils.putBoolean("SHARETIP", true);
				tvShareTip.setVisibility(View.GONE);

				if (!PinDanTutorialDialog.isNotTips()) {
					PinDanTutorialDialog pinDanTutorialDialog = PinDanTutorialDialog.newInstance();
					pinDanTutorialDialog.show(getFragmentManager(), "PinDanTutorials");
					pinDanTutorialDialog.setOnDismissListener(new DialogInterface() {
						@Override
						public void cancel() {
						}

						@Override
						public void dismiss() {
							silentGetWchatUrl();
						}
					});
				} else {
					if (mWeUrl != null) {
						silentGetWchatUrl();
					}
				}
				break;
		}
	}

	/**
	 * If the current page's original URL was loaded by onGet, it is removed from cpsHistory and
	 * the WebView jumps back two entries. When that is not possible, a history of exactly two
	 * entries or no back entry dismisses the dialog, and otherwise it goes back one. Any other
	 * page goes back if it can and dismisses otherwise.
	 */
	private void backPressed() {
		String url = wvPage.getOriginalUrl();
		if (wvPage != null && cpsHistory.contains(url)) { //重定向界面
			cpsHistory.remove(url);
			if (wvPage.canGoBackOrForward(-2)) { //可以回退到上一个有效cps地址
				wvPage.goBackOrForward(-2);
			} else {
				if (wvPage.copyBackForwardList().getSize() == 2) { //界面退出
					dismissAllowingStateLoss();
				} else if (wvPage.canGoBack()) {
					wvPage.goBack();
				} else { //没有返回记录
					dismissAllowingStateLoss();
				}
			}
		} else if (wvPage != null && wvPage.canGoBack()) {
			wvPage.goBack();
		} else {
			dismissAllowingStateLoss();
		}
	}

	/**
	 * The button is greyed out until the callback arrives or 3 s pass, whichever comes first. The
	 * delayed runnable skips re-enabling when the button is already enabled or unbound. A non-null
	 * wxPath shows SkipDialog and opens the link once that dialog is dismissed.
	 */
	private void silentGetWchatUrl() {
		try {
			tvStartPinDan.setEnabled(false);
			tvStartPinDan.setBackgroundResource(R.color.gray);
			tvStartPinDan.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (tvStartPinDan == null || tvStartPinDan.isEnabled()) return;

					tvStartPinDan.setEnabled(true);
					tvStartPinDan.setBackgroundResource(R.color.module_55);
				}
			}, 3000);

			SilentGetTbOrderFragment
					.getInstance()
					.getPddWxPath(mWeUrl, new SilentGetTbOrderFragment.PddCb() {
						@Override
						public void onWxPathGet(String wxPath) {
							try {
								if (wxPath != null) {
									Uri uri = Uri.parse(wxPath);
									SkipDialog.newInstance(316)
											.setOnDismissListener(new DialogInterface() {
												@Override
												public void cancel() {
												}

												@Override
												public void dismiss() {
                                                    try {
                                                        linkWchat(uri);
                                                    } catch (Exception e) {
                                                        ToastUtil.showToast("未安装微信,请选用其他支付方式或下载微信后重试");
                                                    }
												}
											}).show(getFragmentManager(), "SkipDialog");
								}
							} finally {
								// The finally block re-enables the button even when showing the
								// dialog throws or wxPath is null.
								if (tvStartPinDan != null && !tvStartPinDan.isEnabled()) {
									tvStartPinDan.setEnabled(true);
									tvStartPinDan.setBackgroundResource(R.color.module_55);
								}
							}
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * The reduced height subtracts rTipBottom's current height so the bar does not cover the page
	 * bottom.
	 */
	private void updateWebViewHeight(boolean isFullHeight) {
		if (isFullHeight) {
			ViewGroup.LayoutParams p = wvPage.getLayoutParams();
			p.height = oriWvPageHei;
			wvPage.requestLayout();
		} else {
			ViewGroup.LayoutParams p = wvPage.getLayoutParams();
			p.height = oriWvPageHei - rTipBottom.getHeight();
			wvPage.requestLayout();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cpsHistory is set last in onCreate, so a null value means the presenter was never set
		// up.
		if (cpsHistory == null) return;
		if (pddPresenter != null) {
			pddPresenter.onDestroy();
		}
	}

	@Override
	public void onUserInfoGetError() {
	}

	@Override
	public void onUserInfoGetSucc(JSONObject user) {
	}

	@Override
	public void onGet(boolean succ, String fan, String price, String url, String wchatUrl) {
		// fan 为百分比
		if (wvPage == null) return;

		if (!succ) {
			setDefaultFanliText();
			return;
		}
		try {
			// Worked example: price 20, fan 10 and a fan rate of 0.5 give 20 × 10 / 100 × 0.5 =
			// 1.0. The button shows that amount floored to 2 decimals and doubled, 2.00.
			// initUserLevelInfo then receives 0.1 and 20. A null or non-numeric value resets the
			// texts instead.
			BigDecimal oriFanli = BigDecimal.valueOf(Double.parseDouble(price) * Double.parseDouble(fan) / 100 * FanManager.getFanRate());
			BigDecimal pinDan = oriFanli.setScale(2, RoundingMode.FLOOR).multiply(BigDecimal.valueOf(2));
			updateBtnPinDan(pinDan.toPlainString());
			updateFanliTitle(CommonUtils.formatYuan(oriFanli));
			updateSingleFanli(fan, price);
			initUserLevelInfo(Float.valueOf(fan) / 100, Float.valueOf(price));
		} catch (Exception e) {
			setDefaultFanliText();
		}
		// The link is kept even when the amounts could not be parsed.
		mWeUrl = wchatUrl;
		// mCps is captured once from the first URL. The page reloads when the WebView has no URL
		// or its URL lacks mCps. An item page already carrying that cpsSign is not reloaded, which
		// stops onPageStarted and onGet from looping. The loaded URL is recorded for backPressed.
		if (url != null && mCps == null) {
			Uri tUri = Uri.parse(url);
			mCps = tUri.getQueryParameter("cpsSign");
		}
		if (wvPage.getUrl() == null || (mCps != null && !wvPage.getUrl().contains(mCps))) {
			wvPage.loadUrl(url);
			cpsHistory.add(url);
			Uri tUri = Uri.parse(url);
			mCps = tUri.getQueryParameter("cpsSign");
		}
	}

	private void setDefaultFanliText() {
		updateBtnPinDan("-");
		updateFanliTitle("-");
		updateSingleFanli("-", "-");
	}

	/**
	 * The animator is built once, turning from the current rotation through 359 degrees each
	 * second, linearly and without end. Later calls only start it again.
	 */
	public void startRefreshingAnimation() {
		if (animatorRefresh == null) {
			animatorRefresh = ValueAnimator.ofFloat(ibtnRefresh.getRotation(), ibtnRefresh.getRotation() + 359);
			animatorRefresh.setDuration(1000).start();
			animatorRefresh.setInterpolator(new LinearInterpolator());
			animatorRefresh.setRepeatCount(Animation.INFINITE);
			animatorRefresh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (ibtnRefresh != null)
						ibtnRefresh.setRotation((float) animation.getAnimatedValue());
				}
			});
		}
		animatorRefresh.start();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key-up event is handled, so one press acts once. Returning true keeps the
		// dialog from dismissing itself. If the panel is not at its closed height, it snaps shut
		// with a 1 ms reset; otherwise navigation goes back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			int closedHeight = oriTransPartHei - rTipBottom.getMeasuredHeight();
			if (lTranslucentPart.getHeight() != closedHeight) {
				resetTipPanel(1);
				return true;
			}
			backPressed();
			return true;
		}
		return false;
	}

	/**
	 * Here fan is a fraction, not a percentage. Levels 100 to 400 pick the panel variant; any
	 * other level keeps the texts onGet already set, and no user shows a toast.
	 */
	private void initUserLevelInfo(float fan, float p) {
		UserInfo user = UserStore.getUser();
		if (user != null) {
			switch (user.getUserVipLevel()) {
				case 100:
					initFreshUser(fan, p);
					break;
				case 200:
					initJuniorUser(fan, p);
					break;
				case 300:
					initSeniorUser(fan, p);
					break;
				case 400:
					initSuperMember(fan, p);
					break;
			}
		} else ToastUtil.showToast(R.string.tip_pls_login);

	}

	/**
	 * Level 400 hides the upgrade row. The common and super amounts use the base and summed rates
	 * for level 400.
	 */
	private void initSuperMember(float fan, float p) {
		vLine.setVisibility(View.GONE);
		mrvMember.setVisibility(View.GONE);
		Drawable drawable = getResources().getDrawable(R.mipmap.star_yellow);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvTipSubTitle.setCompoundDrawables(drawable, null, null, null);
		tvTipSubTitle.setText(R.string.txt_enjoyed_super_right);
		tvTipTitle.setText(String.format(getString(R.string.txt_fanli_after_bought),
				CommonUtils.formatYuan(fan * p * FanManager.getFanRate())));
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan * FanManager.getBaseRateByLevel(400))));
		tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
		tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));

		drawable = getResources().getDrawable(R.mipmap.diamond_dark);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvReturnMoneyTxt.setCompoundDrawables(drawable, null, null, null);

		tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
		tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_super_member_right_only), ""));

		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan
						* FanManager.getSumFanRateByLevel(400))));

		drawable = getResources().getDrawable(R.mipmap.diamond_light);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvSuperMemRightTxt.setCompoundDrawables(drawable, null, null, null);

		rTipBottom.setBackgroundResource(R.mipmap.bar);
	}

	/**
	 * Same layout as level 400, with the level 300 rates and senior wording.
	 */
	private void initSeniorUser(float fan, float p) {
		vLine.setVisibility(View.GONE);
		mrvMember.setVisibility(View.GONE);
		Drawable drawable = getResources().getDrawable(R.mipmap.diamond);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvTipSubTitle.setCompoundDrawables(drawable, null, null, null);
		tvTipSubTitle.setText(R.string.txt_enjoyed_high_right);
		tvTipTitle.setText(String.format(getString(R.string.txt_fanli_after_bought),
				CommonUtils.formatYuan(fan * p * FanManager.getFanRate())));

		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan * FanManager.getBaseRateByLevel(300))));
		tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
		tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));

		drawable = getResources().getDrawable(R.mipmap.diamond_dark);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvReturnMoneyTxt.setCompoundDrawables(drawable, null, null, null);

		tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
		tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_senior_member_right_only), ""));

		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan
						* FanManager.getSumFanRateByLevel(300))));

		drawable = getResources().getDrawable(R.mipmap.diamond_light);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvSuperMemRightTxt.setCompoundDrawables(drawable, null, null, null);

		rTipBottom.setBackgroundResource(R.mipmap.bar);
	}

	/**
	 * The upgrade row is shown only when the async task result arrives, and the callback returns
	 * if the view is gone. On the first measurement, oriFanliDetailHei grows by the row height
	 * plus 31 dp so the panel opens taller: a 60 px row at density 2 adds 60 + 62 = 122 px. The
	 * super amount shows the level 300 summed rate.
	 */
	private void initJuniorUser(float fan, float p) {
		ucPresenter.getJuniorTasks(new UserCenterPresenter.IJuniorCallback() {
			@Override
			public void onGet(int days, int orders) {
				if (vLine == null) return;
				vLine.setVisibility(View.VISIBLE);
				mrvMember.setVisibility(View.VISIBLE);
				String daysTxt = String.format(getString(R.string.txt_total_shopping_days), days);
				String orderTxt = String.format(getString(R.string.txt_total_valid_order), orders);
				mrvMember.bind(getString(R.string.txt_how_to_upgrade), R.mipmap.turn_up, new String[]{orderTxt}, false);
				if (mrvMember.getMeasuredHeight() == 0) {
					mrvMember.measure(0, 0);
					int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31, getResources().getDisplayMetrics());
					oriFanliDetailHei = oriFanliDetailHei + (mrvMember.getMeasuredHeight() + size);
				}
			}
		});
		Drawable drawable = getResources().getDrawable(R.mipmap.star_yellow);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvTipSubTitle.setCompoundDrawables(drawable, null, null, null);
		tvTipSubTitle.setText(R.string.txt_upgrade_member_get_more_fanli);
		tvTipTitle.setText(String.format(getString(R.string.txt_fanli_after_bought),
				CommonUtils.formatYuan(fan * p * FanManager.getFanRate())));

		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_senior_member_right_only), ""));
		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan
						* FanManager.getSumFanRateByLevel(300))));
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan
						* FanManager.getFanRate())));
		tvCommonReturn.setTypeface(Typeface.DEFAULT_BOLD);

		tvReturnMoneyTxt.setText(R.string.txt_junior_member);
		rTipBottom.setBackgroundResource(R.color.module_11);
	}

	/**
	 * Level 100 uses its own base and summed rates and leaves the visibility of vLine and
	 * mrvMember unchanged.
	 */
	private void initFreshUser(float fan, float p) {
		Drawable drawable;
		drawable = getResources().getDrawable(R.mipmap.star_yellow);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvTipSubTitle.setCompoundDrawables(drawable, null, null, null);
		tvTipSubTitle.setText(R.string.txt_enjoyed_new_right);
		tvTipTitle.setText(String.format(getString(R.string.txt_fanli_after_bought),
				CommonUtils.formatYuan(fan * p * FanManager.getFanRate())));

		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_new_user_right_only), ""));
		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan * FanManager.getSumFanRateByLevel(100))));
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about),
				CommonUtils.formatYuan(p * fan
						* FanManager.getBaseRateByLevel(100))));
		tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
		tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
		tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
		tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
		drawable = getResources().getDrawable(R.mipmap.yellow_money);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvSuperMemRightTxt.setCompoundDrawables(drawable, null, null, null);
		rTipBottom.setBackgroundResource(R.mipmap.bar);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// The aspect receives the show call with its arguments before the dialog is shown.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, manager, tag);
		TrackBizAspect.aspectOf().showGoodDetail(joinPoint);

		// Any exception from showing is swallowed, so a failed show leaves no dialog and raises no
		// error.
		try {
			super.show(manager, tag);
		} catch (Exception e) {

		}

	}

	/**
	 * Static description of show(FragmentManager, String), built once when the class is
	 * initialised and passed to the aspect on each show call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("PDDDetailFragment.java", PDDDetailFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "show", "cn.ys.zkfl.view.flagment.PDDDetailFragment", "android.support.v4.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 185);
	}
}
