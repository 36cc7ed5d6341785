// Stand-in server part: splash ads, affiliate ids and the images the seed data names.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class Ads {
    static void register(StandInServer s) throws IOException {
        s.load("ads.json");
        s.route("/vadv/listadv.htm", req -> {
            JSONArray list = new JSONArray();
            for (Object o : s.seed.getJSONArray("ads")) {
                JSONObject ad = (JSONObject) o;
                if (ad.getString("product").equals(req.param("product"))
                        && ad.getString("adzone").equals(req.param("adzone"))) {
                    JSONObject info = new JSONObject(true);
                    info.put("id", ad.getIntValue("id"));
                    info.put("advImg", ad.getString("advImg"));
                    info.put("targetUrl", ad.getString("targetUrl"));
                    list.add(info);
                }
            }
            if (list.isEmpty()) {
                return StandInServer.fail("no ad");
            }
            JSONObject r = new JSONObject(true);
            r.put("md5", StandInServer.md5(list.toJSONString()));
            r.put("listAdvInfo", list);
            return StandInServer.ok(r);
        });
        s.route("/user/adzone.htm", req -> StandInServer.ok(s.seed.getJSONObject("taoke")));
        s.route("/img/*", req -> StandInServer.resource(req.path.substring(1)));
    }
}
