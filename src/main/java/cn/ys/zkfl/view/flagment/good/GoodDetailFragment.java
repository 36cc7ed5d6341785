/*
 * Shows one good's detail as a full-screen dialog: a RecyclerView of header, preview images,
 * description images and similar goods, plus a buy button, a footprints list, a cart link and an
 * animated rebate-explanation panel. The page is opened with either a DispatchGoods or a URL whose
 * id parameter names the item. onCreate reads these arguments and asks SearchPresenterV1 for
 * rebate info, and the first good known drives init, which fills the list and starts the picture
 * and similar-goods fetches. Buying and coupon links need an app login and then an Ali login; a
 * successful app login comes back through onActivityResult to refresh user info and reload rebate
 * info. A static queue shared by all instances tracks open details, so opening a fourth dismisses
 * the oldest.
 */
package cn.ys.zkfl.view.flagment.good;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.aspect.TrackBizAspect;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.dao.entity.FootGood;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.AppCache;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.FootGoodManger;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.callback.IGoodList;
import cn.ys.zkfl.presenter.impl.SearchPresenter;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.GoodDetailPicAdapter;
import cn.ys.zkfl.view.adapter.SimilarGoodAdapter;
import cn.ys.zkfl.view.flagment.AuthorizeLoginFragment;
import cn.ys.zkfl.view.flagment.FanQianCartFragment;
import cn.ys.zkfl.view.flagment.FootGoodDialogFragment;
import cn.ys.zkfl.view.flagment.GoodsDetailDispatchNewFragment;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.TbWvDialogFragment;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import cn.ys.zkfl.view.view.GoodDispatchView;
import cn.ys.zkfl.view.view.GoodHeaderView;
import cn.ys.zkfl.view.view.MemberLevelView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 商品详情
 */
public class GoodDetailFragment extends RxDialogFragment implements IGoodList, GoodDispatchView {

