/*
 * Delivers one goods-list result: a success flag, the goods and a tag string.
 */
package cn.ys.zkfl.presenter.callback;

import cn.ys.zkfl.domain.entity.GoodBasicInfo;

import java.util.List;

public interface IGoodList {
    void onGet(boolean ok, List<GoodBasicInfo> data, String tag);
}
