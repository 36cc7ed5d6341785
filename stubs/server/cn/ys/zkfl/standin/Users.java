// Stand-in server part: SMS codes, login by code or password, login password, the session user's
// info, logout, junior-task counts, the rebate-rate table and the QQ group key.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class Users {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] POINTS = {"validPoint", "orderFreezePoint", "validAllPoint", "currentMonthTbPoint", "lastMonthTbPoint"};

    static void register(StandInServer s) throws IOException {
        s.load("users.json");
        // The codes sent, by phone: {code, bizType}. Also printed, as an SMS gateway's log would.
        JSONObject sms = new JSONObject();
        s.seed.put("sms", sms);
        s.route("/user/sendCode.htm", req -> {
            String phone = req.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StandInServer.fail("手机号错误");
            }
            JSONObject sent = new JSONObject();
            sent.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sent.put("bizType", req.param("bizType"));
            sms.put(phone, sent);
            System.out.println("[stand-in sms] " + phone + " " + sent);
            return StandInServer.told("验证码已发送");
        });
        s.route("/user/loginByCode.htm", req -> {
            String phone = req.param("phone");
            if (!useCode(sms, phone, "phone_login", req.param("code"))) {
                return StandInServer.fail("验证码错误");
            }
            return login(s, req, phone);
        });
        s.route("/user/loginByPwd.htm", req -> {
            String phone = req.param("phone");
            JSONObject u = s.user(phone);
            if (u == null || u.getString("password") == null || !u.getString("password").equals(req.param("password"))) {
                return StandInServer.fail("手机号或密码错误");
            }
            return login(s, req, phone);
        });
        s.userRoute("/user/setLoginPwd.htm", (req, u) -> {
            String pwd = req.param("password");
            if (pwd == null || pwd.isEmpty() || !useCode(sms, u.getString("mobilePhone"), "phone_set_pwd", req.param("code"))) {
                return StandInServer.fail("验证码错误");
            }
            u.put("password", pwd);
            return StandInServer.ok(null);
        });
        s.userRoute("/user/info.htm", (req, u) -> StandInServer.ok(view(u)));
        s.route("/user/logout.htm", req -> {
            if (req.cookie("sid") != null) {
                s.sessions.remove(req.cookie("sid"));
            }
            return StandInServer.ok(null);
        });
        s.userRoute("/user/authorize.htm", (req, u) -> {
            u.put("fqbZkShouquan", 1);
            return StandInServer.ok(null);
        });
        s.userRoute("/user/juniorTasks.htm", (req, u) -> StandInServer.ok(juniorTasks(s, u)));
        s.route("/user/getFxRate.htm", req -> StandInServer.ok(s.seed.getJSONArray("fxRates")));
        s.route("/q.json", req -> {
            JSONObject r = new JSONObject();
            r.put("qqkey", s.seed.getString("qqkey"));
            return r;
        });
    }

    /** A code is good once, for its phone and purpose. */
    private static boolean useCode(JSONObject sms, String phone, String bizType, String code) {
        JSONObject sent = phone == null ? null : sms.getJSONObject(phone);
        if (sent == null || code == null || !code.equals(sent.getString("code")) || !bizType.equals(sent.getString("bizType"))) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    private static Object login(StandInServer s, StandInServer.Req req, String phone) {
        req.setCookies.put("sid", s.login(phone));
        return StandInServer.ok(view(s.user(phone)));
    }

    /** The user as the app sees it: no password ("mcodeuser" marks none set), amounts in yuan. */
    public static JSONObject view(JSONObject u) {
        JSONObject v = (JSONObject) u.clone();
        v.put("password", u.getString("password") == null ? "mcodeuser" : null);
        for (String p : POINTS) {
            v.put(p + "Yuan", StandInServer.yuan(u.getIntValue(p)));
        }
        v.put("validPointYuanNoDanwei", v.get("validPointYuan"));
        return v;
    }

    /** orders: the user's orders in seed "orders" (by phone); days: the days they were made on. */
    private static JSONObject juniorTasks(StandInServer s, JSONObject u) {
        JSONArray all = s.list("orders", u);
        Set<Long> days = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            days.add(all.getJSONObject(i).getLongValue("bizCreateTime") / 86400000L);
        }
        JSONObject r = new JSONObject();
        r.put("days", days.size());
        r.put("orders", all.size());
        return r;
    }
}
