/*
 * Fills item_order rows of a RecyclerView from the OrderInfo records in the inherited mDataList.
 * onCreateViewHolder inflates a row and wraps it in ItemHolder, whose constructor fills the view
 * fields through ButterKnife. onBindViewHolder then sets the status text, background, hint line
 * and click handling from the order's status code, and the logo, name and description from its
 * mall type. The only other state is an optional ItemClickListener, which the status button of an
 * invalid order reports to. The listener is read when the click happens, so it can be set before
 * or after rows are bound.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.domain.entity.OrderInfo;

/**
 * 自定义订单列表的适配器
 */
public class OrderListAdapter extends BaseListAdapter<OrderInfo> {

    /**
     * Set through addItemClickListener. While it is null, clicks on an invalid order's status
     * button do nothing.
     */
    private ItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the layout attributes on item_order's root are not turned into
        // layout params for the RecyclerView.
        View rootView = View.inflate(parent.getContext(), R.layout.item_order, null);
        return new ItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets BaseListAdapter do its own binding before the row fields below are filled.
        super.onBindViewHolder(holder, position);
        OrderInfo model = mDataList.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // Every case of the status switch below overwrites this text with a fixed string or "-",
        // so it only shows for as long as the switch takes to run.
        itemHolder.tvStatus.setText(model.getStatusDesc());
        itemHolder.tvBack.setText(String.format(MyApplication.getContext().getString(R.string.txt_back), model.getUserFxYuan()));
        itemHolder.tvPaidYuan.setText(model.getOrderPriceYuan());
        // Rows are reused across positions, so every case sets the status click listener and the
        // hint's visibility explicitly. Otherwise a recycled row could keep the listener or hint
        // of an earlier order.
        switch (model.getStatus()) {
            case 1://待收货
                itemHolder.tvPredictedAccountTime.setVisibility(View.VISIBLE);
                itemHolder.tvPredictedAccountTime.setText(R.string.txt_wait_to_take_delivery);

                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_blue);
                itemHolder.tvStatus.setText(R.string.txt_waiting_take_delivery);
                itemHolder.tvStatus.setOnClickListener(null);
                break;
            case 2://无效订单
                itemHolder.tvPredictedAccountTime.setVisibility(View.INVISIBLE);

                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_red);
                itemHolder.tvStatus.setText(R.string.txt_invalid_order_reason);
                // The callback gets only the clicked view, not the position or the order.
                itemHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, so a listener added after binding still receives
                        // the click.
                        if (itemClickListener != null) {
                            itemClickListener.onInvalidStatusButtonClick(v);
                        }
                    }
                });
                break;
            case 3://待付款
                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_blue);
                itemHolder.tvStatus.setText(R.string.txt_waiting_pay);

                itemHolder.tvPredictedAccountTime.setVisibility(View.VISIBLE);
                // The estimated date from getYgFxDate fills the placeholder in the
                // txt_predicted_going_account_time template.
                itemHolder.tvPredictedAccountTime.setText(String.format(MyApplication.getContext()
                        .getString(R.string.txt_predicted_going_account_time), model.getYgFxDate()));
                itemHolder.tvStatus.setOnClickListener(null);
                break;
            case 4://已完成
                itemHolder.tvPredictedAccountTime.setVisibility(View.INVISIBLE);

                itemHolder.tvStatus.setBackgroundResource(R.drawable.bg_rect_green);
                itemHolder.tvStatus.setText(R.string.txt_finish_pay);
                itemHolder.tvStatus.setOnClickListener(null);
                break;
            default:
                itemHolder.tvPredictedAccountTime.setVisibility(View.INVISIBLE);
                itemHolder.tvPredictedAccountTime.setText("-");

                // A transparent color resource is used as the background, which removes the
                // colored box of the other statuses.
                itemHolder.tvStatus.setBackgroundResource(R.color.transparent);
                itemHolder.tvStatus.setText("-");
                itemHolder.tvStatus.setOnClickListener(null);
                break;
        }

        // Mall type 1 shows the order number as the name and the creation time as the description.
        // Type 4 shows the item title as the name and the order number as the description. Any
        // other type shows "-" in both and a generic image.
        switch (model.getMallType()) {
            case 1:
                itemHolder.ivLogo.setImageResource(R.mipmap.jd_dog);
                if (TextUtils.isEmpty(model.getOrderId())) {
                    itemHolder.tvName.setText("");
                } else {
                    itemHolder.tvName.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_no), model.getOrderId()));
                }
                if (TextUtils.isEmpty(model.getBizCreateTimeStr())) {
                    itemHolder.tvOrderDesc.setText("");
                } else {
                    try {
                        String createTime = model.getBizCreateTimeStr();
                        // Cuts the string at its last colon to drop the final field. For example
                        // "12:34:56" becomes "12:34".
                        itemHolder.tvOrderDesc.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_created_time),
                                createTime.substring(0, createTime.lastIndexOf(":"))));
                    } catch (Exception e) {
                        // With no colon, lastIndexOf returns -1 and substring throws, so the whole
                        // string is shown instead.
                        itemHolder.tvOrderDesc.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_created_time),
                                model.getBizCreateTimeStr()));
                    }
                }
                break;
            case 4:
                itemHolder.ivLogo.setImageResource(R.mipmap.taobao_dark);
                if (TextUtils.isEmpty(model.getItemTitle())) {
                    itemHolder.tvName.setText("");
                } else {
                    itemHolder.tvName.setText(model.getItemTitle());
                }
                // A non-positive create time or a missing order number clears the description;
                // otherwise it shows the order number.
                if (model.getBizCreateTime() <= 0) {
                    itemHolder.tvOrderDesc.setText("");
                } else if (!TextUtils.isEmpty(model.getOrderId())) {
                    itemHolder.tvOrderDesc.setText(String.format(MyApplication.getContext().getString(R.string.txt_order_no), model.getOrderId()));
                } else {
                    itemHolder.tvOrderDesc.setText("");
                }
                break;
            default:
                // For an unknown mall type the texts are set to "-" rather than left as they were,
                // so a recycled row shows no stale values.
                itemHolder.ivLogo.setImageResource(R.mipmap.good_tip);
                itemHolder.tvName.setText("-");
                itemHolder.tvOrderDesc.setText("-");
                break;
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept. Passing null turns the clicks off.
     */
    public void addItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onInvalidStatusButtonClick(View view);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivLogo)
        ImageView ivLogo;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvPaidYuan)
        TextView tvPaidYuan;
        @Bind(R.id.tvOrderDesc)
        TextView tvOrderDesc;
        @Bind(R.id.tvBack)
        TextView tvBack;
        @Bind(R.id.tvPredictedAccountTime)
        TextView tvPredictedAccountTime;
        @Bind(R.id.tvStatus)
        TextView tvStatus;

        public ItemHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
