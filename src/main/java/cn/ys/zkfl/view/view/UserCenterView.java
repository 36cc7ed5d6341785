package cn.ys.zkfl.view.view;

import com.alibaba.fastjson.JSONObject;

/**
 * User info (from GoodDispatchView) plus logout and Alimama login results.
 */
public interface UserCenterView extends GoodDispatchView {
    void onLogoutFail();
    void onLogoutSuccess();
    void onAlimamaLoginError();
    void onAlimamaLoginFail();
    void onAlimamaLoginSuccess(JSONObject response);
}
