// Stand-in for the Taobao login session (not served): who is signed in.
package com.ali.auth.third.login;

public class Session {
    /** Null while nobody is signed in. */
    public String nick;
}
