/*
 * A bean for one entry of the user's card list. All seven fields have setters, but only cardNo,
 * cardPublisher, id and uname can be read back.
 */
package cn.ys.zkfl.domain.entity;

/**
 * One bound bank card of the user.
 */
public class UserBankCardInfo {

    private String cardNo;
    private String cardPublisher;
    private String cardPublisherNo;
    /**
     * Kept boxed like id and userId, so a value absent from the answer stays null rather than 0.
     */
    private Integer channelType;
    private Integer id;
    private String uname;
    private Integer userId;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPublisher(String cardPublisher) {
        this.cardPublisher = cardPublisher;
    }

    public void setCardPublisherNo(String cardPublisherNo) {
        this.cardPublisherNo = cardPublisherNo;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPublisher() {
        return cardPublisher;
    }

    /**
     * Returns the boxed id, which may be null, so callers that unbox it must check it first.
     */
    public Integer getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }
}
