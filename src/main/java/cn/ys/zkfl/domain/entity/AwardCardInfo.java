package cn.ys.zkfl.domain.entity;

/**
 * fastjson bean of one award card. cardType 2 = withdrawal speed-up, 3 = order bonus.
 */
public class AwardCardInfo {

    private long id;
    private int cardType;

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
}
