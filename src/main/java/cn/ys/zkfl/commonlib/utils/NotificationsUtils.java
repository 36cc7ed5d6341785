/*
 * Reports whether the app may post notifications, choosing a check by platform level. On Android
 * 8.0 and above it calls the notification service's per-package query through reflection; below
 * that it asks AppOpsManager for the notification op's mode through reflection. Both paths report
 * enabled when reflection fails.
 */
package cn.ys.zkfl.commonlib.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationsUtils {

    /**
     * 提供手机通知是否开启
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isEnableV26(context);
        }else {
            return isEnabled(context);
        }

    }

    // 通过反射 AppOpsManager 检查通知权限
    private static boolean isEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        // The uid and package name together identify this app to the op check.
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            // Reads the op code from a static field; the argument passed to get is ignored for
            // static fields.
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode reports false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reflection throws, so a failed check is treated as enabled.
        return true;
    }

    // Android 8.0 及以上通过反射 NotificationManager 的服务检查
    private static boolean isEnableV26(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Class managerClass = mNotificationManager.getClass();
            Method getServiceMethod = managerClass.getDeclaredMethod("getService");
            // getService is not public, so it is made accessible before being invoked to get the
            // object the per-package query is looked up on.
            getServiceMethod.setAccessible(true);
            Object service = getServiceMethod.invoke(mNotificationManager);
            Method areEnabledMethod = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areEnabledMethod.setAccessible(true);
            return (boolean) areEnabledMethod.invoke(service, pkg, uid);
        } catch (Exception e) {
            // Any reflection failure, such as a method missing on some builds, reports
            // notifications as enabled.
            return true;
        }
    }
}
