/*
 * Retrofit declaration for a goods search whose query string is built entirely from a map the
 * caller supplies.
 */
package cn.ys.zkfl.domain.httpservice;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TaoBaoSearchHttpService {
    //获取淘宝搜索商品
    @GET("/search")
    Observable<JSONObject> getTaoBaoGoodsByCondition(@QueryMap Map<String, String> mapParams);

}
