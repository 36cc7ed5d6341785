/*
 * Fetches a ranked goods list from the search endpoint at "hdk/search.htm" and maps each JSON
 * entry into a TaoBaoItemVo. Both public methods build the same URL from the scheme and host of a
 * fixed base URI plus every entry of the condition's query map, then fetch it through the
 * inherited getRemoteResult. getPagedItems also reads the "currentPage" field so that callers can
 * page. A null condition gives null, while a failed or empty response gives an empty list.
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

public class CategoryRankingStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {

        if (condition == null) {
            return null;
        }

        // Only the scheme and host of this URI are used; the path is set separately.
        Uri uri = Uri.parse("http://www.zhekoufl.com");
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder()
                .scheme(uri.getScheme())
                .host(uri.getHost())
                .addPathSegments("hdk/search.htm");

        // Each map entry becomes one query parameter, added in the map's iteration order; a null
        // or empty map leaves the URL without a query.
        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return parseJson(getRemoteResult(httpUrlBuilder.build()));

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
                .addPathSegments("hdk/search.htm");

        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject retJson = getRemoteResult(httpUrlBuilder.build());
        List<TaoBaoItemVo> list = parseJson(retJson);
        // The same response object is read twice, once for items and once for the page number, so
        // the network call happens only once.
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

    /**
     * Returns a list that is never null: it is empty when the response or its "listObjs" array is
     * missing or empty.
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

        // Each entry is mapped inside its own try, so an entry that throws is dropped silently and
        // the loop goes on with the rest.
        for (int i = 0; i < taobaoItems.size(); i++) {
            try {
                JSONObject item = taobaoItems.getJSONObject(i);
                // The coupon is in cents and is cut down to whole units by integer division, and
                // the rate is a percentage. Example: coupon 550 becomes 5, rateWl 20 becomes 0.2,
                // and with an original price of 50 the settlement price is (50 - 5) * 0.2 = 9 and
                // the selling price is 50 - 9 - 5 = 36.
                TaoBaoItemVo itemVo = new TaoBaoItemVo();

                //优惠券面额
                itemVo.setCouponAmount(item.getIntValue("coupon") / 100);
                //原价
                itemVo.setPrice(item.getString("originalPriceYuan"));
                //佣金比例
                itemVo.setTkRate(item.getFloatValue("rateWl") / 100);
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

                // When the effective and expire times are absent, fastjson's getLongValue returns
                // 0.
                itemVo.setEffectiveTime(item.getLongValue("effectiveTime"));
                itemVo.setExpireTime(item.getLongValue("expireTime"));
                itemVo.setShopName(item.getString("shopName"));
                itemVo.setMobileCouponURL(item.getString("mobileCouponURL"));

                list.add(itemVo);

            } catch (Exception e) {

            }
        }
        return list;
    }
}
