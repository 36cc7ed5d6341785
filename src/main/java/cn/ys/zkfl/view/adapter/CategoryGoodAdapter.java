package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.ext.V1ViewHolder;

/**
 * The paged goods list of a category tab; a tap on a row reports its good.
 */
public class CategoryGoodAdapter extends PagedListAdapter<TaoBaoItemVo, V1ViewHolder> {
    private ItemListener itemListener;

    public CategoryGoodAdapter() {
        super(new DiffUtil.ItemCallback<TaoBaoItemVo>() {
            @Override
            public boolean areItemsTheSame(@NonNull TaoBaoItemVo a, @NonNull TaoBaoItemVo b) {
                return a.getItem_id() != null && a.getItem_id().equals(b.getItem_id());
            }

            @Override
            public boolean areContentsTheSame(@NonNull TaoBaoItemVo a, @NonNull TaoBaoItemVo b) {
                return a.getDsjPrice() == b.getDsjPrice() && a.getJhfPrice() == b.getJhfPrice();
            }
        });
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public V1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final V1ViewHolder holder = new V1ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_v1, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (itemListener != null && pos >= 0) itemListener.onItemClicked(pos, getCurrentList().get(pos));
        });
        holder.resultOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull V1ViewHolder h, int position) {
        TaoBaoItemVo g = getItem(position);
        Context c = h.itemView.getContext();
        h.myorderItemGoodImage.setImageURI(g.getPic_path());
        h.myorderItemGoodTitletext.setText(g.getTitle());
        h.tvNote.setText(g.getShopName());
        h.sellSum.setText(c.getString(R.string.txt_sold_count, g.getSold()));
        h.tagFanqian.setVisibility(g.getJhfPrice() > 0 ? View.VISIBLE : View.GONE);
        h.tagCoupon.setVisibility(g.getCouponAmount() > 0 ? View.VISIBLE : View.GONE);
        h.tagPintuan.setVisibility(DispatchGoods.fromType(g.getUrl()) == 3 ? View.VISIBLE : View.GONE);
        h.resultTruePrice.setText(c.getString(R.string.txt_final_yuan, g.getDsjPrice()));
        h.resultOriginPrice.setText(c.getString(R.string.txt_origin_yuan, g.getOriginPrice()));
        h.resultCouponInfo.setText(c.getString(R.string.txt_coupon_yuan, g.getCouponAmount()));
        h.resultCouponInfo.setVisibility(g.getCouponAmount() > 0 ? View.VISIBLE : View.GONE);
        h.resultFanliInfo.setText(c.getString(R.string.txt_fan_yuan, g.getJhfPrice()));
    }

    public interface ItemListener {
        void onItemClicked(int pos, Object o);
    }
}
