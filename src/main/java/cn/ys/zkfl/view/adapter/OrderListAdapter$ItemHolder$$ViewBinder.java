/*
 * Looks up each of the seven views that OrderListAdapter.ItemHolder marks with @Bind in a row's
 * view tree, casts each one to its field's type and stores it there. unbind clears the same
 * fields. ButterKnife.bind in ItemHolder's constructor is the call that reaches this binder.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class OrderListAdapter$ItemHolder$$ViewBinder<T extends OrderListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the row layout, and the quoted field name
    // labels that error. Every id here must therefore exist in item_order.
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPaidYuan, "field 'tvPaidYuan'");
    target.tvPaidYuan = finder.castView(view, R.id.tvPaidYuan, "field 'tvPaidYuan'");
    view = finder.findRequiredView(source, R.id.tvOrderDesc, "field 'tvOrderDesc'");
    target.tvOrderDesc = finder.castView(view, R.id.tvOrderDesc, "field 'tvOrderDesc'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tvPredictedAccountTime, "field 'tvPredictedAccountTime'");
    target.tvPredictedAccountTime = finder.castView(view, R.id.tvPredictedAccountTime, "field 'tvPredictedAccountTime'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
  }

  /**
   * Nulls every reference that bind set, so this list of fields must stay in step with the one in
   * bind.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvName = null;
    target.tvPaidYuan = null;
    target.tvOrderDesc = null;
    target.tvBack = null;
    target.tvPredictedAccountTime = null;
    target.tvStatus = null;
  }
}
