/*
 * Shows a list of GoodBasicInfo as rows with an image, a title, a final price and a rebate, and
 * reports taps to a SimilarGoodListener. The prices for each row come from a DispatchGoods built
 * from its good at bind time.
 */
package cn.ys.zkfl.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Guess you like": similar goods with their final price and rebate.
 */
public class SimilarGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData stores the caller's list itself, so later changes to that list show in getItemCount.
     */
    private List<GoodBasicInfo> goods = new ArrayList<>();
    private SimilarGoodListener listener;

    public void setData(List<GoodBasicInfo> goods) {
        this.goods = goods;
    }

    public void setSimilarGoodListener(SimilarGoodListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similar_good, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodBasicInfo good = goods.get(position);
        // Made fresh on each bind; getTjDsj and getTjJhf are read from it rather than from the
        // good.
        DispatchGoods d = new DispatchGoods(good);
        View v = holder.itemView;
        // getTjDsj goes through CommonUtils.parseOriginMoney and getTjJhf goes through
        // CommonUtils.formatYuan before each fills its format string.
        Context c = v.getContext();
        ((SimpleDraweeView) v.findViewById(R.id.sdvGood)).setImageURI(good.getImageUrl());
        ((TextView) v.findViewById(R.id.tvGoodTitle)).setText(good.getTitle());
        ((TextView) v.findViewById(R.id.tvFinalPrice)).setText(c.getString(R.string.text_final_price, CommonUtils.parseOriginMoney(d.getTjDsj())));
        ((TextView) v.findViewById(R.id.tvFan)).setText(c.getString(R.string.txt_fan_after_buy_0, CommonUtils.formatYuan(d.getTjJhf())));
        // A new click listener replaces the old one on each bind, so a recycled row reports the
        // good it now shows.
        v.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at tap time, while the good is the one captured at bind.
                listener.onItemClicked(holder.getAdapterPosition(), good);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Callback for row taps, given the row position and its good.
     */
    public interface SimilarGoodListener {
        void onItemClicked(int position, GoodBasicInfo good);
    }
}
