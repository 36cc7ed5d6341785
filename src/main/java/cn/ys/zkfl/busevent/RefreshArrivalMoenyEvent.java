package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * Carries last month's arrived money in yuan.
 */
public class RefreshArrivalMoenyEvent extends RxBus.BusEvent {

    private String money;

    public RefreshArrivalMoenyEvent(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
