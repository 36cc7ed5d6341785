/*
 * Full-screen dialog that shows which Taobao, Alipay and email accounts the logged-in user has
 * bound, the login password action and the member rights for the user's VIP level, and opens the
 * dialogs that change each of them. onViewCreated fills each row once from UserStore and
 * AliManger, onResume refreshes the password label, and onClick dispatches every tap by view id.
 * The asynchronous callbacks re-check the bound fields for null because onDestroyView unbinds
 * them.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;
import cn.ys.zkfl.view.flagment.BindEmailDialogFragment;
import cn.ys.zkfl.view.flagment.SetLoginPwdDialogFragment;
import cn.ys.zkfl.view.flagment.UnbindEmailDialogFragment;
import cn.ys.zkfl.view.flagment.UpdatePasswordDialogFragment;
import cn.ys.zkfl.view.flagment.zhifubao.BindZfbDialogFragment;
import cn.ys.zkfl.view.flagment.zhifubao.UpdateZfbDialogFragment;
import cn.ys.zkfl.view.view.MemberRightView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountBindingFragment extends BaseFulScreenDialogFragment {

    /**
     * These are the click targets and account labels that the generated view binder fills.
     */
    @Bind(R.id.ibtnBack)
    ImageButton ibtnBack;
    @Bind(R.id.tvBindTaobao)
    TextView tvBindTaobao;
    @Bind(R.id.tvZhifubao)
    TextView tvZhifubao;
    @Bind(R.id.tvZhifubaoAcc)
    TextView tvZhifubaoAcc;
    @Bind(R.id.tvBindEmail)
    TextView tvBindEmail;
    @Bind(R.id.tvEmailAcc)
    TextView tvEmailAcc;
    @Bind(R.id.tvTaobaoAcc)
    TextView tvTaobaoAcc;
    @Bind(R.id.tvChangePwd)
    TextView tvChangePwd;
    @Bind(R.id.vMemberRight)
    MemberRightView vMemberRight;
    /**
     * These flags are set to true when a row shows a bound account and are never reset to false
     * here; on a tap they choose between the bind dialog and the unbind or update dialog.
     */
    private boolean isEmailBind;
    private boolean isAlipayBind;
    UserCenterPresenter userCenterPresenter;

    /**
     * Takes no arguments; all state is read from UserStore and AliManger when the view is created.
     */
    public static AccountBindingFragment newInstance() {
        AccountBindingFragment fragment = new AccountBindingFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here fills the @Bind fields and sets up click routing before onViewCreated reads
        // them.
        View view = inflater.inflate(R.layout.fragment_account_binding, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The user read here feeds the Alipay and email rows; the Taobao row reads AliManger
        // instead.
        UserInfo userInfo = UserStore.getUser();

        // With no logged-in user there is nothing to show, so the dialog closes without filling
        // any row.
        if (userInfo == null) {
            dismissAllowingStateLoss();//用户未登录
            return;
        }

        initZFB(userInfo);

        initEmail(userInfo);

        initTB();

        initUserRights();

    }

    /**
     * 初始化用户权益
     */
    private void initUserRights() {
        // Re-reads the user rather than taking a parameter, so it returns quietly if there is no
        // user.
        UserInfo user = UserStore.getUser();

        if (user == null) {
            return;
        }

        int level = user.getUserVipLevel();

        // Levels 100 and 200 share the junior rights and show no expiry, 300 and 400 show the VIP
        // end time, and any other level leaves the view unbound.
        switch (level) {
            case 100:
            case 200:
                //初级
                vMemberRight.bind(getString(R.string.txt_member_junior_right), getRights(200), "");
                break;
            case 300:
                //高级
                vMemberRight.bind(getString(R.string.txt_member_senior_right), getRights(300), user.getVipEndTimeStr());
                break;
            case 400:
                //超级
                vMemberRight.bind(getString(R.string.txt_member_super_right), getRights(400), user.getVipEndTimeStr());
                break;
        }

    }

    /**
     * 初始化淘宝账号
     */
    private void initTB() {
        // When logged in to Taobao, the label changes and the nickname appears in full-width
        // parentheses; otherwise only the bind label is set and the account view keeps whatever
        // visibility it had.
        if (AliManger.getIntance().isAliLogin()) {
            tvBindTaobao.setText(R.string.txt_account_binding);
            tvTaobaoAcc.setVisibility(View.VISIBLE);
            tvTaobaoAcc.setText(String.format("（%s）", AliManger.getIntance().getNickName()));
        } else {
            tvBindTaobao.setText(R.string.txt_taobao_bind);
        }
    }

    /**
     * 初始化邮箱
     */
    private void initEmail(UserInfo userInfo) {
        // An empty or null email counts as unbound.
        if (TextUtils.isEmpty(userInfo.getYcEmail())) {
            tvEmailAcc.setVisibility(View.GONE);
            tvBindEmail.setText(R.string.txt_email_bind);
        } else {
            isEmailBind = true;
            tvEmailAcc.setVisibility(View.VISIBLE);
            tvEmailAcc.setText(String.format("（%s）", userInfo.getYcEmail()));
            tvBindEmail.setText(R.string.txt_account_binding);
        }
    }

    /**
     * 初始化支付宝账号
     */
    private void initZFB(UserInfo userInfo) {
        //判断支付宝绑定的账号
        if (!userInfo.isAlipayUpdate()) {
            tvZhifubao.setText(R.string.txt_zhufubao_bind);
            tvZhifubaoAcc.setVisibility(View.GONE);
        } else {
            // The bound state is decided by the isAlipayUpdate flag, not by whether an Alipay
            // account string is present; the account is then shown in parentheses.
            isAlipayBind = true;
            tvZhifubao.setText(R.string.txt_account_binding);
            tvZhifubaoAcc.setVisibility(View.VISIBLE);
            tvZhifubaoAcc.setText(String.format("（%s）", userInfo.getYcAlipay()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is done here rather than once in onViewCreated, so the label is re-evaluated each
        // time the fragment resumes.
        if (UserStore.getUser() != null) {
            if (UserStore.getUser().isLoginPwdSet()) {
                tvChangePwd.setText(R.string.txt_change_login_pwd);
            } else {
                tvChangePwd.setText(R.string.txt_set_login_pwd);
            }
        }
    }

    @OnClick({R.id.ibtnBack, R.id.tvBindTaobao, R.id.tvZhifubao, R.id.tvBindEmail, R.id.tvChangePwd, R.id.clBankcard, R.id.btnLogout})
    public void onClick(View view) {

        // When AntiShake.check returns true for this view id, handling ends with no action.
        if (AntiShake.check(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.ibtnBack:
                // Back only closes the dialog, allowing state loss if this happens after the state
                // was saved.
                dismissAllowingStateLoss();
                break;
            case R.id.tvBindEmail:
                if (!isEmailBind) {
                    BindEmailDialogFragment.newInstance().show(getFragmentManager(), "BindEmailDialogFragment");
                } else {
                    UnbindEmailDialogFragment.newInstance(UserStore.getUser().getYcMobilePhone(), UserStore.getUser().getYcEmail()).show(getFragmentManager(), "UnbindEmailDialogFragment");
                }
                break;
            case R.id.tvChangePwd:
                // The branch is chosen from the label text that onResume set, so the label strings
                // and this check must stay in step.
                if (getString(R.string.txt_set_login_pwd).equals(tvChangePwd.getText().toString())) {
                    //设置密码
                    SetLoginPwdDialogFragment.newInstance().show(getFragmentManager(), "SetPasswordDialogFragment");
                } else {
                    //修改密码
                    UpdatePasswordDialogFragment.newInstance().show(getFragmentManager(), "UpdatePasswordDialogFragment");
                }
                break;
            case R.id.tvZhifubao:
                if (!isAlipayBind) {
                    //未绑定
                    BindZfbDialogFragment.newInstance().show(getFragmentManager(), "BindZfbDialogFragment");
                } else {
                    // After the update dialog closes, this waits 300 ms, then re-reads the user
                    // and redraws the Alipay row if the fragment is not detached and its views are
                    // still bound.
                    UpdateZfbDialogFragment.newInstance(UserStore.getUser().getYcAlipay())
                            .addDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // tvBindTaobao serves only as a live view to post on; its null
                                    // check, repeated after the delay, detects that onDestroyView
                                    // has unbound the fields.
                                    if (!isDetached() && tvBindTaobao != null) {
                                        tvBindTaobao.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isDetached() && tvBindTaobao != null) {

                                                    UserInfo user = UserStore.getUser();

                                                    if (user != null) {
                                                        initZFB(user);
                                                    }
                                                }
                                            }
                                        }, 300);
                                    }
                                }
                            })
                            .show(getFragmentManager(), "UpdateZfbDialogFragment");
                }
                break;
            case R.id.tvBindTaobao:
                // 启用SDK打开淘宝登录页面
                if (!AliManger.getIntance().isAliLogin()) {

                    // On success, the nickname in strInfo becomes the account text; the null check
                    // skips the update if the view was unbound while the login ran.
                    AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isSuccess, String strInfo) {
                            if (isSuccess && tvTaobaoAcc != null) {
                                tvTaobaoAcc.setVisibility(View.VISIBLE);
                                tvTaobaoAcc.setText(String.format("（%s）", strInfo));
                                tvBindTaobao.setText(R.string.txt_account_binding);
                            }
                        }
                    });

                } else {
                    // On a failed logout the Taobao row is left as it is and a toast reports the
                    // failure.
                    AliManger.getIntance().logout(new AliManger.AliLoginOutCallBack() {
                        @Override
                        public void onLogout(boolean bLogoutSuccess) {
                            if (bLogoutSuccess) {
                                // As with login, a null field means the view is already unbound.
                                if (tvBindTaobao == null) {
                                    return;
                                }
                                tvBindTaobao.setText(R.string.txt_taobao_bind);

                                tvTaobaoAcc.setText("");
                                tvTaobaoAcc.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showToast("解绑淘宝失败");
                            }
                        }
                    });
                }

                break;
            case R.id.clBankcard:
                // Shown through the child fragment manager, so the bank card dialog belongs to
                // this fragment.
                BankCardsMgmtFragment.newInstance().show(getChildFragmentManager(), "BankCarsMgmtFragment");
                break;
            case R.id.btnLogout:
                // Logs out, then closes this screen after 200 ms, posting only while ibtnBack is
                // still bound.
                new UserCenterPresenter().logout();
                //退出关闭所有的子界面
                if (ibtnBack != null) {
                    ibtnBack.postDelayed(() -> dismissAllowingStateLoss(), 200);
                }
                break;
        }

    }

    /**
     * 查询所有的用户权益列表
     */
    public Map<Integer, Integer> getRights(int level) {
        // Maps a string resource id to a mipmap icon id, and LinkedHashMap keeps iteration in the
        // order listed. Levels 100 and 200 get four entries, including the senior payback one,
        // levels 300 and 400 get three, and any other level gets an empty map.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the null checks in the asynchronous callbacks above
        // depend on.
        ButterKnife.unbind(this);
    }
}
