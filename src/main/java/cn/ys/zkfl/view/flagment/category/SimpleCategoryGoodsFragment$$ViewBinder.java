/*
 * Looks up the back button, title text and container in the source view and stores them in the
 * fragment's fields. It also routes back-button clicks to onViewClicked, and unbind clears the
 * same three fields so the views can be released.
 */
package cn.ys.zkfl.view.flagment.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class SimpleCategoryGoodsFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.category.SimpleCategoryGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than showing up later as a null field.
    view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.lContainer = finder.castView(finder.findRequiredView(source, R.id.lContainer, "field 'lContainer'"), R.id.lContainer, "field 'lContainer'");
  }

  @Override
  public void unbind(T target) {
    target.ibtnBack = null;
    target.tvTitle = null;
    target.lContainer = null;
  }
}
