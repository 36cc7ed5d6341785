package cn.ys.zkfl.commonlib.utils;

/**
 * What the app remembers about the user between starts.
 */
public class LoginInfoStore {
    private static final LoginInfoStore INSTANCE = new LoginInfoStore();

    public static LoginInfoStore getIntance() {
        return INSTANCE;
    }

    /** The order channel shown last (4 Taobao, 1 JD, 5 PDD). */
    public void writeOrderChannel(Integer channel) {
        SPUtils.putInt("order_channel", channel == null ? -1 : channel);
    }

    /** -1 when none is stored. */
    public int getSpOrderChannel() {
        return SPUtils.getInt("order_channel", -1);
    }
}
