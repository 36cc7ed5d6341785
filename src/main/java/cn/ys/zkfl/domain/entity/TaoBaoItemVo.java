/*
 * A plain mutable bean that search strategies fill through the setters and that list code reads
 * through the getters. Its only logic is turning the stored price text into a number on demand.
 * Money fields are floats or whole-yuan ints, so callers round or format them themselves.
 */
package cn.ys.zkfl.domain.entity;

/**
 * One search result as the search strategies fill it. Money is in yuan, rates are fractions.
 */
public class TaoBaoItemVo {

    /** 券面额, whole yuan */
    private int couponAmount;
    /** 原价 as text */
    private String price;
    private float tkRate;
    /** 结算价 (commission) */
    private float jhfPrice;
    /** 实际售价 */
    private float dsjPrice;
    private float tkCommFee;
    private String title;
    private String item_id;
    private String pic_path;
    private String url;
    private String sold;
    private boolean fanliSearched;
    private long effectiveTime;
    private long expireTime;
    private String shopName;
    private String mobileCouponURL;

    /**
     * The price text as a number; throws if it is missing or not a number.
     */
    public float getOriginPrice() {
        // Float.parseFloat throws NullPointerException when price was never set and
        // NumberFormatException for non-numeric text. It trims surrounding whitespace first, so "
        // 19.9 " gives 19.9f. Callers that cannot vouch for the text need to catch these.
        return Float.parseFloat(price);
    }

    /**
     * Same as getCouponAmount(), in yuan.
     */
    public int getCoupon() {
        // Reads the same field as getCouponAmount, so the two always agree, and one
        // setCouponAmount call changes both.
        return couponAmount;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * There is no getter for the raw text, so the price is read back only through getOriginPrice,
     * which parses on every call.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public float getTkRate() {
        return tkRate;
    }

    public void setTkRate(float tkRate) {
        this.tkRate = tkRate;
    }

    public float getJhfPrice() {
        return jhfPrice;
    }

    public void setJhfPrice(float jhfPrice) {
        this.jhfPrice = jhfPrice;
    }

    public float getDsjPrice() {
        return dsjPrice;
    }

    public void setDsjPrice(float dsjPrice) {
        this.dsjPrice = dsjPrice;
    }

    public void setTkCommFee(float tkCommFee) {
        this.tkCommFee = tkCommFee;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public void setFanliSearched(boolean fanliSearched) {
        this.fanliSearched = fanliSearched;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMobileCouponURL() {
        return mobileCouponURL;
    }

    public void setMobileCouponURL(String mobileCouponURL) {
        this.mobileCouponURL = mobileCouponURL;
    }
}
