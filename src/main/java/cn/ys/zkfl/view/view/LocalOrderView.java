/*
 * Callbacks for fetching the load URL; success passes the URL as loginUrl.
 */
package cn.ys.zkfl.view.view;

/**
 * 本地订单
 */
public interface LocalOrderView {
    void onGetLoadUrlSucc(String loginUrl);
    void onGetLoadUrlFail();
}
