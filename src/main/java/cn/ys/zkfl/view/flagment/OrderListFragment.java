/*
 * Shows the user's orders in a refreshable list, filtered by a status tab (mOrderType) and an
 * order-channel radio button (mOrderChannel, values 1, 4 or 5). Local orders come page by page
 * from LocalOrderPresenter through retrieveOrders, which tracks pageIndex and prePageIndex to
 * decide when a request is needed. A successful order sync switches the list into a remote mode
 * (type -1) filled by RemoteOrderPresenter, and the sync button is held in a five-minute cooldown
 * based on a timestamp stored under "SYNC_ORDER". Views are bound in onCreateView and nulled in
 * onDestroyView, so the presenter and timer callbacks check fields for null before using them.
 * onStart restores the last fetched channel through setCheckStatus, which fires onCheckedChanged
 * and loads the first page.
 */
package cn.ys.zkfl.view.flagment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.LocalOrderPresenter;
import cn.ys.zkfl.presenter.impl.RemoteOrderPresenter;
import cn.ys.zkfl.view.Layout.ItemDecoration;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.V1OrderListAdapter;
import cn.ys.zkfl.view.flagment.order.AppealOrderDialogFragment;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import cn.ys.zkfl.view.view.CustomRecyclerView.PullToRefreshListener;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;
import cn.ys.zkfl.view.view.EmptyOrderView;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户订单查询界面页面交互
 * OrderListFragment
 */

public class OrderListFragment extends BaseFragment {

    /**
     * Bound views are valid only between onCreateView and onDestroyView; ButterKnife.unbind sets
     * them back to null.
     */
    @Bind(R.id.loginButton)
    Button loginButton;

