package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.ext.HttpResp;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's own server: user, order, card and message calls.
 */
public interface FqbbLocalHttpService {
    /**
     * r: pid, appKey, adzoneId of the affiliate account.
     */
    @GET("/user/adzone.htm")
    Observable<HttpResp> getADZoneInfo();

    /**
     * r: the offers of a Taobao good, one per coupon (GoodBasicInfo fields).
     */
    @GET("/hdk/item_info.htm")
    Observable<HttpResp> getGoodFanliInfo(@Query("itemId") String itemId);

    /**
     * r: preview (image URLs) and desc (h, w, i) of a good's image-text details.
     */
    @GET("/hdk/item_pics.htm")
    Observable<HttpResp> getGoodPics(@Query("itemId") String itemId);

    /**
     * Reports a user action (3 recommend click, 4 good detail shown).
     */
    @GET("/user/reportActive.htm")
    Observable<HttpResp> reportActive(@Query("action") int action, @Query("itemId") String itemId, @Query("goodType") Integer goodType);

    /**
     * r: fan (rate in percent), price (yuan), url (goods page with cpsSign), wchatUrl of a PDD good.
     */
    @GET("/pdd/detail.htm")
    Observable<HttpResp> getPddDetail(@Query("goodsId") String goodsId);
}
