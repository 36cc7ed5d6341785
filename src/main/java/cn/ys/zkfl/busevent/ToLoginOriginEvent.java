package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * Asks to go back to the normal login page; the account may be null.
 */
public class ToLoginOriginEvent extends RxBus.BusEvent {

    private String account;

    public ToLoginOriginEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
