package cn.ys.zkfl.presenter.impl;

import android.support.annotation.Nullable;

import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.biz.searchgood.SearchGoodFactory;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages of goods for a search condition, from the paged strategy its search type names.
 */
public class CategorySearchPresenter extends BasePresenter {

    /**
     * Searches on a background thread and answers on the main thread.
     */
    public void searchByCategory(final SearchCondition condition, final SearchCallBack callBack) {
        mSubscriptions.add(Observable.fromCallable(() -> syncSearch(condition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callBack.onGet(data != null, data, null),
                        e -> callBack.onGet(false, null, e.getMessage())));
    }

    /**
     * Blocks; null when the condition's type has no paged strategy.
     */
    @Nullable
    public CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> syncSearch(SearchCondition condition) {
        SearchType type = SearchType.getTypeByMatch(condition.getCurrentSearchCate());
        ISearchGoodStrategy strategy = type == null ? null : SearchGoodFactory.createGoodSearchStrategy(type);
        return strategy instanceof ISearchPageGoodStrategy ? ((ISearchPageGoodStrategy) strategy).getPagedItems(condition) : null;
    }

    public interface SearchCallBack {
        void onGet(boolean ok, @Nullable CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> data, @Nullable String msg);
    }
}
