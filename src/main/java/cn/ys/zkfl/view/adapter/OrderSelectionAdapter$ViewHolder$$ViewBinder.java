/*
 * Fills the twelve @Bind view fields of OrderSelectionAdapter.ViewHolder from a row's view tree,
 * and clears them again in unbind. Each pair of calls first looks a view up by id and then casts
 * it to the field's declared type, so each field's type must match the view in item_order_v1.
 * ButterKnife.bind in the ViewHolder constructor reaches this binder. The constructor then uses
 * orderImg and icCoin right away, so both must already be set when bind returns.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class OrderSelectionAdapter$ViewHolder$$ViewBinder<T extends OrderSelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout ids use underscores while the fields use camel case. The quoted field name only
    // labels the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.main_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.main_title, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.order_truly_pay, "field 'orderTrulyPay'");
    target.orderTrulyPay = finder.castView(view, R.id.order_truly_pay, "field 'orderTrulyPay'");
    view = finder.findRequiredView(source, R.id.order_good_count, "field 'orderGoodCount'");
    target.orderGoodCount = finder.castView(view, R.id.order_good_count, "field 'orderGoodCount'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.expect_fq, "field 'expectFq'");
    target.expectFq = finder.castView(view, R.id.expect_fq, "field 'expectFq'");
    view = finder.findRequiredView(source, R.id.order_num_info, "field 'orderNumInfo'");
    target.orderNumInfo = finder.castView(view, R.id.order_num_info, "field 'orderNumInfo'");
    view = finder.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'");
    target.bottomTip = finder.castView(view, R.id.bottom_tip, "field 'bottomTip'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.tvJc, "field 'tvJc'");
    target.tvJc = finder.castView(view, R.id.tvJc, "field 'tvJc'");
    // The holder declares icCoin as a TextView, so the view with this id must be a TextView or a
    // subclass. Otherwise the cast fails with an error that names the field.
    view = finder.findRequiredView(source, R.id.icCoin, "field 'icCoin'");
    target.icCoin = finder.castView(view, R.id.icCoin, "field 'icCoin'");
    view = finder.findRequiredView(source, R.id.tvJiachengAward, "field 'tvJiachengAward'");
    target.tvJiachengAward = finder.castView(view, R.id.tvJiachengAward, "field 'tvJiachengAward'");
  }

  /**
   * Nulls the same twelve fields that bind set, so the holder stops pointing at the row's views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.orderImg = null;
    target.mainTitle = null;
    target.orderTrulyPay = null;
    target.orderGoodCount = null;
    target.orderTime = null;
    target.expectFq = null;
    target.orderNumInfo = null;
    target.bottomTip = null;
    target.orderState = null;
    target.tvJc = null;
    target.icCoin = null;
    target.tvJiachengAward = null;
  }
}
