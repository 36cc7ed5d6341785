/*
 * Wires a UC_LogoutFragment to its views: it looks up vMemberRight and assigns it, and connects
 * tvNotLog and btnLogin to the target's onClick through debouncing listeners, which drop rapid
 * repeat clicks. unbind clears only the field, leaving the click listeners on the views.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class UC_LogoutFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.usercenter.UC_LogoutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view causes a failure; the description string names the field or method in that
    // error.
    view = finder.findRequiredView(source, R.id.vMemberRight, "field 'vMemberRight'");
    target.vMemberRight = finder.castView(view, R.id.vMemberRight, "field 'vMemberRight'");
    view = finder.findRequiredView(source, R.id.tvNotLog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vMemberRight = null;
  }
}
