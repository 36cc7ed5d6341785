/*
 * Bus event that carries either a goods item or a goods URL, depending on the constructor used,
 * with the other left null. addLinkFrom returns the same event so a source label can be chained
 * on, and getFrom reports "unknown" when none was set.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;

public class MainToGoodInfoEvent extends RxBus.BusEvent {

    private DispatchGoods mGoodItem;
    private String mGoodUrl;
    private String from = "unknown";

    public MainToGoodInfoEvent(DispatchGoods item) {
        super();
        this.mGoodItem = item;
    }

    public MainToGoodInfoEvent(String url) {
        super();
        this.mGoodUrl = url;
    }

    public MainToGoodInfoEvent addLinkFrom(String link) {

        this.from = link;
        return this;

    }

    public DispatchGoods getGoodItem() {
        return mGoodItem;
    }

    public void setGoodItem(DispatchGoods mGoodItem) {
        this.mGoodItem = mGoodItem;
    }

    public String getFrom() {
        return from;
    }

    public String getGoodUrl() {
        return mGoodUrl;
    }
}
