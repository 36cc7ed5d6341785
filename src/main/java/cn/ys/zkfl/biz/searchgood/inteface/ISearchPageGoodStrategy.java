package cn.ys.zkfl.biz.searchgood.inteface;

import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

/**
 * A source that also reports the page key of the result.
 */
public interface ISearchPageGoodStrategy {
    CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition condition);
}
