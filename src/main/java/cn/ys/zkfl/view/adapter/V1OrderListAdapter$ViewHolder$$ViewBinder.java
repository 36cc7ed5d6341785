/*
 * Copies twelve views of an order row into the matching fields of a V1OrderListAdapter.ViewHolder,
 * and clears those fields again. bind looks each view up by its resource id in the source and
 * casts it to the field's type. unbind sets the same twelve fields back to null.
 */
package cn.ys.zkfl.view.adapter;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

public class V1OrderListAdapter$ViewHolder$$ViewBinder<T extends V1OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call is told the field it fills. ButterKnife throws when the id is
   * missing from the source, and the message names that field. So a layout without any one of
   * these ids fails here rather than later with a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.orderImg = finder.castView(finder.findRequiredView(source, R.id.order_img, "field 'orderImg'"), R.id.order_img, "field 'orderImg'");
    target.mainTitle = finder.castView(finder.findRequiredView(source, R.id.main_title, "field 'mainTitle'"), R.id.main_title, "field 'mainTitle'");
    target.orderTrulyPay = finder.castView(finder.findRequiredView(source, R.id.order_truly_pay, "field 'orderTrulyPay'"), R.id.order_truly_pay, "field 'orderTrulyPay'");
    target.orderGoodCount = finder.castView(finder.findRequiredView(source, R.id.order_good_count, "field 'orderGoodCount'"), R.id.order_good_count, "field 'orderGoodCount'");
    target.orderTime = finder.castView(finder.findRequiredView(source, R.id.order_time, "field 'orderTime'"), R.id.order_time, "field 'orderTime'");
    target.expectFq = finder.castView(finder.findRequiredView(source, R.id.expect_fq, "field 'expectFq'"), R.id.expect_fq, "field 'expectFq'");
    target.orderNumInfo = finder.castView(finder.findRequiredView(source, R.id.order_num_info, "field 'orderNumInfo'"), R.id.order_num_info, "field 'orderNumInfo'");
    target.bottomTip = finder.castView(finder.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'"), R.id.bottom_tip, "field 'bottomTip'");
    target.orderState = finder.castView(finder.findRequiredView(source, R.id.order_state, "field 'orderState'"), R.id.order_state, "field 'orderState'");
    target.tvJc = finder.castView(finder.findRequiredView(source, R.id.tvJc, "field 'tvJc'"), R.id.tvJc, "field 'tvJc'");
    target.icCoin = finder.castView(finder.findRequiredView(source, R.id.icCoin, "field 'icCoin'"), R.id.icCoin, "field 'icCoin'");
    target.tvJiachengAward = finder.castView(finder.findRequiredView(source, R.id.tvJiachengAward, "field 'tvJiachengAward'"), R.id.tvJiachengAward, "field 'tvJiachengAward'");
  }

  /**
   * Releases the row's view references. It clears exactly the fields that bind set, so the two
   * lists must be kept in step when a field is added or removed.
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
