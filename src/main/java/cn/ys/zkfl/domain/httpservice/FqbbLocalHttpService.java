package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.ext.HttpResp;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

    /** Sends an SMS code for bizType ("phone_login", "phone_set_pwd") to the phone. */
    @GET("/user/sendCode.htm")
    Observable<HttpResp> sendVerifiCode(@Query("phone") String phone, @Query("bizType") String bizType);

    /** r: the user; a new phone registers. Sets the session cookie. */
    @FormUrlEncoded
    @POST("/user/loginByCode.htm")
    Observable<HttpResp> loginByCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("/user/loginByPwd.htm")
    Observable<HttpResp> loginByPwd(@Field("phone") String phone, @Field("password") String password);

    /** Sets the session user's password, checked by a "phone_set_pwd" code. */
    @FormUrlEncoded
    @POST("/user/setLoginPwd.htm")
    Observable<HttpResp> setLoginPwd(@Field("code") String code, @Field("password") String password);

    /** r: the session user (UserInfo fields). */
    @GET("/user/info.htm")
    Observable<HttpResp> getUserInfo();

    @GET("/user/logout.htm")
    Observable<HttpResp> logout();

    /** r: days (days with orders) and orders (valid orders) of the session user. */
    @GET("/user/juniorTasks.htm")
    Observable<HttpResp> getJuniorTasks();

    /** Marks the session user as authorized (fqbZkShouquan). */
    @GET("/user/authorize.htm")
    Observable<HttpResp> authorize();

    // Award cards: stand-ins until issue 12 names them (no server part yet).
    @GET("/award/cards.htm")
    Observable<HttpResp> fetchUserAwardCardList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("isAvaliable") Integer isAvaliable, @Query("isExpired") Integer isExpired);

    @GET("/award/cards.htm")
    Call<HttpResp> fetchUserAwardCardListSync(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("isAvaliable") Integer isAvaliable, @Query("isExpired") Integer isExpired);

    @GET("/award/accelerateList.htm")
    Call<HttpResp> fetchToAccelerateList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/award/jiachengOrders.htm")
    Call<HttpResp> fetchToJiachengOrders(@Query("mallType") Integer mallType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/award/use.htm")
    Observable<HttpResp> useActiveCard(@Query("cardId") String cardId, @Query("code") String code);

    @GET("/award/count.htm")
    Observable<HttpResp> getAwardCardCount();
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
    /**
     * r: the session user's unread messages (a number).
     */
    @GET("/msg/unreadCount.htm")
    Observable<HttpResp> getUnreadMsgCount();

    /**
     * r: currentPage and listObjs (MessageInfo) of the session user's messages; page from 1.
     */
    @GET("/msg/userMsgs.htm")
    Observable<HttpResp> getUserMsgList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * r: currentPage and listObjs (MessageInfo) of the official notices; page from 1.
     */
    @GET("/msg/notices.htm")
    Observable<HttpResp> getSystemNotiList(@Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * The user's orders, newest first. orderType: null all, 100 not yet paid, else the status;
     * channel 4 Taobao, 1 JD, 5 PDD. r: listObjs (OrderInfo), currentPage.
     */
    @GET("/order/list.htm")
    Observable<HttpResp> getOrderList(@Query("orderType") Integer orderType, @Query("channel") Integer channel,
                                      @Query("page") int page, @Query("pageSize") int pageSize);

    /** Reports a synced Taobao order the rebate did not track. */
    @FormUrlEncoded
    @POST("/order/reportLost.htm")
    Observable<HttpResp> reportLostOrder(@Field("orderId") String orderId);

    /** Claims an order by its id; m says the outcome. */
    @FormUrlEncoded
    @POST("/order/appeal.htm")
    Observable<HttpResp> appealOrder(@Field("orderId") String orderId);

    /** r: the synced Taobao orders with their tracking state (RemoteTbPo). */
    @GET("/order/tbTrack.htm")
    Observable<HttpResp> getTbTrackOrders();

    /** Reports the orders read from the user's Taobao account (a JSON array). */
    @FormUrlEncoded
    @POST("/order/syncTb.htm")
    Call<HttpResp> reportTbOrders(@Field("orders") String orders);
}
