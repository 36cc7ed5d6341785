package cn.ys.zkfl.commonlib.utils;

import cn.ys.zkfl.domain.entity.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What is kept on the device about the login: the last account (encrypted), the logged-in user,
 * and small per-user choices.
 */
public class LoginInfoStore {
    private static final LoginInfoStore INSTANCE = new LoginInfoStore();
    private static final String KEY_USER = "login_user";

    public static LoginInfoStore getIntance() {
        return INSTANCE;
    }

    /**
     * Writes the keys LoginSmsCodeFragment.autoFillAccount reads (it only checks that the password
     * key exists, so no secret is kept), and the user.
     */
    public void writeLogin(String account, JSONObject user) {
        SPUtils.putString("login_account_v305", SecurityUtils.getInstance().encryptString(account, null, null));
        SPUtils.putString("login_password_v305", "");
        SPUtils.putString(KEY_USER, user.toJSONString());
    }

    /**
     * The user of the stored login, or null when logged out.
     */
    public UserInfo getUserInfoStore() {
        String user = SPUtils.getString(KEY_USER, null);
        return user == null ? null : JSON.parseObject(user, UserInfo.class);
    }

    /**
     * Forgets the login; the last account stays for the next login.
     */
    public void clearLogin() {
        SPUtils.remove(KEY_USER);
    }

    public void writeUserGzhTip(boolean show) {
        SPUtils.putBoolean("user_gzh_tip", show);
    }

    public void writeOrderChannel(Integer channel) {
        SPUtils.putInt("order_channel", channel);
    }

    /**
     * -1 when none is stored.
     */
    public int getSpOrderChannel() {
        return SPUtils.getInt("order_channel", -1);
    }
}
