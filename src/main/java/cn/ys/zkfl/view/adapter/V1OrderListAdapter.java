/*
 * Shows a list of orders in a RecyclerView, using two kinds of row. getItemViewType returns each
 * item's orderType. Type 1 inflates item_order_v1 and binds its views with ButterKnife, and type 2
 * uses a RemoteTbView built in code. The full bind fills an OrderInfo row field by field, or hands
 * a RemoteTbPo to its view. A payload bind only refreshes the time and state of a remote row. Row
 * clicks go to the single ItemClickListener, which may be absent.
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
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.ext.IOrderType;
import cn.ys.zkfl.view.Layout.RemoteTbView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单列表Adapter
 */

public class V1OrderListAdapter extends BaseObjectListAdapter<IOrderType> {
    /**
     * At most one listener is kept, and addItemClickListener replaces it. Every callback checks it
     * for null at click time, so clicks before a listener is set are dropped.
     */
    private ItemClickListener itemClickListener;
    /**
     * One formatter is shared by every row and renders the creation time as year-month-day
     * hour:minute.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These view types are the orderType values from getItemViewType. Any other value is left
        // to the base adapter.
        if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_order_v1, parent, false);
            return new ViewHolder(view);
        } else if (2 == viewType) {
            // The RemoteTbView is the whole item view, so the ViewHolder constructor recognises it
            // and skips ButterKnife binding.
            RemoteTbView remoteTbView = new RemoteTbView(parent.getContext());
            return new ViewHolder(remoteTbView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder,
                                 final int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, and
        // it is expected to be a String action.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IOrderType remoteTbPo = getItem(position);
            ViewHolder h1 = (ViewHolder) holder;
            String action = (String) payloads.get(0);
            // Only remote rows (orderType 2) react to this action. Any other payload leaves the
            // row as it was.
            if (2 == remoteTbPo.orderType() && "biz_update_remote_time_and_state".equals(action)) {
                h1.mView.notifyTimeAndState((RemoteTbPo) remoteTbPo);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        IOrderType item = mDataList.get(position);
        ViewHolder h1 = (ViewHolder) holder;
        if (item instanceof OrderInfo) {
            OrderInfo info = (OrderInfo) item;
            String itemDesc = info.getItemDesc();
            if (!TextUtils.isEmpty(itemDesc)) {
                h1.mainTitle.setText(itemDesc);
            } else {
                h1.mainTitle.setText("");
            }
            int orderPrice = info.getOrderPrice();
            // The price is an int that CommonUtils.parseMonkey turns into the text placed in the
            // string resource.
            h1.orderTrulyPay.setText(MyApplication.getContext().getString(R.string.text_order_truly_cost, CommonUtils.parseMonkey(orderPrice)));
            int buyAmount = info.getBuyAmount();
            h1.orderGoodCount.setText(MyApplication.getContext().getString(R.string.text_order_buy_count, String.valueOf(buyAmount)));
            long bizCreateTime = info.getBizCreateTime();
            // A time of zero or less clears the field.
            if (bizCreateTime > 0) {
                h1.orderTime.setText(MyApplication.getContext().getString(R.string.text_order_take_time,
                        dateFormat.format(new Date(bizCreateTime))));
            } else {
                h1.orderTime.setText("");
            }

            // userFx is kept in a local because status 4 reuses it in the bottom tip.
            int userFx = info.getUserFx();
            h1.expectFq.setText(MyApplication.getContext().getString(R.string.text_order_expect_fq, CommonUtils.parseMonkey(userFx)));

            String orderId = info.getOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                h1.orderNumInfo.setText(MyApplication.getContext().getString(R.string.text_order_info, orderId));
            } else {
                h1.orderNumInfo.setText("");
            }

            int status = info.getStatus();
            String ygFxDate;
            // Statuses other than 6, 1, 3, 4 and 2 clear the state text and the tip.
            switch (status) {
                // Each case sets the click listener too, null in all but status 2. Holders are
                // recycled, so a listener left from an earlier invalid order would otherwise stay
                // on this row.
                case 6:
                    h1.orderState.setText(R.string.txt_has_take_over);
                    h1.orderState.setTextColor(Color.parseColor("#333333"));
                    ygFxDate = info.getYgFxDate();
                    if (!TextUtils.isEmpty(ygFxDate)) {
                        h1.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_take_over_tip, ygFxDate));
                    } else {
                        h1.bottomTip.setText("");
                    }
                    h1.orderState.setOnClickListener(null);
                    break;
                case 1:
                    h1.orderState.setText(R.string.txt_waiting_take_delivery);
                    h1.orderState.setTextColor(Color.parseColor("#FF4401"));
                    h1.bottomTip.setText(R.string.text_order_waiting_take_delivery_tip);
                    h1.orderState.setOnClickListener(null);
                    break;
                case 3:
                    h1.orderState.setText(R.string.txt_waiting_pay);
                    h1.orderState.setTextColor(Color.parseColor("#333333"));
                    ygFxDate = info.getYgFxDate();
                    if (!TextUtils.isEmpty(ygFxDate)) {
                        h1.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_waiting_pay_tip, ygFxDate));
                    } else {
                        h1.bottomTip.setText("");
                    }
                    h1.orderState.setOnClickListener(null);
                    break;
                case 4:
                    h1.orderState.setText(R.string.txt_finish_pay);
                    h1.orderState.setTextColor(Color.parseColor("#33CC33"));
                    h1.bottomTip.setText(MyApplication.getContext().getString(R.string.text_order_finish_pay_tip,
                            CommonUtils.parseMonkey(userFx)));
                    h1.orderState.setOnClickListener(null);
                    break;
                case 2:
                    h1.orderState.setText(R.string.text_order_invalid);
                    h1.bottomTip.setText(R.string.text_order_invalid_tip);
                    h1.orderState.setTextColor(Color.parseColor("#FF0000"));
                    // The listener reads itemClickListener when clicked, not when bound, so a
                    // listener added after binding still gets the click.
                    h1.orderState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onInvalidStatusButtonClick(v);
                            }
                        }
                    });
                    break;
                default:
                    h1.orderState.setText("");
                    h1.bottomTip.setText("");
                    h1.orderState.setOnClickListener(null);
                    break;
            }

            // A non-empty image URL wins. Otherwise mallType picks a local image: 1, 4 and 5 have
            // their own, and 3 or any other value shows default_img.
            String itemImgUrl = info.getItemImgUrl();
            if (!TextUtils.isEmpty(itemImgUrl)) {
                h1.orderImg.setImageURI(Uri.parse(itemImgUrl));
            } else {
                int mallType = info.getMallType();
                switch (mallType) {
                    case 1:
                        h1.orderImg.setImageResource(R.mipmap.jd_dog);
                        break;
                    case 4:
                        h1.orderImg.setImageResource(R.mipmap.taobao_dark);
                        break;
                    case 5:
                        h1.orderImg.setImageResource(R.mipmap._pdd_good);
                        break;
                    case 3:
                    default:
                        h1.orderImg.setImageResource(R.mipmap.default_img);
                        break;
                }
            }
            //加成会员
            String jcText = "";
            Context context = MyApplication.getContext();
            // Levels 100, 200, 300 and 400 each map to a label. Any other level keeps jcText
            // empty, which also clears text left by a recycled row.
            switch (info.getUserVipLevel()) {
                case 100:
                    jcText = context.getString(R.string.txt_jc_first_order);
                    break;
                case 200:
                    jcText = context.getString(R.string.txt_jc_none);
                    break;
                case 300:
                    jcText = context.getString(R.string.txt_jc_senior_member);
                    break;
                case 400:
                    jcText = context.getString(R.string.txt_jc_supper_member);
                    break;
            }
            h1.tvJc.setText(jcText);
            // The award line appears only when a bonus amount is present. getOrderStatus, not
            // getStatus, picks the wording and colour. For example, 4 gives the paid text in red,
            // 2 gives the invalid text in gray, and anything else gives the predicted text in
            // orange.
            if (!TextUtils.isEmpty(info.getJiachengYuan())) {
                String tipsStr = MyApplication.getContext().getString(R.string.txt_predict_award_money);
                int jcColor = R.color.main_orange;
                if (info.getOrderStatus() == 4) {
                    tipsStr = MyApplication.getContext().getString(R.string.txt_payed_award_money);
                    jcColor = R.color.main_red;
                } else if (info.getOrderStatus() == 2) {
                    tipsStr = MyApplication.getContext().getString(R.string.txt_invalid_award_money);
                    jcColor = R.color.main_gray;
                }
                h1.tvJiachengAward.setTextColor(MyApplication.getContext().getResources().getColor(jcColor));
                // The chosen string resource is used as a format pattern, with the bonus amount as
                // its one argument.
                h1.tvJiachengAward.setText(String.format(tipsStr, info.getJiachengYuan()));
                h1.tvJiachengAward.setVisibility(View.VISIBLE);
                h1.icCoin.setVisibility(View.VISIBLE);
            } else {
                // The coin icon and the amount are hidden together, so a recycled row never shows
                // an amount from an earlier order.
                h1.tvJiachengAward.setVisibility(View.GONE);
                h1.icCoin.setVisibility(View.GONE);
            }
        } else if (item instanceof RemoteTbPo) {
            final RemoteTbPo remoteTbPo = (RemoteTbPo) item;
            // A new Action is set on every bind. It replaces the one from the previous item, so
            // callbacks always refer to the RemoteTbPo bound now.
            h1.mView.notifyDataChanged(remoteTbPo);
            h1.mView.setAction(new RemoteTbView.Action() {
                @Override
                public void onfindLostOrder(String orderId) {
                    if (itemClickListener != null) {
                        // The row's position now, which rows inserted or removed above may have moved.
                        itemClickListener.onFindLostOrder(remoteTbPo, holder.getAdapterPosition());
                    }
                }

                @Override
                public void onTrackFailClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onTrackFailClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type decides the row layout. So onCreateViewHolder only builds a holder
        // itself when this returns 1 or 2.
        return getItem(position).orderType();
    }

    /**
     * Setting a new listener replaces the previous one. Passing null stops all callbacks.
     */
    public void addItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RemoteTbView mView;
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
        TextView tvJc;//加成(加成无,初级会员,高级会员,超级会员)
        @Bind(R.id.icCoin)
        TextView icCoin;
        @Bind(R.id.tvJiachengAward)
        TextView tvJiachengAward;//加成预计奖励

        ViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof RemoteTbView) {
                mView = ((RemoteTbView) itemView);
            } else {
                ButterKnife.bind(this, itemView);
                // The icon font is loaded from assets each time a layout row's holder is created.
                // This makes icCoin's text draw as a glyph.
                icCoin.setTypeface(Typeface.createFromAsset(MyApplication.getContext().getAssets(), "iconfront/iconfont_kit.ttf"));
            }
        }
    }

    /**
     * Receives the three user actions the rows forward. onFindLostOrder gets the item and its
     * adapter position when the click happened, which can be NO_POSITION if the row is no longer
     * in the adapter.
     */
    public interface ItemClickListener {
        void onFindLostOrder(RemoteTbPo remoteTbPo, int position);

        void onTrackFailClick(View v);

        void onInvalidStatusButtonClick(View v);
    }

}
