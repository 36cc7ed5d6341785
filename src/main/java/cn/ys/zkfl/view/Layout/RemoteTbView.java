package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.RemoteTbPo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A synced Taobao order and the state of its rebate tracking: 1 tracked, 0 not tracked (it can be
 * reported as lost), -1 reported, 2 tracking failed.
 */
public class RemoteTbView extends LinearLayout {
    private static final SimpleDateFormat TRACK_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final TextView tvOrderId, tvState, tvTime;
    private final View btnFindLost;
    private RemoteTbPo po;
    private Action action;

    public RemoteTbView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.view_remote_tb, this);
        tvOrderId = findViewById(R.id.tvRemoteOrderId);
        tvState = findViewById(R.id.tvRemoteState);
        tvTime = findViewById(R.id.tvRemoteTime);
        btnFindLost = findViewById(R.id.btnFindLost);
        btnFindLost.setOnClickListener(v -> {
            if (action != null) action.onfindLostOrder(po.getOrderId());
        });
        tvState.setOnClickListener(v -> {
            if (action != null && po.getOrderState() == 2) action.onTrackFailClick(v);
        });
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void notifyDataChanged(RemoteTbPo po) {
        tvOrderId.setText(getContext().getString(R.string.text_order_info, po.getOrderId()));
        notifyTimeAndState(po);
    }

    public void notifyTimeAndState(RemoteTbPo po) {
        this.po = po;
        int state = po.getOrderState();
        tvState.setText(state == 1 ? R.string.txt_remote_tracked : state == -1 ? R.string.txt_remote_reported
                : state == 2 ? R.string.txt_remote_track_fail : R.string.txt_remote_untracked);
        tvState.setTextColor(Color.parseColor(state == 1 ? "#33CC33" : state == -1 ? "#999999" : state == 2 ? "#FF0000" : "#FF4401"));
        btnFindLost.setVisibility(state == 0 ? VISIBLE : GONE);
        tvTime.setText(getContext().getString(R.string.txt_remote_track_time,
                TRACK_TIME.format(new Date(po.getTrackTime()))));
    }

    public interface Action {
        void onfindLostOrder(String orderId);

        void onTrackFailClick(View v);
    }
}
