/*
 * Shows the user-center screen for a logged-in user: masked name, member level, balances, and a
 * tab area that switches between an awards list and a task center held as child fragments. Views
 * are bound in onCreateView and released in onDestroyView. onViewCreated sets up pull-to-refresh,
 * the award-count observer and the task-center child, and onResume reads the user from UserStore
 * and fills the views through initViews. One onClick handles every action view by id, opening
 * dialogs or activities or calling the presenter; pull-to-refresh reports only through the
 * IUserCenterFun callback.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.service.ContactService;
import cn.ys.zkfl.view.Layout.SpannableBuilder;
import cn.ys.zkfl.view.activity.ConfigActivity;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.flagment.FootGoodDialogFragment;
import cn.ys.zkfl.view.flagment.TaskCenterFragment;
import cn.ys.zkfl.view.flagment.TixianDialogFragment;
import cn.ys.zkfl.view.flagment.TixianFlagment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.zhifubao.BindZfbDialogFragment;
import cn.ys.zkfl.view.view.MemberLevelView;
import cn.ys.zkfl.view.view.MemberRightView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

public class UC_LoginFragment extends BaseFragment {

    @Bind(R.id.ivPhoto)
    ImageView ivPhoto;

    @Bind(R.id.tvMemberLevel)
    TextView tvMemberLevel;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvSubName)
    TextView tvSubName;

    @Bind(R.id.tvMoney2Account)
    TextView tvMoney2Account;

    @Bind(R.id.tvBalance)
    TextView tvBalance;

    @Bind(R.id.tvCashBack4OldVersion)
    TextView tvCashBack4OldVersion;

    @Bind(R.id.vMemberRight)
    MemberRightView vMemberRight;

    @Bind(R.id.vMemberLevel)
    MemberLevelView vMemberLevel;

    @Bind(R.id.vLineMemberLevel)
    View vLineMemberLevel;

    @Bind(R.id.rbtnMyAwards)
    RadioButton rbtnMyAwards;

    @Bind(R.id.uc_my_order)
    TextView ucMyOrder;

    @Bind(R.id.uc_shop_car)
    TextView ucShopCar;

    @Bind(R.id.uc_fav)
    TextView ucFav;

    @Bind(R.id.uc_foot)
    TextView ucFoot;

    @Bind(R.id.tvQues)
    TextView tvQuestion;

    @Bind(R.id.tvSet)
    TextView tvSet;

    @Bind(R.id.simpleRefreshLayout)
    SimpleRefreshLayout simpleRefreshLayout;

    @Bind(R.id.tvNextSign)
    TextView tvNextSign;
    /**
     * Created in onViewCreated or onTabChanged, but only placed into lContainer by switchContent
     * when the awards tab is checked; refreshAwardList updates it whenever it is not detached.
     */
    MyAwardsFragment myAwardsFragment;
    TaskCenterFragment taskCenterFragment;
    /**
     * May come from the constructor; onResume creates one when it is still null, and the logout
     * path checks it for null before use.
     */
    UserCenterPresenter ucPresenter;
    /**
     * Set through bindUserCenterFun; when it is unset, pull-to-refresh only shows and hides the
     * spinner.
     */
    IUserCenterFun mUserCenterFun;
    /**
     * Built once by showTip and reused afterward; its content view is always the TextView created
     * there.
     */
    PopupWindow winPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public UC_LoginFragment() {
    }

    /**
     * The system recreates fragments through the no-argument constructor, which leaves ucPresenter
     * null; onResume rebuilds it in that case.
     */
    @SuppressLint("ValidFragment")
    public UC_LoginFragment(UserCenterPresenter ucPresenter) {
        this.ucPresenter = ucPresenter;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public UC_LoginFragment bindUserCenterFun(IUserCenterFun userCenterFun){
        mUserCenterFun=userCenterFun;
        return this;
    }
    @Override
    public void onResume() {
        super.onResume();
        // With no stored user, nothing is repainted; otherwise every resume refills the user
        // fields, so changes made on other screens appear on return.
        UserInfo user = UserStore.getUser();
        if (user == null) return;
        if (ucPresenter == null) ucPresenter = new UserCenterPresenter();
        initViews(user);
    }



    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_uc_loggedin;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-down uses a SimpleRefreshHeader, and pull-up is turned off, which is why onLoadMore
        // below is empty.
        simpleRefreshLayout.setHeaderView(new SimpleRefreshHeader(getContext()));
        simpleRefreshLayout.setPullUpEnable(false);
        if (myAwardsFragment == null) myAwardsFragment = MyAwardsFragment.newInstance();
        // For a count of 3, the awards tab label becomes txt_my_awards_0 formatted with "3", and
        // then the list is refreshed; the callback touches rbtnMyAwards directly, so it depends on
        // onDestroyView unregistering observers.
        UserAwardPresenter.registerCardCountObserver(count -> {
            rbtnMyAwards.setText(String.format(getString(R.string.txt_my_awards_0), String.valueOf(count)));
            refreshAwardList();
        });
        // The awards child is asked to update even though it has not been added to the container
        // yet.
        myAwardsFragment.update();
        if (taskCenterFragment == null) taskCenterFragment = TaskCenterFragment.newInstance();
        // commitAllowingStateLoss lets this run after state was saved, but the add may then be
        // lost on restore. A recreated view finds it already added and keeps it.
        if (!taskCenterFragment.isAdded()) getChildFragmentManager().beginTransaction().add(R.id.lContainer, taskCenterFragment)
                .commitAllowingStateLoss();
        // Running pending transactions now makes isAdded true at once, so a later switchContent
        // sees the task center as added and shows it instead of adding it again.
        getChildFragmentManager().executePendingTransactions();
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is closed after a fixed 500 ms, whether or not the refresh started
                // by the callback has finished.
                refreshForwardly();
                if (simpleRefreshLayout != null) {
                    simpleRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be unbound by the time this runs.
                            if (simpleRefreshLayout != null) simpleRefreshLayout.onRefreshComplete();
                        }
                    }, 500);
                }

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void refreshForwardly() {
        if(mUserCenterFun!=null)mUserCenterFun.refreshUcInfoForwardly(2);
    }

    private void refreshUserInfo() {
        if (ucPresenter != null) ucPresenter.getUserInfo();
    }

    /**
     * Refreshes the awards list, then calls the task center's onStart directly, so whatever that
     * child does on start runs again without a lifecycle change.
     */
    public void refreshNonUserInfo() {
        refreshAwardList();
        if (taskCenterFragment != null && !taskCenterFragment.isDetached()) taskCenterFragment.onStart();
    }

    public void refreshAwardList() {
        if (myAwardsFragment != null && !myAwardsFragment.isDetached()) myAwardsFragment.update();
    }

    /**
     * Names of 7 characters or fewer are shown whole, and an empty name leaves the old text in
     * place. Longer names keep the first 3 and last 4 characters, with one star for each character
     * in between. For example, "13812345678" (11 characters) gives "138", then 11 - 7 = 4 stars,
     * then "5678", producing "138****5678" with the same length as the input.
     */
    private void initViews(final UserInfo info) {
        String name = info.getUserName();
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 7) {
                StringBuilder sb = new StringBuilder();
                sb.append(name, 0, 3);
                for (int i = 0; i < name.length() - 7; i++) {
                    sb.append("*");
                }
                sb.append(name.substring(name.length() - 4));
                tvName.setText(sb.toString());
            } else tvName.setText(name);
        }
        // Levels 100 and 200 share the junior label; any other value leaves the label's previous
        // text unchanged.
        int level = info.getUserVipLevel();
        switch (level) {
            case 100:
            case 200:
                tvMemberLevel.setText(R.string.txt_member_junior);
                break;
            case 300:
                tvMemberLevel.setText(R.string.txt_member_senior);
                break;
            case 400:
                tvMemberLevel.setText(R.string.txt_member_super);
                break;
        }
        tvMoney2Account.setText(info.getOrderFreezePointYuan());
        tvBalance.setText(info.getValidPointYuan());
        initSpannableTxt(info);
        // The text read here is whatever the label currently shows; it is rebuilt with size
        // text_size_16 and color detailPercent on every call.
        String string = tvCashBack4OldVersion.getText().toString();
        tvCashBack4OldVersion.setText(SpannableBuilder.create(getContext()).append(string, R.dimen.text_size_16, R.color.detailPercent).build());
        // getContext returns null once the fragment is detached, and then the icon font is
        // skipped; otherwise it is loaded from assets again on each call.
        if (getContext() != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfront/iconfont_kit.ttf");
            tvSet.setTypeface(typeface);
            tvQuestion.setTypeface(typeface);
            tvNextSign.setTypeface(typeface);
        }
    }

    /**
     * The popup and its TextView are created on first use only. Later calls just change the text,
     * re-measure it and resize the window.
     */
    private void showTip(int msgId, View anchor) {
        if (winPopup == null) {
            TextView tvTip = new TextView(getContext());
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvTip.setTextColor(getResources().getColor(R.color.white));
            tvTip.setBackgroundResource(R.drawable.bg_rect_dark);
            tvTip.setPadding(20, 7, 20, 7);
            winPopup = new PopupWindow(getContext());
            winPopup.setContentView(tvTip);
            // A background drawable is set so that, with outside touch enabled, a tap outside the
            // popup can dismiss it.
            winPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            winPopup.setOutsideTouchable(true);
        }
        TextView tvTip = (TextView) winPopup.getContentView();
        tvTip.setText(msgId);
        // Measuring with a 0 spec, which is UNSPECIFIED, gives the text's natural size, and that
        // size becomes the popup's width and height before it drops below the anchor.
        tvTip.measure(0, 0);
        int width = tvTip.getMeasuredWidth();
        int height = tvTip.getMeasuredHeight();
        winPopup.setWidth(width);
        winPopup.setHeight(height);
        winPopup.showAsDropDown(anchor);
    }

    /**
     * Finds the first and last digit of the formatted string and enlarges the run between them in
     * red. For example, with "Saved 12.5 yuan", start and end become 6 at '1', and end moves to 9
     * at '5', so "12.5" is highlighted and the text before and after stays at 13 in black. Any
     * exception, such as getString failing while detached, is swallowed and leaves tvSubName
     * unchanged.
     */
    private void initSpannableTxt(final UserInfo info) {
        try {
            String str = String.format(getString(R.string.txt_saved_money_number), info.getValidAllPointYuan());
            int start = 0;
            int end = 0;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (start == 0) {
                    if (c >= '0' && c <= '9') {
                        end = start = i;
                    }
                } else {
                    if (c >= '0' && c <= '9') {
                        end = i;
                    }
                }

            }
            tvSubName.setText(SpannableBuilder.create(getContext()).append(str.substring(0, start),
                    R.dimen.text_size_13, R.color.main_black)
                    .append(str.substring(start, end + 1),
                            R.dimen.text_size_15, R.color.main_red, 1)
                    .append(str.substring(end + 1),
                            R.dimen.text_size_13, R.color.main_black)
                    .build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps a string resource id for each right to its icon id. LinkedHashMap keeps the order of
     * the put calls, and a level other than 100 to 400 returns an empty map.
     */
    public Map<Integer, Integer> getRights(int level) {
        Map<Integer, Integer> rights = new LinkedHashMap<>();
        switch (level) {
            case 100:
            case 200:
                rights.put(R.string.txt_shopping_pay_back, R.mipmap.ur_rmb);
                rights.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
                rights.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
                rights.put(R.string.txt_high_pay_back_senior, R.mipmap.ur_dollar_dis);
                break;
            case 300:
                rights.put(R.string.txt_high_pay_back, R.mipmap.ur_dollar_en);
                rights.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
                rights.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
                break;
            case 400:
                rights.put(R.string.txt_super_pay_back, R.mipmap.ur_dollar_en);
                rights.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
                rights.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
                break;
        }
        return rights;
    }

    public static UC_LoginFragment newInstance(UserCenterPresenter presenter) {
        return new UC_LoginFragment(presenter);
    }

    @OnClick({R.id.rEnterAccount, R.id.tvExchange, R.id.tvBind, R.id.tvCashBack4OldVersion,
            R.id.tvLogout, R.id.uc_my_order, R.id.uc_shop_car, R.id.uc_fav,
            R.id.uc_foot, R.id.tvQues, R.id.tvSet,R.id.tv_contact_service})
    public void onClick(View view) {
        // Returns at once when AntiShake.check returns true for this view id, so none of the
        // actions below run for that click.
        if(AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.rEnterAccount:
                // rEnterAccount shows the binding dialog in the child manager, while tvBind shows
                // it in the parent's manager, both under the same tag.
                AccountBindingFragment.newInstance().show(getChildFragmentManager(), "AccountBindingFragment");
                break;
            case R.id.tvBind:
                AccountBindingFragment.newInstance().show(getFragmentManager(), "AccountBindingFragment");
                break;
            case R.id.tvCashBack4OldVersion:
                MobclickAgent.onEvent(MyApplication.getContext(), "user_tiXian_btn");
                TixianFlagment.newInstance().show(getFragmentManager(),"TixianFlagment");
                break;
            case R.id.tvExchange:

                // Without a user, nothing happens, and without stored login info, a toast is
                // shown. Otherwise the withdrawal dialog opens directly when isAlipayUpdate is
                // true; if not, the bind dialog opens first, and the withdrawal dialog opens only
                // when it ends with success.
                final UserInfo user = UserStore.getUser();
                if (user != null) {
                    if(LoginInfoStore.getIntance().getUserInfoStore()==null){
                        ToastUtil.showToast(R.string.tip_pls_login);
                        return;
                    }
                    if (user.isAlipayUpdate()) {
                        TixianDialogFragment.newInstance().show(getChildFragmentManager(), "TixianDialogFragment");
                    } else BindZfbDialogFragment.newInstance().addFragmentCallback(new BindZfbDialogFragment.DialogCallback() {
                        @Override
                        public void onEnd(boolean success) {
                            if (success) {
                                TixianDialogFragment.newInstance().show(getChildFragmentManager(), "TixianDialogFragment");
                            }
                        }
                    }).show(getChildFragmentManager(), "BindZfbDialogFragment");

                }
                break;
            case R.id.tvLogout:
                if (ucPresenter != null) ucPresenter.logout();
                break;
            case R.id.uc_my_order:
                // Acts only when the host activity is a MainActivity; other hosts ignore the
                // click.
                if (getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).clickMyOrder();

                break;
            case R.id.uc_shop_car:
                // Cart and favorites show the same notice dialog under the same tag.
                NoticeDialogFragment.newInstance().setMessage(R.string.tip_taobao_forbiden)
                        .setButtonTxt(R.string.txt_got_it).show(getChildFragmentManager(), "NoticeDialogFragment");
                break;
            case R.id.uc_fav:
                NoticeDialogFragment.newInstance().setMessage(R.string.tip_taobao_forbiden)
                        .setButtonTxt(R.string.txt_got_it).show(getChildFragmentManager(), "NoticeDialogFragment");
                break;
            case R.id.uc_foot:
                FootGoodDialogFragment.newInstance().show(getFragmentManager(), "FootGoodDialogFragment");
                break;
            case R.id.tvQues:
                LocalStatisticInfo.getIntance().onClickPage(12);
                startActivity(new Intent(mactivity, HelpActivity.class));
                break;
            case R.id.tvSet:
                startActivity(new Intent(getActivity(), ConfigActivity.class));
                break;
            case R.id.tv_contact_service:
                ContactService.joinQQGroup(getActivity());
                break;
        }
    }

    /**
     * Repaints the user fields from UserStore on request from outside; unlike onResume, it does
     * not create a presenter.
     */
    public void updateUserUI() {
        UserInfo user = UserStore.getUser();
        if (user == null) return;
        initViews(user);
    }

    @OnCheckedChanged({R.id.rbtnMyAwards, R.id.rbtnTaskCenter})
    public void onTabChanged(RadioButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so each tab change is handled once, by the newly checked
        // button.
        if (!isChecked) return;
        int id = buttonView.getId();
        switch (id) {
            case R.id.rbtnMyAwards:
                if (myAwardsFragment == null) myAwardsFragment = MyAwardsFragment.newInstance();
                switchContent(taskCenterFragment, myAwardsFragment);
                break;
            case R.id.rbtnTaskCenter:
                switchContent(myAwardsFragment, taskCenterFragment);
                break;
        }
    }

    /**
     * Hides the current child, then adds the target into lContainer the first time or just shows
     * it later. Pending transactions run at once so that the next call sees the correct isAdded
     * state.
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.lContainer, to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound here, before onViewCreated uses simpleRefreshLayout and
        // rbtnMyAwards.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the delayed refresh callback checks, and the
        // award-count observer from onViewCreated stops updating a label that no longer exists.
        ButterKnife.unbind(this);
        UserAwardPresenter.unRegisterAllCardCountObserver();
    }
}
