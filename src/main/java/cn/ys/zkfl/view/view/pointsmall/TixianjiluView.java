package cn.ys.zkfl.view.view.pointsmall;

import cn.ys.zkfl.domain.entity.TixianjiluItem;

import java.util.List;

/**
 * Pages of withdrawal records; end is true on the last page.
 */
public interface TixianjiluView {
    void onLoadDataSuccess(Integer pageIndex, int pageSize, boolean isForRefresh, List<TixianjiluItem> data, boolean end);
    void onLoadDataFail(String message);
}
