/*
 * Binds the title, content text and button to the notice dialog's fields and routes button clicks
 * to onViewClicked. unbind nulls the three fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class NoticeDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with its description when the id is missing, so the layout must contain
    // all three ids.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btnGotIt, "field 'btnGotIt' and method 'onViewClicked'");
    target.btnGotIt = finder.castView(view, R.id.btnGotIt, "field 'btnGotIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.btnGotIt = null;
  }
}
