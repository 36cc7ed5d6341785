/*
 * Fetches a top-ranking goods list from one of two paths and maps each entry into a TaoBaoItemVo.
 * The constructor's type picks both the path and the field that the commission rate is read from:
 * 1 uses "hdk/list_top.htm" with "rateWl", and 2 uses "pdd/list_top.htm" with "ratePc". The URL
 * building, the fetch and the "currentPage" paging follow the same steps as the other search
 * strategies, with a null condition giving null and a bad response giving an empty list.
 */
package cn.ys.zkfl.biz.searchgood;

import android.net.Uri;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class CategoryTopRankingStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {

    /**
     * The data source type. It stays 0 when the no-argument constructor is used, and parseJson
     * then sets a zero commission rate.
     */
    public int dataType;

    /**
     * Path under the host. It stays empty unless the type is 1 or 2, in which case the request
     * goes to the host root.
     */
    private String mPath = "";

    public CategoryTopRankingStrategy() {

    }

    public CategoryTopRankingStrategy(int type) {
        dataType = type;
        if (1 == type) {
            mPath = "hdk/list_top.htm";
        } else if (2 == type) {
            mPath = "pdd/list_top.htm";
        }
    }

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }

        Uri uri = Uri.parse("http://www.zhekoufl.com");
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder()
                .scheme(uri.getScheme())
                .host(uri.getHost())
                .addPathSegments(mPath);

        // Every query map entry is added as a parameter in iteration order; a null or empty map
        // adds none.
        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return parseJson(getRemoteResult(httpUrlBuilder.build()));

    }


    /**
     * Gives an empty list, never null, when the response or its "listObjs" array is missing or
     * empty. An entry that throws during mapping is skipped.
     */
    private List<TaoBaoItemVo> parseJson(JSONObject json) {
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
                // The coupon is converted from cents by integer division: 550 becomes 5.
                TaoBaoItemVo itemVo = new TaoBaoItemVo();

                //优惠券面额
                itemVo.setCouponAmount(item.getIntValue("coupon") / 100);
                //原价
                itemVo.setPrice(item.getString("originalPriceYuan"));
                //佣金比例
                if (1 == dataType) {
                    itemVo.setTkRate(item.getFloatValue("rateWl") / 100);
                } else if (2 == dataType) {
                    // Example: ratePc 10 gives a rate of 0.1, so a price of 50 with coupon 5 gives
                    // a settlement price of 4.5 and a selling price of 40.5.
                    itemVo.setTkRate(item.getFloatValue("ratePc") / 100);
                } else {
                    // With a zero rate the settlement price and commission are 0, so the selling
                    // price is just the original price minus the coupon, for example 50 - 5 = 45.
                    itemVo.setTkRate(0F);
                }

                //计算得到结算价
                itemVo.setJhfPrice((itemVo.getOriginPrice() - itemVo.getCouponAmount()) * itemVo.getTkRate());
                //实际售价
                itemVo.setDsjPrice(itemVo.getOriginPrice() - itemVo.getJhfPrice() - itemVo.getCouponAmount());
                //商品名
                itemVo.setTitle(item.getString("title"));
                //商品ID
                itemVo.setItem_id(item.getString("itemOutId"));
                //商品图片
                itemVo.setPic_path(item.getString("imageUrl"));
                //商品详情URL
                itemVo.setUrl(item.getString("itemUrl"));
                //佣金金额
                itemVo.setTkCommFee(itemVo.getJhfPrice());
                itemVo.setSold(item.getString("soldCount"));
                //是否已经过滤优惠券信息
                itemVo.setFanliSearched(true);

                itemVo.setExpireTime(item.getLongValue("expireTime"));
                itemVo.setEffectiveTime(item.getLongValue("effectiveTime"));
                itemVo.setShopName(item.getString("shopName"));
                itemVo.setMobileCouponURL(item.getString("mobileCouponURL"));

                list.add(itemVo);

            } catch (Exception e) {

            }
        }
        return list;
    }

    @Override
    public PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }

        Uri uri = Uri.parse("http://www.zhekoufl.com");
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder()
                .scheme(uri.getScheme())
                .host(uri.getHost())
                .addPathSegments(mPath);

        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject retJson = getRemoteResult(httpUrlBuilder.build());

        // Items and the page key come from the same response, so the server is called only once
        // per page.
        List<TaoBaoItemVo> list = parseJson(retJson);
        Integer key = parseKey(retJson);

        return new PagedData<>(list, key);

    }


    /**
     * Returns the "currentPage" value, or 0 when the response is null, empty or lacks the key.
     */
    private Integer parseKey(JSONObject json) {
        if (json == null || json.isEmpty()) {
            return 0;
        }

        if (json.containsKey("currentPage")) {
            return json.getIntValue("currentPage");
        }
        return 0;

    }
}
