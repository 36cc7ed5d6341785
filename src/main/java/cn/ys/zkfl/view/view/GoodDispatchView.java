package cn.ys.zkfl.view.view;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of a user info request.
 */
public interface GoodDispatchView {
    void onUserInfoGetSucc(JSONObject user);
    void onUserInfoGetError();
}
