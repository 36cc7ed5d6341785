/*
 * Binds the close icon and the ad image to the dialog's fields. Clicks on both go to the same
 * onViewClicked, which tells them apart by view id, and unbind clears both fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class ADdialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.dialog.ADdialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view variable is reused, so each listener is set on the view just looked up, before the
    // next lookup replaces it.
    view = finder.findRequiredView(source, R.id.sdvAD, "field 'sdvAD' and method 'onViewClicked'");
    target.sdvAD = finder.castView(view, R.id.sdvAD, "field 'sdvAD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.sdvAD = null;
  }
}
