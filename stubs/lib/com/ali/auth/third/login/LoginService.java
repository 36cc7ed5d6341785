// Stand-in for com.ali.auth's LoginService (not served): gives the current session.
package com.ali.auth.third.login;

public interface LoginService {
    Session getSession();
}
