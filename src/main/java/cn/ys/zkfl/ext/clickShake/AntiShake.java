package cn.ys.zkfl.ext.clickShake;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a second click on the same view (or view id) within 500 ms.
 */
public class AntiShake {
    private static Object lastKey;
    private static long lastTime;

    /**
     * True when the click repeats the last one and is to be ignored.
     */
    public static boolean check(Object viewOrId) {
        long now = SystemClock.uptimeMillis();
        boolean repeat = viewOrId.equals(lastKey) && now - lastTime < 500;
        lastKey = viewOrId;
        lastTime = now;
        return repeat;
    }
}
