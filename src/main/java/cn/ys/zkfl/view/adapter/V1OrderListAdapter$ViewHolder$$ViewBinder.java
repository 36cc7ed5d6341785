package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class V1OrderListAdapter$ViewHolder$$ViewBinder<T extends V1OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. A missing id, or a view of the wrong type, makes the lookup throw
   * instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.orderImg = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'orderImg'"), R.id.order_img, "field 'orderImg'");
    target.mainTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_title, "field 'mainTitle'"), R.id.main_title, "field 'mainTitle'");
    target.orderTrulyPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_truly_pay, "field 'orderTrulyPay'"), R.id.order_truly_pay, "field 'orderTrulyPay'");
    target.orderGoodCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_good_count, "field 'orderGoodCount'"), R.id.order_good_count, "field 'orderGoodCount'");
    target.orderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_time, "field 'orderTime'"), R.id.order_time, "field 'orderTime'");
    target.expectFq = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expect_fq, "field 'expectFq'"), R.id.expect_fq, "field 'expectFq'");
    target.orderNumInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_num_info, "field 'orderNumInfo'"), R.id.order_num_info, "field 'orderNumInfo'");
    target.bottomTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'"), R.id.bottom_tip, "field 'bottomTip'");
    target.orderState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_state, "field 'orderState'"), R.id.order_state, "field 'orderState'");
    target.tvJc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvJc, "field 'tvJc'"), R.id.tvJc, "field 'tvJc'");
    target.icCoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.icCoin, "field 'icCoin'"), R.id.icCoin, "field 'icCoin'");
    target.tvJiachengAward = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvJiachengAward, "field 'tvJiachengAward'"), R.id.tvJiachengAward, "field 'tvJiachengAward'");
  }

  /**
   * Clears every bound field so the holder no longer holds references to the row's views.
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
