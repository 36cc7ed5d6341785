package cn.ys.zkfl.presenter.impl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's requests; onDestroy cancels those still running.
 */
public class BasePresenter {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Runs the request on an io thread and answers on the main thread, until onDestroy.
     */
    protected <T> void call(Observable<T> request, Action1<T> onResp, Action1<Throwable> onError) {
        mSubscriptions.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResp, onError));
    }

    public void onDestroy() {
        mSubscriptions.clear();
    }
}
