/*
 * Holds the current user in one static field and mirrors related values into SPUtils on every
 * non-null setUser.
 */
package cn.ys.zkfl.domain.ext;

import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.UserInfo;

public class UserStore {

    private static UserInfo user;

    public static UserInfo getUser() {
        return user;
    }

    public static void setUser(UserInfo user) {
        // The field is assigned before updateStoreRate runs because that method reads
        // UserStore.getUser(). Passing null clears the user but leaves "FAN_RATE" and "USER_L"
        // unchanged.
        UserStore.user = user;
        if (user != null) {
            FanManager.updateStoreRate();
            storeUserLevel(user);
        }
    }

    public static int getLastLoginUserLevel() {
        // The default of 100 matches the level FanManager looks up when no user is present.
        return SPUtils.getInt("USER_L", 100);
    }

    private static void storeUserLevel(UserInfo user) {
        if (user == null) {
            return;
        }
        SPUtils.putInt("USER_L", user.getUserVipLevel());
    }


}
