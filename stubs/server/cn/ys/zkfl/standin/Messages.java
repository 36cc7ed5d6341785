// Stand-in server part: each user's messages and the official notices, paged; the unread count.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class Messages {
    static void register(StandInServer s) throws IOException {
        s.seed.putAll(JSON.parseObject(new String(StandInServer.resource("messages.json"), StandardCharsets.UTF_8)));
        s.route("/msg/unreadCount.htm", req -> {
            JSONArray mine = mine(s, req);
            return mine == null ? StandInServer.fail("not logged in")
                    : StandInServer.ok(mine.stream().filter(m -> !((JSONObject) m).getBooleanValue("hasRead")).count());
        });
        // A message listed once counts as read; the page shows the flags it had before.
        s.route("/msg/userMsgs.htm", req -> {
            JSONArray mine = mine(s, req);
            if (mine == null) {
                return StandInServer.fail("not logged in");
            }
            JSONObject r = page(mine, req);
            for (Object m : r.getJSONArray("listObjs")) {
                mine.stream().filter(o -> ((JSONObject) o).getIntValue("id") == ((JSONObject) m).getIntValue("id"))
                        .forEach(o -> ((JSONObject) o).put("hasRead", true));
            }
            return StandInServer.ok(r);
        });
        s.route("/msg/notices.htm", req -> StandInServer.ok(page(s.seed.getJSONArray("notices"), req)));
    }

    /** The session user's messages (newest first), or null when no one is logged in. */
    private static JSONArray mine(StandInServer s, StandInServer.Req req) {
        JSONObject user = s.user(req);
        if (user == null) {
            return null;
        }
        JSONObject all = s.seed.getJSONObject("messages");
        if (!all.containsKey(user.getString("mobilePhone"))) {
            all.put(user.getString("mobilePhone"), new JSONArray());
        }
        return all.getJSONArray(user.getString("mobilePhone"));
    }

    /** Page "page" (from 1) of "pageSize" copies of the items. */
    private static JSONObject page(JSONArray items, StandInServer.Req req) {
        int page = req.intParam("page", 1), size = req.intParam("pageSize", 10);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(items.size(), page * size); i++) {
            list.add(items.getJSONObject(i).clone());
        }
        JSONObject r = new JSONObject(true);
        r.put("currentPage", page);
        r.put("listObjs", list);
        return r;
    }
}
