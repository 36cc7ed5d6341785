package cn.ys.zkfl.presenter.callback;

/**
 * Done or not; msg explains a failure.
 */
public interface ISimpleCallback {
    void onEnd(boolean ok, String msg);
}
