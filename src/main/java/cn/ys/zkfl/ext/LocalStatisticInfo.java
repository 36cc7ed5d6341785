package cn.ys.zkfl.ext;

import cn.ys.zkfl.commonlib.utils.SPUtils;

/**
 * Counts app starts, updates and page clicks on the device.
 */
public class LocalStatisticInfo {
    private static final LocalStatisticInfo INTANCE = new LocalStatisticInfo();

    public static LocalStatisticInfo getIntance() {
        return INTANCE;
    }

    private void count(String key) {
        SPUtils.putInt(key, SPUtils.getInt(key, 0) + 1);
    }

    public void onApkActive() {
        count("stat_active");
    }

    public void onApkUpdate(String oldVersionName) {
        count("stat_update_from_" + oldVersionName);
    }

    public void onClickPage(int page) {
        count("stat_page_" + page);
    }

    /**
     * from is the source of a goods link (LocalStatisticConstants).
     */
    public void onClickPage(int page, int from) {
        count("stat_page_" + page + "_" + from);
    }
}
