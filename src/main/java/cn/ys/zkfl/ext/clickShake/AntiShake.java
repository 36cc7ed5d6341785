package cn.ys.zkfl.ext.clickShake;

/**
 * Tells a repeated click: the same view (or view id) clicked again within 800 ms.
 */
public class AntiShake {
    private static Object last;
    private static long lastTime;

    public static boolean check(Object target) {
        long now = System.currentTimeMillis();
        boolean repeat = target.equals(last) && now - lastTime < 800;
        last = target;
        lastTime = now;
        return repeat;
    }
}
