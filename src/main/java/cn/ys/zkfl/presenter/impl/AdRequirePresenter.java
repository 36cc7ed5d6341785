/*
 * Picks the next advertisement to show from a server-supplied list, handing out one item per call
 * and saving the list and position through SPUtils so the rotation continues across restarts. A
 * single shared instance serves all callers. initContext has to run first because it creates the
 * thread pool used for image prefetching. getAdInfo then fetches the latest rules, merges them
 * with the stored ones and reports one ad or none through AdInfoCb on the main thread, and
 * onDestory stops the pool. The working rules and index live in instance fields, so overlapping
 * calls share them.
 */
package cn.ys.zkfl.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.httpservice.FqbbAdHttpService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.didiglobal.booster.instrument.ShadowExecutors;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 广告申请
 */
public class AdRequirePresenter {

    /**
     * Shared by all calls, which format under its lock. The pattern puts year, month and day in
     * that order, so the parsed number grows with the calendar day and can be compared with >.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Created by initContext and unsubscribed in onDestory when it holds any subscriptions.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Position in listAdvInfo of the ad to hand out next. getAdInfo loads it from "ad_index_key"
     * and saves it back on every call.
     */
    private int mPosi;

    /**
     * Working copy of the rules object that getAdInfo reads listAdvInfo and md5 from; it is
     * persisted under "ad_array_key".
     */
    private JSONObject mJsonObject;

    private ExecutorService executorService;

    /**
     * Held weakly so the statically held presenter does not keep a context alive; the context may
     * already be gone by the time prefetching runs.
     */
    private WeakReference<Context> mContextRef;

    /**
     * Lazy holder: the instance is created when getIntance first touches this class, and class
     * initialisation guarantees that creation happens once, even across threads.
     */
    private static class AdRequirePresenterHolder {
        private static AdRequirePresenter INTANCE = new AdRequirePresenter();
    }

    public static AdRequirePresenter getIntance() {
        return AdRequirePresenterHolder.INTANCE;
    }

    private AdRequirePresenter() {
    }

    /**
     * Each call creates a new subscription container and a fixed pool of five threads. getAdInfo
     * submits prefetch jobs to this pool whenever it starts the list from the top, so this call
     * must come first.
     */
    public void initContext(Context context) {
        mSubscriptions = new CompositeSubscription();
        executorService = ShadowExecutors.newOptimizedFixedThreadPool(5,
                "\u200bcn.ys.zkfl.presenter.impl.AdRequirePresenter");
        mContextRef = new WeakReference<>(context);
    }

    private int getCurrentIndex() {
        return SPUtils.getInt("ad_index_key", 0);
    }

    private void setCurrentIndex(int index) {
        SPUtils.putInt("ad_index_key", index);
    }