	@Bind(R.id.btnBuy)
	Button btnBuy;
	@Bind(R.id.cTop)
	ConstraintLayout cTop;
	@Bind(R.id.ibtnBack)
	ImageButton ibtnBack;
	@Bind(R.id.lExplain)
	LinearLayout lExplain;
	@Bind(R.id.lTranslucentPart)
	LinearLayout lTranslucentPart;
	@Bind(R.id.mrvMember)
	MemberLevelView mrvMember;
	@Bind(R.id.rMoreDetail)
	RelativeLayout rMoreDetail;
	@Bind(R.id.rMoreDetailPar)
	RelativeLayout rMoreDetailPar;
	@Bind(R.id.rvImageTxt)
	RecyclerView rvImageTxt;
	@Bind(R.id.tvClose)
	TextView tvClose;
	@Bind(R.id.tvCommonReturn)
	TextView tvCommonReturn;
	@Bind(R.id.tvFanQianCart)
	TextView tvFanQianCart;
	@Bind(R.id.tvHistory)
	TextView tvHistory;
	@Bind(R.id.tvReturnMoneyTxt)
	TextView tvReturnMoneyTxt;
	@Bind(R.id.tvSuperMemRightTxt)
	TextView tvSuperMemRightTxt;
	@Bind(R.id.tvSuperReturn)
	TextView tvSuperReturn;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.vDashLine)
	View vDashLine;
	@Bind(R.id.vLine)
	View vLine;
	@Bind(R.id.vTop)
	View vTop;

	private SearchPresenterV1 searchPresenter;
	private UserCenterPresenter ucPresenter;
	private GoodDetailPicAdapter picDetailAdapter;
	/**
	 * Rebate variants of the shown item; index 0 is the one the page is built from. A further
	 * entry is added only when fetched rebate info has a coupon value that no entry already has.
	 * Stays null until the GOOD argument or the first successful rebate fetch supplies a good.
	 */
	private List<DispatchGoods> goods;
	/**
	 * Scroll distance in pixels over which the title bar fades in. It is computed lazily on the
	 * first scroll as screen width minus the bar height minus the status bar height; 0 means not
	 * yet computed.
	 */
	private int titToTop;
	/**
	 * URL argument, used when no good was passed. Its id query parameter names the item, and after
	 * a failed rebate fetch it is handed on to GoodsDetailDispatchNewFragment.
	 */
	private String mUrl;
	/**
	 * Full open height of the tip panel, kept separately because the panel's own height is
	 * animated down to 0 on close. It is read after first layout, grown by the upgrade view for
	 * junior users, and measured on demand if still 0.
	 */
	private int fanliDetailHei=0;

	/**
	 * A null good leaves no GOOD key, so onCreate leaves goods null. With no URL either, no rebate
	 * request is made and the page stays empty.
	 */
	public static GoodDetailFragment newInstance(DispatchGoods good) {
		Bundle bundle = new Bundle();
		GoodDetailFragment frag = new GoodDetailFragment();
		if (good != null) bundle.putSerializable("GOOD", good);
		frag.setArguments(bundle);
		return frag;
	}

	public static GoodDetailFragment newInstance(String url) {
		Bundle bundle = new Bundle();
		GoodDetailFragment frag = new GoodDetailFragment();
		if (url != null) bundle.putString("URL", url);
		frag.setArguments(bundle);
		return frag;
	}

	/**
	 * Resolves the item id in the same order as loadFanliInfo: the passed good's itemOutId, else
	 * the URL's id parameter, else an empty string. It reads the arguments without a null check,
	 * relying on both factories always setting a Bundle.
	 */
	public String getGoodId() {
		DispatchGoods good = (DispatchGoods) getArguments().getSerializable("GOOD");
		String url = getArguments().getString("URL", "");
		if (good != null) {
			return good.getItemOutId();
		} else if (!TextUtils.isEmpty(url)) {
			Map map = CommonUtils.getParamsMapByUrlStr(url);
			return (String) map.get("id");
		} else {
			return "";
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen style has to be set before the dialog is created, which is why it is set
		// here rather than in onCreateView.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.expandedFullScreenDialog);
		if (fragHistory == null) {
			fragHistory = new LinkedBlockingQueue<>();
		}
		// Every instance joins the shared queue, and once it holds more than three, the head (the
		// oldest detail) is dismissed. peek does not remove that head; it leaves the queue only in
		// its own onDestroy, so the queue can briefly hold four.
		fragHistory.offer(this);
		if (fragHistory.size() > 3) {
			fragHistory.peek().dismissAllowingStateLoss();
		}
		if (getArguments() != null) {
			if (getArguments().containsKey("GOOD")) {
				// The list starts with the passed good; rebate info may later replace that entry
				// or add to it.
				goods = new ArrayList<>(2);
				DispatchGoods good = (DispatchGoods) getArguments().getSerializable("GOOD");
				goods.add(good);
			}
			if (getArguments().containsKey("URL")) {
				mUrl = getArguments().getString("URL");
			}
		}
		picDetailAdapter = new GoodDetailPicAdapter();
		searchPresenter = new SearchPresenterV1();
		ucPresenter = new UserCenterPresenter(this);
		picDetailAdapter.getHeaderView().setQuestionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openTipPanel();
			}
		});
		picDetailAdapter.getHeaderView().setCouponClickListener(new GoodHeaderView.CouponClickListener() {
			@Override
			public void onClicked(String url) {
				// With a single rebate variant, a coupon tap goes through the normal buy path.
				// With more than one variant, the coupon URL from the header is opened in
				// TbWvDialogFragment instead.
				if (goods == null) {
					return;
				}
				if (goods.size() == 1) {
					buy();
				}else {
					linkCoupon(url);
				}
			}
		});
		picDetailAdapter.getHeaderView().setShopTutorialClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				linkToHelpCenter();
			}
		});
		picDetailAdapter.getHeaderView().addSimilarGoodClickListener(new SimilarGoodAdapter.SimilarGoodListener() {
			@Override
			public void onItemClicked(int position, GoodBasicInfo good) {
				// Opens a similar good as a new detail on the same fragment manager, where it
				// joins the shared queue and may push out the oldest detail. The tap is counted
				// both in Umeng and in the local statistics under the same key.
				if (getFragmentManager() != null) {
					GoodDetailFragment.newInstance(new DispatchGoods(good)).show(getFragmentManager(), "ChildGoodDetailFragment");
					MobclickAgent.onEvent(MyApplication.getContext(), "good_link_from_guess_favourite");
					LocalStatisticInfo.getIntance().onClickPage(14, LocalStatisticConstants.convertMobclickStatisticKey("good_link_from_guess_favourite"));
				}
			}
		});
		// Rebate info is requested before the view exists. Its callback checks rvImageTxt, so a
		// result arriving before onViewCreated or after unbind is dropped.
		loadFanliInfo();
	}

	/**
	 * Opens a coupon URL only when both logins are in place. Without an app user it starts the
	 * login activity; without an Ali login it shows the Ali login first and opens the URL only on
	 * success. A null or empty URL does nothing.
	 */
	private void linkCoupon(final String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		if (UserStore.getUser() == null) {
			go2Login(getContext());
		} else {
			if (AliManger.getIntance().isAliLogin()) {
				TbWvDialogFragment.newInstance("", url, false).show(getChildFragmentManager(), "TbWvDialogFragment");
			} else {
				AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
					@Override
					public void onLoginResult(boolean success, String s) {
						if (success) {
							TbWvDialogFragment.newInstance("", url, false).show(getChildFragmentManager(), "TbWvDialogFragment");
						}
					}
				});
			}
		}
	}

	/**
	 * Takes the item id from the first good, or else from the URL's id parameter, and asks the
	 * presenter for rebate info. A missing or empty id skips the request entirely.
	 */
	private void loadFanliInfo() {
		String id = "";
		if (goods != null && goods.size() > 0) {
			id = goods.get(0).getItemOutId();
		} else {
			if (mUrl != null) {
				Map map = CommonUtils.getParamsMapByUrlStr(mUrl);
				id = (String) map.get("id");
			}
		}
		if (id != null && !id.isEmpty()) {
			searchPresenter.getDiscountInfoForGd(id,new SearchPresenter.GdFanliInfoCallback() {
				@Override
				public void onGetGdFanliInfo(boolean ok, DispatchGoods good) {
					if (rvImageTxt == null) {
						return;
					}
					if (ok && good != null) {
						if (goods == null) {
							goods = new ArrayList<>(2);
						}
						// If an equal good is already in the list, nothing has changed and the
						// list is left as is.
						if (goods.contains(good)) {
							return;
						}
						// Scans from the end for an entry with the same coupon value and replaces
						// it; the good is appended only when no entry matches. Example: with the
						// list [A, coupon 0], a result B with coupon 0 replaces A, the size stays
						// 1 and init rebuilds the page. A result B with coupon 500 is appended
						// instead, the size becomes 2 and only the header info is refreshed.
						for (int i = goods.size() - 1; i > -1; i--) {
							DispatchGoods g1 = goods.get(i);
							if (good.getCoupon() == g1.getCoupon()) {
								goods.set(i, good);
								break;
							}
						}
						if (!goods.contains(good)) {
							goods.add(good);
						}
						if (goods.size() == 1) {
							init();
						} else {
							if (picDetailAdapter != null) {
								picDetailAdapter.setGoodCommonInfo(goods);
							}
						}
					} else {
						// On failure, a page that was opened by URL and never got any good hands
						// that URL to the dispatch detail and dismisses itself. A page that
						// already shows a good only shows a network toast.
						if ((goods == null || goods.size() == 0) && mUrl != null && getFragmentManager() != null) {
							GoodsDetailDispatchNewFragment.newInstance(mUrl).show(getFragmentManager(), "GoodsDetailDispatchNewFragment");
							dismissAllowingStateLoss();
						} else {
							ToastUtil.showToast(R.string.tip_network_instability);
						}
					}
				}
			});
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_good_detail, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init builds the page here when a good came in the arguments; for a URL-only page goods
		// is still null, so init waits for the rebate callback. The top margin then pushes the
		// title bar below the status bar.
		init();
		((ConstraintLayout.LayoutParams) cTop.getLayoutParams()).topMargin
				= ScreenUtils.getStatusBarHeight(getContext());
	}

	/**
	 * Builds the page from goods.get(0): it records the footprint, sets the buy label, attaches
	 * the adapter, starts the picture and similar-goods fetches, hooks up scroll fading and sizes
	 * the tip panel. It can run twice, once from onViewCreated and once from the rebate callback
	 * when the list has exactly one good. Each run adds another scroll listener and starts the
	 * fetches again.
	 */
	private void init() {
		if (goods == null) {
			return;
		}
		DispatchGoods good = goods.get(0);
		// The viewed good goes into the footprints, which reopen it by its URL.
		FootGoodManger.getIntance().saveFoodGood(new FootGood(good.getItemUrl(), good.getTitle(), good.getImageUrl(), String.valueOf(good.getTjDsj())));
		tvTitle.setText(R.string.tit_product_detail);
		// A coupon value of 0 switches the button to the txt_go_tb_buy label; otherwise the
		// layout's default text stays.
		if (good.getCoupon() == 0) {
			btnBuy.setText(R.string.txt_go_tb_buy);
		}
		LinearLayoutManager llm = new LinearLayoutManager(getContext()) {
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				try {
					super.onLayoutChildren(recycler, state);
				} catch (Exception e) {
					// layout errors are ignored
				}
			}
		};
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		rvImageTxt.setLayoutManager(llm);
		picDetailAdapter.setGoodCommonInfo(goods);
		rvImageTxt.setAdapter(picDetailAdapter);
		fetchGoodImageTxt(good.getItemOutId());
		searchPresenter.fetchSimilarGoods(good.getItemOutId(),this);
		// A fling listener that returns false leaves flings to the RecyclerView's default
		// handling.
		rvImageTxt.setOnFlingListener(new RecyclerView.OnFlingListener() {
			@Override
			public boolean onFling(int velocityX, int velocityY) {
				return false;
			}
		});
		listenOnScroll();
		// The panel's height is known only after layout, so it is read in a posted runnable. If
		// that still gives 0, openTipPanel measures the panel again.
		rMoreDetail.post(new Runnable() {
			@Override
			public void run() {
				fanliDetailHei = rMoreDetail.getMeasuredHeight();
			}
		});
		// The level-specific rebate texts are best-effort: any failure leaves the layout defaults
		// in place.
		try {
			initUserLevelInfo();
		} catch (Exception e) {

		}
	}

	/**
	 * Fades the title bar in as the header scrolls out. The header's window y, taken as a positive
	 * distance and divided by titToTop, gives a, which the title and top bar use directly as
	 * alpha. Below 0.5 the back button shows the white icon on a translucent circle and fades from
	 * 1 to 0; from 0.5 up it shows the black icon on a transparent background and fades back in.
	 * Example: titToTop 870 and header y -435 give a = 0.5, the swap point where the button is
	 * invisible; y -217 gives 0.25, a white button at alpha 0.5.
	 */
	private void listenOnScroll() {
		rvImageTxt.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				int l[] = new int[2];
				GoodHeaderView view = picDetailAdapter.getHeaderView();
				view.getLocationInWindow(l);
				// A window y of exactly 0 is skipped, so no alpha changes at that position.
				if (l[1] == 0) {
					return;
				}
				if (titToTop == 0) {
					Resources r = getResources();
					titToTop = r.getDisplayMetrics().widthPixels - cTop.getHeight()
							- ScreenUtils.getStatusBarHeight(getContext());
				}
				float a = Math.abs(l[1] * 1.0f) / titToTop;
				tvTitle.setAlpha(a);
				vTop.setAlpha(a);
				if (a < 0.5) {
					ibtnBack.setImageResource(R.mipmap.back_white);
					ibtnBack.setBackgroundResource(R.drawable.shape_circle_translucence);
					ibtnBack.setAlpha(1.f - 2 * a);
				} else {
					ibtnBack.setImageResource(R.mipmap.back_black);
					ibtnBack.setBackgroundResource(R.color.transparent);
					ibtnBack.setAlpha(2 * (a - 0.5f));
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the view fields, so the callbacks that check rvImageTxt or vLine stop
		// from here on.
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (searchPresenter != null) {
			searchPresenter.onDestroy();
		}
		if (ucPresenter != null) {
			ucPresenter.onDestroy();
		}
		if (picDetailAdapter != null && picDetailAdapter.getHeaderView() != null) {
			picDetailAdapter.getHeaderView().recycle();
		}
		if (fragHistory != null) {
			fragHistory.remove(this);
		}
	}

	@OnClick({R.id.btnBuy, R.id.ibtnBack, R.id.lTranslucentPart, R.id.tvClose, R.id.tvFanQianCart,R.id.tvHistory})
	public void onViewClicked(View view) {
		// AntiShake.check returns true for a repeated click, and that click is dropped.
		if (AntiShake.check(view)) {
			return;
		}
		switch (view.getId()) {
			case R.id.btnBuy:
				buy();
				break;
			case R.id.ibtnBack:
				dismissAllowingStateLoss();
				break;
			case R.id.lTranslucentPart:
			case R.id.tvClose:
				closeTipPanel();
				break;
			case R.id.tvFanQianCart:
				linkToFanQCart();
				break;
			case R.id.tvHistory:
				FootGoodDialogFragment.newInstance().show(getChildFragmentManager(),"FootGoodDialogFragment");
				break;
		}
	}

	/**
	 * Opens the cart dialog with AppCache.GOODIDS_IN_TAOBAO_CART. If there is no Ali login, the
	 * login is shown first and the cart opens only on success.
	 */
	private void linkToFanQCart() {
		if (AliManger.getIntance().isAliLogin()) {
			FanQianCartFragment.newInstance(AppCache.GOODIDS_IN_TAOBAO_CART)
					.show(getChildFragmentManager(), "FanQianCartFragment");
		} else {
			AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
				@Override
				public void onLoginResult(boolean success, String reason) {
					if (success) {
						FanQianCartFragment.newInstance(AppCache.GOODIDS_IN_TAOBAO_CART)
								.show(getChildFragmentManager(), "FanQianCartFragment");
					}
				}
			});
		}
	}

	/**
	 * With no app user, the login activity is started instead, and its result comes back through
	 * onActivityResult with request code 1.
	 */
	private void buy() {
		if (UserStore.getUser() == null) {
			go2Login(getContext());
		} else {
			linkBuy();
		}
	}

	/**
	 * Takes the item id from the first good, or from the URL's id parameter when that entry is
	 * null. It then shows a SkipDialog whose dismissal opens the item through AliManger. A null
	 * goods list or an empty id does nothing.
	 */
	private void linkBuy() {
		if (goods == null) {
			return;
		}
		DispatchGoods good = goods.get(0);
		if (good == null) {
			if (mUrl == null) {
				return;
			}
		}
		String id = "";
		if (good != null) {
			id = good.getItemOutId();
		} else {
			Map map = CommonUtils.getParamsMapByUrlStr(mUrl);
			id = (String) map.get("id");
		}
		if (!TextUtils.isEmpty(id)) {
			final String itemid = id;
			// The item opens when the dialog calls dismiss on this DialogInterface; cancel does
			// nothing.
			SkipDialog.newInstance(664).setOnDismissListener(new android.content.DialogInterface() {
				@Override
				public void dismiss() {
					AliManger.getIntance().showGoodsDetailId(getActivity(), itemid);
				}

				@Override
				public void cancel() {

				}
			}).show(getFragmentManager(), "SkipDialog");
		}
	}

	/**
	 * The biz extra asks the login activity to finish itself after logging in. Request code 1 is
	 * the value onActivityResult matches.
	 */
	private void go2Login(Context context) {
		Intent i = new Intent(context, UserLoginActivity.class);
		i.putExtra("biz", "AutoFinish");
		startActivityForResult(i, 1);
	}

	@Override
	public void onUserInfoGetError() {
		ToastUtil.showToast("服务器错误！");
	}

	@Override
	public void onUserInfoGetSucc(JSONObject jsonObject) {
		UserInfo info = jsonObject.toJavaObject(UserInfo.class);
		if (info != null) {
			if (!info.isFqbbShouquan()) {
				AuthorizeLoginFragment.newInstance().addDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						if (isDetached() || rvImageTxt == null) {
							return;
						}
						if (UserStore.getUser() == null) {
							dismissAllowingStateLoss();
						}
					}
				}).show(getChildFragmentManager(), "AuthorizeLoginFragment");
			}
		}
		UserStore.setUser(info);
		loadFanliInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return for request code 1, the go2Login request, refreshes user info.
		// The result then arrives in onUserInfoGetSucc or onUserInfoGetError.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (ucPresenter != null) {
					ucPresenter.getGdUserInfo();
				}
			}
		}
	}

	private void linkToHelpCenter() {
		Intent i = new Intent(getContext(), HelpActivity.class);
		// REORDER_TO_FRONT brings an existing help activity forward instead of stacking a new one.
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		i.putExtra("noviceGuide", true);
		startActivity(i);
	}

	/**
	 * Chooses the rebate texts by the last login user level. Levels 100, 200, 300 and 400 each
	 * have their own setup, and any other level keeps the layout defaults.
	 */
	private void initUserLevelInfo() {
		UserStore.getUser();
		int level = UserStore.getLastLoginUserLevel();
		switch (level) {
			//新用户
			case 100:
				initFreshUser();
				break;
			case 200:
				initJuniorUser();
				break;
			case 300:
				initSeniorUser();
				break;
			case 400:
				initSuperMember();
				break;
		}
	}

	/**
	 * The rebate base is the origin price minus coupon/100, times the good's max rate. Example:
	 * price 50, coupon 1000 and rate 0.2 give (50 - 10) × 0.2 = 8. The grey common line then shows
	 * 8 times the level-400 base rate, and the highlighted line shows 8 times the level-400 summed
	 * rate. The upgrade view and its divider are hidden.
	 */
	private void initSuperMember() {
		DispatchGoods good = goods.get(0);
		vLine.setVisibility(View.GONE);
		mrvMember.setVisibility(View.GONE);
		Drawable leftDrawable = getResources().getDrawable(R.mipmap.star_yellow);
		leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
		float fanDou = (((good.getOriginPrice()) - (good.getCoupon() / 100))) * good.getMaxFanRate();
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				FanManager.getBaseRateByLevel(400) * fanDou
		)));
		tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
		tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
		Drawable drawable = getResources().getDrawable(R.mipmap.diamond_dark);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvReturnMoneyTxt.setCompoundDrawables(drawable, null, null, null);
		tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
		tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_super_member_right_only),""));
		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				fanDou * FanManager.getSumFanRateByLevel(400)
		)));
		Drawable dL = getResources().getDrawable(R.mipmap.diamond_light);
		dL.setBounds(0, 0, dL.getIntrinsicWidth(), dL.getIntrinsicHeight());
		tvSuperMemRightTxt.setCompoundDrawables(dL, null, null, null);
	}

	/**
	 * Same layout as the level-400 case, but with the level-300 base and summed rates and the
	 * senior-member label.
	 */
	private void initSeniorUser() {
		DispatchGoods good = goods.get(0);
		vLine.setVisibility(View.GONE);
		mrvMember.setVisibility(View.GONE);

		Drawable leftDrawable = getResources().getDrawable(R.mipmap.diamond);
		leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
		float fanDou = (((good.getOriginPrice()) - (good.getCoupon() / 100))) * good.getMaxFanRate();
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				FanManager.getBaseRateByLevel(300) * fanDou
		)));
		tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
		tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
		Drawable drawable = getResources().getDrawable(R.mipmap.diamond_dark);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tvReturnMoneyTxt.setCompoundDrawables(drawable, null, null, null);
		tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
		tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_senior_member_right_only),""));
		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				fanDou * FanManager.getSumFanRateByLevel(300)
		)));
		Drawable dL = getResources().getDrawable(R.mipmap.diamond_light);
		dL.setBounds(0, 0, dL.getIntrinsicWidth(), dL.getIntrinsicHeight());
		tvSuperMemRightTxt.setCompoundDrawables(dL, null, null, null);
	}

	/**
	 * Level 200 shows its own summed rate as the common amount and the level-300 summed rate as
	 * the senior-member amount. An upgrade hint is filled in once the task counts arrive.
	 */
	private void initJuniorUser() {
		final DispatchGoods good = goods.get(0);

		ucPresenter.getJuniorTasks(new UserCenterPresenter.IJuniorCallback() {
			@Override
			public void onGet(int days, int orders) {
				// Stops if the view was unbound before the task counts arrived.
				if (vLine == null) {
					return;
				}
				vLine.setVisibility(View.VISIBLE);
				mrvMember.setVisibility(View.VISIBLE);
				String daysTxt = String.format(getString(R.string.txt_total_shopping_days),days);
				String ordersTxt = String.format(getString(R.string.txt_total_valid_order),orders);
				mrvMember.bind(getString(R.string.txt_how_to_upgrade),R.mipmap.turn_up,new String[]{ordersTxt}, false);
				// On the first fill the view is measured unconstrained, and its height plus top
				// padding is added to fanliDetailHei so openTipPanel expands far enough to include
				// it.
				if (mrvMember.getMeasuredHeight() == 0) {
					mrvMember.measure(0, 0);
					fanliDetailHei += mrvMember.getMeasuredHeight() + mrvMember.getPaddingTop();
				}
			}
		});
		Drawable leftDrawable = getResources().getDrawable(R.mipmap.question);
		leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
		float fanDou = (((good.getOriginPrice()) - (good.getCoupon() / 100))) * good.getMaxFanRate();
		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_senior_member_right_only),""));
		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				fanDou * FanManager.getSumFanRateByLevel(300)
		)));
		tvReturnMoneyTxt.setText(R.string.txt_junior_member);
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				fanDou * FanManager.getSumFanRateByLevel(200)
		)));
		tvCommonReturn.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Level 100 shows the level-100 base and summed rates with the new-user label. The upgrade
	 * view keeps its visibility from the layout.
	 */
	private void initFreshUser() {
		DispatchGoods good = goods.get(0);
		Drawable leftDrawable = getResources().getDrawable(R.mipmap.star_yellow);
		leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
		float fanDou = (((good.getOriginPrice()) - (good.getCoupon() / 100))) * good.getMaxFanRate();
		tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_new_user_right_only),""));
		tvSuperReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				fanDou * FanManager.getSumFanRateByLevel(100)
		)));
		tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(
				fanDou * FanManager.getBaseRateByLevel(100)
		)));
		tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
		tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
		tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
		tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
		tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
		Drawable dL = getResources().getDrawable(R.mipmap.yellow_money);
		dL.setBounds(0, 0, dL.getIntrinsicWidth(), dL.getIntrinsicHeight());
		tvSuperMemRightTxt.setCompoundDrawables(dL, null, null, null);
	}

	/**
	 * Collapses the panel by animating rMoreDetail's height from its current value to 0 while the
	 * parent fades out over the same duration. When the fade ends, the parent is set GONE and its
	 * animation is cleared, dropping the fade that fillAfter was holding.
	 */
	private void resetTipPanel(final long duration) {
		ValueAnimator va = ValueAnimator.ofInt(rMoreDetail.getHeight(), 0);
		va.setDuration(duration);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rMoreDetail.getLayoutParams().height = (int) animation.getAnimatedValue();
				rMoreDetail.requestLayout();
			}
		});
		va.start();
		AlphaAnimation aa = new AlphaAnimation(1f, 0f);
		aa.setDuration(duration);
		aa.setFillAfter(true);
		rMoreDetailPar.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rMoreDetailPar.setVisibility(View.GONE);
				rMoreDetailPar.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Expands the panel: its height animates from 0 to fanliDetailHei over 300 ms while the parent
	 * fades in. The parent has to be made visible before the fade, because closing left it GONE.
	 */
	private void openTipPanel() {
		if (fanliDetailHei == 0) {
			rMoreDetail.measure(0, 0);
			fanliDetailHei = rMoreDetail.getMeasuredHeight();
		}
		ValueAnimator va = ValueAnimator.ofInt(0, fanliDetailHei);
		va.setDuration(300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				rMoreDetail.getLayoutParams().height = (int) animation.getAnimatedValue();
				rMoreDetail.requestLayout();
			}
		});
		va.start();
		rMoreDetailPar.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0f, 1f);
		aa.setDuration(300);
		aa.setFillAfter(true);
		rMoreDetailPar.startAnimation(aa);
	}

	private void closeTipPanel() {
		resetTipPanel(300);
	}

	/**
	 * Reports the show to TrackBizAspect with a join point for this call, then shows the dialog.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, manager, tag);
		TrackBizAspect.aspectOf().showGoodDetail(point);
		try {
			super.show(manager, tag);
		} catch (Exception e) {
			// showing after state loss is ignored
		}
	}

	/**
	 * Fallback picture source: a crawler fragment returns JSON text, which is parsed into the
	 * shape that handlePicData reads. Empty or unparsable data turns the footer into a no-data
	 * message; the footer is the last adapter item, so that position is refreshed.
	 */
	private void fetchGoodImageTxtFromJs(String url) {
		SilentGetTbOrderFragment.getInstance().fetchTbGoodImages(url, new SilentGetTbOrderFragment.JsCrawlerCb() {
			@Override
			public void onEnd(String data) {
				if (isDetached() || rvImageTxt == null) {
					return;
				}
				if (data != null && !data.isEmpty()) {
					try {
						JSONObject picData = JSONObject.parseObject(data);
						handlePicData(picData);
					} catch (Exception e) {
						picDetailAdapter.setFooterTxt(getString(R.string.txt_no_data));
						picDetailAdapter.notifyItemChanged(picDetailAdapter.getItemCount() - 1);
					}
				} else {
					picDetailAdapter.setFooterTxt(getString(R.string.txt_no_data));
					picDetailAdapter.notifyItemChanged(picDetailAdapter.getItemCount() - 1);
				}
			}
		}, 16);
	}

	/**
	 * Asks the presenter for the preview and description pictures. On failure it falls back to the
	 * crawler, using the first good's item URL.
	 */
	private void fetchGoodImageTxt(String itemId) {
		searchPresenter.fetchGoodPics(itemId, new SearchPresenterV1.GoodPicCallback() {
			@Override
			public void onGet(boolean ok, JSONObject data) {
				if (isDetached() || rvImageTxt == null) {
					return;
				}
				if (ok) {
					handlePicData(data);
				} else {
					fetchGoodImageTxtFromJs(goods.get(0).getItemUrl());
				}
			}
		});

	}

	/**
	 * Reads preview as a string array, and desc as an array of objects holding i, the address
	 * later opened in processGoodPicInfo, plus optional h and w as numeric strings. Missing or
	 * non-numeric sizes leave those values unset.
	 */
	private void handlePicData(JSONObject picData) {
		if (rvImageTxt == null) {
			return;
		}
		JSONArray preData = picData.getJSONArray("preview");
		List<String> preImgss = new ArrayList<>(preData.size());
		for (int j = 0; j < preData.size(); j++) {
			preImgss.add(preData.getString(j));
		}
		picDetailAdapter.setGoodPrePictures(preImgss);
		JSONArray data = picData.getJSONArray("desc");
		List<GoodPicInfo> goodPicInfos = new ArrayList<>(preImgss.size());
		for (int i = 0; i < data.size(); i++) {
			JSONObject temp = data.getJSONObject(i);
			GoodPicInfo c = new GoodPicInfo();
			String h = temp.getString("h");
			String w = temp.getString("w");
			if (h != null && w != null) {
				try {
					c.setH(Integer.valueOf(temp.getString("h")));
					c.setW(Integer.valueOf(temp.getString("w")));
				} catch (Exception e) {

				}
			}
			c.setI(temp.getString("i"));
			goodPicInfos.add(c);
		}
		processGoodPicInfo(goodPicInfos);
	}

	/**
	 * On the io scheduler, opens each picture's address and decodes only its bounds, overwriting w
	 * and h with the real size; a failed download keeps the values from the JSON. Results come
	 * back on the main thread, bound to the fragment's lifecycle. Each one is appended and
	 * announced at position count - 2, the slot just before the footer, and completion switches
	 * the footer to the no-more text.
	 */
	private void processGoodPicInfo(List<GoodPicInfo> picInfos) {

		Observable.from(picInfos)
				.flatMap(new Func1<GoodPicInfo, Observable<GoodPicInfo>>() {
					@Override
					public Observable<GoodPicInfo> call(GoodPicInfo picInfo) {
						try {
							URL url = new URL(picInfo.getI());
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							InputStream is = conn.getInputStream(); // 获取流
							BitmapFactory.Options opts = new BitmapFactory.Options();// 实例化BitmapFactory.Options
							opts.inJustDecodeBounds = true; // 设置inJustDecodeBounds为true
							BitmapFactory.decodeStream(is, null, opts); // 只读取图片尺寸
							picInfo.setW(opts.outWidth);// 获取图片的宽度
							picInfo.setH(opts.outHeight);// 获取图片的高度
							is.close();
							conn.disconnect();
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return Observable.just(picInfo);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(this.<GoodPicInfo>bindToLifecycle())
				.subscribe(new Subscriber<GoodPicInfo>() {
					@Override
					public void onCompleted() {
						if (isDetached()) {
							return;
						}
						picDetailAdapter.setFooterTxt(getString(R.string.txt_no_more));
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(GoodPicInfo goodPicInfo) {
						if (isDetached()) {
							return;
						}
						picDetailAdapter.appendData(goodPicInfo);
						picDetailAdapter.notifyItemInserted(picDetailAdapter.getItemCount() - 2);
					}
				});
	}

	/**
	 * Shared by all detail instances, and created as a LinkedBlockingQueue on first use. An
	 * instance is offered in onCreate and removed in onDestroy, and the queue is used to dismiss
	 * the oldest once more than three are queued.
	 */
	static Queue<GoodDetailFragment> fragHistory;

	/**
	 * Sets the similar goods in the header, showing at most six. A failure or an empty result
	 * gives the header an empty list.
	 */
	@Override
	public void onGet(boolean ok, List<GoodBasicInfo> data, String tag) {
		if (rvImageTxt == null) {
			return;
		}
		if (ok && data != null && data.size() != 0) {
			if (data.size() > 6) {
				data = data.subList(0, 6);
			}
			picDetailAdapter.setSimilarGoodList(data);
		} else {
			picDetailAdapter.setSimilarGoodList(new ArrayList<GoodBasicInfo>());
		}
	}

	/**
	 * Static description of the show method, which show passes to TrackBizAspect.
	 */
	private static final JoinPoint.StaticPart ajc$tjp_0;

	static {
		// Built once when the class loads, so each show call only has to add its runtime
		// arguments.
		Factory factory = new Factory("GoodDetailFragment.java", GoodDetailFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "show", "cn.ys.zkfl.view.flagment.good.GoodDetailFragment",
						"android.support.v4.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 702);
	}
}
