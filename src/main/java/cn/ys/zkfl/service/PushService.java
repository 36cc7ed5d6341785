package cn.ys.zkfl.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.receiver.NotificationBroadcast;
import cn.ys.zkfl.view.activity.MainActivity;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushService extends UmengMessageService {

    private   Context mContext;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;



    @Override
    public void onMessage(Context context, Intent intent) {
        // Kept in a field because showNotification and getClickPendingIntent read it.
        this.mContext = context;
        try {
            String message = intent.getStringExtra("body");
            // Any parse or display error is only logged, and no notification is shown.
            UMessage msg = new UMessage(new JSONObject(message));
            showNotification(msg);
        } catch (Exception e) {
            UmLog.e("PushService", e.getMessage());
        }

    }

    private void showNotification(UMessage msg) {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(MyApplication.getContext());
        // The user can swipe the notification away, and a tap clears it.
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setDeleteIntent(getDismissPendingInteng(this,msg, Notification.FLAG_AUTO_CANCEL))
                .setContentIntent(getClickPendingIntent(this,msg, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // The fixed id means each new push replaces the notification already shown instead of
        // adding another.
        mNotificationManager.notify(0x000fffff, mBuilder.build());
    }


    /**
     * The click intent carries the message, so MainActivity reports the click when the user taps
     * the notification.
     */
    public PendingIntent getClickPendingIntent(Context context, UMessage msg, int flag) {
        Intent clickIntent = new Intent(this.mContext, MainActivity.class);
        clickIntent.putExtra("MSG", msg.getRaw().toString());
        clickIntent.putExtra("ACTION", 10);

        // NEW_TASK allows the start from a non-activity context. CLEAR_TOP brings an existing
        // MainActivity to the front.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The fixed request code 1 with the same intent makes every notification share one
        // PendingIntent; FLAG_UPDATE_CURRENT puts the latest message in it.
        return PendingIntent.getActivity(this, 1, clickIntent, flag);
    }
    /**
     * Runs during building, before notify, so the cancel only removes a notification already
     * showing under the same id. The delete intent reports the dismissal when the user swipes the
     * notification away.
     */
    private PendingIntent getDismissPendingInteng(Context context, UMessage msg, int flag) {
        mNotificationManager.cancel(0x000fffff);
        return getDismissPendingIntent(context, msg);
    }


    /**
     * Builds a broadcast to NotificationBroadcast carrying the raw message and ACTION 10. The
     * current time in milliseconds serves as a distinct request code.
     */
    @Deprecated
    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {


        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 10);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis()), intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 11);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The +1 keeps this request code apart from a click intent created in the same
        // millisecond.
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
