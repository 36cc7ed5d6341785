// Stand-in server part: each user's messages and the official notices, paged; the unread count.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class Messages {
    static void register(StandInServer s) throws IOException {
        s.load("messages.json");
        s.userRoute("/msg/unreadCount.htm", (req, u) ->
                StandInServer.ok(s.list("messages", u).stream().filter(m -> !((JSONObject) m).getBooleanValue("hasRead")).count()));
        // A message listed once counts as read; the page shows the flags it had before.
        s.userRoute("/msg/userMsgs.htm", (req, u) -> {
            JSONArray mine = s.list("messages", u);
            JSONObject r = StandInServer.page(mine, req, 10);
            for (Object m : r.getJSONArray("listObjs")) {
                StandInServer.find(mine, o -> o.getIntValue("id") == ((JSONObject) m).getIntValue("id")).put("hasRead", true);
            }
            return StandInServer.ok(r);
        });
        s.route("/msg/notices.htm", req -> StandInServer.ok(StandInServer.page(s.seed.getJSONArray("notices"), req, 10)));
    }
}
