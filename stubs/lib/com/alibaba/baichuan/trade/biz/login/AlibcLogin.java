// Stand-in for Baichuan's AlibcLogin (not served): an in-memory Taobao sign-in as "tb_user", no UI and no network.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.login.Session;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return session.nick != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        session.nick = "tb_user";
        callback.onSuccess(0);
    }

    public void logout(AlibcLoginCallback callback) {
        session.nick = null;
        callback.onSuccess(0);
    }
}
