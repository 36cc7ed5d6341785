/*
 * Runs a search against a fixed HTTP endpoint and turns the JSON reply into TaoBaoItemVo objects.
 * getTaobaoItems builds the URL from the scheme, host and path fields plus every entry of the
 * condition's query map, fetches it with the inherited getRemoteResult, and hands the JSON to
 * parseTaobao. Parsing returns an empty list or skips bad items instead of failing, so callers get
 * null only for a null condition.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class TaobaoSearchStrategy extends CommonSearchStrategy {

    private static String Domain = "tk.sampleapp.example";
    private static String Path_Segments = "alitk/search.htm";
    private static String Scheme = "http";


    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {

        // A null condition yields null, whereas every later failure yields a possibly empty list.
        if (condition == null) {
            return null;
        }

        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(Scheme)
                .host(Domain)
                .addPathSegments(Path_Segments);

        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // HttpUrl.Builder percent-encodes names and values; duplicate names cannot arise
                // here because the entries come from a Map.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        HttpUrl httpUrl = builder.build();
        JSONObject jsonObject = getRemoteResult(httpUrl);
        return parseTaobao(jsonObject);

    }

    private List<TaoBaoItemVo> parseTaobao(JSONObject jsonObject) {
        List<TaoBaoItemVo> result = new ArrayList<>();
        if (jsonObject == null || jsonObject.isEmpty()) {
            return result;
        }
        // The reply must carry s equal to 1; a missing s reads as 0 and is rejected like any other
        // value.
        int s = jsonObject.getIntValue("s");
        if (1 != s) {
            return result;
        }
        JSONArray jsonObjects = jsonObject.getJSONArray("r");
        if (jsonObjects == null || jsonObjects.size() ==0) {
            return result;
        }
        JSONObject itemJson;
        TaoBaoItemVo taoBaoItemVo;
        for (int i = 0; i < jsonObjects.size(); i++) {
            // Any exception while reading one element drops only that element and moves on to the
            // next.
            try {
                itemJson = jsonObjects.getJSONObject(i);
                taoBaoItemVo = new TaoBaoItemVo();

                taoBaoItemVo.setCouponAmount(itemJson.getIntValue("coupon_info2"));
                taoBaoItemVo.setPrice((String) itemJson.get("zk_final_price"));
                // commission_rate is scaled down by 10000, so 1500 becomes a rate of 0.15; coupon
                // and price must be set first because the next two lines read them back.
                taoBaoItemVo.setTkRate(itemJson.getFloatValue("commission_rate") / 10000);
                // Example: if getOriginPrice returns 100 with coupon 20 and rate 0.15, JhfPrice is
                // (100 - 20) * 0.15 = 12, and DsjPrice below is 100 - 12 - 20 = 68.
                taoBaoItemVo.setJhfPrice((taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getCouponAmount()) * taoBaoItemVo.getTkRate());
                taoBaoItemVo.setDsjPrice(taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getJhfPrice() - taoBaoItemVo.getCouponAmount());
                taoBaoItemVo.setTitle(itemJson.getString("title"));

                taoBaoItemVo.setItem_id(itemJson.getString("num_iid"));
                taoBaoItemVo.setPic_path(itemJson.getString("pict_url"));

                taoBaoItemVo.setUrl(itemJson.getString("item_url"));
                taoBaoItemVo.setTkCommFee(taoBaoItemVo.getJhfPrice());

                taoBaoItemVo.setSold(itemJson.getString("tk_total_sales"));
                taoBaoItemVo.setFanliSearched(true);

                // Date parsing has its own catch, so a missing or malformed coupon date leaves the
                // times unset but keeps the item; a failed start date also skips the end date.
                try {
                    String startStr = itemJson.getString("coupon_start_time");
                    String endStr = itemJson.getString("coupon_end_time");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    taoBaoItemVo.setEffectiveTime(sdf.parse(startStr).getTime());
                    taoBaoItemVo.setExpireTime(sdf.parse(endStr).getTime());
                } catch (Exception e) {
                }
                taoBaoItemVo.setShopName(itemJson.getString("shop_title"));
                taoBaoItemVo.setMobileCouponURL(itemJson.getString("coupon_share_url"));
                result.add(taoBaoItemVo);
            } catch (Exception e) {
            }
        }
        return result;
    }

}
