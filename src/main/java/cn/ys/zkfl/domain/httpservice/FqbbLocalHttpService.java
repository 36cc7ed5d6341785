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
}
