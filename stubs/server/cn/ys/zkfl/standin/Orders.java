// Stand-in server part: the user's rebate orders, order sync from Taobao, lost orders and appeals;
// the Taobao pages the app reads (bought orders, cart, item pictures) and PDD's WeChat link page.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.stream.Collectors;

class Orders {
    static void register(StandInServer s) throws IOException {
        s.load("orders.json");
        s.route("/adv/ordernotice.htm", req -> StandInServer.ok(s.seed.getString("orderNotice")));
        // orderType: null all, 100 not yet paid (1, 3, 6), else the status; channel = mallType.
        s.userRoute("/order/list.htm", (req, u) -> {
            String type = req.param("orderType"), channel = req.param("channel");
            return StandInServer.ok(StandInServer.page(s.list("orders", u).stream().map(o -> (JSONObject) o)
                    .filter(o -> channel == null || o.getString("mallType").equals(channel))
                    .filter(o -> type == null || (type.equals("100") ? "136".contains(o.getString("status")) : o.getString("status").equals(type)))
                    .sorted(Comparator.comparingLong((JSONObject o) -> o.getLongValue("bizCreateTime")).reversed())
                    .collect(Collectors.toList()), req, 10));
        });
        // Each reported Taobao order is tracked: 1 its rebate is the user's, 2 another user's, 0 not found.
        s.userRoute("/order/syncTb.htm", (req, u) -> {
            JSONArray track = s.list("tbTrack", u);
            for (Object o : JSON.parseArray(req.param("orders"))) {
                String id = ((JSONObject) o).getString("id");
                JSONObject t = StandInServer.find(track, x -> x.getString("orderId").equals(id));
                if (t == null) {
                    track.add(t = new JSONObject());
                    t.put("orderId", id);
                }
                JSONObject tk = s.seed.getJSONObject("tkOrders").getJSONObject(id);
                if (tk != null && tk.getString("owner") == null) claim(s, u, id);
                String owner = tk == null ? null : tk.getString("owner");
                if (owner != null || t.getIntValue("orderState") != -1) {
                    t.put("orderState", owner == null ? 0 : owner.equals(u.getString("mobilePhone")) ? 1 : 2);
                    t.put("trackTime", System.currentTimeMillis());
                }
            }
            return StandInServer.ok(null);
        });
        s.userRoute("/order/tbTrack.htm", (req, u) -> StandInServer.ok(s.list("tbTrack", u)));
        // A lost order: a tracked Taobao order whose rebate was not found.
        s.userRoute("/order/reportLost.htm", (req, u) -> {
            JSONObject t = StandInServer.find(s.list("tbTrack", u), o -> o.getString("orderId").equals(req.param("orderId")));
            if (t == null || t.getIntValue("orderState") != 0) return StandInServer.fail("无法找回该订单");
            t.put("orderState", -1);
            t.put("trackTime", System.currentTimeMillis());
            return StandInServer.ok(null);
        });
        // An appeal claims an order whose rebate nobody has yet.
        s.userRoute("/order/appeal.htm", (req, u) -> {
            JSONObject tk = s.seed.getJSONObject("tkOrders").getJSONObject(req.param("orderId"));
            if (tk == null || tk.getString("owner") != null) return StandInServer.fail("未找到可找回的订单");
            claim(s, u, req.param("orderId"));
            return StandInServer.told("订单已找回");
        });
        // Taobao: the signed-in account's (cookie _nk_) bought orders, 2 a page.
        s.route("/trade/itemlist/list_bought_items.htm", req -> {
            String nick = req.cookie("_nk_");
            JSONArray all = nick == null ? null : s.seed.getJSONObject("tbBought").getJSONArray(URLDecoder.decode(nick, StandardCharsets.UTF_8));
            if (all == null) return null;
            int page = req.intParam("page", 1);
            JSONObject r = new JSONObject();
            r.put("mainOrders", all.stream().skip((page - 1) * 2L).limit(2).collect(Collectors.toList()));
            r.put("totalPage", (all.size() + 1) / 2);
            return r;
        });
        // Taobao: the signed-in account's (cookie _nk_) cart, one element per good.
        s.route("/cart.htm", req -> {
            String nick = req.cookie("_nk_");
            JSONArray cart = nick == null ? null : s.seed.getJSONObject("tbCart").getJSONArray(URLDecoder.decode(nick, StandardCharsets.UTF_8));
            return cart == null ? null : cart.stream().map(id -> "<div class=\"item\" data-item-id=\"" + id + "\"></div>")
                    .collect(Collectors.joining("", "<html><body>", "</body></html>"));
        });
        // Taobao's item page: its pictures.
        s.route("/item.htm", req -> {
            JSONObject item = s.seed.getJSONObject("tbItems").getJSONObject(req.param("id"));
            if (item == null) return null;
            StringBuilder html = new StringBuilder("<html><body>");
            for (Object p : item.getJSONArray("preview")) html.append("<img class=\"preview\" src=\"").append(p).append("\">");
            for (Object o : item.getJSONArray("desc")) {
                JSONObject d = (JSONObject) o;
                html.append(String.format("<img class=\"desc\" src=\"%s\" width=\"%d\" height=\"%d\">", d.get("i"), d.getIntValue("w"), d.getIntValue("h")));
            }
            return html.append("</body></html>").toString();
        });
    }

    /** The affiliate order becomes the user's: rebate = commission x the level's share. */
    static void claim(StandInServer s, JSONObject u, String orderId) {
        JSONObject tk = s.seed.getJSONObject("tkOrders").getJSONObject(orderId);
        tk.put("owner", u.getString("mobilePhone"));
        JSONObject o = (JSONObject) tk.clone();
        o.remove("owner");
        o.remove("commission");
        o.put("orderId", orderId);
        o.put("itemDesc", tk.getString("itemTitle"));
        o.put("orderStatus", tk.getIntValue("status"));
        o.put("mallType", 4);
        o.put("userVipLevel", u.getIntValue("userVipLevel"));
        o.put("userFx", Math.round(tk.getIntValue("commission") * s.seed.getJSONObject("fxShare").getDoubleValue(u.getString("userVipLevel"))));
        s.list("orders", u).add(o);
    }
}
