package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * Sent with last month's arrived money in yuan; nothing reads it yet.
 */
public class RefreshArrivalMoenyEvent extends RxBus.BusEvent {

    public RefreshArrivalMoenyEvent(String money) {
    }
}
