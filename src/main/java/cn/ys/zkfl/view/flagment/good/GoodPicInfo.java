/*
 * Three mutable fields with matching getters and setters and no logic. Unset ints stay 0 and the
 * string stays null.
 */
package cn.ys.zkfl.view.flagment.good;

/**
 * One detail image: URL and size in px (0 = unknown).
 */
public class GoodPicInfo {
    private int h;
    private int w;
    private String i;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }
}
