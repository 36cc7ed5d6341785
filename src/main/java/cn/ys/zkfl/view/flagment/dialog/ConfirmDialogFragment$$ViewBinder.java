/*
 * Binds the title, content container, tip and both buttons to the confirm dialog's fields. Both
 * button clicks go to onClick, which switches on the view id, and unbind nulls all five fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class ConfirmDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with its description when the id is missing, so all five ids
    // must exist in the layout passed to bind.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.lContentView = finder.castView(finder.findRequiredView(source, R.id.lContentView, "field 'lContentView'"), R.id.lContentView, "field 'lContentView'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'"), R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onClick'");
    target.btnNo = finder.castView(view, R.id.btnNo, "field 'btnNo'");
    // The debouncing listener drops a click that follows another before it has been handled, and
    // onClick adds its own AntiShake check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onClick'");
    target.btnYes = finder.castView(view, R.id.btnYes, "field 'btnYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.lContentView = null;
    target.tvTip = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
