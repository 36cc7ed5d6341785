package cn.ys.zkfl.ext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;

import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.LoginServiceImpl;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AliManger {
    /**
     * Created only by init; read in the login success callback to get the nickname.
     */
    private LoginService loginService;

    /**
     * In-memory copies of the bound settings, null until a bind call succeeds in this process, so
     * until then the getters consult SPUtils.
     */
    private String pid;
    private String adzoneId;
    private String taokeAppkey;

    /**
     * SPUtils keys under which the bind methods persist the three settings across restarts.
     */
    private final String KEY_PID = "SP_KEY_PID";
    private final String KEY_ADZONE_ID = "SP_KEY_ADZONE_ID";
    private final String KEY_TK_APP_KEY = "SP_KEY_TK_APP_KEY";


    /**
     * Last-resort values the getters return when neither the field nor SPUtils holds a non-empty
     * value.
     */
    private final String def_pid = "YOUR_TAOKE_PID";
    private final String def_adzoneId = "YOUR_ADZONE_ID";
    private final String def_taokeAppkey = "YOUR_TAOKE_APP_KEY";


    /**
     * Empty shared map passed as the extra-parameter argument to every AlibcTrade.show call here;
     * nothing in this class adds to it.
     */
    private static Map<String, String> exParams = new HashMap();


    /**
     * Shared by both page-opening methods; on success it only logs the trade result as JSON.
     */
    static AlibcTradeCallback mAlibcTradeCallback = new AlibcTradeCallback() {
        @Override
        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            Log.e("AliManger", "trade-info:" + JSONObject.toJSONString(alibcTradeResult));
        }

        @Override
        public void onFailure(int code, String msg) {
            Log.e("AliManger", "on-fail,i=" + code + ",s=" + msg);

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("back://app.com/open?from=tbFail"));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                MyApplication.getContext().startActivity(intent);
            } catch (Exception e) {

            }

        }
    };

    /**
     * Holder idiom: the instance is created on the first getIntance call, and class initialization
     * guarantees that happens once.
     */
    private static class AliMangerHolder {
        private static AliManger INTANCE = new AliManger();
    }

    public static AliManger getIntance() {
        return AliMangerHolder.INTANCE;
    }

    public void init() {
        loginService = new LoginServiceImpl();
    }

    public void bindPid(String pid) {
        // Empty or null input is ignored, leaving both the field and the stored value unchanged.
        if (TextUtils.isEmpty(pid)) return;
        this.pid = pid;
        SPUtils.putString(KEY_PID, this.pid);
    }

    public void bindTaokeAppKey(String key) {
        if (TextUtils.isEmpty(key)) return;
        this.taokeAppkey = key;
        SPUtils.putString(KEY_TK_APP_KEY, this.taokeAppkey);
    }


    /**
     * Ids below 1 are ignored; an id of 123 is kept and stored as the string "123".
     */
    public void bindADZoneId(long id) {
        if (id < 1) return;
        this.adzoneId = String.valueOf(id);
        SPUtils.putString(KEY_ADZONE_ID, this.adzoneId);
    }

    /**
     * Resolution order is field, then SPUtils, then def_pid. After a restart the field is null, so
     * a pid bound earlier is returned from SPUtils.
     */
    public String getPid() {
        if (!TextUtils.isEmpty(pid)) return pid;
        if (!TextUtils.isEmpty(SPUtils.getString(KEY_PID)))
            return SPUtils.getString(KEY_PID);
        return def_pid;
    }

    public String getADZoneId() {
        if (!TextUtils.isEmpty(adzoneId)) return adzoneId;
        if (!TextUtils.isEmpty(SPUtils.getString(KEY_ADZONE_ID)))
            return SPUtils.getString(KEY_ADZONE_ID);
        return def_adzoneId;
    }

    public String getTKAppKey() {
        if (!TextUtils.isEmpty(this.taokeAppkey)) return this.taokeAppkey;
        if (!TextUtils.isEmpty(SPUtils.getString(KEY_TK_APP_KEY)))
            return SPUtils.getString(KEY_TK_APP_KEY);
        return def_taokeAppkey;
    }

    public boolean isAliLogin() {
        return AlibcLogin.getInstance().isLogin();
    }


    /**
     * Turns the SDK's code-based callback into a boolean; a null callback is allowed and the
     * logout still runs.
     */
    public void logout(AliLoginOutCallBack aliLoginOutCallBack) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                if (aliLoginOutCallBack != null)
                    aliLoginOutCallBack.onLogout(true);

            }

            @Override
            public void onFailure(int code, String msg) {
                if (aliLoginOutCallBack != null)
                    aliLoginOutCallBack.onLogout(false);
            }
        });
    }

    /**
     * Only a BaseActivity lets the login proceed; a null or other activity reports failure at once
     * with a null nick. The activity itself is not handed to the SDK.
     */
    public void showLogin(Activity activity, AliLoginCallBack aliLoginCallBack) {
        if (activity != null && activity instanceof BaseActivity) {
            showAliLogin(aliLoginCallBack);
        } else {
            if (aliLoginCallBack != null)
                aliLoginCallBack.onLoginResult(false, null);
        }
    }


    public void showAliLogin(AliLoginCallBack aliLoginCallBack) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {

                // Reads the nick through loginService, so this needs init to have run.
                String nick = loginService.getSession().nick;

                Log.e("AliManger", "onSuccess: " + nick);

                // The login is reported once the account's cart is in AppCache.
                SilentGetTbOrderFragment.getInstance().readCart(() -> {
                    if (aliLoginCallBack != null)
                        aliLoginCallBack.onLoginResult(true, nick);
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    if (code == 10005) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("back://app.com/open?from=tbFail"));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(intent);
                        } catch (Exception e) {

                            Log.e("AliManger", "onFail: " + e.getMessage());

                        }
                    }
                } finally {
                    if (aliLoginCallBack != null)
                        aliLoginCallBack.onLoginResult(false, null);
                }


            }

        });
    }

    /**
     * Uses whichever activity MyApplication reports as topmost, so the BaseActivity check in the
     * two-argument overload decides whether login is shown.
     */
    public void showLogin(AliLoginCallBack aliLoginCallBack) {
        showLogin(MyApplication.getMyapplication().getTopActivity(), aliLoginCallBack);
    }

    public interface AliLoginCallBack {
        void onLoginResult(boolean success, String nick);
    }

    public interface AliLoginOutCallBack {
        void onLogout(boolean success);
    }

    /**
     * Returns an empty string instead of null when there is no nick or the session lookup throws.
     */
    public String getNickName() {
        try {
            String nick = AlibcLogin.getInstance().getSession().nick;
            if (nick != null) return nick;
            else return "";
        } catch (Exception e) {
            return "";
        }

    }

    public void showGoodsDetailId(Activity activity, String goodsId) {

        // The taoke parameters carry the resolved pid, adzone id and app key, so any bind call
        // made before this point takes effect here.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(getPid());
        alibcTaokeParams.setAdzoneid(getADZoneId());//媒体id
        alibcTaokeParams.extraParams = new HashMap<String, String>();
        alibcTaokeParams.extraParams.put("taokeAppkey", getTKAppKey());

        Log.e("AliManger", "showGoodsDetail: " + alibcTaokeParams + " app key : " + getTKAppKey());

        AlibcDetailPage page = new AlibcDetailPage(goodsId);
        // Opens natively with a back URL into the app; the return value of AlibcTrade.show is only
        // logged.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        showParams.setBackUrl("back://app.com/open?from=tb");
        Log.e("AliManger", "showGoodsDetail:show result:"
                + AlibcTrade.show(activity, null, null, null, page, showParams, alibcTaokeParams, exParams, mAlibcTradeCallback));
    }

    /**
     * Same as showGoodsDetailId, except the page is a generic AlibcPage built from the given URL
     * rather than a detail page for an item id.
     */
    public void openTaobaoUrl(Activity activity, String taobaoUrl) {

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(getPid());
        alibcTaokeParams.setAdzoneid(getADZoneId());//媒体id
        alibcTaokeParams.extraParams = new HashMap<String, String>();
        alibcTaokeParams.extraParams.put("taokeAppkey", getTKAppKey());
        Log.e("AliManger", "showGoodsDetail: " + alibcTaokeParams + " app key : " + getTKAppKey());

        AlibcPage page = new AlibcPage(taobaoUrl);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        showParams.setBackUrl("back://app.com/open?from=tb");
        Log.e("AliManger", "showTaobaoUrl:show result:"
                + AlibcTrade.show(activity, null, null, null, page, showParams, alibcTaokeParams, exParams, mAlibcTradeCallback));

    }

}
