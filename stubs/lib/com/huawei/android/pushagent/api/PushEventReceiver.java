// Stand-in for Huawei push agent's PushEventReceiver (not served): hands received intents to onToken/onPushMsg.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public class PushEventReceiver extends BroadcastReceiver {
    /** Extras: "device_token" (String) or "pushMsg" (byte[]). */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (b.containsKey("device_token")) onToken(context, b.getString("device_token"), b);
        else if (b.containsKey("pushMsg")) onPushMsg(context, b.getByteArray("pushMsg"), b);
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
