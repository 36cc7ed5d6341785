// Stand-in server part: account bindings and password, banks and bank cards, withdrawals, award cards.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Money {
    private static final String EMAIL = "[\\w.-]+@[\\w-]+(\\.[\\w-]+)+", NAME = "[\u4e00-\u9fa5·]{2,}";

    static void register(StandInServer s) throws IOException {
        s.load("money.json");
        AtomicLong ids = new AtomicLong(10000);

        // Bindings and password of the logged-in user: they show in the user info.
        s.userRoute("/user/bindAlipay.htm", (req, u) -> {
            String alipay = req.param("alipay"), name = req.param("realName");
            if (alipay == null || !alipay.matches("1\\d{10}|" + EMAIL) || name == null || !name.matches(NAME)) {
                return StandInServer.fail("支付宝账号或姓名不正确");
            }
            u.put("alipay", alipay);
            u.put("realName", name);
            u.put("ycAlipay", mask(alipay));
            return StandInServer.ok(null);
        });
        s.userRoute("/user/bindEmail.htm", (req, u) -> {
            String email = req.param("email");
            if (email == null || !email.matches(EMAIL)) {
                return StandInServer.fail("邮箱格式不正确");
            }
            u.put("email", email);
            u.put("ycEmail", mask(email));
            return StandInServer.ok(null);
        });
        s.userRoute("/user/unbindEmail.htm", (req, u) -> {
            if (u.remove("email") == null) {
                return StandInServer.fail("未绑定邮箱");
            }
            u.remove("ycEmail");
            return StandInServer.ok(null);
        });
        s.userRoute("/user/updatePwd.htm", (req, u) -> {
            String pwd = req.param("newPwd");
            if (!String.valueOf(req.param("oldPwd")).equals(u.getString("password"))) {
                return StandInServer.fail("原密码错误");
            }
            if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
                return StandInServer.fail("密码须为6-16位");
            }
            u.put("password", pwd);
            return StandInServer.ok(null);
        });

        // Bank cards: the app sends each field AES-encrypted, then Base64-encoded once more.
        s.route("/bank/banks.htm", req -> StandInServer.ok(s.seed.getJSONArray("banks")));
        s.userRoute("/bank/addCard.htm", (req, u) -> {
            String bankNo = decrypt(req.param("bankNo")), cardNo = decrypt(req.param("cardNo")), uname = decrypt(req.param("uname"));
            JSONObject bank = StandInServer.find(s.seed.getJSONArray("banks"), b -> b.getString("bankNo").equals(bankNo));
            if (bank == null || cardNo == null || !cardNo.matches("\\d{16,19}") || uname == null || !uname.matches(NAME)) {
                return StandInServer.fail("银行卡信息不正确");
            }
            JSONArray cards = s.list("bankCards", u);
            if (StandInServer.find(cards, c -> c.getString("cardNo").equals(cardNo)) != null) {
                return StandInServer.fail("该银行卡已绑定");
            }
            JSONObject card = new JSONObject(true);
            card.put("id", ids.incrementAndGet());
            card.put("cardNo", cardNo);
            card.put("cardPublisher", bank.getString("bankName"));
            card.put("cardPublisherNo", bankNo);
            card.put("channelType", 1);
            card.put("uname", uname);
            card.put("userId", u.getIntValue("userId"));
            cards.add(card);
            return StandInServer.told("添加成功");
        });
        s.userRoute("/bank/cards.htm", (req, u) -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("bankCards", u)) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                String no = c.getString("cardNo");
                c.put("cardNo", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4));
                out.add(c);
            }
            return StandInServer.ok(out);
        });
        s.userRoute("/bank/delCard.htm", (req, u) -> s.list("bankCards", u).removeIf(c -> id((JSONObject) c).equals(req.param("cardId")))
                ? StandInServer.ok(null) : StandInServer.fail("银行卡不存在"));

        // Withdrawals to Alipay: status 2 in audit; created ones take the amount off the balance.
        s.userRoute("/cash/create.htm", (req, u) -> {
            int fen = new BigDecimal(req.param("money")).movePointRight(2).intValue();
            if (fen < 1000) {
                return StandInServer.fail("提现金额不能少于10元");
            }
            if (fen > u.getIntValue("validPoint")) {
                return StandInServer.fail("提现金额超过可提现余额");
            }
            if (empty(req.param("alipay")) || empty(req.param("realName"))) {
                return StandInServer.fail("请填写支付宝姓名和账号");
            }
            JSONObject order = new JSONObject(true);
            order.put("id", ids.incrementAndGet());
            order.put("cash", fen);
            order.put("status", 2);
            order.put("fast", false);
            order.put("toAccount", req.param("alipay"));
            order.put("userRealName", req.param("realName"));
            order.put("gmtCreateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("cashOrders", u).add(0, order);
            u.put("validPoint", u.getIntValue("validPoint") - fen);
            return StandInServer.ok(null);
        });
        s.userRoute("/cash/cancelAll.htm", (req, u) -> {
            int back = 0;
            for (Object o : s.list("cashOrders", u)) {
                back += ((JSONObject) o).getIntValue("status") == 2 ? ((JSONObject) o).getIntValue("cash") : 0;
            }
            if (!s.list("cashOrders", u).removeIf(o -> ((JSONObject) o).getIntValue("status") == 2)) {
                return StandInServer.fail("没有审核中的提现申请");
            }
            u.put("validPoint", u.getIntValue("validPoint") + back);
            return StandInServer.ok(null);
        });
        s.userRoute("/cash/list.htm", (req, u) -> page(s.list("cashOrders", u), req, o -> true));

        // Award cards: state 0 usable, 1 used, 2 expired. used/expired filter the list as sent.
        s.userRoute("/award/cards.htm", (req, u) -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("awardCards", u)) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("state", state(c));
                c.put("expireDateStr", c.getString("expire"));
                out.add(c);
            }
            String used = req.param("used"), expired = req.param("expired");
            return page(out, req, c -> ("1".equals(used) ? c.getIntValue("state") == 1 : used == null || c.getIntValue("state") == 0)
                    && (!"1".equals(expired) || c.getIntValue("state") == 2));
        });
        s.userRoute("/award/count.htm", (req, u) -> StandInServer.ok(s.list("awardCards", u).stream()
                .filter(c -> state((JSONObject) c) == 0).count()));
        s.userRoute("/award/toAccelerate.htm", (req, u) -> page(s.list("cashOrders", u), req, Money::accelerable));
        s.userRoute("/award/toJiacheng.htm", (req, u) -> page(s.list("orders", u), req,
                o -> jiachengable(o) && (req.param("mallType") == null || req.param("mallType").equals(o.getString("mallType")))));
        s.userRoute("/award/use.htm", (req, u) -> {
            String target = req.param("targetId");
            JSONObject card = StandInServer.find(s.list("awardCards", u), c -> id(c).equals(req.param("cardId")));
            if (card == null || state(card) != 0) {
                return StandInServer.fail(card == null ? "奖励卡不存在" : state(card) == 1 ? "该奖励卡已使用" : "该奖励卡已过期");
            }
            if (card.getIntValue("cardType") == 2) {
                JSONObject order = StandInServer.find(s.list("cashOrders", u), o -> id(o).equals(target) && accelerable(o));
                if (order == null) {
                    return StandInServer.fail("该提现不能加速");
                }
                order.put("fast", true);
            } else {
                JSONObject order = StandInServer.find(s.list("orders", u), o -> id(o).equals(target) && jiachengable(o));
                if (order == null) {
                    return StandInServer.fail("该订单不能加成");
                }
                order.put("jiachengYuan", StandInServer.yuan(order.getIntValue("userFx") * card.getIntValue("rate") / 100));
            }
            card.put("used", true);
            card.put("usedFor", target);
            return StandInServer.ok(null);
        });
    }

    private static JSONObject page(JSONArray all, StandInServer.Req req, Predicate<JSONObject> keep) {
        return StandInServer.ok(StandInServer.page(all.stream().map(o -> (JSONObject) o).filter(keep).collect(Collectors.toList()), req, 10));
    }

    private static String id(JSONObject o) {
        return o.getString("id");
    }

    private static int state(JSONObject card) {
        return card.getBooleanValue("used") ? 1 : LocalDate.parse(card.getString("expire")).isBefore(LocalDate.now()) ? 2 : 0;
    }

    private static boolean accelerable(JSONObject cash) {
        return cash.getIntValue("status") == 2 && !cash.getBooleanValue("fast");
    }

    private static boolean jiachengable(JSONObject order) {
        return order.getIntValue("status") != 2 && empty(order.getString("jiachengYuan"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String mask(String account) {
        int at = account.indexOf('@');
        return at > 0 ? account.substring(0, Math.min(2, at)) + "***" + account.substring(at)
                : account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    /** Undoes the app's AESUtils.encrypt and the Base64 around it; null if that fails. */
    static String decrypt(String field) {
        try {
            byte[] inner = Base64.getMimeDecoder().decode(field);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"), new IvParameterSpec("AES_IV_16_BYTES_".getBytes()));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(inner)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
