package cn.ys.zkfl.view.view;

import cn.ys.zkfl.domain.entity.GoodBasicInfo;

import java.util.List;

/**
 * changed is true when the list belongs to another tab than the last one (or on a timed reload).
 */
public interface RankingView {
    void setGoodsList(Integer page, List<GoodBasicInfo> goods, boolean isRefresh, boolean changed);
}
