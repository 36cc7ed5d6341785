package cn.ys.zkfl.domain.entity;

import cn.ys.zkfl.domain.ext.IOrderType;

/**
 * A Taobao order read from the remote site (orderType 2). orderState -1 = reported as lost;
 * trackTime is epoch ms of the last report.
 */
public class RemoteTbPo implements IOrderType {

    private String orderId;
    private int orderState;
    private long trackTime;

    @Override
    public int orderType() {
        return 2;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }
}
