package cn.ys.zkfl.socketkit;

/**
 * The user's message channel (owned by the messages work; this is its start point only).
 */
public class UserMsgManager {
    private static final UserMsgManager INSTANCE = new UserMsgManager();
    private boolean started;

    public static UserMsgManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
