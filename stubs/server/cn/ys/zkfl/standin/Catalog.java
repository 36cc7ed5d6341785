// Stand-in server part: the goods catalogue and its categories (catalog.json), and the category
// trees, goods lists, rankings and keyword searches computed from it, each in the fields its
// client reads. Goods of "mall" tb/tmall are Taobao's, "pdd" PDD's; price in yuan, coupon in whole
// yuan, rate in percent of the price after coupon; coupons run from yesterday for couponDays days;
// moreCoupons are a good's further coupons (coupon, couponDays), offered in its detail (Goods).
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Catalog {
    static final int PAGE_SIZE = 8;
    static final Predicate<JSONObject> TB = g -> !"pdd".equals(g.getString("mall"));
    static final Predicate<JSONObject> PDD = TB.negate();

    static void register(StandInServer s) throws IOException {
        s.load("catalog.json");
        s.route("/hdk/simple_category.htm", req -> categories(s, 2));
        s.route("/hdk/full_category.htm", req -> categories(s, 3));
        s.route("/hdk/search.htm", req -> hdk(s, req, TB, order(req)));
        // type 21: hot now, 23: sold most yesterday, 24: sold most in all
        s.route("/hdk/list_top.htm", req -> {
            int type = req.intParam("type", 21);
            return hdk(s, req, TB, desc(type == 23 ? "daySales" : type == 24 ? "sales" : "hot"));
        });
        s.route("/pdd/list_top.htm", req -> hdk(s, req, PDD, desc("sales")));
        s.route("/pdd/search.htm", req -> hdk(s, req, PDD, order(req)));
        s.route("/tkzs/rqph.htm", req -> hdk(s, req, TB, desc("sales")));
        s.route("/tkzs/sspd.htm", req -> hdk(s, req, TB, desc("hot")));
        // Taobao's own search (TaobaoSearchStrategy's host) and the super search (coupon goods only)
        s.route("/alitk/search.htm", req -> StandInServer.ok(page(s, req, TB, order(req), g -> taobao(s, g, "num_iid")).get("listObjs")));
        s.route("/product/super_search.htm", req -> {
            JSONObject list = new JSONObject();
            list.put("list", page(s, req, TB.and(g -> g.getIntValue("coupon") > 0), order(req), g -> taobao(s, g, "item_id")).get("listObjs"));
            JSONObject data = new JSONObject();
            data.put("data", list);
            return StandInServer.ok(data);
        });
        // V1SearchStrategy's host
        s.route("/api/v1/search", req -> {
            JSONObject o = new JSONObject();
            o.put("data", page(s, req, TB, order(req), g -> {
                JSONObject v = new JSONObject(true);
                v.put("goods_id", g.getString("id"));
                v.put("goods_title", g.getString("title"));
                v.put("goods_pic", image(s, g));
                v.put("goods_price", g.getString("price"));
                v.put("coupon_amount", g.getString("coupon"));
                v.put("commission_rate", g.getString("rate"));
                v.put("goods_sale_num", g.getIntValue("sales"));
                v.put("shopName", g.getString("shop"));
                v.put("effectiveTime", time(day(g, false)));
                v.put("expireTime", time(day(g, true)));
                return v;
            }).get("listObjs"));
            return o;
        });
    }

    /** The category tree down to depth levels; children without an image show their top's. */
    static JSONObject categories(StandInServer s, int depth) {
        JSONArray top = s.seed.getJSONArray("categories");
        return top.isEmpty() ? StandInServer.fail("no category") : StandInServer.ok(tree(top, depth, null));
    }

    private static JSONArray tree(JSONArray cats, int depth, String img) {
        JSONArray out = new JSONArray();
        for (Object o : cats) {
            JSONObject c = (JSONObject) o, n = new JSONObject(true);
            n.put("id", c.getIntValue("id"));
            n.put("img", c.getString("img") == null ? img : c.getString("img"));
            n.put("name", c.getString("name"));
            if (depth > 1 && c.containsKey("next")) {
                n.put("next", tree(c.getJSONArray("next"), depth - 1, n.getString("img")));
            }
            out.add(n);
        }
        return out;
    }

    /** Category id to the categories from the top down to it. */
    static Map<Integer, List<JSONObject>> paths(StandInServer s) {
        Map<Integer, List<JSONObject>> out = new HashMap<>();
        walk(s.seed.getJSONArray("categories"), new ArrayList<>(), out);
        return out;
    }

    private static void walk(JSONArray cats, List<JSONObject> up, Map<Integer, List<JSONObject>> out) {
        for (Object o : cats == null ? new JSONArray() : cats) {
            List<JSONObject> p = new ArrayList<>(up);
            p.add((JSONObject) o);
            out.put(p.get(p.size() - 1).getInteger("id"), p);
            walk(p.get(p.size() - 1).getJSONArray("next"), p, out);
        }
    }

    /**
     * The goods of the platform that match the request's cid (top category, 0 = any) and keywords
     * (in the title or a category name), sorted.
     */
    static List<JSONObject> select(StandInServer s, StandInServer.Req req, Predicate<JSONObject> which, Comparator<JSONObject> sort) {
        String kw = req.param("keywords") == null ? "" : req.param("keywords");
        int cid = req.intParam("cid", 0);
        Map<Integer, List<JSONObject>> paths = paths(s);
        List<JSONObject> all = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            List<JSONObject> p = paths.getOrDefault(g.getInteger("cid"), new ArrayList<>());
            if (which.test(g) && (cid == 0 || !p.isEmpty() && p.get(0).getIntValue("id") == cid)
                    && (g.getString("title").contains(kw) || p.stream().anyMatch(c -> c.getString("name").contains(kw)))) {
                all.add(g);
            }
        }
        all.sort(sort);
        return all;
    }

    /** The page asked for of the goods select picks, each in the form f makes. */
    static JSONObject page(StandInServer s, StandInServer.Req req, Predicate<JSONObject> which, Comparator<JSONObject> sort, Function<JSONObject, Object> f) {
        JSONObject p = StandInServer.page(select(s, req, which, sort), req, PAGE_SIZE);
        return p.fluentPut("listObjs", p.getJSONArray("listObjs").stream().map(g -> f.apply((JSONObject) g)).collect(Collectors.toList()));
    }

    /** sortType 1: lowest price after coupon, 4: most sold, 5: highest rebate; else catalogue order. */
    static Comparator<JSONObject> order(StandInServer.Req req) {
        switch (req.intParam("sortType", 0)) {
            case 1: return Comparator.comparingDouble(g -> paid(g));
            case 4: return desc("sales");
            case 5: return Comparator.comparingDouble(g -> -paid(g) * g.getDoubleValue("rate"));
            default: return (a, b) -> 0;
        }
    }

    static Comparator<JSONObject> desc(String key) {
        return Comparator.comparingLong(g -> -g.getLongValue(key));
    }

    static double paid(JSONObject g) {
        return g.getDoubleValue("price") - g.getIntValue("coupon");
    }

    /** The page in the app server's form; currentPage is the page to ask for next. */
    private static JSONObject hdk(StandInServer s, StandInServer.Req req, Predicate<JSONObject> which, Comparator<JSONObject> sort) {
        return page(s, req, which, sort, g -> hdk(s, g)).fluentPut("currentPage", req.intParam("page", 1) + 1);
    }

    /** A good in the app server's form (GoodBasicInfo): coupon in fen, rates in percent. */
    static JSONObject hdk(StandInServer s, JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("itemOutId", g.getString("id"));
        o.put("title", g.getString("title"));
        o.put("imageUrl", image(s, g));
        o.put("itemUrl", itemUrl(g));
        o.put("originalPriceYuan", g.getString("price"));
        o.put("coupon", g.getIntValue("coupon") * 100);
        o.put("rateWl", g.getDoubleValue("rate"));
        o.put("ratePc", g.getDoubleValue("rate"));
        o.put("soldCount", g.getString("sales"));
        o.put("shopName", g.getString("shop"));
        o.put("mobileCouponURL", couponUrl(g));
        o.put("effectiveTime", time(day(g, false)));
        o.put("expireTime", time(day(g, true)));
        return o;
    }

    /** A good in Taobao's search form: coupon in yuan, commission_rate in 1/10000. */
    private static JSONObject taobao(StandInServer s, JSONObject g, String idKey) {
        JSONObject o = new JSONObject(true);
        o.put(idKey, g.getString("id"));
        o.put("title", g.getString("title"));
        o.put("pict_url", image(s, g));
        o.put("item_url", itemUrl(g));
        o.put("zk_final_price", g.getString("price"));
        o.put("coupon_info2", g.getIntValue("coupon"));
        o.put("commission_rate", Math.round(g.getDoubleValue("rate") * 100));
        o.put("tk_total_sales", g.getString("sales"));
        o.put("shop_title", g.getString("shop"));
        o.put("coupon_share_url", couponUrl(g));
        o.put("coupon_start_time", day(g, false));
        o.put("coupon_end_time", day(g, true));
        return o;
    }

    /** The good's own picture, else its top category's. */
    static String image(StandInServer s, JSONObject g) {
        List<JSONObject> p = paths(s).get(g.getInteger("cid"));
        return g.containsKey("img") ? g.getString("img") : p == null ? null : p.get(0).getString("img");
    }

    static String itemUrl(JSONObject g) {
        String id = g.getString("id");
        switch (g.getString("mall")) {
            case "pdd": return "https://mobile.yangkeduo.com/goods.html?goods_id=" + id;
            case "tmall": return "https://detail.tmall.com/item.htm?id=" + id;
            default: return "https://item.taobao.com/item.htm?id=" + id;
        }
    }

    static String couponUrl(JSONObject g) {
        return g.getIntValue("coupon") > 0 && TB.test(g) ? "https://uland.taobao.com/coupon/edetail?itemId=" + g.getString("id") : null;
    }

    /** The coupon's first (yesterday) or last day as "yyyy-MM-dd"; null without couponDays. */
    static String day(JSONObject g, boolean last) {
        return g.containsKey("couponDays") ? LocalDate.now().plusDays(last ? g.getIntValue("couponDays") : -1).toString() : null;
    }

    /** A "yyyy-MM-dd" day as epoch ms at its local start; 0 for none. */
    static long time(String day) {
        return day == null ? 0 : LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
