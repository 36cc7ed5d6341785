// Stand-in server part: detail of the catalogue's goods (Catalog): rebate offers, pictures, similar
// goods, PDD detail with its pages; active reports; the Discovery page. Seed in
// server-data/standin/goods.json: the Discovery page's goods and the PDD pid.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Goods {
    static final String IMG = "http://img.app.example/img/goods.png?";

    static void register(StandInServer s) throws IOException {
        s.load("goods.json");
        s.route("/hdk/item_info.htm", req -> {
            List<JSONObject> offers = offers(s, req.param("itemId"));
            return offers.isEmpty() ? StandInServer.fail("no such good")
                    : StandInServer.ok(offers.stream().map(g -> Catalog.hdk(s, g)).collect(Collectors.toList()));
        });
        s.route("/hdk/item_pics.htm", req -> {
            String id = req.param("itemId");
            if (offers(s, id).isEmpty()) {
                return StandInServer.fail("no such good");
            }
            JSONArray preview = new JSONArray(), desc = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                preview.add(IMG + id + "_p" + i);
                desc.add(new JSONObject(true).fluentPut("h", "64").fluentPut("w", "64").fluentPut("i", IMG + id + "_d" + i));
            }
            return StandInServer.ok(new JSONObject(true).fluentPut("preview", preview).fluentPut("desc", desc));
        });
        // Other Taobao goods of the same top category.
        s.route("/hdk/similar.htm", req -> {
            JSONObject good = good(s, req.param("itemId"), Catalog.TB);
            Map<Integer, List<JSONObject>> paths = Catalog.paths(s);
            JSONArray list = new JSONArray();
            for (Object o : s.seed.getJSONArray("goods")) {
                JSONObject g = (JSONObject) o;
                if (good != null && g != good && Catalog.TB.test(g)
                        && paths.get(g.getInteger("cid")).get(0) == paths.get(good.getInteger("cid")).get(0)) {
                    list.add(Catalog.hdk(s, g));
                }
            }
            return new JSONObject(true).fluentPut("listObjs", list);
        });
        // Kept in the user's record: each action with the item it concerns.
        s.userRoute("/user/reportActive.htm", (req, user) -> {
            JSONArray actives = (JSONArray) user.computeIfAbsent("actives", k -> new JSONArray());
            actives.add(new JSONObject(true).fluentPut("action", req.intParam("action", 0))
                    .fluentPut("itemId", req.param("itemId")).fluentPut("goodType", req.param("goodType")));
            return StandInServer.ok(actives.size());
        });
        s.route("/pdd/detail.htm", req -> {
            String id = req.param("goodsId");
            JSONObject pdd = good(s, id, Catalog.PDD);
            if (pdd == null) {
                return StandInServer.fail("no such good");
            }
            JSONObject user = s.user(req);
            String sign = "CC_" + StandInServer.md5(s.seed.getString("pddPid") + id + (user == null ? "" : user.getString("userId"))).substring(0, 16);
            String query = "?goods_id=" + id + "&cpsSign=" + sign;
            return StandInServer.ok(new JSONObject(true)
                    .fluentPut("fan", pdd.getString("rate"))
                    .fluentPut("price", String.format("%.2f", Catalog.paid(pdd)))
                    .fluentPut("url", "https://mobile.yangkeduo.com/goods.html" + query)
                    .fluentPut("wchatUrl", "http://mobile.yangkeduo.com/duo_coupon_landing.html" + query + "&launch_wx=1"));
        });
        // The PDD site's goods page and the landing page that hands the group buy to WeChat.
        s.route("/goods.html", req -> {
            JSONObject pdd = good(s, req.param("goods_id"), Catalog.PDD);
            return pdd == null ? null : page(pdd.getString("title"), "￥" + pdd.getString("price"));
        });
        s.route("/duo_coupon_landing.html", req -> "<html><head><meta http-equiv=\"refresh\" content=\"0;url=weixin://dl/business/?t="
                + StandInServer.md5(req.param("goods_id") + req.param("cpsSign")).substring(0, 12) + "\"></head></html>");
        // Discovery: the chosen goods with the rebate at the rate r the app sends.
        s.route("/mfwq/fqbb_found.html", req -> {
            double r = Double.parseDouble(req.param("r"));
            StringBuilder body = new StringBuilder();
            for (Object o : s.seed.getJSONArray("discovery")) {
                String id = (String) o;
                JSONObject item = good(s, id, g -> true);
                body.append(String.format("<p><a href=\"%s\">%s 返￥%.2f</a></p>", Catalog.PDD.test(item) ? "https://pdd.app.example/" + id
                        : Catalog.itemUrl(item), item.getString("title"), Catalog.paid(item) * item.getDoubleValue("rate") / 100 * r));
            }
            return page("发现", body.toString());
        });
    }

    /** The catalogue's good of this id on the platform which picks, or null. */
    static JSONObject good(StandInServer s, String id, Predicate<JSONObject> which) {
        return StandInServer.find(s.seed.getJSONArray("goods"), g -> g.getString("id").equals(id) && which.test(g));
    }

    /** The Taobao good with its coupon, then once with each of its moreCoupons; none if unknown. */
    static List<JSONObject> offers(StandInServer s, String id) {
        JSONObject g = good(s, id, Catalog.TB);
        List<JSONObject> out = new ArrayList<>();
        if (g != null) {
            out.add(g);
            for (Object c : (JSONArray) g.getOrDefault("moreCoupons", new JSONArray())) {
                out.add(((JSONObject) g.clone()).fluentPutAll((JSONObject) c));
            }
        }
        return out;
    }

    static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
