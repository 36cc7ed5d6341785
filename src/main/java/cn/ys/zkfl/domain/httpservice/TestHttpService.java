/*
 * Retrofit call that fetches a static JSON file and emits it as a JSONArray.
 */
package cn.ys.zkfl.domain.httpservice;

import com.alibaba.fastjson.JSONArray;

import retrofit2.http.GET;

import rx.Observable;

public interface TestHttpService {

    @GET("/files/testRemoteOrder.json")
    Observable<JSONArray> testRemoteOrder();
}
