/*
 * Callbacks reporting success or failure of getting Jd fanli data and a Cps long URL.
 */
package cn.ys.zkfl.view.view;

import com.alibaba.fastjson.JSONObject;

public interface JdGoodDetailView {
    void onGetJdFanliSucc(JSONObject object, String firstPic);
    void onGetJdFanliFail();
    void onGetCpsSucc(String longUrlString);
    void onGetCpsFail();
}
