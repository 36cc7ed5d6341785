package cn.ys.zkfl.socketkit;

/**
 * The user's message channel. Minimal stand-in written by "user" for DataGetterService; the
 * messages work (push) replaces it at merge.
 */
public class UserMsgManager {
    private static final UserMsgManager INSTANCE = new UserMsgManager();

    public static UserMsgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to start until the message channel exists.
     */
    public void start() {
    }
}
