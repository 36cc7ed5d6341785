/*
 * Plain fastjson bean for one order that reports itself to lists as order type 1 through
 * IOrderType, so a list holding several kinds of entries can tell them apart by that number.
 * Amounts arrive as integer fen; getUserFxYuan and getOrderPriceYuan convert through
 * CommonUtils.fenToYuan on every call, so setting the fen field is enough to change the yuan text.
 * Statuses and dates are kept as the server sends them, some as codes and some as display text.
 */
package cn.ys.zkfl.domain.entity;

import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.ext.IOrderType;

/**
 * fastjson bean of one order (orderType 1). Money fields are in fen; the *Yuan getters derive
 * from them, except jiachengYuan which the server sends as text (empty = no award).
 */
public class OrderInfo implements IOrderType {

    private long id;
    private String orderId;
    private String itemTitle;
    private String itemDesc;
    private String itemImgUrl;
    private String statusDesc;
    private int status;
    private int orderStatus;
    /** 1 JD, 4 Taobao, 5 PDD */
    private int mallType;
    /**
     * Fen: 1990 is 19.90 yuan before CommonUtils formats it.
     */
    private int orderPrice;
    private int buyAmount;
    /**
     * Fen in an int, so the largest value is 2147483647 fen, about 21.47 million yuan.
     */
    private int userFx;
    private int userVipLevel;
    private long bizCreateTime;
    private String bizCreateTimeStr;
    private String ygFxDate;
    /**
     * Text, not fen, so it has no converting getter; it can be empty, or null when the key is
     * absent.
     */
    private String jiachengYuan;

    @Override
    public int orderType() {
        // Same for every instance, whatever its fields hold.
        return 1;
    }

    public String getUserFxYuan() {
        // Converted on each call rather than cached, so it always reflects the current userFx.
        return CommonUtils.fenToYuan(userFx);
    }

    public String getOrderPriceYuan() {
        return CommonUtils.fenToYuan(orderPrice);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    public int getUserFx() {
        return userFx;
    }

    public void setUserFx(int userFx) {
        this.userFx = userFx;
    }

    public int getUserVipLevel() {
        return userVipLevel;
    }

    public void setUserVipLevel(int userVipLevel) {
        this.userVipLevel = userVipLevel;
    }

    public long getBizCreateTime() {
        return bizCreateTime;
    }

    public void setBizCreateTime(long bizCreateTime) {
        this.bizCreateTime = bizCreateTime;
    }

    public String getBizCreateTimeStr() {
        return bizCreateTimeStr;
    }

    public void setBizCreateTimeStr(String bizCreateTimeStr) {
        this.bizCreateTimeStr = bizCreateTimeStr;
    }

    public String getYgFxDate() {
        return ygFxDate;
    }

    public void setYgFxDate(String ygFxDate) {
        this.ygFxDate = ygFxDate;
    }

    public String getJiachengYuan() {
        return jiachengYuan;
    }

    public void setJiachengYuan(String jiachengYuan) {
        this.jiachengYuan = jiachengYuan;
    }
}
