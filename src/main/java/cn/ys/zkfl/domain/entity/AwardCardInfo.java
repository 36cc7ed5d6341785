/*
 * Plain fastjson bean for one award card, one property per JSON key. cardType and state are codes
 * taken as received; nothing here checks them, so an unknown code passes through unchanged.
 * expireDateStr stays as the server's text and is never parsed to a date. id is a long, so large
 * server ids fit.
 */
package cn.ys.zkfl.domain.entity;

/**
 * fastjson bean of one award card. cardType 2 = withdrawal speed-up, 3 = order bonus; state 0
 * usable, 1 used, 2 expired.
 */
public class AwardCardInfo {

    private long id;
    private int cardType;
    private int state;
    private String cardName;
    private String cardDesc;
    private String expireDateStr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getExpireDateStr() {
        return expireDateStr;
    }

    public void setExpireDateStr(String expireDateStr) {
        this.expireDateStr = expireDateStr;
    }
}
