/*
 * Shows TixianjiluItem records as rows of a paged RecyclerView list. onBindViewHolder reads the
 * item's integer status and passes it to five helpers, which return the status label, the time
 * caption, the description and the two text colors; only codes 2 to 6 have their own results.
 * Selection is kept in selectedPos, which the inner ViewHolder writes on click. After a click the
 * listener is told and every row is redrawn, so the clicked row gets the tinted background, the
 * rocket icon and the acceleration text. No row is selected until the first click that reaches a
 * listener.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.view.listener.ItemListener;

public class TixianRecordAdapter extends BasePagedListAdapter<TixianjiluItem,TixianRecordAdapter.ViewHolder>{

    /**
     * Loaded once per adapter in the constructor and given to the rocket icon view of each new
     * holder.
     */
    Typeface iconfont;
    ItemListener<TixianjiluItem> itemListener;
    /**
     * The index of the clicked row; the starting -1 matches no position, so no row looks selected
     * at first.
     */
    private int selectedPos=-1;
    public TixianRecordAdapter(){
        super();
        // The font is read from the application's assets, so the adapter cannot be built before
        // MyApplication has a context.
        iconfont=Typeface.createFromAsset(MyApplication.getContext().getAssets(),"iconfront/iconfont_kit.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null item returns before any view is touched, so a reused row keeps the text it showed
        // for an earlier item.
        TixianjiluItem item=getItem(position);
        if(item==null){
            return;
        }
        holder.tvApplyTimeValue.setText(item.getGmtCreateStr());
        // The amount is turned into a string first and then placed into the txt_0_yuan format
        // text.
        holder.tvTxMoney.setText(String.format(MyApplication.getContext().getString(R.string.txt_0_yuan),String.valueOf(item.getCashYuan())));
        holder.tvStatus.setText(getStatusName(item.getStatus()));
        holder.tvDesc.setText(getStatusDesc(item.getStatus(),item));
        holder.tvTxNoValue.setText(String.valueOf(item.getId()));
        holder.tvZfbAccValue.setText(String.format("%s(%s)",item.getToAccount(),item.getUserRealName()));
        holder.tvStatus.setTextColor(getStatusTxtColor(item.getStatus()));
        holder.tvDesc.setTextColor(getStatusDescColor(item.getStatus()));
        holder.tvApplyTimeTxt.setText(getTimeTxt(item.getStatus()));
        // This branch comes after the description was set above and replaces it, so a selected row
        // always shows the acceleration text, whatever its status.
        if(selectedPos==position){
            holder.itemView.setBackgroundResource(R.color.main_yellow_tr10);
            holder.ic_AccRocket.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(MyApplication.getContext().getString(R.string.txt_predict_account_time_accelerate));
        }else{
            holder.itemView.setBackgroundResource(R.color.white);
            // Unselected rows show the icon only for fast items; INVISIBLE still keeps its space,
            // so the row layout does not shift.
            if(item.isFast()){
                holder.ic_AccRocket.setVisibility(View.VISIBLE);
            }else{
                holder.ic_AccRocket.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Codes 2 to 6 each map to a label; any other status gives an empty label.
     */
    private String getStatusName(int status){
        switch (status){
            case 2:
                return MyApplication.getContext().getString(R.string.txt_auditing);
            case 3:
                return MyApplication.getContext().getString(R.string.txt_pass_audit);
            case 4:
                return MyApplication.getContext().getString(R.string.txt_fail_audit);
            case 5:
                return MyApplication.getContext().getString(R.string.txt_order_finished);
            case 6:
                return MyApplication.getContext().getString(R.string.txt_fail_system_pay);
            default:return "";
        }
    }
    /**
     * Statuses 2 to 4 are captioned with the applied time and 5 to 6 with the payed time, above
     * the same date value; other codes get no caption.
     */
    private String getTimeTxt(int status){
        switch (status){
            case 2:
                return MyApplication.getContext().getString(R.string.txt_applied_time);
            case 3:
                return MyApplication.getContext().getString(R.string.txt_applied_time);
            case 4:
                return MyApplication.getContext().getString(R.string.txt_applied_time);
            case 5:
                return MyApplication.getContext().getString(R.string.txt_payed_time);
            case 6:
                return MyApplication.getContext().getString(R.string.txt_payed_time);
            default:return "";
        }
    }
    /**
     * A fast item in status 2 gets the acceleration text before the switch runs; for example,
     * status 2 with isFast false falls through to the days-later text instead. Status 4 uses the
     * item's pay description and falls back to the account-error text when that is null.
     */
    private String getStatusDesc(int status, TixianjiluItem item){
        if(item.isFast() && status==2){
            return MyApplication.getContext().getString(R.string.txt_predict_account_time_accelerate);
        }
        switch (status){
            case 2:
                return MyApplication.getContext().getString(R.string.txt_days_later_finish_audit);
            case 3:
                return MyApplication.getContext().getString(R.string.txt_pass_audit_wait_payment);
            case 4:
                return item.getPayDesc()==null?MyApplication.getContext().getString(R.string.txt_account_error):item.getPayDesc();
            case 5:
                return MyApplication.getContext().getString(R.string.txt_plz_check_zfb);
            case 6:
                return item.getPayDesc();
            default:return "";
        }
    }

    /**
     * Unknown statuses share black with status 5.
     */
    private int getStatusTxtColor(int status){
        switch (status){
            case 2:
                return MyApplication.getContext().getResources().getColor(R.color.main_blue);
            case 3:
                return MyApplication.getContext().getResources().getColor(R.color.main_green);
            case 4:
                return MyApplication.getContext().getResources().getColor(R.color.main_red);
            case 5:
                return MyApplication.getContext().getResources().getColor(R.color.main_black);
            case 6:
                return MyApplication.getContext().getResources().getColor(R.color.main_red);
            default:return MyApplication.getContext().getResources().getColor(R.color.main_black);
        }
    }
    /**
     * Only status 5 gets gray; every other code, unknown ones included, is orange.
     */
    private int getStatusDescColor(int status){
        switch (status){
            case 2:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            case 3:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            case 4:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            case 5:
                return MyApplication.getContext().getResources().getColor(R.color.main_gray);
            case 6:
                return MyApplication.getContext().getResources().getColor(R.color.main_orange);
            default:return MyApplication.getContext().getResources().getColor(R.color.main_orange);
        }
    }

    /**
     * Takes a raw ItemListener; the click handler passes it the row position and that row's item.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * An inner class, so it reads the adapter's font, listener and selection and calls its getItem
     * and notifyDataSetChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.tvTxMoney)
        TextView tvTxMoney;
        @Bind(R.id.tvTxNoValue)
        TextView tvTxNoValue;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.tvApplyTimeValue)
        TextView tvApplyTimeValue;
        @Bind(R.id.tvApplyTimeTxt)
        TextView tvApplyTimeTxt;
        @Bind(R.id.tvDesc)
        TextView tvDesc;
        @Bind(R.id.tvZfbAccValue)
        TextView tvZfbAccValue;
        @Bind(R.id.ic_acc_rocket)
        TextView ic_AccRocket;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
            // This runs after ButterKnife.bind, because the icon field is null until binding has
            // filled it.
            ic_AccRocket.setTypeface(iconfont);

        }

        @Override
        public void onClick(View view) {
            // Without a listener a click changes nothing, not even the selection.
            if(itemListener!=null){
                selectedPos=getLayoutPosition();
                itemListener.onClicked(selectedPos,getItem(selectedPos));
                // The whole list is redrawn so that the row selected before also loses its
                // highlight.
                notifyDataSetChanged();
            }
        }
    }
}
