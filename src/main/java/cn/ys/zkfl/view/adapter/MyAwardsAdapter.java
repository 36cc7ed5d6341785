package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.view.listener.ItemListener;

/**
 * The user's award cards, one row each. Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (money).
 */
public class MyAwardsAdapter extends BasePagedListAdapter<AwardCardInfo, RecyclerView.ViewHolder> {
    private ItemListener<AwardCardInfo> itemListener;

    public void setItemListener(ItemListener<AwardCardInfo> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AwardCardInfo card = getItem(position);
        ((TextView) holder.itemView).setText(String.valueOf(card.getId()));
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onClicked(position, card);
        });
    }
}
