/*
 * Receives callbacks from the Huawei push agent and only logs them: the registration token with
 * the belongId from its bundle, each pushed payload decoded as UTF-8, and channel events, which
 * are printed and then passed to the base receiver's own handling.
 */
package cn.ys.zkfl.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

public class HuaWeiPushReceiver extends PushEventReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        String belongId = bundle.getString("belongId");
        Log.e("HuaWeiPushReceiver", "获取token和belongId成功，token = " + token +",belongId = " + belongId);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {

            try
            {
                // A decoding failure is caught below and only printed, so the method still returns
                // false either way.
                String content = new String(bytes, "UTF-8");
                Log.e("HuaWeiPushReceiver","收到一条Push消息： " + content);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }
    /**
     * 事件上报接口.
     *
     * @param context 应用程序上下文.
     * @param event 通道上报的事件.
     * @param extras 扩展参数.
     */

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        System.out.println("ddddd");
        super.onEvent(context, event, extras);
    }
}
