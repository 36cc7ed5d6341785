/*
 * Three derived getters expose the copied fields under the server's names: getGmtCreateStr returns
 * dateTimeString, getCashYuan converts tixianPoints, and getStatus reads orderStatus. So code
 * reading gmtCreateStr, cashYuan or status gets the values set through setDateTimeString,
 * setTixianPoints and setOrderStatus. The other fields are plain id, account, name, description
 * and fast-flag properties.
 */
package cn.ys.zkfl.domain.entity;

import cn.ys.zkfl.commonlib.utils.CommonUtils;

/**
 * fastjson bean of one withdrawal record. The presenter copies gmtCreateStr, cash (fen) and
 * status by hand into dateTimeString, tixianPoints and orderStatus.
 */
public class TixianjiluItem {

    private long id;
    private String toAccount;
    private String userRealName;
    private String payDesc;
    private boolean fast;
    private String dateTimeString;
    private int tixianPoints;
    private Integer orderStatus;

    public String getGmtCreateStr() {
        return dateTimeString;
    }

    public String getCashYuan() {
        // tixianPoints holds fen, and fenToYuan turns it into yuan text for display. A record
        // whose amount was never set passes 0, since the field is an int.
        return CommonUtils.fenToYuan(tixianPoints);
    }

    /**
     * 2 auditing, 3 passed, 4 refused, 5 paid, 6 payment failed; 0 if unknown.
     */
    public int getStatus() {
        // orderStatus is boxed, so an unset status stays null. Unboxing it directly would throw
        // NullPointerException, hence the fallback to 0.
        return orderStatus == null ? 0 : orderStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public void setTixianPoints(int tixianPoints) {
        this.tixianPoints = tixianPoints;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }
}
