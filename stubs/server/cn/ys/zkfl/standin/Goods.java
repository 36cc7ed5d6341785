// Stand-in server part: goods detail (rebate offers, pictures, similar goods), active reports, PDD
// detail with its pages, the Discovery page; seed in server-data/standin/goods.json, goods in the
// catalogue's form (Catalog).
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
        // Other goods of the same category.
        s.route("/hdk/similar.htm", req -> {
            String id = req.param("itemId");
            List<JSONObject> good = offers(s, id);
            JSONArray list = new JSONArray();
            for (String other : s.seed.getJSONObject("detailGoods").keySet()) {
                JSONObject o = offers(s, other).get(0);
                if (!good.isEmpty() && !other.equals(id) && o.getIntValue("cid") == good.get(0).getIntValue("cid")) {
                    list.add(Catalog.hdk(s, o));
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
            JSONObject pdd = s.seed.getJSONObject("detailPdd").getJSONObject(id);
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
            JSONObject pdd = s.seed.getJSONObject("detailPdd").getJSONObject(req.param("goods_id"));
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
                List<JSONObject> tb = offers(s, id);
                JSONObject item = tb.isEmpty() ? s.seed.getJSONObject("detailPdd").getJSONObject(id) : tb.get(0);
                body.append(String.format("<p><a href=\"%s\">%s 返￥%.2f</a></p>", tb.isEmpty() ? "https://pdd.app.example/" + id
                        : Catalog.itemUrl(item), item.getString("title"), Catalog.paid(item) * item.getDoubleValue("rate") / 100 * r));
            }
            return page("发现", body.toString());
        });
    }

    /** The good in the catalogue's form with its own picture; a goods.json good gives one per coupon (one if none). */
    static List<JSONObject> offers(StandInServer s, String id) {
        JSONObject g = s.seed.getJSONObject("detailGoods").getJSONObject(id);
        g = g != null ? g : StandInServer.find(s.seed.getJSONArray("goods"), o -> o.getString("id").equals(id));
        List<JSONObject> out = new ArrayList<>();
        JSONArray coupons = g == null || !g.containsKey("coupons") ? new JSONArray() : g.getJSONArray("coupons");
        for (int i = 0; g != null && i < Math.max(1, coupons.size()); i++) {
            JSONObject o = (JSONObject) g.clone();
            o.putAll(coupons.isEmpty() ? new JSONObject() : coupons.getJSONObject(i));
            out.add(o.fluentPut("id", id).fluentPut("img", IMG + id));
        }
        return out;
    }

    static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
