package cn.ys.zkfl.presenter.impl;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's requests; onDestroy cancels those still running.
 */
public class BasePresenter {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void onDestroy() {
        mSubscriptions.clear();
    }
}
