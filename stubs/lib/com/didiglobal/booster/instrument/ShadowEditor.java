// Stand-in for booster's ShadowEditor (not served): applies a SharedPreferences edit.
package com.didiglobal.booster.instrument;

import android.content.SharedPreferences;

public final class ShadowEditor {
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
