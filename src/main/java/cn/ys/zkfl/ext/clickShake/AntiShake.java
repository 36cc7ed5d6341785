package cn.ys.zkfl.ext.clickShake;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated clicks: a view (or view id) clicked again within 500 ms.
 */
public class AntiShake {
    private static final Map<Object, Long> lastClicks = new HashMap<>();

    /** true = a repeat within 500 ms, to be ignored. */
    public static boolean check(Object view) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.put(view, now);
        return last != null && now - last < 500;
    }
}
