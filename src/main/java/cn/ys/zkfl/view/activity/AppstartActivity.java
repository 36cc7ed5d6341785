/*
 * Splash screen that records an activation, asks for ad info and decides between showing an ad and
 * going straight to MainActivity. A usable ad response that arrives on the main thread loads the
 * image and starts a worker thread, which counts down 3, 2, 1 at one-second steps and then opens
 * MainActivity. Every failure path (error, off-main-thread callback, bad JSON, unbound view) opens
 * MainActivity at once and finishes. onDestroy sets the countdown's exit flag, which the worker
 * reads before it navigates.
 */
package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.AdRequirePresenter;
import cn.ys.zkfl.presenter.impl.SearchPresenter;

import com.alibaba.fastjson.JSONObject;
import com.didiglobal.booster.instrument.ShadowThread;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class AppstartActivity extends RxAppCompatActivity {
    @Bind(R.id.sdv_ad)
    SimpleDraweeView mSdvAd;
    @Bind(R.id.tv_countdown)
    TextView mTvCountdown;

    private int adid;
    private String adClickUrl;
    private CountDownRunnable rCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.appstart);
        ButterKnife.bind(this);

        // Called on every onCreate, so a recreated splash reports again.
        LocalStatisticInfo.getIntance().onApkActive();

        // With nothing stored the defaults give 1 and "1.0.0". Since 5 > 1, onApkUpdate("1.0.0")
        // is reported and 5/"1.0.4" is saved, so later launches skip this block.
        int old_version_code = SPUtils.getInt("origin_version_code", 1);
        String old_version_name = SPUtils.getString("origin_version_name", "1.0.0");
        if (5 > old_version_code) {
            LocalStatisticInfo.getIntance().onApkUpdate(old_version_name);
            SPUtils.putInt("origin_version_code", 5);
            SPUtils.putString("origin_version_name", "1.0.4");
        }
        checkAdStatus();

        //**********************到此先缓存广告位数据**************************
        SearchPresenter searchPresenter = new SearchPresenter(null);
        searchPresenter.fetchADZoneInfo();
    }

    private void checkAdStatus() {
        // bindToLifecycle ties the request to this activity's lifecycle, and the callback still
        // checks isFinishing/isDestroyed itself.
        AdRequirePresenter.getIntance().getAdInfo("fanqian", new AdRequirePresenter.AdInfoCb() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onGetAdInfo(boolean isOk, JSONObject jsonObject) {
                Log.d("TAG", "onGetAdInfo() called with: isOk = [" + isOk + "], jsonObject = [" + jsonObject + "]");
                // isDestroyed needs API 17, which is why the callback carries the RequiresApi
                // annotation.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (isOk) {
                    // The fields and views below are only touched on the main thread. A callback
                    // on any other thread skips the ad entirely.
                    if (isMainThread()) {
                        try {
                            adClickUrl = jsonObject.getString("targetUrl");
                            // getInteger returns an Integer, so a missing "id" fails when unboxed,
                            // just like a null jsonObject. Both fall into the catch and go to
                            // MainActivity.
                            int id = jsonObject.getInteger("id");
                            String adimg = jsonObject.getString("advImg");

                            loadAdImage(adimg, id);
                        } catch (Exception e) {
                           startMainActivity();
                        }
                    } else {
                        startMainActivity();
                    }
                } else {
                    startMainActivity();
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Compares thread IDs rather than loopers, so it is true only on the main looper's thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId()
                == Thread.currentThread().getId();
    }

    private void loadAdImage(final String url, int id) {
        Log.d("TAG", "loadAdImage() called with: url = [" + url + "], id = [" + id + "]");
        // A null view means binding never happened or was undone, so no countdown is started.
        if (null == mSdvAd) {
            startMainActivity();
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);

            mSdvAd.setImageURI(uri);
        } else {
            // With no ad URL the image falls back to a bundled resource, addressed by a res: URI
            // built from its resource ID.
            mSdvAd.setImageURI(Uri.parse("res://image/" + R.mipmap.splash_default));
        }
        adid = id;
        rCountDown = new CountDownRunnable();
        // The countdown sleeps, so it runs on its own named thread instead of the UI thread.
        ShadowThread.newThread(rCountDown, "ADCountDown","\u200bcn.ys.zkfl.view.activity.AppstartActivity").start();
    }

    private void startMainActivity() {
        startActivity(new Intent(AppstartActivity.this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash the user left must not open MainActivity when the countdown ends.
        if (null != rCountDown) {
            rCountDown.exit();
        }
    }

    private class CountDownRunnable implements Runnable {
        /**
         * Written by exit() on the UI thread and read by the countdown thread, so volatile makes
         * the write visible there.
         */
        volatile boolean cmdExit = false;

        @Override
        public void run() {
            //超时跳过
            for (int i = 3; i > 0; i--) {
                // The anonymous Runnable needs an effectively final copy of the loop counter.
                final int finalI = i;
                // Label updates are posted to the UI thread because the view must not be touched
                // from this worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mTvCountdown) {
                            return;
                        }
                        mTvCountdown.setText(String.format(getString(R.string.txt_skip), finalI));
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts a sleep short. The loop keeps counting.
                    e.printStackTrace();
                }
            }
            // The flag is read only after all three steps, so an exit mid-count still posts labels
            // but skips navigation.
            if (!cmdExit) {
                startMainActivity();
            }
        }

        private void exit() {
            cmdExit = true;
            // Clears the outer reference so onDestroy does not call exit again.
            rCountDown = null;
        }
    }
}
