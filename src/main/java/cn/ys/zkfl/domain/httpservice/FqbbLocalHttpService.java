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
