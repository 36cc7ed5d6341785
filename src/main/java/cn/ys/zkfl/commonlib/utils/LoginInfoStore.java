package cn.ys.zkfl.commonlib.utils;

/**
 * Settings kept for the user (stand-in until the user center's own store is merged).
 */
public class LoginInfoStore {
    private static final LoginInfoStore INSTANCE = new LoginInfoStore();

    public static LoginInfoStore getIntance() {
        return INSTANCE;
    }

    /**
     * Whether to remind the user of the official account again.
     */
    public void writeUserGzhTip(boolean tip) {
        SPUtils.putBoolean("USER_GZH_TIP", tip);
    }
}
