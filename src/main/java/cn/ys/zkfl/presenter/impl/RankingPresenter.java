/*
 * Fetches one page of ranked goods for the tab selected by a number and passes the result to a
 * RankingView that is held only weakly. Tab 0 requests sale goods and tab 1 popularity goods, both
 * stamped with the current time; tab 2 requests getPddTopGoods with a null second argument. For
 * any other tab no request is made. currentTab remembers the tab of the last delivered result,
 * which tells the view whether the list came from a different tab; errors and null responses show
 * a toast and deliver an empty first page.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.view.RankingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingPresenter extends BasePresenter {
    /**
     * A WeakReference does not keep the view alive, so get() returns null once the view has been
     * collected.
     */
    private WeakReference<RankingView> mRankingView;
    /**
     * Tab of the most recent result handed to the view, starting at 0. It is compared with the
     * requested tab before being overwritten.
     */
    private int currentTab = 0;
    /**
     * This constructor leaves mRankingView unset, so only the RankingView constructor sets up the
     * view that the callbacks write to.
     */
    public RankingPresenter(){

    }
    public RankingPresenter(RankingView view) {
        mRankingView = new WeakReference<>(view);
    }
    private RankingView getMyView() {
        return mRankingView.get();
    }
    public void getGoods(final int tab, final Integer page, final boolean isRefresh, final boolean isInterval){
        // Milliseconds since the epoch, sent with tabs 0 and 1 only.
        long currentTime = new Date().getTime();
        if (tab==0){
            Subscription subscription = ServiceManager.createService(FqbbHttpService.class)
                    .getSaleGoods(page, currentTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendGoods>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("网速稍慢,请等待");
                            // The last argument is true when isInterval is set or the tab differs
                            // from the one last delivered; for example, currentTab 0 and tab 1
                            // give true even when isInterval is false.
                            mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isInterval||currentTab !=tab );
                            // currentTab is updated only after setGoodsList, so the comparison
                            // above still sees the previous tab.
                            currentTab = tab;
                        }
                        @Override
                        public void onNext(RecommendGoods recommedGoods) {
                            if (recommedGoods != null) {
                                // On success the requested page and the response's listObjs are
                                // passed through unchanged.
                                mRankingView.get().setGoodsList(page,recommedGoods.getListObjs(),isRefresh,isInterval||currentTab !=tab );
                                currentTab = tab;
                            } else {
                                // A null body is handled like an error: page 1 with an empty list,
                                // followed by the same toast.
                                mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isInterval||currentTab !=tab );
                                currentTab = tab;
                                ToastUtil.showToast("网速稍慢,请等待");
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }else if (tab==1){
            Subscription subscription = ServiceManager.createService(FqbbHttpService.class)
                    .getPopularityGoods(page, currentTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendGoods>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("网速稍慢,请等待");
                            mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isInterval||currentTab !=tab );
                            currentTab = tab;
                        }
                        @Override
                        public void onNext(RecommendGoods recommedGoods) {
                            if (recommedGoods != null) {
                                mRankingView.get().setGoodsList(page,recommedGoods.getListObjs(),isRefresh,isInterval||currentTab !=tab );
                                currentTab = tab;
                            } else {
                                mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isInterval||currentTab !=tab );
                                currentTab = tab;
                                ToastUtil.showToast("网速稍慢,请等待");
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }else if (tab==2){
            // Unlike tabs 0 and 1, this request passes null instead of currentTime.
            Subscription subscription = ServiceManager.createService(FqbbHttpService.class)
                    .getPddTopGoods(page, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendGoods>() {
                        @Override
                        public void onCompleted() {

                        }
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("网速稍慢,请等待");
                            // All three tabs share the same error and null-response handling, so a
                            // change to that handling must be copied into each branch.
                            mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isInterval||currentTab !=tab );
                            currentTab = tab;

                        }

                        @Override
                        public void onNext(RecommendGoods recommedGoods) {
                            if (recommedGoods != null) {
                                mRankingView.get().setGoodsList(page,recommedGoods.getListObjs(),isRefresh,isInterval||currentTab !=tab );
                                currentTab = tab;

                            } else {
                                mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isInterval||currentTab !=tab );
                                currentTab = tab;
                                ToastUtil.showToast("网速稍慢,请等待");

                            }
                        }
                    });
            // Each branch registers its Subscription in mSubscriptions from BasePresenter, just as
            // MessagePresenter does.
            mSubscriptions.add(subscription);

        }


    }
}
