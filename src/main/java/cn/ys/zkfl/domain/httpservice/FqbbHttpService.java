/*
 * Retrofit declarations for the main backend, covering categories, item lists, rates, notices and
 * ranked goods. Each call returns an RxJava Observable of JSONObject, HttpResp or RecommendGoods.
 */
package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.ext.HttpResp;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FqbbHttpService {
    /**
     * Sends max-age=0 so that a cache must revalidate rather than serve a stored group key.
     */
    @Headers("Cache-Control: max-age=0")
    @GET("/q.json")
    Observable<JSONObject> loadGroupKey();

    //获取所有标签
    @GET("/item/cates2.htm")
    Observable<HttpResp> getCates();

    //淘宝好物
    @GET("/item/listitemsInter/{cateId}.htm")
    Observable<HttpResp> getGoodItems(@Path("cateId") Long cateId, @Query("pagesize") Integer pageSize, @Query("pageno") Integer page);

    @GET("/user/getFxRate.htm")
    Observable<HttpResp> getFxRate();

    @GET("/adv/ordernotice.htm")
    Observable<JSONObject> getOrderNotice();

    @GET("/hdk/simple_category.htm")
    Observable<JSONObject> getSimpleCategorys();

    @GET("/hdk/full_category.htm")
    Observable<JSONObject> getFullCategorys();

    /**
     * Page size is fixed at 30 in the URL, and page and type are added as query parameters.
     * Retrofit leaves out a null type.
     */
    @GET("/pdd/list_top.htm?pageSize=30")
    Observable<RecommendGoods> getPddTopGoods(@Query("page") int page, @Query("type") Integer type);

    /**
     * The time query value comes from the parameter named type.
     */
    @GET("/tkzs/rqph.htm?pageSize=30")
    Observable<RecommendGoods> getSaleGoods(@Query("page") int page, @Query("time") long type);

    /**
     * Uses the same fixed page size and time parameter as the sales list.
     */
    @GET("/tkzs/sspd.htm?pageSize=30")
    Observable<RecommendGoods> getPopularityGoods(@Query("page") int page, @Query("time") long type);


    @GET("/hdk/similar.htm")
    Observable<JSONObject> getSimilarGoods(@Query("itemId") String itemId);

}
