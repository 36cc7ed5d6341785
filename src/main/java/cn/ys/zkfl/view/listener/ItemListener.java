package cn.ys.zkfl.view.listener;

/**
 * Click on a list row.
 */
public interface ItemListener<T> {
    void onClicked(int position, T item);
}
