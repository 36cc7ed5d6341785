package cn.ys.zkfl.view.view;

import cn.ys.zkfl.domain.entity.CategoryVo;

import java.util.List;

/**
 * On failure the list is null.
 */
public interface CategoryView {
    void onTopCateGet(boolean ok, List<CategoryVo> categories);
    void onChildCateGet(boolean ok, List<CategoryVo> categories);
}
