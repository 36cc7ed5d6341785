/*
 * Converts a good from either of two source shapes, TaoBaoItemVo or GoodBasicInfo, into one
 * read-only form, in the same units: coupon in fen, rate as a fraction, rebate and final price
 * rounded to two decimals. From TaoBaoItemVo the rebate and final price are taken as given; from
 * GoodBasicInfo they are computed from price, coupon and the larger of two percent rates. fromType
 * classifies the mall from the item URL. Equality and hash use only item id and coupon, so two
 * offers of one good count as distinct only when their coupons differ.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;

/**
 * A good as the detail page shows it. coupon is in fen, prices in yuan, maxFanRate a fraction.
 * Equal when item id and coupon match: the same good may come with two coupon offers.
 */
public class DispatchGoods implements Serializable {

    private String itemOutId;
    private String title;
    private String imageUrl;
    private String itemUrl;
    private String shopName;
    private String soldCountStr;
    private String mobileCouponURL;
    private int coupon;
    private float originPrice;
    private float maxFanRate;
    /** 返利 */
    private float tjJhf;
    /** 到手价 */
    private float tjDsj;
    private long couponStartTime;
    private long couponEndTime;
    /** 0 other, 1 Taobao, 2 Tmall, 3 PDD */
    private int goodFromType;

    public DispatchGoods(TaoBaoItemVo vo) {
        itemOutId = vo.getItem_id();
        title = vo.getTitle();
        imageUrl = vo.getPic_path();
        itemUrl = vo.getUrl();
        shopName = vo.getShopName();
        soldCountStr = vo.getSold();
        mobileCouponURL = vo.getMobileCouponURL();
        // Multiplied by 100, so the amount is read as whole yuan: 5 becomes 500 fen.
        coupon = vo.getCouponAmount() * 100;
        originPrice = vo.getOriginPrice();
        maxFanRate = vo.getTkRate();
        tjJhf = fen(vo.getJhfPrice());
        tjDsj = fen(vo.getDsjPrice());
        couponStartTime = vo.getEffectiveTime();
        couponEndTime = vo.getExpireTime();
        goodFromType = fromType(itemUrl);
    }

    /**
     * Rebate = (price - coupon) * the larger rate; final price = price - coupon - rebate.
     */
    public DispatchGoods(GoodBasicInfo g) {
        itemOutId = g.getItemOutId();
        title = g.getTitle();
        imageUrl = g.getImageUrl();
        itemUrl = g.getItemUrl();
        shopName = g.getShopName();
        soldCountStr = g.getSoldCount();
        mobileCouponURL = g.getMobileCouponURL();
        coupon = g.getCoupon();
        // A missing price becomes 0; a non-numeric string makes parseFloat throw
        // NumberFormatException.
        originPrice = g.getOriginalPriceYuan() == null ? 0 : Float.parseFloat(g.getOriginalPriceYuan());
        // Percent to fraction: rateWl 0 and ratePc 12.5 give 0.125.
        maxFanRate = Math.max(g.getRateWl(), g.getRatePc()) / 100;
        // Price 30.00 with coupon 500 fen pays 25.00; at rate 0.125 the rebate 3.125 rounds to
        // 3.13, and the final price uses that rounded rebate, 25.00 - 3.13 = 21.87, so the two add
        // up to the amount paid.
        float paid = originPrice - coupon / 100f;
        tjJhf = fen(paid * maxFanRate);
        tjDsj = fen(paid - tjJhf);
        couponStartTime = g.getEffectiveTime();
        couponEndTime = g.getExpireTime();
        goodFromType = fromType(itemUrl);
    }

    /** Rounded to whole fen, as a server's yuan values are. */
    private static float fen(float yuan) {
        // Math.round on a float rounds half up to an int: 3.125 becomes 313, then 3.13.
        return Math.round(yuan * 100) / 100f;
    }

    public static int fromType(String url) {
        if (url == null) {
            return 0;
        }
        // Checks run in this order, so a URL with more than one marker takes the first match: 3,
        // then 2, then 1.
        if (url.contains("pdd") || url.contains("yangkeduo")) {
            return 3;
        }
        if (url.contains("tmall")) {
            return 2;
        }
        return url.contains("taobao") ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DispatchGoods)) {
            return false;
        }
        DispatchGoods g = (DispatchGoods) o;
        // Two null item ids count as equal when their coupons match.
        return coupon == g.coupon && (itemOutId == null ? g.itemOutId == null : itemOutId.equals(g.itemOutId));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike.
        return 31 * (itemOutId == null ? 0 : itemOutId.hashCode()) + coupon;
    }

    public String getItemOutId() {
        return itemOutId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSoldCountStr() {
        return soldCountStr;
    }

    public String getMobileCouponURL() {
        return mobileCouponURL;
    }

    public int getCoupon() {
        return coupon;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public float getMaxFanRate() {
        return maxFanRate;
    }

    public float getTjJhf() {
        return tjJhf;
    }

    public float getTjDsj() {
        return tjDsj;
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public int getGoodFromType() {
        return goodFromType;
    }
}
