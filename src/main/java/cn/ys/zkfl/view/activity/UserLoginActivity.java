package cn.ys.zkfl.view.activity;

import android.os.Bundle;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.busevent.ToLoginOriginEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.view.flagment.login.LoginPwdFragment;
import cn.ys.zkfl.view.flagment.login.LoginSmsCodeFragment;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Login: the SMS code page, or the password page on ToLoginOriginEvent. A login returns RESULT_OK
 * to the caller.
 */
public class UserLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        setTitle(R.string.txt_login);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_login_content, LoginSmsCodeFragment.newInstance()).commit();
        }
        RxBus.getInstance().toObservable(ToLoginOriginEvent.class).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(e -> getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_login_content, LoginPwdFragment.newInstance(e.getAccount()))
                        .addToBackStack(null).commitAllowingStateLoss());
        RxBus.getInstance().toObservable(LoginSuccessEvent.class).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(e -> {
                    setResult(RESULT_OK);
                    finish();
                });
    }
}
