/*
 * Background service that keeps retrying startup data loads until they succeed. Every 5 seconds it
 * calls mainPresenter.fetchFxRate while FanManager.isFanliEmpty is true. It also fetches the user
 * profile while a login is stored but UserStore holds no user. A successful profile load stores
 * the user and starts UserMsgManager. The poll stops the service once neither fetch is needed or
 * once the tick limit passes.
 */
package cn.ys.zkfl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.MainPresenter;
import cn.ys.zkfl.socketkit.UserMsgManager;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DataGetterService extends Service {
    private MainPresenter mainPresenter;

    private Subscription schudle;
    private CompositeSubscription mSubscriptions;
    private LocalLoginPresent loginPresent;

    public DataGetterService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mSubscriptions = new CompositeSubscription();
        // MainPresenter gets a null view; this service uses only its fetchFxRate and onDestroy.
        mainPresenter = new MainPresenter(null);
        loginPresent = new LocalLoginPresent();
        // interval emits 0, 1, 2, … and the map shifts these to start at 1, so tick counts polls:
        // the first poll runs 5 seconds after creation with tick 1.
        schudle = Observable.interval(5, TimeUnit.SECONDS).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return aLong + 1;
            }
        }).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                boolean fanliEmpty = FanManager.isFanliEmpty();
                if (fanliEmpty) {
                    mainPresenter.fetchFxRate();
                }
                boolean fetchUserInfo = UserStore.getUser() == null && LoginInfoStore.getIntance().getUserInfoStore() != null;
                if (fetchUserInfo) {
                    fetchUserInfo();
                }
                // stop once nothing is left to fetch, or after 60 ticks
                if ((fanliEmpty || fetchUserInfo) && tick <= 60) {

                } else {
                    // The checks use this tick's state before any fetch started above completes,
                    // so the service stops on the first poll that finds nothing missing. Tick 61,
                    // about 305 seconds in, stops it regardless, after that tick's fetches have
                    // already been fired.
                    schudle.unsubscribe();
                    stopSelf();
                }
            }
        });
        mSubscriptions.add(schudle);
    }

    /**
     * The result arrives asynchronously through the callback. A conversion or startup exception is
     * caught and ignored, and the error callback does nothing, so the next poll tries again while
     * UserStore still has no user.
     */
    private void fetchUserInfo() {
        loginPresent.getUserInfo(new LocalLoginPresent.UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject object) {
                try {
                    UserInfo userInfo = object.toJavaObject(UserInfo.class);
                    UserStore.setUser(userInfo);
                    UserMsgManager.getInstance().start();
                } catch (Exception e) {

                }
            }

            @Override
            public void onUserInfoGetError() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.onDestroy();
        }
        // CompositeSubscription.remove also unsubscribes schudle, which ends the poll if the
        // service is destroyed before it stops itself.
        mSubscriptions.remove(schudle);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }
}
