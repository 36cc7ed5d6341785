/*
 * Handles broadcasts fired from push notifications by rebuilding the Umeng message from the JSON
 * string in the MSG extra and, based on the ACTION extra, reporting a click (10) or a dismissal
 * (11) to Umeng's UTrack. PushService builds its broadcast pending intents with these same extras
 * and codes.
 */
package cn.ys.zkfl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcast.class.getName();

    public NotificationBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        String msgStr = intent.getStringExtra("MSG");
        // A missing ACTION extra defaults to -1, which falls to the default branch, so nothing is
        // tracked.
        int action = intent.getIntExtra("ACTION", -1);
        UMessage msg = null;
        try {
            // Malformed JSON throws here, before the switch, so neither a click nor a dismissal is
            // reported; both catch blocks only print the stack trace.
            msg = new UMessage(new JSONObject(msgStr));
            switch (action) {
                // notification clicked
                case 10:
                    UmLog.d(TAG, "click notification");
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgClick(msg);
                    break;
                // notification dismissed
                case 11:
                    UmLog.d(TAG, "dismiss notification");
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
