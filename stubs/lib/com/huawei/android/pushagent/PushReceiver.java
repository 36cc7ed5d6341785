// Stand-in for Huawei push agent's PushReceiver (not served): holds the event type (no kinds are used).
package com.huawei.android.pushagent;

public class PushReceiver {
    public enum Event {
    }
}
