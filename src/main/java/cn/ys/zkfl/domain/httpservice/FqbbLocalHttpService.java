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

    /** Binds or changes the Alipay account and its real name; account fields of the user change. */
    @FormUrlEncoded
    @POST("/user/bindAlipay.htm")
    Observable<HttpResp> bindAlipay(@Field("alipay") String alipay, @Field("realName") String realName);

    @FormUrlEncoded
    @POST("/user/bindEmail.htm")
    Observable<HttpResp> bindEmail(@Field("email") String email);

    @POST("/user/unbindEmail.htm")
    Observable<HttpResp> unbindEmail();

    /** Refused when oldPwd is not the current password. */
    @FormUrlEncoded
    @POST("/user/updatePwd.htm")
    Observable<HttpResp> updatePassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /** r: [{bankName, bankNo}]. */
    @GET("/bank/banks.htm")
    Observable<HttpResp> listBanks();

    /** The three values are AES-encrypted, then Base64-encoded. */
    @FormUrlEncoded
    @POST("/bank/addCard.htm")
    Observable<HttpResp> addBindingBankCards(@Field("bankNo") String bankNo, @Field("cardNo") String cardNo, @Field("uname") String uname);

    /** r: [{cardNo, cardPublisher, cardPublisherNo, channelType, id, uname, userId}]. */
    @GET("/bank/cards.htm")
    Observable<HttpResp> listUserBankCards();

    @FormUrlEncoded
    @POST("/bank/delCard.htm")
    Observable<HttpResp> delBankCard(@Field("cardId") String cardId);

    /** Takes money (yuan) off the balance; refused above the balance. */
    @FormUrlEncoded
    @POST("/cash/create.htm")
    Observable<HttpResp> createCashOrder(@Field("alipay") String alipay, @Field("realName") String realName, @Field("money") String money);

    /** Cancels the withdrawals still in audit; their amounts go back onto the balance. */
    @POST("/cash/cancelAll.htm")
    Observable<HttpResp> cancelAllCashOrders();

    /** r: {listObjs, currentPage}, newest first. */
    @GET("/cash/list.htm")
    Call<HttpResp> getCashOrders(@Query("page") int page, @Query("pageSize") int pageSize);

    /** used 0: usable cards, 1: used ones; expired 1: cards out of date. r: {listObjs}. */
    @GET("/award/cards.htm")
    Observable<HttpResp> fetchUserAwardCardList(@Query("page") int pageIndex, @Query("pageSize") int pageSize, @Query("used") Integer used, @Query("expired") Integer expired);

    @GET("/award/cards.htm")
    Call<HttpResp> fetchUserAwardCardListSync(@Query("page") int pageIndex, @Query("pageSize") int pageSize, @Query("used") Integer used, @Query("expired") Integer expired);

    /** Withdrawals an accelerate card can speed up. r: {listObjs}. */
    @GET("/award/toAccelerate.htm")
    Call<HttpResp> fetchToAccelerateList(@Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /** Orders (of mallType 4 Taobao, 5 PDD, null any) a bonus card can boost. r: {listObjs}. */
    @GET("/award/toJiacheng.htm")
    Call<HttpResp> fetchToJiachengOrders(@Query("mallType") Integer mallType, @Query("page") int pageIndex, @Query("pageSize") int pageSize);

    /** Uses the card on the order or withdrawal targetId. */
    @FormUrlEncoded
    @POST("/award/use.htm")
    Observable<HttpResp> useActiveCard(@Field("cardId") String cardId, @Field("targetId") String targetId);

    /** r: the number of usable cards. */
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
