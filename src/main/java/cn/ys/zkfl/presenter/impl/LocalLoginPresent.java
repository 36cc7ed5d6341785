/*
 * Every method sends one request on the shared service through BasePresenter.call, so onDestroy
 * stops answers to requests still running. Both login routes feed one handler. On success it
 * records the account and user JSON and sets the current UserInfo, and only then notifies the
 * callback. Server refusals pass on the server's message m, while transport errors get the
 * localized network-error text.
 */
package cn.ys.zkfl.presenter.impl;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Login with phone and SMS code or password, the login password, and the logged-in user's info.
 * Callbacks run on the main thread.
 */
public class LocalLoginPresent extends BasePresenter {

    /**
     * Created once per presenter and reused by every request it sends.
     */
    private final FqbbLocalHttpService service = ServiceManager.createService(FqbbLocalHttpService.class);

    public void getVerifiCode(String phone, String bizType, VerifiCodeGetCallBack cb) {
        call(service.sendVerifiCode(phone, bizType), r -> {
            // Both outcomes pass the server's m; only a transport error substitutes the local
            // network-error string.
            if (r.isSeqlOne()) cb.onVerifiCodeGetSucc(r.getM());
            else cb.onVerifiCodeGetError(r.getM());
        }, e -> cb.onVerifiCodeGetError(MyApplication.getContext().getString(R.string.msg_network_error)));
    }

    public void loginByCode(String account, String code, LocalLoginCallBack cb) {
        // Shares the handling with loginByPwd, so the two routes store the user the same way and
        // differ only in the request sent.
        login(service.loginByCode(account, code), account, cb);
    }

    public void loginByPwd(String account, String pwd, LocalLoginCallBack cb) {
        login(service.loginByPwd(account, pwd), account, cb);
    }

    /**
     * On success the user is stored (UserStore, LoginInfoStore); the server keeps the session.
     */
    private void login(Observable<HttpResp> request, String account, LocalLoginCallBack cb) {
        call(request, r -> {
            if (!r.isSeqlOne()) {
                // The server's m becomes the reason, so a wrong code or password shows the
                // server's own text.
                cb.onLocalLoginFail(r.getM());
                return;
            }
            JSONObject user = r.getRJson();
            // The login is written before the callback runs, so a screen reacting to
            // onLocalLoginSucc can already read the saved login and the UserStore user.
            LoginInfoStore.getIntance().writeLogin(account, user);
            UserStore.setUser(user.toJavaObject(UserInfo.class));
            cb.onLocalLoginSucc(account);
        }, e -> cb.onLocalLoginFail(MyApplication.getContext().getString(R.string.msg_network_error)));
    }

    public void getUserInfo(UserInfoCallBack cb) {
        call(service.getUserInfo(), r -> {
            // Hands the raw JSON to the callback and does not update UserStore, unlike login.
            if (r.isSeqlOne()) cb.onUserInfoGetSucc(r.getRJson());
            else cb.onUserInfoGetError();
        }, e -> cb.onUserInfoGetError());
    }

    public void setLoginPwd(String code, String pwd, UpdatePasswordCallBack cb) {
        // Neither outcome carries a message, so a refused code and a network error look the same
        // to the callback.
        call(service.setLoginPwd(code, pwd), r -> {
            if (r.isSeqlOne()) cb.onUpdatePasswordSucc();
            else cb.onUpdatePasswordFail();
        }, e -> cb.onUpdatePasswordFail());
    }

    public interface UserInfoCallBack {
        void onUserInfoGetSucc(JSONObject user);

        void onUserInfoGetError();
    }

    public interface VerifiCodeGetCallBack {
        void onVerifiCodeGetSucc(String msg);

        void onVerifiCodeGetError(String msg);
    }

    public interface UpdatePasswordCallBack {
        void onUpdatePasswordSucc();

        void onUpdatePasswordFail();
    }

    public interface LocalLoginCallBack {
        void onLocalLoginSucc(String account);

        void onLocalLoginFail(String reason);
    }
}
