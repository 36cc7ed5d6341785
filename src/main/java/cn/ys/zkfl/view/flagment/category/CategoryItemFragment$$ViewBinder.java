/*
 * Connects the four view fields of a CategoryItemFragment to views in its layout and clears them
 * again. bind looks each view up by id with findRequiredView, which reports the named field when a
 * view is missing, and casts it to the field's type. unbind sets every field back to null so the
 * fragment keeps no views once its layout is gone.
 */
package cn.ys.zkfl.view.flagment.category;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class CategoryItemFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.category.CategoryItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scvCate, "field 'scvCate'");
    target.scvCate = finder.castView(view, R.id.scvCate, "field 'scvCate'");
    view = finder.findRequiredView(source, R.id.rmvMenu, "field 'rmvMenu'");
    target.rmvMenu = finder.castView(view, R.id.rmvMenu, "field 'rmvMenu'");
    view = finder.findRequiredView(source, R.id.rrvGoods, "field 'rrvGoods'");
    target.rrvGoods = finder.castView(view, R.id.rrvGoods, "field 'rrvGoods'");
    view = finder.findRequiredView(source, R.id.splParent, "field 'splParent'");
    target.splParent = finder.castView(view, R.id.splParent, "field 'splParent'");
  }

  @Override
  public void unbind(T target) {
    target.scvCate = null;
    target.rmvMenu = null;
    target.rrvGoods = null;
    target.splParent = null;
  }
}
