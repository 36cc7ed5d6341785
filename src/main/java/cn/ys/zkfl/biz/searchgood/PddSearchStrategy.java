/*
 * Searches goods through "pdd/search.htm" and maps each "listObjs" entry into a TaoBaoItemVo. The
 * URL is built from fixed scheme, host and path fields plus every query map entry of the
 * condition, then fetched through the inherited getRemoteResult. A null condition gives null, and
 * a missing or empty response gives an empty list.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 拼多多商品搜索
 */

public class PddSearchStrategy extends CommonSearchStrategy {

    /**
     * These static fields hold the fixed scheme, host and path of the request URL.
     */
    private static String Scheme = "http";
    private static String Domain = "www.zhekoufl.com";

    private static String Path_Segments = "pdd/search.htm";

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }

        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder()
                .scheme(Scheme)
                .host(Domain)
                .addPathSegments(Path_Segments);

        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return parsePdd(getRemoteResult(httpUrlBuilder.build()));
    }

    /**
     * Entries that throw during mapping are skipped. Unlike the ranking strategies, this parser
     * sets no shop name, coupon URL or coupon times.
     */
    private List<TaoBaoItemVo> parsePdd(JSONObject json) {
        List<TaoBaoItemVo> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }

        JSONArray taobaoItems = json.getJSONArray("listObjs");
        if (taobaoItems == null || taobaoItems.size() == 0) {
            return list;
        }

        for (int i = 0; i < taobaoItems.size(); i++) {
            try {
                JSONObject item = taobaoItems.getJSONObject(i);
                TaoBaoItemVo itemVo = new TaoBaoItemVo();

                // The coupon is in cents and the rate is a percentage: a coupon of 300 becomes 3
                // and a ratePc of 25 becomes 0.25.
                itemVo.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额
                itemVo.setPrice(item.getString("originalPriceYuan"));//原价
                itemVo.setTkRate(item.getFloatValue("ratePc") / 100);//佣金比例
                itemVo.setJhfPrice((itemVo.getOriginPrice() - itemVo.getCoupon()) * itemVo.getTkRate());//计算得到结算价
                // The settlement price and the coupon are subtracted, as in the other strategies:
                // price 50 with coupon 2 and settlement price 9.6 gives 38.4.
                itemVo.setDsjPrice(itemVo.getOriginPrice() - itemVo.getJhfPrice() - itemVo.getCoupon());//实际售价
                itemVo.setTitle(item.getString("title"));//商品名
                itemVo.setItem_id(item.getString("itemOutId"));//商品ID
                itemVo.setPic_path(item.getString("imageUrl"));//图片
                // The URL field holds a fixed marker prefix followed by the item id, not a web
                // address taken from the response.
                itemVo.setUrl("#good.pdd.com#" + itemVo.getItem_id());//商品详情URL
                itemVo.setTkCommFee(itemVo.getJhfPrice());
                itemVo.setSold(item.getString("soldCount"));
                itemVo.setFanliSearched(true);//是否已经过滤优惠券信息

                list.add(itemVo);

            } catch (Exception e) {

            }
        }
        return list;
    }

}