    /**
     * Returns null when nothing is stored or the stored text does not parse as an object;
     * getAdInfo treats both cases as having no rules.
     */
    private JSONObject getCurrentAdRules() {
        try {
            String adArrStr = SPUtils.getString("ad_array_key", "");
            if (TextUtils.isEmpty(adArrStr))
                return null;
            return JSONArray.parseObject(adArrStr);
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty rules are never written, so an empty server reply leaves the stored rules as
     * they were.
     */
    private void setCurrentAdRules(JSONObject object) {
        try {
            if (object == null || object.isEmpty())
                return;
            SPUtils.putString("ad_array_key", object.toJSONString());
        }catch (Exception e) {

        }
    }

    /**
     * Day number (yyyyMMdd as a long) recorded the last time the list was started from its first
     * ad. It is 0 when never set, so any successfully formatted current day counts as newer.
     */
    private Long getPullDateLong() {
        return SPUtils.getLong("ad_pull_date", 0L);
    }

    private void setAdPullDate(Long date) {
        SPUtils.putLong("ad_pull_date", date);
    }

    public void getAdInfo(String product, final AdInfoCb adInfoCb, @NonNull Observable.Transformer transformer) {
        mJsonObject = getCurrentAdRules();
        mPosi = getCurrentIndex();
        // The caller's transformer is applied to the network stream. Any failure, including the
        // two-second timeout, is turned into an empty object so the selection below still runs on
        // the stored rules.
        createAdArrayObserver(product, 1).compose(transformer).onErrorResumeNext(new Func1<Throwable, Observable<? extends JSONObject>>() {
            @Override
            public Observable<? extends JSONObject> call(Throwable throwable) {
                return Observable.just(new JSONObject());
            }
        }).map(new Func1<JSONObject, Boolean>() {
            @Override
            public Boolean call(JSONObject jsonObject) {
                // Stored rules stay unless the fetched rules are non-empty and carry a different
                // md5. Example: stored md5 "a" at index 2 and fetched md5 "b" means "b" replaces
                // them and the index restarts at 0. A failed fetch keeps "a" at index 2. When
                // nothing was stored, whatever was fetched is taken, even an empty object.
                if (mJsonObject == null || mJsonObject.isEmpty()) {
                    mJsonObject = jsonObject;
                    mPosi = 0;//back to start
                }else {
                    if(!jsonObject.isEmpty() && !isEqualObject(jsonObject, mJsonObject)) {
                        mJsonObject = jsonObject;
                        mPosi = 0;//back to start
                    }
                }
                return true;
            }
        }).map(new Func1<Boolean, JSONObject>() {
            @Override
            public JSONObject call(Boolean aBoolean) {
                JSONObject out = null;
                // No rules, or a present but empty listAdvInfo, yields null, which onNext reports
                // as no ad.
                if (mJsonObject == null || mJsonObject.isEmpty())
                    return out;

                if(mJsonObject.containsKey("listAdvInfo") && mJsonObject.getJSONArray("listAdvInfo").isEmpty())
                    return out;


                JSONArray array = mJsonObject.getJSONArray("listAdvInfo");


                // Example with three ads and the index at 0: successive calls return ads 0, 1 and
                // 2 and leave the index at 3. After that, calls return nothing until the current
                // day number exceeds the stored pull date, and then ad 0 is returned again.
                if (mPosi == 0) {
                    // Starting from the top records today as the pull date. It also prefetches the
                    // images of the remaining ads in the background, since those ads are handed
                    // out on the following calls.
                    long date = getCurrentDayStringLong();
                    setAdPullDate(date);
                    out = array.getJSONObject(0);
                    if(array.size() > 1) {
                        List<Object> pres = array.subList(1, array.size());
                        executorService.execute(new MyImagePreSaveJob(pres));//do pre pull image
                    }

                    mPosi += 1;
                } else if(mPosi <= array.size() - 1){
                    out = array.getJSONObject(mPosi);
                    mPosi += 1;
                } else {//over the rules
                    // The index is past the end, so an ad is returned only once the day number is
                    // larger than the one recorded at the last restart; this shows the list at
                    // most once per day. If formatting the date fails, the current day is 0 and
                    // nothing is returned.
                    Long date = getPullDateLong();
                    long currentDate = getCurrentDayStringLong();
                    if (currentDate > date) {//new day, pull again
                        mPosi = 0;//back to start
                        out = array.getJSONObject(mPosi);
                        mPosi += 1;
                    }
                }
                // Rules and index are saved on every pass, including when no ad is chosen, so the
                // next call resumes from this point.
                setCurrentAdRules(mJsonObject);
                setCurrentIndex(mPosi);
                return out;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(adInfoCb != null)
                    adInfoCb.onGetAdInfo(false, null);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // A null or empty selection is reported as a failure with no ad.
                if(jsonObject == null || jsonObject.isEmpty()) {
                    adInfoCb.onGetAdInfo(false, null);
                }else {
                    adInfoCb.onGetAdInfo(true, jsonObject);
                }
            }
        });
    }

    /**
     * After the pool is shut down, initContext has to run again before getAdInfo can submit
     * prefetch jobs.
     */
    public void onDestory() {
        if(mSubscriptions != null && mSubscriptions.hasSubscriptions())
            mSubscriptions.unsubscribe();
        if(executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

    /**
     * A reply counts only when its "s" field is 1, and its payload is the "r" object; anything
     * else becomes an error. The timeout bounds the whole request at two seconds.
     */
    private Observable<JSONObject> createAdArrayObserver(String product, Integer adZone) {
        return ServiceManager.createService(FqbbAdHttpService.class)
                .getAdInfo(product, adZone)
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override public Observable<JSONObject> call(JSONObject object) {
                        if(object == null || object.isEmpty() || object.getIntValue("s") != 1) {
                            return Observable.error(new Exception("no result found"));
                        }else {
                            return Observable.just(object.getJSONObject("r"));
                        }
                    }
                }).timeout(2, TimeUnit.SECONDS);
    }

    /**
     * Runs on the pool and walks the ads that come after the first one, skipping entries that have
     * no advImg. Each image is fetched to disk only when it is not already in the disk cache.
     */
    class MyImagePreSaveJob implements Runnable {

        private List<Object> list;

        public MyImagePreSaveJob(List<Object> list) {
            this.list = list;
        }

        @Override
        public void run() {
            if (list == null)
                return;
            String imgUrl;
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = getJSONObject(list.get(i));
                imgUrl = object.getString("advImg");
                if(TextUtils.isEmpty(imgUrl))
                    continue;
                ImageRequest request = ImageRequest.fromUri(imgUrl);
                //pre-pull-save the pic to disk
                if (!Fresco.getImagePipeline().isInDiskCacheSync(request))
                    Fresco.getImagePipeline().prefetchToDiskCache(request, mContextRef.get());
            }
        }
    }

    /**
     * List items may be JSONObject or other values; other values are converted with JSON.toJSON
     * and then cast.
     */
    public JSONObject getJSONObject(Object object) {
        if(object instanceof JSONObject)
            return (JSONObject) object;
        else return (JSONObject) JSON.toJSON(object);
    }

    /**
     * Rules count as the same only when both carry a non-empty, equal md5. A missing md5 on either
     * side counts as different, so in that case fetched non-empty rules always replace the stored
     * ones and reset the index.
     */
    private boolean isEqualObject(@NonNull JSONObject jsonObject1, @NonNull JSONObject jsonObject2) {
        String md51 = jsonObject1.getString("md5");
        String md52 = jsonObject2.getString("md5");
        if (TextUtils.isEmpty(md51) || TextUtils.isEmpty(md52))
            return false;
        return md51.equals(md52);
    }

    /**
     * Formats today as yyyyMMdd and parses the result as a long, returning 0 on any failure. The
     * shared formatter is used under its lock.
     */
    private long getCurrentDayStringLong() {
        try {
            Date date = new Date();
            synchronized (dayFormat) {
                return Long.valueOf((dayFormat.format(date)));
            }
        }catch (Exception e) {
            return 0L;
        }
    }

    public interface AdInfoCb {
        void onGetAdInfo(boolean success, JSONObject adObject);
    }
}
