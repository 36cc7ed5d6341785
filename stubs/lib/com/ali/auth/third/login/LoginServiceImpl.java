// Stand-in for com.ali.auth's LoginServiceImpl (not served): reads the session AlibcLogin keeps.
package com.ali.auth.third.login;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

public class LoginServiceImpl implements LoginService {
    @Override
    public Session getSession() {
        return AlibcLogin.getInstance().getSession();
    }
}
