/*
 * Binds the award tab fragment's list and empty-state text views into its fields by id, failing
 * with the given description if either is missing. It clears both fields on unbind so the fragment
 * keeps no views after its view is destroyed.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class AwardTabFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.usercenter.AwardTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvTab, "field 'rvTab'");
    target.rvTab = finder.castView(view, R.id.rvTab, "field 'rvTab'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.rvTab = null;
    target.tvEmpty = null;
  }
}
