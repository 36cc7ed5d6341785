/*
 * Binds paged AwardCardInfo items to inflated card rows that show the name, the description, the
 * expiry text and a state label. The state number picks from two parallel arrays, one for the
 * label and one for its color. Each ViewHolder's click handler reads the item at the row's current
 * layout position and passes it to the listener set by setItemListener.
 */
package cn.ys.zkfl.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.view.listener.ItemListener;

/**
 * The user's award cards: name, description, expiry and state; a tap goes to the listener.
 */
public class MyAwardsAdapter extends BasePagedListAdapter<AwardCardInfo, MyAwardsAdapter.ViewHolder> {
    /**
     * Indexed by AwardCardInfo.getState(): 0 is usable, 1 is used and 2 is expired, so the state
     * is read as a value from 0 to 2.
     */
    private static final int[] STATES = {R.string.txt_card_usable, R.string.txt_card_used, R.string.txt_card_expired};
    /**
     * Parallel to STATES: a usable card shows orange, and used or expired cards show gray.
     */
    private static final int[] COLORS = {R.color.main_orange, R.color.main_gray, R.color.main_gray};
    private ItemListener<AwardCardInfo> itemListener;

    public void setItemListener(ItemListener<AwardCardInfo> itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AwardCardInfo card = getItem(position);
        // A null item leaves the row's views as they were.
        if (card == null) {
            return;
        }
        holder.tvName.setText(card.getCardName());
        holder.tvDesc.setText(card.getCardDesc());
        // The expiry date string is put into a format resource.
        holder.tvExpire.setText(holder.itemView.getContext().getString(R.string.txt_card_expire_0, card.getExpireDateStr()));
        int state = card.getState();
        holder.tvState.setText(STATES[state]);
        holder.tvState.setTextColor(holder.itemView.getResources().getColor(COLORS[state]));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvDesc, tvExpire, tvState;

        ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvCardName);
            tvDesc = v.findViewById(R.id.tvCardDesc);
            tvExpire = v.findViewById(R.id.tvCardExpire);
            tvState = v.findViewById(R.id.tvCardState);
            v.setOnClickListener(view -> {
                // The position is read at tap time rather than captured at bind, so it follows
                // rows that have moved since. A position below 0 and a null item are both skipped.
                int pos = getLayoutPosition();
                // The listener is read at click time, so a listener set after the rows were made
                // still gets the taps.
                if (itemListener != null && pos >= 0 && getItem(pos) != null) {
                    itemListener.onClicked(pos, getItem(pos));
                }
            });
        }
    }
}
