// Stand-in for booster's ShadowToast (not served): shows the toast.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public final class ShadowToast {
    public static void show(Toast toast) {
        toast.show();
    }
}
