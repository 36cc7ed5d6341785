package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.ext.HttpResp;
import retrofit2.http.GET;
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
}
