/*
 * BaseFragment's hooks supply the layout and page name, and initData creates the presenter.
 * onViewCreated fills in the account from the arguments and checks that neither field is empty
 * before calling loginByPwd. Success shows a toast and posts LoginSuccessEvent on RxBus; failure
 * shows the reason. The presenter is released in onDestroy.
 */
package cn.ys.zkfl.view.flagment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.view.flagment.BaseFragment;

/**
 * Login with phone number and password.
 */
public class LoginPwdFragment extends BaseFragment {
    /**
     * Set in initData and released in onDestroy.
     */
    private LocalLoginPresent loginPresent;

    public static LoginPwdFragment newInstance(String account) {
        Bundle args = new Bundle();
        // The account is stored under "PH" and written into the account field; a null value leaves
        // the field empty.
        args.putString("PH", account);
        LoginPwdFragment fragment = new LoginPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        loginPresent = new LocalLoginPresent();
    }

    @Override
    protected String getPageName() {
        return "PwdLoginPage";
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText account = view.findViewById(R.id.account_value);
        EditText pwd = view.findViewById(R.id.password_value);
        account.setText(getArguments().getString("PH"));
        view.findViewById(R.id.login_button).setOnClickListener(v -> {
            // Only emptiness is checked here, so whitespace counts as input. Any format check is
            // left to the presenter.
            if (account.length() == 0) {
                ToastUtil.showToast(R.string.tip_phone_empty);
            } else if (pwd.length() == 0) {
                ToastUtil.showToast(R.string.tip_pwd_empty);
            } else {
                // Both texts are passed untrimmed.
                loginPresent.loginByPwd(account.getText().toString(), pwd.getText().toString(), new LocalLoginPresent.LocalLoginCallBack() {
                    @Override
                    public void onLocalLoginSucc(String account) {
                        ToastUtil.showToast(R.string.txt_login_succ);
                        // The fragment does nothing more itself; what follows a login is left to
                        // whoever listens for LoginSuccessEvent.
                        RxBus.getInstance().send(new LoginSuccessEvent());
                    }

                    @Override
                    public void onLocalLoginFail(String reason) {
                        ToastUtil.showToast(reason);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initData.
        loginPresent.onDestroy();
    }
}
