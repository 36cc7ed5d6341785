/*
 * Retrofit declarations for the ad listing endpoint, where each call returns an RxJava Observable
 * that emits the parsed response.
 */
package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.entity.AdInfo;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FqbbAdHttpService {

    @GET("/vadv/listadv.htm?env=0")
    Observable<JSONObject> getAdInfo(@Query("product") String product, @Query("adzone") Integer adZone);

    /**
     * Pins adzone to 1 in the URL, so only product is passed by the caller.
     */
    @GET("/vadv/listadv.htm?env=0&adzone=1")
    Observable<AdInfo> loadAdStatus(@Query("product") String product);

}
