/*
 * Keeps a process-wide table of rebate rates keyed by VIP level, filled through addFanli, and
 * answers rate queries from it. getFanRate chooses the level from the user held by UserStore. With
 * no user it reads the rate cached in SPUtils under "FAN_RATE", then the level-100 entry, and
 * finally falls back to 0.7. updateStoreRate writes that cache whenever UserStore.setUser stores a
 * user. Every lookup returns 0 if the table is absent or the level has no entry, so callers cannot
 * tell a missing rate from a real zero.
 */
package cn.ys.zkfl.domain.ext;

import android.util.SparseArray;

import cn.ys.zkfl.commonlib.utils.SPUtils;

public class FanManager {

    /**
     * Stays null until the first non-null addFanli call. It is static and unsynchronized, and
     * nothing here ever clears it.
     */
    private static SparseArray<FixFanInfo> fixFanli;

    /**
     * With a logged-in user the cache is skipped and the level entry is used directly. In every
     * branch a computed 0 becomes 0.7; only a positive cached value returns early, without that
     * fallback.
     */
    public static float getFanRate() {
        Float rate = 0f;
        if (UserStore.getUser() != null) {
            rate = getSumFanRateByLevel(UserStore.getUser().getUserVipLevel());
        } else {
            rate = SPUtils.getFloat("FAN_RATE");
            if (rate > 0) {
                return rate;
            }
            rate = getSumFanRateByLevel(100);
        }
        if (rate == 0) {
            rate = 0.7f;
        }
        return rate;
    }

    /**
     * Does nothing without a user. If the table has no entry for the user's level, it caches 0,
     * which getFanRate later treats as absent because it checks for a value above 0.
     */
    public static void updateStoreRate() {
        if (UserStore.getUser() != null) {
            SPUtils.putFloat("FAN_RATE", getSumFanRateByLevel(UserStore.getUser().getUserVipLevel()));
        }
    }


    public static void addFanli(FixFanInfo fixFanInfo) {
        if (fixFanInfo == null) {
            return;
        }
        if (fixFanli == null) {
            fixFanli = new SparseArray<>();
        }
        // SparseArray.append accepts keys in any order, and a level that is already present
        // replaces the earlier entry.
        fixFanli.append(fixFanInfo.getUserVipLevel(), fixFanInfo);
    }

    /**
     * Reports only whether the table exists; a table that holds entries for other levels still
     * counts as non-empty.
     */
    public static boolean isFanliEmpty() {
        return fixFanli == null;
    }

    /**
     * 获取某个用户等级的总返利比例 = 基础返利 * （1+追加比例）
     */
    public static float getSumFanRateByLevel(int level) {
        if (fixFanli == null) {
            return 0;
        }
        double rate = 0f;
        try {
            // SparseArray.get returns null for an unknown level, and the dereference that follows
            // throws, which the catch turns into 0. Example: base 0.5 and jiacheng 0.4 give 0.5 ×
            // (1 + 0.4) = 0.7.
            FixFanInfo fixFanInfo = fixFanli.get(level);
            rate = fixFanInfo.getBase() * (1 + fixFanInfo.getJiacheng());
        } catch (Exception e) {
            return 0;
        }

        return (float) rate;
    }

    /**
     * 获取某个用户等级的基础返利比例
     */
    public static float getBaseRateByLevel(int level) {
        if (fixFanli == null) {
            return 0;
        }
        double rate = 0f;
        try {
            FixFanInfo fixFanInfo = fixFanli.get(level);
            rate = fixFanInfo.getBase();
        } catch (Exception e) {
            return 0;
        }

        return (float) rate;
    }

    /**
     * 获取某个等级的追加返利比例
     */
    public static float getExtraRateByLevel(int level) {
        if (fixFanli == null) {
            return 0;
        }
        double rate = 0f;
        try {
            FixFanInfo fixFanInfo = fixFanli.get(level);
            rate = fixFanInfo.getJiacheng();
        } catch (Exception e) {
            return 0;
        }

        return (float) rate;
    }




    /**
     * One table row: userVipLevel is the key that addFanli uses, and base and jiacheng are the two
     * factors combined by getSumFanRateByLevel.
     */
    public static class FixFanInfo {

        private int userVipLevel;
        private double jiacheng;
        private double base;

        public int getUserVipLevel() {
            return userVipLevel;
        }

        public void setUserVipLevel(int userVipLevel) {
            this.userVipLevel = userVipLevel;
        }

        public double getJiacheng() {
            return jiacheng;
        }

        public void setJiacheng(double jiacheng) {
            this.jiacheng = jiacheng;
        }

        public double getBase() {
            return base;
        }

        public void setBase(double base) {
            this.base = base;
        }
    }
}
