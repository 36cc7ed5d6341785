/*
 * Queries an HTTP search API and maps the JSON data array of its reply into TaoBaoItemVo objects.
 * getTaobaoItems starts the URL with a fixed app_key parameter, appends the condition's query map,
 * fetches through the inherited getRemoteResult and passes the reply to parseTaobaoForV1. Unlike
 * parseTaobao there is no status check; any non-empty reply with a data array is parsed.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class V1SearchStrategy extends CommonSearchStrategy {

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {

        if (condition == null) {
            return null;
        }

        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("http")
                .host("api.taokezhushou.com")
                .addPathSegments("api/v1/search")
                .addQueryParameter("app_key", "YOUR_APP_KEY");

        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        HttpUrl httpUrl = builder.build();
        JSONObject jsonObject = getRemoteResult(httpUrl);
        return parseTaobaoForV1(jsonObject);

    }

    private List<TaoBaoItemVo> parseTaobaoForV1(JSONObject jsonObject) {
        List<TaoBaoItemVo> result = new ArrayList<>();
        if (jsonObject == null || jsonObject.isEmpty()) {
            return result;
        }
        JSONArray jsonObjects = jsonObject.getJSONArray("data");
        if (jsonObjects == null || jsonObjects.size() ==0) {
            return result;
        }
        JSONObject itemJson;
        TaoBaoItemVo taoBaoItemVo;
        for (int i = 0; i < jsonObjects.size(); i++) {
            try {
                itemJson = jsonObjects.getJSONObject(i);
                taoBaoItemVo = new TaoBaoItemVo();

                // coupon_amount arrives as text; it is parsed as a double and truncated, so 5.9
                // becomes 5, and a missing value makes parseDouble throw so the item is dropped.
                taoBaoItemVo.setCouponAmount((int) Double.parseDouble(itemJson.getString("coupon_amount")));
                taoBaoItemVo.setPrice((String) itemJson.get("goods_price"));
                // Here the rate is a percentage, which is why the next line divides by 100: with
                // origin price 100, coupon 20 and rate 15, JhfPrice is 80 * 15 / 100 = 12.
                taoBaoItemVo.setTkRate((Float.parseFloat(itemJson.getString("commission_rate"))));
                taoBaoItemVo.setJhfPrice((taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getCouponAmount()) * taoBaoItemVo.getTkRate() / 100);
                taoBaoItemVo.setDsjPrice(taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getJhfPrice() - taoBaoItemVo.getCouponAmount());
                taoBaoItemVo.setTitle((String) itemJson.get("goods_title"));

                taoBaoItemVo.setItem_id((String) itemJson.get("goods_id"));
                taoBaoItemVo.setPic_path((String) itemJson.get("goods_pic"));

                // The item URL is built from the id by the inherited getTbUrl rather than read
                // from the reply.
                taoBaoItemVo.setUrl(getTbUrl(taoBaoItemVo.getItem_id()));
                taoBaoItemVo.setTkCommFee(taoBaoItemVo.getJhfPrice());

                // A missing goods_sale_num gives a null Integer, which String.valueOf turns into
                // the text "null" rather than throwing.
                taoBaoItemVo.setSold(String.valueOf(itemJson.getInteger("goods_sale_num")));
                taoBaoItemVo.setFanliSearched(true);
                // Missing time fields read as 0.
                taoBaoItemVo.setExpireTime(itemJson.getLongValue("expireTime"));
                taoBaoItemVo.setEffectiveTime(itemJson.getLongValue("effectiveTime"));
                taoBaoItemVo.setShopName(itemJson.getString("shopName"));
                result.add(taoBaoItemVo);
            } catch (Exception e) {
            }
        }
        return result;
    }

}
