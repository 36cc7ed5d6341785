package cn.ys.zkfl.presenter.callback;

import java.util.List;

/**
 * A list result; msg explains a failure.
 */
public interface IList<T> {
    void onGet(boolean ok, List<T> list, String msg);
}
