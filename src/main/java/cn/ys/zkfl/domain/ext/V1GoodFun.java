package cn.ys.zkfl.domain.ext;

/**
 * Read-only view a goods item exposes for display. Prices and rates are floats, while the coupon
 * face value is a whole int.
 */
public interface V1GoodFun {
    /**
     * 是否有返利
     *
     * @return 是否有返利
     */
    boolean isFan();

    /**
     * 返利金额
     *
     * @return 返回返利金额
     */
    float getFan();

    /**
     * 是否是折扣券
     *
     * @return 是否是折扣券
     */
    boolean isCoupon();

    /**
     * 折扣券面额
     *
     * @return 折扣券
     */
    int getCoupon();

    /**
     * 真实返佣比例
     *
     * @return 真实返佣比例
     */
    float getRealRate();

    /**
     * 商品原始价格
     *
     * @return 商品原始价格
     */
    float getOriginPrice();

    /**
     * 商品真实价格
     *
     * @return 商品真实价格
     */
    float getTruePrice();

    int getSoldout();

    /**
     * 商品类型
     *
     * @return 商品类型
     */
    int getGoodType();
}