    @Bind(R.id.rbtnAllOrder)
    RadioButton rbtnAllOrder;
    @Bind(R.id.rbtnGoingAcc)
    RadioButton rbtnGoingAcc;
    @Bind(R.id.rbtnOnAcc)
    RadioButton rbtnOnAcc;
    @Bind(R.id.rbtnInvalidOrder)
    RadioButton rbtnInvalidOrder;
    @Bind(R.id.rgTab)
    RadioGroup rgTab;
    @Bind(R.id.rcvMain)
    RefreshRecyclerView rcvMain;
    @Bind(R.id.btn_async_order)
    TextView btnAsyncOrder;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_find_order_lost)
    TextView tvAppeal;
    @Bind(R.id.rbtn_order_type_tb)
    RadioButton rbtnOrderTypeTb;
    @Bind(R.id.rbtn_order_type_jd)
    RadioButton rbtnOrderTypeJd;
    @Bind(R.id.rbtn_order_type_pdd)
    RadioButton rbtnOrderTypePdd;
    @Bind(R.id.order_async_area)
    RelativeLayout orderAsyncArea;
    @Bind(R.id.async_time)
    TextView asyncTime;

    /**
     * 本页面的逻辑处理操作类
     */
    LocalOrderPresenter orderPresenter;
    /**
     * Loads orders for the remote mode (mOrderType == -1) and is released in onDestroy together
     * with orderPresenter.
     */
    private RemoteOrderPresenter remoteOrderPresenter;

    V1OrderListAdapter orderAdapter;
    //页码
    int pageIndex = 1;
    /**
     * pageIndex is the next page to request and pageSize its length; pageIndex advances only when
     * a full page of 10 arrives, so a short page leaves it equal to prePageIndex and stops further
     * load-more requests.
     */
    int pageSize = 10;
    //之前页码
    int prePageIndex = 0;
    //订单列表无数据时显示出来的控件
    EmptyOrderView emptyView;
    /**
     * Shared by showTip for both tip images; the dismiss listener chains tip 1 into tip 2.
     */
    PopupWindow popTip;
    /**
     * Pattern for the last-sync label in refreshOrderSnycHistory.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Created on first use by showContLoadingView and reused afterwards.
     */
    AlertDialog contentLoadingDialog;

    //订单类型
    Integer mOrderType = null;
    /**
     * Channel filter: 1, 4 or 5, matching the three channel radio buttons; the tb channel (4) is
     * the only one that syncs and shows the sync area.
     */
    Integer mOrderChannel = null;
    /**
     * Cached tip text; it stays empty until a fetch succeeds with a non-empty message, so onResume
     * keeps retrying the fetch until then.
     */
    private String orderNotice;

    @Bind(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @Bind(R.id.rl_no_login_area)
    PercentRelativeLayout rlNoLoginArea;
    /**
     * Single popup reused by showPopupWin; only its text changes between calls.
     */
    private PopupWindow winPopup;


    /**
     * Presenters exist before any view callback can call them; orderNotice starts empty so the
     * first onResume fetches the tip.
     */
    @Override
    protected void initData() {
        orderPresenter = new LocalOrderPresenter(null);
        remoteOrderPresenter = new RemoteOrderPresenter();
        orderNotice = "";
    }

    public void reflashLocalOrder() {

    }

    public void reflashTbOrder() {

    }

    /**
     * Starts on channel 4 with no type filter; onStart may replace the channel with the saved one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderChannel = 4;
        mOrderType = null;
    }

    /**
     * Without an Ali login the tip asks for one and no sync runs; with a login the tip is
     * refreshed and a tb sync is started.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AliManger.getIntance().isAliLogin()) {
            tvTips.setText(R.string.txt_sync_order_request_ali_login);
        } else {
            // Uses the cached tip when present, otherwise asks the presenter; a failed or empty
            // answer shows the default tip without caching it.
            if(TextUtils.isEmpty(orderNotice)){
                orderPresenter.getOrderNotice(new LocalOrderPresenter.IOrderTip() {
                    @Override
                    public void onGetOrderTip(boolean success, String tipMsg) {
                        // The callback can arrive after onDestroyView has nulled the views.
                        if (tvTips == null) return;
                        if (success && !TextUtils.isEmpty(tipMsg)) {
                            tvTips.setText(tipMsg);
                            orderNotice = tipMsg;
                        } else {
                            tvTips.setText(R.string.text_order_async_left_tip);
                        }
                    }
                });
            }else{
                tvTips.setText(orderNotice);
            }
            autoSyncOrderForTb();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Configures the list, its adapter and empty view, then applies login state and the sync
     * button state.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rcvMain.setLayoutManager(manager);
        rcvMain.setBackgroundResource(R.color.grayBackground);
        rcvMain.addItemDecoration(new ItemDecoration(mactivity, R.drawable.list_divider2));
        // No item animator, so full replacements and partial payload updates redraw without
        // animation.
        rcvMain.setItemAnimator(null);
        rcvMain.setLoadingMoreEnabled(true);
        initOrderAdapter();
        rcvMain.setAdapter(orderAdapter);
        initEmptyView();
        rcvMain.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 (or the remote list) and also triggers a tb sync.
                refreshMyOrderList();
                //下拉刷新时同步一下订单
                autoSyncOrderForTb();
            }

            @Override
            public void onLoadMore() {
                // The remote list is not paged, so load-more in remote mode just ends the spinner.
                if (mOrderType != null && -1 == mOrderType) {
                    rcvMain.setRefreshComplete();
                    return;
                }
                retrieveOrders(mOrderType, mOrderChannel);
            }
        });
        // throttleFirst passes at most one login click per second; bindUntilEvent ends the
        // subscription at DESTROY_VIEW.
        RxView.clicks(loginButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goToLoginForOrderPage();
                    }
                });

        // A user with a last-month value hides the login prompt and a missing user shows it; a
        // user without that value leaves the prompt's visibility unchanged.
        UserInfo user = UserStore.getUser();
        if (user != null && null != user.getLastMonthTbPointYuan()) {
            refreshLastMonthTbPointYuan(user.getLastMonthTbPointYuan());
            showNoLoginArea(false);
        } else if (null == user) {
            showNoLoginArea(true);
        }
        refreshOrderSnycHistory();
        initSyncOrderButton();
    }

    /**
     * The empty view replaces the list when it has no rows; its two buttons open HelpActivity with
     * different boolean extras.
     */
    private void initEmptyView() {
        emptyView = new EmptyOrderView(getContext()).addClickListener(new EmptyOrderView.ButtonClickListener() {
            @Override
            public void onShoppingTutorailClicked() {
                Intent intent = new Intent(mactivity, HelpActivity.class);
                intent.putExtra("noviceGuide", true);
                startActivity(intent);
            }

            @Override
            public void onOrderRuleClicked() {
                Intent intent = new Intent(mactivity, HelpActivity.class);
                intent.putExtra("orderRuleDesc", true);
                startActivity(intent);
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        rcvMain.setEmptyView(emptyView);
    }

    /**
     * Only the tb channel (4) syncs; on any result the last-sync label is redrawn.
     */
    private void autoSyncOrderForTb() {
        if (4 == mOrderChannel) {
            //同步淘宝订单
            SilentGetTbOrderFragment.getInstance().autoSyncOrders(new SilentGetTbOrderFragment.ReportOrderCb() {
                @Override
                public void onReport(boolean success) {
                    refreshOrderSnycHistory();
                }
            });
        }
    }

    /**
     * Returns quietly when called after unbind or detach.
     */
    private void showNoLoginArea(boolean show) {
        if (null == rlNoLoginArea || isDetached()) {
            return;
        }
        if (show) {
            rlNoLoginArea.setVisibility(View.VISIBLE);
        } else {
            rlNoLoginArea.setVisibility(View.GONE);
        }
    }

    public void refreshLastMonthTbPointYuan(String content) {

    }

    /**
     * Skipped when the host activity is gone or finishing, since the popup needs a live window.
     */
    private void showPopupWin(View view, String messaage) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // First call builds the popup with a styled TextView; later calls reuse it and only
        // replace its text.
        if (null == winPopup) {
            TextView tvContent = new TextView(getContext());
            tvContent.setText(messaage);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvContent.setTextColor(getResources().getColor(R.color.white));
            tvContent.setBackgroundResource(R.drawable.bg_rect_dark);
            tvContent.setPadding(20, 7, 20, 7);

            winPopup = new PopupWindow(getContext());
            winPopup.setContentView(tvContent);
            winPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            winPopup.setOutsideTouchable(true);
        } else {
            TextView tvContent = (TextView) winPopup.getContentView();
            tvContent.setText(messaage);
        }
        // Drops the popup 1 pixel below the anchor view that was tapped.
        winPopup.showAsDropDown(view, 0, 1);
    }

    /**
     * Row callbacks: status and track-failure taps show an explanatory popup, and the lost-order
     * action opens the report dialog.
     */
    private void initOrderAdapter() {
        orderAdapter = new V1OrderListAdapter();
        orderAdapter.addItemClickListener(new V1OrderListAdapter.ItemClickListener() {
            @Override
            public void onInvalidStatusButtonClick(View view) {
                showPopupWin(view, getString(R.string.msg_sales_return));
            }

            @Override
            public void onFindLostOrder(RemoteTbPo remoteTbPo, int position) {
                showFindLosDialog(remoteTbPo.getOrderId(), new LocalOrderPresenter.ReportOrderCallback() {
                    @Override
                    public void onReportCallback(boolean success) {
                        if (success) {
                            // On a successful report the row is marked state -1 with the current
                            // time and redrawn with a payload, so the adapter can update just that
                            // part of the row.
                            remoteTbPo.setOrderState(-1);
                            remoteTbPo.setTrackTime(new Date().getTime());
                            orderAdapter.notifyItemChanged(position, "biz_update_remote_time_and_state");
                            ToastUtil.showToast(R.string.text_report_lost_order_succ);
                        } else {
                            ToastUtil.showToast(R.string.text_report_lost_order_fail);
                        }
                    }
                });
            }

            @Override
            public void onTrackFailClick(View view) {
                showPopupWin(view, getString(R.string.text_track_fail_toast_tip));
            }
        });
    }

    /**
     * Non-forced variant, used by load-more and the status tabs; it can skip the request when
     * nothing changed.
     */
    private void retrieveOrders(Integer orderType, Integer orderChannel) {
        retrieveOrders(orderType, orderChannel, false);
    }

    /**
     * Detects a type or channel change against the stored filters, resets paging on a change,
     * stores the new filters and requests one page. Example: stored type null, called with 100 →
     * changeType true and pageIndex 1; called again with the same type after page 1 returned 7
     * rows → pageIndex still equals prePageIndex, so without force the call only ends the spinner.
     */
    private void retrieveOrders(final Integer orderType, final Integer orderChannel, boolean force) {

        boolean changeType = false;
        boolean changeChannel = false;
        // Compares nullable Integers by hand: null equals only null, otherwise equals() is used.
        if (mOrderType == null) {
            if (null == orderType) {
                changeType = false;
            } else {
                changeType = true;
                pageIndex = 1;
            }
        } else {
            if (mOrderType.equals(orderType)) {
            } else {
                changeType = true;
                pageIndex = 1;
            }
        }
        if (mOrderChannel == null) {
            if (null == orderChannel) {
                changeChannel = false;
            } else {
                changeChannel = true;
                pageIndex = 1;
            }
        } else {
            if (mOrderChannel.equals(orderChannel)) {
            } else {
                changeChannel = true;
                pageIndex = 1;
            }
        }
        // force (pull-to-refresh, channel buttons) bypasses this check so the same page is
        // reloaded.
        if (!changeChannel && !changeType && pageIndex == prePageIndex && !force) {
            //页面状态未改变
            rcvMain.setRefreshComplete();
            return;
        }

        // Filters are stored before the adapter check so later calls compare against this request.
        mOrderType = orderType;
        mOrderChannel = orderChannel;
        if (null == orderAdapter) {
            if (null != rcvMain) {
                rcvMain.setRefreshComplete();
            }
            return;
        }
        // The channel is saved on every request; onStart and onActivityResult restore it from
        // here.
        LoginInfoStore.getIntance().writeOrderChannel(mOrderChannel);
        orderPresenter.getOrderList(orderType, orderChannel, pageIndex, pageSize, new LocalOrderPresenter.IOrderList() {
            @Override
            public void onGet(boolean success, List<OrderInfo> orderInfos) {
                // The answer can arrive after the views are unbound; nothing is touched then.
                if (null == orderAdapter || emptyView == null || rcvMain == null) {
                    return;
                }
                emptyView.setLoading(false);
                if (!success) {
                    // A failed first page with no rows empties the list; a failed later page keeps
                    // what is shown.
                    if (pageIndex == 1) {
                        if (orderInfos == null || orderInfos.size() == 0) {
                            orderAdapter.clearData();
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                    rcvMain.setRefreshComplete();
                } else {
                    if (pageIndex == 1) {
                        orderAdapter.clearData();
                        orderAdapter.setData(orderInfos);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // Appended rows start at the old item count, so only the new range is
                        // announced to the list.
                        int startPos = orderAdapter.getItemCount();
                        orderAdapter.appendDataList(orderInfos);
                        orderAdapter.notifyItemRangeInserted(startPos, orderInfos.size());
                    }
                    prePageIndex = pageIndex;
                    // Example with pageSize 10: 10 rows → next load-more asks for page 2; 7 rows →
                    // pageIndex stays, equals prePageIndex, and load-more stops.
                    if (orderInfos.size() == pageSize) {
                        pageIndex++;
                    }
                    rcvMain.setRefreshComplete();
                }
            }
        });
        // The empty view uses its multi-picture form only for channel 4 with no type filter, and
        // shows loading until the callback clears it.
        if (mOrderChannel == 4 && mOrderType == null) {
            emptyView.setSinglePic(false);
        } else {
            emptyView.setSinglePic(true);
        }
        emptyView.setLoading(true);
    }

    /**
     * Handles the status tabs, the sync button and the lost-order button.
     */
    @OnClick({R.id.btn_find_order_lost, R.id.rbtnAllOrder, R.id.rbtnGoingAcc, R.id.rbtnOnAcc, R.id.rbtnInvalidOrder, R.id.btn_async_order})
    public void onClick(View view) {
        // AntiShake is keyed on the view id, so each button is throttled separately.
        if (AntiShake.check(view.getId())) {
            //禁止双击
            return;
        }
        // Each status tab passes its own type with the current channel; a type different from the
        // stored one resets paging, and this is how a tab leaves remote mode (-1).
        switch (view.getId()) {
            case R.id.btn_async_order: {
                // Syncing needs an Ali login first; the sync starts only if the login reports
                // success.
                if (!AliManger.getIntance().isAliLogin()) {
                    AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isSuccess, String msg) {
                            if (!isSuccess) {
                                return;
                            }
                            trackOrder();
                        }
                    });
                } else {
                    trackOrder();
                }
            }
            break;
            case R.id.btn_find_order_lost:
                AppealOrderDialogFragment.newInstance().show(getFragmentManager(), "APPEAL_ORDER");
                break;
            case R.id.rbtnAllOrder: {
                retrieveOrders(null, mOrderChannel);
            }
            break;
            case R.id.rbtnGoingAcc: {
                retrieveOrders(100, mOrderChannel);
            }
            break;
            case R.id.rbtnOnAcc: {
                retrieveOrders(4, mOrderChannel);
            }
            break;
            case R.id.rbtnInvalidOrder: {
                retrieveOrders(2, mOrderChannel);
            }
            break;
        }
    }

    /**
     * Switches the list into remote mode (type -1), which onLoadMore, refreshMyOrderList and the
     * tb channel button check for. A successful sync enters it; the status tabs leave it.
     */
    private void retrieveRemoteOrders() {
        // mOrderType is set to -1 before the login check, so the list is in remote mode even while
        // the login dialog is open.
        if (isDetached() || null == remoteOrderPresenter) {
            return;
        }
        mOrderType = -1;
        // Clears the list unless it is empty or its first row has view type 2, so local rows are
        // not left under the remote ones.
        if (orderAdapter.getItemCount() != 0 && orderAdapter.getItemViewType(0) != 2) {
            orderAdapter.clearData();
            orderAdapter.notifyDataSetChanged();
        }
        if (!AliManger.getIntance().isAliLogin()) {
            AliManger.getIntance().showLogin(getActivity(), new AliManger.AliLoginCallBack() {
                @Override
                public void onLoginResult(boolean isSuccess, String msg) {
                    if (isSuccess) {
                        loadingRemoteOrders();
                    }
                }
            });
        } else {
            loadingRemoteOrders();
        }
    }

    /**
     * Shows the blocking loading dialog until the remote answer arrives.
     */
    private void loadingRemoteOrders() {
        showContLoadingView();
        remoteOrderPresenter.getRemoteOrders(new RemoteOrderPresenter.IRemoteOrderList() {
            @Override
            public void onGet(boolean success, List<RemoteTbPo> orderInfoList) {
                refreshOrderSnycHistory();
                hideContLoadingView();
                // The data is applied only if the list is still in remote mode, so a late answer
                // does not overwrite a local list the user switched to.
                if (success && null != mOrderType && mOrderType == -1) {
                    orderAdapter.setData(orderInfoList);
                    orderAdapter.notifyDataSetChanged();
                }
                if (null != rcvMain) {
                    rcvMain.setRefreshComplete();
                }
            }
        });
    }


    /**
     * The report callback is passed through to reportUserOrder; this method only builds and shows
     * the dialog.
     */
    private void showFindLosDialog(final String orderId, @NonNull final LocalOrderPresenter.ReportOrderCallback reportOrderCallback) {
        if (mactivity == null || mactivity.isFinishing()) return;

        final AlertDialog localOrderReportDialog = new AlertDialog.Builder(mactivity).create();
        View contentView = LayoutInflater.from(mactivity).inflate(R.layout.view_find_lost_order, null);
        TextView findLostContent = contentView.findViewById(R.id.find_lost_content);
        View btnReport = contentView.findViewById(R.id.btn_confirm_find_lost);
        ImageView ivCancel = contentView.findViewById(R.id.find_lost_close_img);

        findLostContent.setText(Html.fromHtml(getString(R.string.text_find_lost_order_tip)));
        // The dialog is dismissed right after the report is sent; the result comes back later
        // through reportOrderCallback.
        btnReport.setOnClickListener(v -> {
            orderPresenter.reportUserOrder(orderId, reportOrderCallback);
            localOrderReportDialog.dismiss();
        });
        ivCancel.setOnClickListener(v -> {
            localOrderReportDialog.dismiss();
        });
        // Window sizing and setContentView come after show(), once the dialog has created its
        // window; the custom view then replaces the default dialog content.
        localOrderReportDialog.show();
        // Width is 70% of the screen width passed through CommonUtils.getIntHundred; height wraps
        // the content, and the transparent background leaves only the inflated layout visible.
        int width = MyApplication.getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = localOrderReportDialog.getWindow().getAttributes();
        layoutParams.width = CommonUtils.getIntHundred(width * 0.7f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        localOrderReportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        localOrderReportDialog.getWindow().setAttributes(layoutParams);
        localOrderReportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        localOrderReportDialog.setContentView(contentView);
        localOrderReportDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds the dialog once with a 60%-wide window and an animated indicator, then only re-shows
     * it.
     */
    private void showContLoadingView() {
        if (mactivity == null || mactivity.isFinishing()) return;
        if (contentLoadingDialog != null) {
            contentLoadingDialog.show();
        } else {
            contentLoadingDialog = new AlertDialog.Builder(mactivity).create();
            View loadingContView = LayoutInflater.from(mactivity).inflate(R.layout.content_tip_loading_dialog, null);
            AVLoadingIndicatorView contentAviView = loadingContView.findViewById(R.id.content_avi_view);
            contentAviView.show();
            contentLoadingDialog.show();
            int width = MyApplication.getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams layoutParams = contentLoadingDialog.getWindow().getAttributes();
            layoutParams.width = CommonUtils.getIntHundred(width * 0.6f);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLoadingDialog.getWindow().setAttributes(layoutParams);
            contentLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            contentLoadingDialog.setContentView(loadingContView);
            contentLoadingDialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Only dismisses; the dialog instance is kept for the next show.
     */
    private void hideContLoadingView() {
        if (mactivity == null || mactivity.isFinishing()) return;
        if (contentLoadingDialog != null) {
            contentLoadingDialog.dismiss();
        }
    }

    /**
     * Channel radio buttons; setCheckStatus also drives this method by checking a button.
     */
    @OnCheckedChanged({R.id.rbtn_order_type_tb, R.id.rbtn_order_type_jd, R.id.rbtn_order_type_pdd})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button also calls here; only the newly checked button triggers a
        // load.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.rbtn_order_type_jd: {
                // The jd and pdd channels have no remote mode, so remote mode is left by resetting
                // the type to null and checking the all-orders tab, then channel 1 (jd) or 5 (pdd)
                // is loaded with force.
                if (mOrderType != null && -1 == mOrderType) {
                    mOrderType = null;
                    rbtnAllOrder.setChecked(true);
                }
                retrieveOrders(mOrderType, 1, true);
                hideOrderAsync(true);
            }
            break;
            case R.id.rbtn_order_type_tb: {
                // On tb, remote mode stays remote; otherwise channel 4 is loaded with the current
                // type, and the sync area is shown.
                if (mOrderType != null && -1 == mOrderType) {
                    retrieveRemoteOrders();
                } else {
                    retrieveOrders(mOrderType, 4, true);
                }
                autoSyncOrderForTb();
                hideOrderAsync(false);
            }
            break;
            case R.id.rbtn_order_type_pdd: {
                if (mOrderType != null && -1 == mOrderType) {
                    mOrderType = null;
                    rbtnAllOrder.setChecked(true);
                }
                retrieveOrders(mOrderType, 5, true);
                hideOrderAsync(true);
            }
            break;
        }

    }

    /**
     * Request code 699 is matched in onActivityResult to update the login prompt.
     */
    private void goToLoginForOrderPage() {
        if (getActivity() != null && !isDetached()) {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            startActivityForResult(intent, 699);
        }
    }

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    /**
     * Hides or shows the sync area and the last-sync label together.
     */
    private void hideOrderAsync(boolean hide) {
        if (hide) {
            orderAsyncArea.setVisibility(View.GONE);
            asyncTime.setVisibility(View.GONE);
        } else {
            orderAsyncArea.setVisibility(View.VISIBLE);
            asyncTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remote mode reloads the whole remote list; local mode forces page 1 with the current
     * filters.
     */
    private void refreshMyOrderList() {
        if (mOrderType != null && -1 == mOrderType) {
            retrieveRemoteOrders();
        } else {
            pageIndex = 1;
            retrieveOrders(mOrderType, mOrderChannel, true);
        }
    }

    /**
     * The saved channel is restored only once per instance, and not while the login prompt is
     * visible; it falls back to 4 when nothing was saved (-1).
     */
    public void onStart() {
        super.onStart();
        if (null != rlNoLoginArea && rlNoLoginArea.isShown()) {
            return;
        }
        int lastShowOrderChannel;
        if (!isFirstLoad) {
            lastShowOrderChannel = LoginInfoStore.getIntance().getSpOrderChannel();
            if (lastShowOrderChannel == -1) {
                lastShowOrderChannel = 4;
            }
            mOrderChannel = lastShowOrderChannel;
            setCheckStatus(lastShowOrderChannel);
            isFirstLoad = true;
        }
    }

    /**
     * Ignored when views are unbound; channels other than 1, 4 and 5 leave every button unchecked.
     */
    private void setCheckStatus(Integer orderChannel) {
        if (null == rgOrderType || isDetached()) {
            return;
        }
        // Clearing first makes setChecked(true) a real change even if that button was already
        // checked, so onCheckedChanged fires and loads the list.
        rgOrderType.clearCheck();
        switch (orderChannel) {
            case 1: {
                rbtnOrderTypeJd.setChecked(true);
            }
            break;
            case 5: {
                rbtnOrderTypePdd.setChecked(true);
            }
            break;
            case 4: {
                rbtnOrderTypeTb.setChecked(true);
            }
            break;
            default: {

            }
        }
    }

    /**
     * When the fragment is shown again, the login prompt follows the current user, and a tb sync
     * and label refresh run.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UserInfo user = UserStore.getUser();
            if (null == user) {
                showNoLoginArea(true);
            } else {
                showNoLoginArea(false);
            }
            autoSyncOrderForTb();
            refreshOrderSnycHistory();
        }
    }

    /**
     * The callback may arrive after the view is destroyed, hence the null check on the button.
     */
    private void trackOrder() {
        SilentGetTbOrderFragment.getInstance().syncOrders(new SilentGetTbOrderFragment.ReportOrderCb() {
            @Override
            public void onReport(boolean success) {
                if (btnAsyncOrder == null) return;
                // A successful sync stores the time, starts the 300-second cooldown and switches
                // the list to remote orders; a failure re-enables the button.
                if (success) {
                    btnAsyncOrder.setEnabled(false);
                    SPUtils.putLong("SYNC_ORDER", Calendar.getInstance().getTimeInMillis());
                    changeButtonStatus(300);
                    refreshOrderSnycHistory();
                    retrieveRemoteOrders();
                } else {
                    btnAsyncOrder.setEnabled(true);
                    ToastUtil.showToast(R.string.txt_sync_order_error);
                }
            }
        });
        // Disabled as soon as the sync starts, so a second tap cannot start another sync while
        // this one is pending.
        btnAsyncOrder.setEnabled(false);
    }


    /**
     * 改变同步金额按钮的状态
     */
    private void changeButtonStatus(long secondsLeft) {
        // time is the shared remaining-seconds counter that each tick decrements.
        this.time = secondsLeft;
        // A 1-second timer repeated secondsLeft times gives one tick per remaining second. It
        // stops at DESTROY_VIEW.
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(secondsLeft)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        time--;
                        if (btnAsyncOrder == null || tvTips == null) return;
                        // Reaching 0 ends the cooldown: the button is re-enabled, its label is
                        // restored and time goes back to 300 for the next sync.
                        if (time == 0) {
                            if (!btnAsyncOrder.isEnabled()) {
                                btnAsyncOrder.setEnabled(true);
                            }
                            btnAsyncOrder.setText(R.string.text_btn_async_order);
                            time = 300;
                        } else {
                            if (btnAsyncOrder.isEnabled()) {
                                btnAsyncOrder.setEnabled(false);
                            }
                            // Splits the seconds into minutes and seconds with zero padding, e.g.
                            // time 125 → m 2, s 5 → "2:05".
                            int m = (int) (time / 60);
                            int s = (int) (time % 60);
                            String tmpTime = s < 10 ? m + ":0" + s : m + ":" + s;
                            btnAsyncOrder.setText(String.format(getString(R.string.txt_sync_order_done), tmpTime));
                        }
                    }
                });

    }


    /**
     * Set once onStart has restored the saved channel; onActivityResult re-applies the channel
     * only after that.
     */
    private boolean isFirstLoad = false;
    /**
     * Remaining cooldown seconds; starts at the full 300 and is set by changeButtonStatus.
     */
    private long time = 300;

    /**
     * Restores the cooldown from the stored sync time so it survives a recreated view.
     */
    private void initSyncOrderButton() {
        long lastSyncOrderTime = SPUtils.getLong("SYNC_ORDER");
        // A negative stored value is treated as never synced: default label, and the enabled state
        // is left as it is.
        if (lastSyncOrderTime < 0) {
            btnAsyncOrder.setText(R.string.text_btn_async_order);
            return;
        }
        long currMillin = Calendar.getInstance().getTimeInMillis();
        long differTime = currMillin - lastSyncOrderTime;
        // More than 5 minutes (300000 ms) since the last sync ends the cooldown.
        if (differTime > 5 * 60 * 1000) {
            btnAsyncOrder.setEnabled(true);
            btnAsyncOrder.setText(R.string.text_btn_async_order);
        } else {
            btnAsyncOrder.setEnabled(false);
            // Example: synced 100500 ms ago → 100500 / 1000 = 100 → 300 - 100 = 200 seconds left,
            // so the timer ticks 200 times.
            long secondsLeft = 5 * 60 - differTime / 1000;
            changeButtonStatus(secondsLeft);
        }

    }

    /**
     * Handles the login screen opened with code 699: success hides the prompt and, if the channel
     * was already restored once, checks the saved channel again (4 when none) to reload; any other
     * result shows the prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (699 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                showNoLoginArea(false);
                if (isFirstLoad) {
                    int lastShowOrderChannel = LoginInfoStore.getIntance().getSpOrderChannel();
                    if (lastShowOrderChannel == -1) {
                        lastShowOrderChannel = 4;
                    }
                    mOrderChannel = lastShowOrderChannel;
                    setCheckStatus(lastShowOrderChannel);
                }
            } else {
                showNoLoginArea(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * The base class inflates getRootLayoutId(); binding must follow inflation because every
     * binding is required.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, parent, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_orderlist;
    }

    /**
     * After unbind every bound field is null, which is what the callbacks' null checks detect.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases both presenters when the fragment itself is destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (remoteOrderPresenter != null) remoteOrderPresenter.onDestroy();
        if (orderPresenter != null) orderPresenter.onDestroy();
    }

    /**
     * Which tip is on screen (1 sync, 2 appeal); the dismiss listener reads it to decide whether
     * to chain to tip 2.
     */
    int tipFlag = 0;

    /**
     * tipFlag 1:sync order ;2:appeal order
     *
     * @param tipFlag
     */
    private void showTip(int tipFlag) {
        int res = 0;
        TextView textView = null;
        if (popTip == null) {
            popTip = new PopupWindow(getContext());
        }
        // The popup is created before this check, so it can exist while the anchor views are
        // unbound.
        if (tvAppeal == null || btnAsyncOrder == null) return;
        if (tipFlag == 1) {
            res = R.mipmap.tip_sync_order;
            textView = btnAsyncOrder;
        } else if (tipFlag == 2) {
            res = R.mipmap.tip_appeal_order;
            textView = tvAppeal;
        }
        if (res == 0) return;
        ImageView mImageView = new ImageView(getContext());
        mImageView.setBackgroundResource(R.color.transparent);
        mImageView.setImageResource(res);
        popTip.setContentView(mImageView);
        popTip.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popTip.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popTip.setFocusable(true);
        popTip.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window while a tip is shown; only dismissing tip 2 restores
        // alpha 1.0.
        backgroundAlpha(0.2f);
        // Dismissing tip 1 shows tip 2 next.
        popTip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (OrderListFragment.this.tipFlag == 2) {
                    backgroundAlpha(1.0f);
                } else {
                    showTip(2);
                }
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popTip.dismiss();
            }
        });

        // An anchor that has not been laid out yet is measured so its height is known.
        if (textView.getMeasuredHeight() == 0) {
            textView.measure(0, 0);
        }
        // A negative offset equal to the anchor's height lifts the popup so it covers the anchor
        // instead of sitting below it.
        int marginTop = -textView.getMeasuredHeight();
        popTip.showAsDropDown(textView, 0, marginTop);
        // Set after showing, and read later by the dismiss listener.
        this.tipFlag = tipFlag;

    }

    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    private void backgroundAlpha(float alpha) {
        if (getActivity() == null) {
            return;
        }
        // Changes the alpha of the activity's whole window, not just this fragment's views.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Called after every sync result and on show; ignored once the label view is unbound.
     */
    public void refreshOrderSnycHistory() {
        if(asyncTime==null || isDetached()){
            return;
        }
        // Reads the stored time with default 0, which shows the never-synced text; otherwise the
        // time is formatted with dateFormat.
        long lastTime = SPUtils.getLong("SYNC_ORDER", 0);
        if (lastTime != 0) {
            asyncTime.setText(getString(R.string.text_sync_order_tip_left, dateFormat.format(new Date(lastTime))));
        } else {
            asyncTime.setText(R.string.text_never_sync_order);
        }
    }
}
