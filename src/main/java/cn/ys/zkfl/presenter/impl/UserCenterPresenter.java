package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.view.view.GoodDispatchView;

import retrofit2.http.GET;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The logged-in user's data for the goods detail pages (stand-in until the user center's own
 * presenter is merged).
 */
public class UserCenterPresenter extends BasePresenter {
    private final GoodDispatchView view;

    public UserCenterPresenter(GoodDispatchView view) {
        this.view = view;
    }

    public void getGdUserInfo() {
        mSubscriptions.add(ServiceManager.createService(Api.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.isSeqlOne()) {
                        view.onUserInfoGetSucc(resp.getRJson());
                    } else {
                        view.onUserInfoGetError();
                    }
                }, e -> view.onUserInfoGetError()));
    }

    /**
     * Progress of a junior member toward the next level: shopping days and valid orders.
     */
    public void getJuniorTasks(IJuniorCallback callback) {
        mSubscriptions.add(ServiceManager.createService(Api.class).getJuniorTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.isSeqlOne()) {
                        callback.onGet(resp.getRJson().getIntValue("days"), resp.getRJson().getIntValue("orders"));
                    }
                }, e -> {
                }));
    }

    public interface IJuniorCallback {
        void onGet(int days, int orders);
    }

    interface Api {
        @GET("/user/info.htm")
        Observable<HttpResp> getUserInfo();

        @GET("/user/juniorTasks.htm")
        Observable<HttpResp> getJuniorTasks();
    }
}
