/*
 * Shows short toasts through the application context, so callers need no activity; it works only
 * after MyApplication.onCreate has stored that context.
 */
package cn.ys.zkfl.commonlib.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import cn.ys.zkfl.MyApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int resId) {
        showToast(MyApplication.getContext().getString(resId));
    }
}
