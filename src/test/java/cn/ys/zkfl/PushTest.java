/*
 * Exercises four client features against the server that AppTest provides: push delivery into
 * notifications and their click and dismiss broadcasts, paged messages and notices with the unread
 * counter, persistence of the installation id, and the ad, notice and confirm dialogs, including
 * rebuilding after a rotation. The tests share state only through the application, the server and
 * the helpers inherited from AppTest: waitFor, loginAs, shown and text. Each test drives real
 * components under Robolectric and polls with waitFor wherever the app finishes its work off the
 * calling thread.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.entity.MessageInfo;
import cn.ys.zkfl.ext.Installation;
import cn.ys.zkfl.presenter.impl.MessagePresenter;
import cn.ys.zkfl.receiver.NotificationBroadcast;
import cn.ys.zkfl.socketkit.UserMsgManager;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.dialog.ADdialogFragment;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.usercenter.IListSelection;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends AppTest {

    @Test
    public void pushedMessageShowsNotificationThatOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        // The service class is next loaded by this name, so the test polls for up to 5000 ms until
        // the push agent reports a non-empty class name.
        waitFor("push service registered", () -> !agent.getPushIntentServiceClass().isEmpty(), 5000);
        // Robolectric builds and creates the registered service, so onMessage runs with a working
        // Context; asSubclass throws ClassCastException if the registered class is not a
        // UmengMessageService.
        UmengMessageService service = Robolectric.buildService(
                Class.forName(agent.getPushIntentServiceClass()).asSubclass(UmengMessageService.class)).create().get();
        // The message travels as a JSON string in the "body" extra: an outer msg_id and
        // display_type, with title, text and ticker nested in an inner body object.
        service.onMessage(service, new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"返利到账\",\"text\":\"3.20 元\",\"ticker\":\"返利\"}}"));
        // Taking index 0 relies on this being the only notification the app has posted so far.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("返利到账", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3.20 元", n.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent is read back from the PendingIntent's saved Intent and must target
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // It can be swiped away (the delete intent reports the dismissal) and a tap clears it.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT));
        // The dismissal carries action code 11 in its "ACTION" extra, while the click report found
        // below uses code 10.
        assertEquals(11, shadowOf(n.deleteIntent).getSavedIntent().getIntExtra("ACTION", -1));
        // A tap on the next message opens MainActivity, which reports that message's click.
        service.onMessage(service, new Intent().putExtra("body", "{\"msg_id\":\"m2\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新消息\",\"text\":\"1 条\",\"ticker\":\"消息\"}}"));
        // Index 0 is read again, and the final assertion requires that this notification belongs
        // to m2.
        n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // MainActivity is launched with exactly the Intent the notification would fire, so it sees
        // the extras the notification carries.
        Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        // The test scans every broadcast the application has sent; findFirst().get() throws
        // NoSuchElementException if none carries action code 10.
        Intent click = shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getIntExtra("ACTION", -1) == 10).findFirst().get();
        assertEquals(NotificationBroadcast.class.getName(), click.getComponent().getClassName());
        assertTrue(click.getStringExtra("MSG").contains("m2"));
    }

    @Test
    public void messagesNoticesAndUnreadCountFromServer() {
        MessagePresenter presenter = new MessagePresenter();
        List<List<MessageInfo>> pages = new ArrayList<>();
        // The callback stores the list on success and null on failure, so the index in pages
        // records call order: 0 is the refused call, 1 is page 1, 2 is page 2 and 3 is the
        // notices.
        MessagePresenter.MessageListBack add = (ok, page, list) -> pages.add(ok ? list : null);
        presenter.fetchUserMessageList(1, 2, add);
        waitFor("refused", () -> pages.size() == 1, 5000);
        assertNull(pages.get(0)); // not logged in

        loginAs(ALICE);
        UserMsgManager msgs = UserMsgManager.getInstance();
        // start() makes the manager fetch the unread count that the next wait polls.
        msgs.start();
        waitFor("2 unread messages + 3 notices", () -> msgs.getUnreadCount() == 5, 5000);
        // With a page size of 2, page 1 holds two messages and page 2 holds one, giving three
        // messages in all.
        presenter.fetchUserMessageList(1, 2, add);
        waitFor("page 1", () -> pages.size() == 2, 5000);
        presenter.fetchUserMessageList(2, 2, add);
        waitFor("page 2", () -> pages.size() == 3, 5000);
        presenter.fetchOffNotification(1, 2, add);
        waitFor("notices", () -> pages.size() == 4, 5000);
        assertEquals("返利到账", pages.get(1).get(0).getTitle());
        // The first page's second message is still unread, while the only message on page 2 is
        // already read.
        assertTrue(!pages.get(1).get(1).hasRead() && pages.get(2).get(0).hasRead() && pages.get(2).size() == 1);
        MessageInfo notice = pages.get(3).get(0);
        assertTrue(notice.isOfficialMsg() && notice.getSummary().equals("返利加倍三天") && pages.get(3).size() == 2);

        // The count goes from 5 to 2 because the two unread messages were marked read when they
        // were listed and one notice is read here by its id, which leaves two of the three notices
        // unread.
        presenter.readOfficialNotification(notice.getId());
        // The counter is only refetched by another call to start(), so the test calls it again
        // after the read.
        msgs.start();
        waitFor("listed messages read, 2 notices left", () -> msgs.getUnreadCount() == 2, 5000);
    }

    @Test
    public void installationIdStaysAfterRestart() {
        String id = Installation.getIntance().id();
        // A fresh instance has nothing cached in memory, so a matching id can only come from the
        // app's stored state.
        Installation restarted = new Installation(); // a new process: nothing cached
        restarted.initContext(RuntimeEnvironment.getApplication());
        assertEquals(id, restarted.id());
        assertEquals(36, id.length());
    }

    /**
     * Serves as the confirm dialog's embedded content and also receives its button callbacks
     * through IListSelection.
     */
    public static class Choice extends RxFragment implements IListSelection {
        /**
         * Set only by a positive click; the test's wait polls it from outside.
         */
        boolean yes;

        public void onPositiveClicked(BaseDialogFragment dialog) {
            yes = true;
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss() throws
            // after the activity has saved its state.
            dialog.dismissAllowingStateLoss();
        }

        public void onNegativeClicked(BaseDialogFragment dialog) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Test
    public void adNoticeAndConfirmDialogs() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown
        // immediately.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        ADdialogFragment.newInstance("http://img.app.example/img/ad1.png", "http://www.app.example/act/11.html").show(fm, "ad");
        View ad = shown(main, "ad").getView().findViewById(R.id.sdvAD);
        // The image path is checked through the string form of the drawee view's controller.
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) ad).getController()).contains("img/ad1.png"));
        // Clicking the ad is expected to open a WebPageDialogFragment on the ad's link and also to
        // close the ad, as the wait below checks.
        ad.performClick();
        View web = shown(main, "WebPageDialogFragment").getView().findViewById(R.id.wvPage);
        assertEquals("http://www.app.example/act/11.html", shadowOf((WebView) web).getLastLoadedUrl());
        waitFor("ad closed", () -> fm.findFragmentByTag("ad") == null, 3000);

        NoticeDialogFragment.newInstance().setTitle("公告").setMessage("内容").setButtonTxt("知道了").show(fm, "notice");
        View notice = shown(main, "notice").getView();
        assertEquals("内容", text(notice, R.id.tvContent));
        notice.findViewById(R.id.btnGotIt).performClick();
        waitFor("notice closed", () -> fm.findFragmentByTag("notice") == null, 3000);

        Choice choice = new Choice();
        // Only the positive button text is set, and the next assertion expects the no button to be
        // GONE.
        ConfirmDialogFragment.newInstance().setTitle("确认").setPositiveButtonTxt("是").setSubContentView(choice).show(fm, "confirm");
        View confirm = shown(main, "confirm").getView();
        assertEquals(View.GONE, confirm.findViewById(R.id.btnNo).getVisibility());
        // The embedded fragment is attached after the dialog appears, so the test waits for it
        // before clicking yes, whose click reaches Choice.
        waitFor("content added", () -> choice.isAdded(), 3000);
        confirm.findViewById(R.id.btnYes).performClick();
        waitFor("confirmed", () -> choice.yes && fm.findFragmentByTag("confirm") == null, 3000);

        // A rotation rebuilds a notice with its texts.
        NoticeDialogFragment.newInstance().setTitle("公告").setMessage("内容").setButtonTxt("知道了").show(fm, "notice");
        // The notice must be shown before recreate(), so the rebuilt activity has a dialog to
        // restore.
        shown(main, "notice");
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // restored dialog under the same tag must bring back all three texts.
        View rotated = shown(controller.recreate().get(), "notice").getView();
        assertEquals("公告", text(rotated, R.id.tvTitle));
        assertEquals("内容", text(rotated, R.id.tvContent));
        assertEquals("知道了", text(rotated, R.id.btnGotIt));
    }
}
