/*
 * Plain fastjson bean holding one good's raw server values, with no conversion. The price arrives
 * as yuan text while coupon is an int in fen, so DispatchGoods parses the price and divides the
 * coupon by 100 to work in yuan. Of the two percent rates DispatchGoods takes the larger, so
 * whichever one a list leaves unset at 0 drops out there. effectiveTime and expireTime are passed
 * on unchanged as the coupon's start and end times.
 */
package cn.ys.zkfl.domain.entity;

/**
 * fastjson bean of one good in the server's listObjs (similar goods, rankings). coupon is in fen,
 * rateWl/ratePc in percent (Taobao/PDD lists fill one of them).
 */
public class GoodBasicInfo {

    private String itemOutId;
    private String title;
    private String imageUrl;
    private String itemUrl;
    /**
     * Text that may be null; DispatchGoods turns null into 0 and parses any other value as a
     * float.
     */
    private String originalPriceYuan;
    /**
     * Fen: 500 means 5 yuan.
     */
    private int coupon;
    private String soldCount;
    private String shopName;
    private String mobileCouponURL;
    private long effectiveTime;
    private long expireTime;
    /**
     * Percent, 0 when the JSON omits it, as is ratePc.
     */
    private float rateWl;
    private float ratePc;

    public String getItemOutId() {
        return itemOutId;
    }

    public void setItemOutId(String itemOutId) {
        this.itemOutId = itemOutId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getOriginalPriceYuan() {
        return originalPriceYuan;
    }

    public void setOriginalPriceYuan(String originalPriceYuan) {
        this.originalPriceYuan = originalPriceYuan;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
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

    public float getRateWl() {
        return rateWl;
    }

    public void setRateWl(float rateWl) {
        this.rateWl = rateWl;
    }

    public float getRatePc() {
        return ratePc;
    }

    public void setRatePc(float ratePc) {
        this.ratePc = ratePc;
    }
}
