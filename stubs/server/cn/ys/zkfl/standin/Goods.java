// Stand-in server part: goods detail (rebate offers, pictures, similar goods), active reports, PDD
// detail with its pages, the Discovery page; seed in server-data/standin/goods.json.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

class Goods {
    static final String IMG = "http://img.zhekoufl.com/gimg/";

    static void register(StandInServer s) throws IOException {
        s.seed.putAll(JSON.parseObject(new String(StandInServer.resource("goods.json"), StandardCharsets.UTF_8)));
        s.route("/hdk/item_info.htm", req -> {
            JSONArray offers = offers(s, req.param("itemId"));
            return offers == null ? StandInServer.fail("no such good") : StandInServer.ok(offers);
        });
        s.route("/hdk/item_pics.htm", req -> {
            String id = req.param("itemId");
            if (good(s, id) == null) {
                return StandInServer.fail("no such good");
            }
            JSONArray preview = new JSONArray(), desc = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                preview.add(IMG + id + "_p" + i + ".png");
                desc.add(new JSONObject(true).fluentPut("h", "64").fluentPut("w", "64").fluentPut("i", IMG + id + "_d" + i + ".png"));
            }
            return StandInServer.ok(new JSONObject(true).fluentPut("preview", preview).fluentPut("desc", desc));
        });
        // Other goods of the same category.
        s.route("/hdk/similar.htm", req -> {
            String id = req.param("itemId");
            JSONObject good = good(s, id);
            JSONArray list = new JSONArray();
            for (String other : s.seed.getJSONObject("detailGoods").keySet()) {
                if (good != null && !other.equals(id) && good(s, other).getIntValue("cid") == good.getIntValue("cid")) {
                    list.add(offers(s, other).get(0));
                }
            }
            return new JSONObject(true).fluentPut("listObjs", list);
        });
        s.route("/gimg/*", req -> StandInServer.resource("img/goods.png"));
        // Kept in the user's record: each action with the item it concerns.
        s.route("/user/reportActive.htm", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return StandInServer.fail("not logged in");
            }
            JSONArray actives = user.containsKey("actives") ? user.getJSONArray("actives") : new JSONArray();
            actives.add(new JSONObject(true).fluentPut("action", req.intParam("action", 0))
                    .fluentPut("itemId", req.param("itemId")).fluentPut("goodType", req.param("goodType")));
            user.put("actives", actives);
            return StandInServer.ok(actives.size());
        });
        s.route("/pdd/detail.htm", req -> {
            String id = req.param("goodsId");
            JSONObject pdd = s.seed.getJSONObject("detailPdd").getJSONObject(id);
            if (pdd == null) {
                return StandInServer.fail("no such good");
            }
            JSONObject user = s.user(req);
            String sign = "CC_" + Ads.md5(s.seed.getString("pddPid") + id + (user == null ? "" : user.getString("userId"))).substring(0, 16);
            String query = "?goods_id=" + id + "&cpsSign=" + sign;
            return StandInServer.ok(new JSONObject(true)
                    .fluentPut("fan", pdd.getString("rate"))
                    .fluentPut("price", String.format("%.2f", pdd.getDoubleValue("price") - pdd.getIntValue("coupon") / 100.0))
                    .fluentPut("url", "https://mobile.yangkeduo.com/goods.html" + query)
                    .fluentPut("wchatUrl", "http://mobile.yangkeduo.com/duo_coupon_landing.html" + query + "&launch_wx=1"));
        });
        // The PDD site's goods page and the landing page that hands the group buy to WeChat.
        s.route("/goods.html", req -> {
            JSONObject pdd = s.seed.getJSONObject("detailPdd").getJSONObject(req.param("goods_id"));
            return pdd == null ? null : page(pdd.getString("title"), "￥" + pdd.getString("price"));
        });
        s.route("/duo_coupon_landing.html", req -> "<html><head><meta http-equiv=\"refresh\" content=\"0;url=weixin://dl/business/?t="
                + Ads.md5(req.param("goods_id") + req.param("cpsSign")).substring(0, 12) + "\"></head></html>");
        // Discovery: the chosen goods with the rebate at the rate r the app sends.
        s.route("/mfwq/fqbb_found.html", req -> {
            double r = Double.parseDouble(req.param("r"));
            StringBuilder body = new StringBuilder();
            for (Object o : s.seed.getJSONArray("discovery")) {
                String id = (String) o;
                JSONObject g = good(s, id), pdd = s.seed.getJSONObject("detailPdd").getJSONObject(id);
                boolean isPdd = g == null;
                JSONObject item = isPdd ? pdd : g;
                double coupon = isPdd ? pdd.getIntValue("coupon") / 100.0 : firstCoupon(g);
                double fan = (item.getDoubleValue("price") - coupon) * item.getDoubleValue("rate") / 100 * r;
                body.append(String.format("<p><a href=\"%s\">%s 返￥%.2f</a></p>", isPdd ? "https://pdd.app.example/" + id
                        : "https://item.taobao.com/item.htm?id=" + id, item.getString("title"), fan));
            }
            body.append("<p><a href=\"https://www.app.example/mfwq/help.html\">返利教程</a></p>");
            return page("发现", body.toString());
        });
        s.route("/mfwq/help.html", req -> page("返利教程", "领券下单，确认收货后返利到账。"));
    }

    /** A good of goods.json, or one of the category catalogue (catalog.json) in the same form. */
    static JSONObject good(StandInServer s, String id) {
        JSONObject g = id == null ? null : s.seed.getJSONObject("detailGoods").getJSONObject(id);
        for (Object o : g != null || id == null ? new JSONArray() : s.seed.getJSONArray("goods")) {
            JSONObject c = (JSONObject) o;
            if (id.equals(c.getString("id"))) {
                JSONArray coupons = new JSONArray();
                if (c.getIntValue("coupon") > 0) {
                    coupons.add(new JSONObject().fluentPut("yuan", c.getIntValue("coupon")).fluentPut("days",
                            ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.getString("couponEnd")))));
                }
                g = new JSONObject().fluentPut("title", c.getString("title")).fluentPut("price", c.getDoubleValue("price"))
                        .fluentPut("rate", c.get("rate")).fluentPut("sold", c.getString("sales")).fluentPut("shop", c.getString("shop"))
                        .fluentPut("tmall", "tmall".equals(c.getString("mall"))).fluentPut("cid", c.getIntValue("cid"))
                        .fluentPut("coupons", coupons);
            }
        }
        return g;
    }

    static double firstCoupon(JSONObject g) {
        JSONArray c = g.getJSONArray("coupons");
        return c.isEmpty() ? 0 : c.getJSONObject(0).getDoubleValue("yuan");
    }

    /** One offer (GoodBasicInfo fields) per coupon of the good, or one without coupon; null if unknown. */
    static JSONArray offers(StandInServer s, String id) {
        JSONObject g = good(s, id);
        if (g == null) {
            return null;
        }
        JSONArray coupons = g.getJSONArray("coupons"), offers = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < Math.max(1, coupons.size()); i++) {
            JSONObject c = coupons.isEmpty() ? new JSONObject() : coupons.getJSONObject(i);
            int fen = c.getIntValue("yuan") * 100;
            offers.add(new JSONObject(true).fluentPut("itemOutId", id).fluentPut("title", g.getString("title"))
                    .fluentPut("imageUrl", IMG + id + ".png")
                    .fluentPut("itemUrl", (g.getBooleanValue("tmall") ? "https://detail.tmall.com/item.htm?id=" : "https://item.taobao.com/item.htm?id=") + id)
                    .fluentPut("originalPriceYuan", g.getString("price")).fluentPut("coupon", fen)
                    .fluentPut("soldCount", g.getString("sold")).fluentPut("shopName", g.getString("shop"))
                    .fluentPut("mobileCouponURL", fen == 0 ? null : "https://uland.taobao.com/coupon/edetail?itemId=" + id + "&activityId=" + id + "_" + fen)
                    .fluentPut("effectiveTime", fen == 0 ? 0 : now - 86400000L)
                    .fluentPut("expireTime", fen == 0 ? 0 : now + c.getIntValue("days") * 86400000L)
                    .fluentPut("rateWl", g.getFloatValue("rate")));
        }
        return offers;
    }

    static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
