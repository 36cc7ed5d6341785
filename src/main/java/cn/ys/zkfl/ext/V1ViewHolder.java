/*
 * A RecyclerView row holder whose public view fields are filled from the item view by ButterKnife
 * during construction, so adapter code can read and set them directly.
 */
package cn.ys.zkfl.ext;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class V1ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_top)
    public TextView tvTop;//tv top 置顶

    @Bind(R.id.ll_top_container)
    public LinearLayout llTopContainer;//top container

    @Bind(R.id.myorder_item_good_image)
    public SimpleDraweeView myorderItemGoodImage;
    @Bind(R.id.myorder_item_good_titletext)
    public TextView myorderItemGoodTitletext;
    @Bind(R.id.tag_fanqian)
    public TextView tagFanqian;
    @Bind(R.id.tag_coupon)
    public TextView tagCoupon;
    @Bind(R.id.tag_pintuan)
    public TextView tagPintuan;
    @Bind(R.id.sellSum)
    public TextView sellSum;
    @Bind(R.id.good_tag_area)
    public RelativeLayout goodTagArea;
    @Bind(R.id.result_origin_price)
    public TextView resultOriginPrice;
    @Bind(R.id.result_true_price)
    public TextView resultTruePrice;
    @Bind(R.id.result_fanli_info)
    public TextView resultFanliInfo;
    @Bind(R.id.result_coupon_info)
    public TextView resultCouponInfo;
    @Bind(R.id.bottom_area)
    public RelativeLayout bottomArea;
    @Bind(R.id.tvNote)
    public TextView tvNote;

    public V1ViewHolder(View view) {
        super(view);
        // Fields stay null until this call returns, and binding fails here if any bound id is
        // missing from view.
        ButterKnife.bind(this, view);
    }
}
