/*
 * Wires each view field of a V1ViewHolder to its view in an item layout, and clears those fields
 * again. bind looks up each id through the finder, casts the result to the field's declared type
 * and stores it on the target. unbind sets the same fields back to null. Both methods cover the
 * same fifteen fields, so a field added to the holder has to be added to both.
 */
package cn.ys.zkfl.ext;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over T, so the same binder serves V1ViewHolder and any subclass of it; ButterKnife picks
 * it up for the holder it is named after.
 */
public class V1ViewHolder$$ViewBinder<T extends V1ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the item's root view. Every lookup here is a required one, so a layout missing any
     * of these ids makes bind fail instead of leaving a null field. The quoted field name is
     * passed only to make the failure message readable.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls first finds the view by id and then casts it. The cast step reports
        // the id and field when the layout holds a view of another class, for example a plain
        // ImageView where a SimpleDraweeView is expected.
        view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
        target.myorderItemGoodImage = (SimpleDraweeView) finder.castView(view, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
        view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
        target.myorderItemGoodTitletext = (TextView) finder.castView(view, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
        view = finder.findRequiredView(source, R.id.tag_fanqian, "field 'tagFanqian'");
        target.tagFanqian = (TextView) finder.castView(view, R.id.tag_fanqian, "field 'tagFanqian'");
        view = finder.findRequiredView(source, R.id.tag_coupon, "field 'tagCoupon'");
        target.tagCoupon = (TextView) finder.castView(view, R.id.tag_coupon, "field 'tagCoupon'");
        view = finder.findRequiredView(source, R.id.tag_pintuan, "field 'tagPintuan'");
        target.tagPintuan = (TextView) finder.castView(view, R.id.tag_pintuan, "field 'tagPintuan'");
        view = finder.findRequiredView(source, R.id.sellSum, "field 'sellSum'");
        target.sellSum = (TextView) finder.castView(view, R.id.sellSum, "field 'sellSum'");
        view = finder.findRequiredView(source, R.id.good_tag_area, "field 'goodTagArea'");
        target.goodTagArea = (RelativeLayout) finder.castView(view, R.id.good_tag_area, "field 'goodTagArea'");
        view = finder.findRequiredView(source, R.id.result_origin_price, "field 'resultOriginPrice'");
        target.resultOriginPrice = (TextView) finder.castView(view, R.id.result_origin_price, "field 'resultOriginPrice'");
        view = finder.findRequiredView(source, R.id.result_true_price, "field 'resultTruePrice'");
        target.resultTruePrice = (TextView) finder.castView(view, R.id.result_true_price, "field 'resultTruePrice'");
        view = finder.findRequiredView(source, R.id.result_fanli_info, "field 'resultFanliInfo'");
        target.resultFanliInfo = (TextView) finder.castView(view, R.id.result_fanli_info, "field 'resultFanliInfo'");
        view = finder.findRequiredView(source, R.id.result_coupon_info, "field 'resultCouponInfo'");
        target.resultCouponInfo = (TextView) finder.castView(view, R.id.result_coupon_info, "field 'resultCouponInfo'");
        view = finder.findRequiredView(source, R.id.bottom_area, "field 'bottomArea'");
        target.bottomArea = (RelativeLayout) finder.castView(view, R.id.bottom_area, "field 'bottomArea'");
        view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
        target.tvTop = (TextView) finder.castView(view, R.id.tv_top, "field 'tvTop'");
        view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
        target.tvNote = (TextView) finder.castView(view, R.id.tvNote, "field 'tvNote'");
        view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
        target.llTopContainer = (LinearLayout) finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
    }

    /**
     * Drops only the references held by the holder. The views themselves are left untouched, so a
     * holder kept after its views are released does not keep them reachable.
     */
    @Override public void unbind(T target) {
        target.myorderItemGoodImage = null;
        target.myorderItemGoodTitletext = null;
        target.tagFanqian = null;
        target.tagCoupon = null;
        target.tagPintuan = null;
        target.sellSum = null;
        target.goodTagArea = null;
        target.resultOriginPrice = null;
        target.resultTruePrice = null;
        target.resultFanliInfo = null;
        target.resultCouponInfo = null;
        target.bottomArea = null;
        target.tvTop = null;
        target.tvNote = null;
        target.llTopContainer = null;
    }
}
