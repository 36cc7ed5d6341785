/*
 * Shows MessageInfo items as list rows with a title, a summary or the full content, a date and an
 * unread sign. For official messages the sign follows readIds, which is set through setReadIds and
 * grows through addReadId. Other messages use their own hasRead flag. The title's maximum width is
 * worked out once from the first bound row and kept in maxTvTitleWidth. A tap hides the row's sign
 * and passes the position and item to the ItemClickListener.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.domain.entity.MessageInfo;

import java.util.List;

/**
 * 系统消息
 */

public class UserMsgAdapter extends BaseListAdapter<MessageInfo> {
    /**
     * Null until setReadIds runs; the adapter keeps the caller's list itself, so addReadId adds to
     * that same list.
     */
    private List<Integer> readIds;
    private ItemClickListener mItemClickListener;
    /**
     * Zero or less means it is not yet computed, so the next bind tries again.
     */
    private int maxTvTitleWidth;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageInfo item= getItem(position);
        VHolder vh=(VHolder)holder;
        vh.tvTitle.setText(item.getTitle());
        // sub type -1 shows the summary instead of the full content
        if(item.getSubType()==-1){
            vh.tvContent.setText(item.getSummary());
        }else{
            vh.tvContent.setText(item.getContent());
        }
        vh.tvDate.setText(item.getGmtCreateStr());

        if(item.hasRead()){
            vh.ivSign.setVisibility(View.INVISIBLE);
        }else {
            vh.ivSign.setVisibility(View.VISIBLE);
        }
        // For official messages this replaces the hasRead result above: the sign shows unless the
        // id is in readIds, and it also shows while readIds is null.
        if(item.isOfficialMsg()){
            if(readIds!=null && readIds.contains(item.getId())){
                vh.ivSign.setVisibility(View.INVISIBLE);
            }else{
                vh.ivSign.setVisibility(View.VISIBLE);
            }
        }
        // A TextView with no max width reports Integer.MAX_VALUE, so the limit is applied only
        // once to each reused title view.
        if(vh.tvTitle.getMaxWidth()== Integer.MAX_VALUE){
            if(maxTvTitleWidth<=0){
                if(vh.tvDate.getMeasuredWidth()==0){
                    // A date not yet laid out has width 0; measuring with unspecified specs gives
                    // its natural width.
                    vh.tvDate.measure(0,0);
                }
                // For example, a 1080 px screen, a 200 px date and 20 px left padding give 1080 -
                // 200 - 160 = 720 px.
                maxTvTitleWidth=MyApplication.getContext().getResources().getDisplayMetrics().widthPixels-vh.tvDate.getMeasuredWidth()- vh.itemView.getPaddingLeft()*8;
            }
            if(maxTvTitleWidth>0){
                vh.tvTitle.setMaxWidth(maxTvTitleWidth);
            }

        }

    }

    public void setReadIds(List<Integer> readIds) {
        this.readIds = readIds;
    }
    /**
     * Does nothing while readIds is null, so setReadIds must run first for ids to be kept.
     */
    public void addReadId(Integer id){
        if(readIds!=null){
            readIds.add(id);
        }
    }

    public void addItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivSign)
        ImageView ivSign;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvCheckDetail)
        TextView tvCheckDetail;
        public VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
            // Integer math: on a 1080 px screen 1080*5/7 is 771 px.
            ivSign.setMaxWidth(MyApplication.getContext().getResources().getDisplayMetrics().widthPixels*5/7);
        }

        @Override
        public void onClick(View view) {
            // Rows are bound at their own position (the list has no header), so the layout
            // position is the item index. A row not laid out yet has no position.
            if(getLayoutPosition()==RecyclerView.NO_POSITION){
                return;
            }
            int clickPos=getLayoutPosition();
            // The sign is hidden before the item is checked, and only on the view; the next bind
            // sets it again from hasRead or readIds.
            ivSign.setVisibility(View.INVISIBLE);
            MessageInfo item=getItem(clickPos);
            if(item==null){
                return;
            }
            if(mItemClickListener!=null){
                mItemClickListener.onClicked(clickPos,item);
            }
        }
    }
    /**
     * Called with the tapped row's position and its non-null MessageInfo.
     */
    public interface ItemClickListener{
        void onClicked(int pos, MessageInfo data);
    }
}
