/*
 * Connects MainCategoryFragment's tab strip and view pager fields to the views in its layout by
 * id, casting each to its field type. unbind sets both fields back to null so the fragment keeps
 * no views after its layout is gone.
 */
package cn.ys.zkfl.view.flagment.category;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class MainCategoryFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.category.MainCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stlClass1, "field 'stlClass1'");
    target.stlClass1 = finder.castView(view, R.id.stlClass1, "field 'stlClass1'");
    view = finder.findRequiredView(source, R.id.vpMain, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vpMain, "field 'vpMain'");
  }

  @Override
  public void unbind(T target) {
    target.stlClass1 = null;
    target.vpMain = null;
  }
}
