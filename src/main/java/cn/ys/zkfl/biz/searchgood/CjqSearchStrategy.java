/*
 * Runs a keyword search against "product/super_search.htm" and maps the results into TaoBaoItemVo
 * objects. The URL is built from fixed scheme, host and path fields plus every query map entry of
 * the condition, then fetched through the inherited getRemoteResult. parseTaobao accepts only a
 * response whose status "s" is 1 and reads the items from "r", then "data", then "list". Any other
 * shape gives an empty list, and a null condition gives null.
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

import okhttp3.HttpUrl;

/**
 * 超级搜索
 */
public class CjqSearchStrategy extends CommonSearchStrategy {

    /**
     * These static fields hold the fixed scheme, host and path of the request URL.
     */
    private static String Scheme = "http";
    private static String Domain = "www.zhekoufl.com";

    private static String Path_Segments = "product/super_search.htm";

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

        // This strategy has no paging method of its own here; it returns only the parsed list.
        return parseTaobao(getRemoteResult(httpUrlBuilder.build()));

    }

    private List<TaoBaoItemVo> parseTaobao(JSONObject json) {
        List<TaoBaoItemVo> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }

        // A missing "s" reads as 0, which is not 1, so the response is rejected.
        int status = json.getIntValue("s");
        if (1 != status) {
            return list;
        }

        if (!json.containsKey("r")) {
            return list;
        }

        JSONObject dataOptions = json.getJSONObject("r");

        if (!dataOptions.containsKey("data")) {
            return list;
        }
        JSONObject dataObject = dataOptions.getJSONObject("data");
        if (dataObject == null || dataObject.isEmpty()) {
            return list;
        }
        JSONArray taobaoItems = dataObject.getJSONArray("list");
        if (taobaoItems == null || taobaoItems.size() == 0) {
            return list;
        }

        // Each entry is mapped inside its own try, so one bad entry is dropped and the rest are
        // still added.
        for (int i = 0; i < taobaoItems.size(); i++) {
            try {
                JSONObject item = taobaoItems.getJSONObject(i);
                // Unlike the ranking strategies, the coupon is taken as whole units and the rate
                // is in ten-thousandths. Example: coupon 10, commission_rate 1500 gives 0.15, and
                // with a price of 40 the settlement price is (40 - 10) * 0.15 = 4.5 and the
                // selling price is 40 - 4.5 - 10 = 25.5. The price is cast straight to String, so
                // a value of any other JSON type throws and the entry is dropped.
                TaoBaoItemVo itemVo = new TaoBaoItemVo();

                //优惠券面额
                itemVo.setCouponAmount(item.getIntValue("coupon_info2"));
                //原价
                itemVo.setPrice((String) item.get("zk_final_price"));
                //佣金比例
                itemVo.setTkRate(item.getFloatValue("commission_rate") / 10000);
                //计算得到结算价
                itemVo.setJhfPrice((itemVo.getOriginPrice() - itemVo.getCouponAmount()) * itemVo.getTkRate());
                //实际售价
                itemVo.setDsjPrice(itemVo.getOriginPrice() - itemVo.getJhfPrice() - itemVo.getCouponAmount());
                //商品名
                itemVo.setTitle(item.getString("title"));
                //商品ID
                itemVo.setItem_id(item.getString("item_id"));
                //商品图片
                itemVo.setPic_path(item.getString("pict_url"));
                //商品详情URL
                itemVo.setUrl(item.getString("item_url"));
                //佣金金额
                itemVo.setTkCommFee(itemVo.getJhfPrice());
                //商品销量
                itemVo.setSold(item.getString("tk_total_sales"));
                //是否已经过滤优惠券信息
                itemVo.setFanliSearched(true);
                // The inner try keeps the item when a coupon date is missing or not in yyyy-MM-dd
                // form; the times are then left unset. A new formatter is created for each item.
                try {
                    String startTime = item.getString("coupon_start_time");
                    String endTime = item.getString("coupon_end_time");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    itemVo.setEffectiveTime(simpleDateFormat.parse(startTime).getTime());
                    itemVo.setExpireTime(simpleDateFormat.parse(endTime).getTime());
                } catch (Exception e) {
                }
                // These fields are set after the date block, so they are filled even when the date
                // parsing fails.
                itemVo.setShopName(item.getString("shop_title"));
                itemVo.setMobileCouponURL(item.getString("coupon_share_url"));

                list.add(itemVo);

            } catch (Exception e) {

            }
        }


        return list;
    }


}
