package cn.ys.zkfl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.ext.HttpClientManger;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.Installation;
import cn.ys.zkfl.presenter.impl.AdRequirePresenter;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
    private static MyApplication myapplication;

    private Activity topActivity;

    public static Context getContext() {
        return myapplication;
    }

    public static MyApplication getMyapplication() {
        return myapplication;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return myapplication.getResources().getDisplayMetrics();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myapplication = this;
        SPUtils.init(this);
        HttpClientManger.getIntance().initContext(this);
        AdRequirePresenter.getIntance().initContext(this);
        Installation.getIntance().initContext(this);
        Fresco.initialize(this);
        AliManger.getIntance().init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
