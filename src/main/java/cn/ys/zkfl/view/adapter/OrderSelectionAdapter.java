/*
 * Shows a paged list of OrderInfo records as item_order_v1 rows, with at most one row marked as
 * selected. onBindViewHolder reads the order through getItem and fills the title, paid amount,
 * item count, creation time, rebate, order number, status text and color, bottom tip, image,
 * member-level label and an optional bonus line. A click on a row stores its layout position in
 * selectedPos, reports the position and order to the ItemListener, and redraws the list so that
 * only the selected row gets the highlight background. While no listener is set, clicks are
 * ignored and the selection stays as it was.
 */
package cn.ys.zkfl.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.view.listener.ItemListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderSelectionAdapter extends BasePagedListAdapter<OrderInfo, OrderSelectionAdapter.ViewHolder> {

    /**
     * One instance is shared by all adapters, using the device's default time zone and locale.
     * SimpleDateFormat is not thread-safe, so it relies on binding happening on the UI thread.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * -1 matches no row, so nothing is highlighted until the first click.
     */
    private int selectedPos = -1;

    /**
     * Receives row clicks. It stays null until setItemListener is called.
     */
    ItemListener<OrderInfo> itemListener;

    /**
     * Loaded from assets once per adapter, when the adapter is constructed, and given to the
     * icCoin view of each holder.
     */
    Typeface iconfont = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "iconfront/iconfont_kit.ttf");

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the root's layout params
        // without adding the row to the list.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_v1, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderInfo orderInfo = getItem(position);

        //设置标题
        String title = orderInfo.getItemDesc();
        if (!TextUtils.isEmpty(title)) {
            holder.mainTitle.setText(title);
        } else {
            holder.mainTitle.setText("");
        }

        //设置商品实付的数目
        int trulyPay = orderInfo.getOrderPrice();
        // CommonUtils.parseMonkey turns the integer price into display text, which then fills the
        // text_order_truly_cost template.
        holder.orderTrulyPay.setText(MyApplication.getContext()
                .getString(R.string.text_order_truly_cost, CommonUtils.parseMonkey(trulyPay)));

        //设置数量
        int buyCount = orderInfo.getBuyAmount();
        holder.orderGoodCount.setText(MyApplication.getContext().getString(R.string.text_order_buy_count, String.valueOf(buyCount)));

        //设置下单的时间
        long hasTakeTime = orderInfo.getBizCreateTime();
        // The time is milliseconds since the epoch, shown in the "yyyy-MM-dd HH:mm" pattern; zero
        // or less clears the text.
        if (hasTakeTime > 0) {
            holder.orderTime.setText(MyApplication.getContext().getString(R.string.text_order_take_time,
                    dateFormat.format(new Date(hasTakeTime))));
        } else {
            holder.orderTime.setText("");
        }

        //设置返利多少
        int userFx = orderInfo.getUserFx();
        // The same userFx value is reused below in the tip for status 4.
        holder.expectFq.setText(MyApplication.getContext().getString(R.string.text_order_expect_fq, CommonUtils.parseMonkey(userFx)));

        //设置订单号的信息
        String orderNum = orderInfo.getOrderId();
        if (!TextUtils.isEmpty(orderNum)) {
            holder.orderNumInfo.setText(MyApplication.getContext().getString(R.string.text_order_info, orderNum));
        } else {
            holder.orderNumInfo.setText("");
        }

        //设置底部的tip
        int status = orderInfo.getStatus();
        // Any other status clears the state text and the tip.
        switch (status) {
            case 1:
                holder.orderState.setText(R.string.txt_waiting_take_delivery);
                holder.orderState.setTextColor(Color.parseColor("#FF4401"));

                holder.bottomTip.setText(R.string.text_order_waiting_take_delivery_tip);

                holder.orderState.setOnClickListener(null);
                break;
            case 3:
                holder.orderState.setText(R.string.txt_waiting_pay);
                holder.orderState.setTextColor(Color.parseColor("#333333"));

                String shouldPayTime = orderInfo.getYgFxDate();
                // An empty estimated date clears the tip instead of showing the template with a
                // blank in it.
                if (!TextUtils.isEmpty(shouldPayTime)) {
                    holder.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_waiting_pay_tip, shouldPayTime));
                } else {
                    holder.bottomTip.setText("");
                }
                holder.orderState.setOnClickListener(null);
                break;
            case 4:
                holder.orderState.setText(R.string.txt_finish_pay);
                holder.orderState.setTextColor(Color.parseColor("#33CC33"));

                holder.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_finish_pay_tip,
                        CommonUtils.parseMonkey(userFx)));

                holder.orderState.setOnClickListener(null);
                break;
            case 2:
                holder.orderState.setText(R.string.text_order_invalid);
                holder.bottomTip.setText(R.string.text_order_invalid_tip);
                holder.orderState.setTextColor(Color.parseColor("#FF0000"));
                break;
            // Status 6 reads the same getYgFxDate field as status 3 but uses a different tip
            // template.
            case 6:
                holder.orderState.setText(R.string.txt_has_take_over);
                holder.orderState.setTextColor(Color.parseColor("#333333"));

                String shouldShowTime = orderInfo.getYgFxDate();
                if (!TextUtils.isEmpty(shouldShowTime)) {
                    holder.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_take_over_tip, shouldShowTime));
                } else {
                    holder.bottomTip.setText("");
                }

                holder.orderState.setOnClickListener(null);
                break;
            default:
                holder.orderState.setText("");
                holder.bottomTip.setText("");
                break;
        }

        // A non-empty image URL is loaded into the SimpleDraweeView. Only when there is no URL
        // does the mall type pick a bundled placeholder: types 1, 4 and 5 have their own images,
        // and any other type gets default_img.
        String logoUrl = orderInfo.getItemImgUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            holder.orderImg.setImageURI(Uri.parse(logoUrl));
        } else {
            //设置默认的商品的图片
            int mallType = orderInfo.getMallType();
            switch (mallType) {
                case 1:
                    holder.orderImg.setImageResource(R.mipmap.jd_dog);
                    break;
                case 4:
                    holder.orderImg.setImageResource(R.mipmap.taobao_dark);
                    break;
                case 5:
                    holder.orderImg.setImageResource(R.mipmap._pdd_good);
                    break;
                default:
                    holder.orderImg.setImageResource(R.mipmap.default_img);
                    break;
            }
        }

        //设置下单的用户身份的信息
        String jcInfo = "";
        Context ctx = MyApplication.getContext();
        int vipLevel = orderInfo.getUserVipLevel();
        // Levels 100, 200, 300 and 400 map to fixed labels. Any other level leaves jcInfo empty,
        // which clears tvJc on a recycled row.
        switch (vipLevel) {
            case 100:
                jcInfo = ctx.getString(R.string.txt_jc_first_order);
                break;
            case 200:
                jcInfo = ctx.getString(R.string.txt_jc_none);
                break;
            case 300:
                jcInfo = ctx.getString(R.string.txt_jc_senior_member);
                break;
            case 400:
                jcInfo = ctx.getString(R.string.txt_jc_supper_member);
                break;
        }
        holder.tvJc.setText(jcInfo);

        //选中的颜色的效果
        if (selectedPos == position) {
            // Both branches set a background, so a recycled row drops any highlight it had before.
            holder.itemView.setBackgroundResource(R.color.main_yellow_tr10);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }

        // The bonus line and its coin icon appear together only when getJiachengYuan is non-empty.
        // Otherwise both are GONE and take up no space.
        if (!TextUtils.isEmpty(orderInfo.getJiachengYuan())) {
            holder.tvJiachengAward.setVisibility(View.VISIBLE);
            holder.icCoin.setVisibility(View.VISIBLE);
            holder.tvJiachengAward.setText(String.format(MyApplication.getContext().getString(R.string.txt_predict_award_money), orderInfo.getJiachengYuan()));
        } else {
            holder.tvJiachengAward.setVisibility(View.GONE);
            holder.icCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off row clicks and selection.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Declared as an inner class so it can read itemListener, selectedPos and iconfont and call
     * getItem and notifyDataSetChanged on the adapter that owns it.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.order_img)
        SimpleDraweeView orderImg;
        @Bind(R.id.main_title)
        TextView mainTitle;
        @Bind(R.id.order_truly_pay)
        TextView orderTrulyPay;
        @Bind(R.id.order_good_count)
        TextView orderGoodCount;
        @Bind(R.id.order_time)
        TextView orderTime;
        @Bind(R.id.expect_fq)
        TextView expectFq;
        @Bind(R.id.order_num_info)
        TextView orderNumInfo;
        @Bind(R.id.bottom_tip)
        TextView bottomTip;
        @Bind(R.id.order_state)
        TextView orderState;
        @Bind(R.id.tvJc)
        TextView tvJc;
        @Bind(R.id.icCoin)
        TextView icCoin;
        @Bind(R.id.tvJiachengAward)
        TextView tvJiachengAward;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);

            // Gives icCoin the glyph font loaded in the adapter's iconfont field.
            icCoin.setTypeface(iconfont);

            // Halves the image's declared width and height once for each new holder, since
            // inflation gives fresh params. For example 200 by 160 becomes 100 by 80. MATCH_PARENT
            // (-1) stays -1 after the shift, while WRAP_CONTENT (-2) becomes -1.
            ViewGroup.LayoutParams layoutParams = orderImg.getLayoutParams();
            orderImg.getLayoutParams().width = layoutParams.width >> 1;
            orderImg.getLayoutParams().height = layoutParams.height >> 1;
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                // The position is stored before the callback runs, so both the listener and the
                // redraw that follows already see the new selection.
                selectedPos = getLayoutPosition();
                itemListener.onClicked(selectedPos, getItem(selectedPos));
                // Redraws every row, not only the old and new selections, so the previous
                // highlight is cleared.
                notifyDataSetChanged();
            }
        }
    }
}
