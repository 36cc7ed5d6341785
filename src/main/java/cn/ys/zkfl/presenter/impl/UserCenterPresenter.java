package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.busevent.LogoutToMainEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.view.GoodDispatchView;
import cn.ys.zkfl.view.view.UserCenterView;

import rx.functions.Action1;

/**
 * The logged-in user's info, junior-task counts and logout. Results reach the view (may be null)
 * on the main thread.
 */
public class UserCenterPresenter extends BasePresenter {
    private final FqbbLocalHttpService service = ServiceManager.createService(FqbbLocalHttpService.class);
    private GoodDispatchView view;

    public UserCenterPresenter() {
    }

    public UserCenterPresenter(GoodDispatchView view) {
        this.view = view;
    }

    public void getUserInfo() {
        call(service.getUserInfo(), r -> {
            if (view == null) return;
            if (r.isSeqlOne()) view.onUserInfoGetSucc(r.getRJson());
            else view.onUserInfoGetError();
        }, e -> {
            if (view != null) view.onUserInfoGetError();
        });
    }

    /**
     * The goods detail's request for the user; same answer as getUserInfo.
     */
    public void getGdUserInfo() {
        getUserInfo();
    }

    /**
     * Nothing is reported when the counts can't be had.
     */
    public void getJuniorTasks(IJuniorCallback cb) {
        call(service.getJuniorTasks(), r -> {
            if (r.isSeqlOne()) cb.onGet(r.getRJson().getIntValue("days"), r.getRJson().getIntValue("orders"));
        }, e -> {
        });
    }

    /**
     * Ends the session, forgets the user and the stored login, then sends LogoutToMainEvent.
     */
    public void logout() {
        call(service.logout(), r -> {
            if (!r.isSeqlOne()) {
                onLogoutFail();
                return;
            }
            ServiceManager.clearCookies();
            LoginInfoStore.getIntance().clearLogin();
            UserStore.setUser(null);
            if (view instanceof UserCenterView) ((UserCenterView) view).onLogoutSuccess();
            RxBus.getInstance().send(new LogoutToMainEvent());
        }, e -> onLogoutFail());
    }

    private void onLogoutFail() {
        if (view instanceof UserCenterView) ((UserCenterView) view).onLogoutFail();
    }

    public interface IJuniorCallback {
        void onGet(int days, int orders);
    }
}
