/*
 * Drives the user center tab of MainActivity against the server: the logged-out and logged-in
 * pages, refresh throttling, the authorization prompt, the entry buttons, logout and the
 * background reload after a restart. Tests share the controller and main fields, which openUcTab
 * sets, and count GET /user/info.htm lines in the server log to tell whether a refresh really
 * reached the server.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.service.DataGetterService;
import cn.ys.zkfl.view.activity.ConfigActivity;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.AuthorizeLoginFragment;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class UserCenterTest extends AppTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    /**
     * Builds a resumed MainActivity and switches to the user center tab; tests that need a
     * logged-in page call loginAs first.
     */
    void openUcTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tab(main, MainActivity.TAB_UC);
    }

    /**
     * Matching on a prefix counts requests whatever their query string.
     */
    long infoRequests() {
        return server.log.stream().filter(l -> l.startsWith("GET /user/info.htm")).count();
    }

    @Test
    public void loggedOutShowsRightsAndLoginLeadsToLoggedInPage() {
        openUcTab();
        assertTrue(allText(shown(main, R.id.vMemberRight)).contains(main.getString(R.string.txt_cash_gift)));
        click(shown(main, R.id.btnLogin));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MainToUc", next.getStringExtra("biz"));

        // Login happens while the activity is stopped, so the restart and resume path must pick up
        // the new session.
        controller.pause().stop();
        loginAs(ALICE);
        server.user(ALICE).put("validPoint", 6250);
        controller.restart().resume();
        // validPoint is displayed divided by 100 with two decimals: 6250 becomes "62.50".
        assertEquals("62.50", text(main, R.id.tvBalance));
        assertEquals("alice", text(main, R.id.tvName));
        assertFalse(main.findViewById(R.id.btnLogin).isShown());
        // Leaving within half a second of a pull: the spinner's delayed stop finds the page gone.
        pull(shown(main, R.id.simpleRefreshLayout));
        controller.pause().stop().destroy();
        // Waiting 600 ms, which is longer than the half-second delay, lets the delayed stop run
        // against the destroyed page; the test passes if nothing throws.
        idle(600);
    }

    @Test
    public void returnsRefreshOncePer20sPullAlwaysUnauthorizedAskedDeclineLogsOut() throws Exception {
        loginAs(ALICE);
        openUcTab();
        assertEquals("50.00", text(main, R.id.tvBalance));
        assertEquals(main.getString(R.string.txt_member_junior), text(main, R.id.tvMemberLevel));
        server.user(ALICE).put("validPoint", 7000);
        tab(main, MainActivity.TAB_HOME);
        tab(main, MainActivity.TAB_UC);
        waitFor("refreshed", () -> "70.00".equals(text(main, R.id.tvBalance)), 5000);
        // Only one info request has been made, so the first display did not use this endpoint,
        // while returning to the tab did.
        assertEquals(1, infoRequests());
        waitFor("asked to authorize", () -> find(main, "AuthorizeLoginFragment") != null, 3000);
        AuthorizeLoginFragment authorize = find(main, "AuthorizeLoginFragment");
        ((AlertDialog) authorize.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("authorized", () -> server.user(ALICE).getIntValue("fqbZkShouquan") == 1, 5000);

        tab(main, MainActivity.TAB_HOME);
        tab(main, MainActivity.TAB_UC);
        Thread.sleep(500);
        idle(0);
        // A second return within the throttle window makes no new request, even after 500 ms and
        // idling.
        assertEquals(1, infoRequests());

        server.user(ALICE).put("validPoint", 8000);
        pull(shown(main, R.id.simpleRefreshLayout));
        waitFor("pull refreshed", () -> "80.00".equals(text(main, R.id.tvBalance)), 5000);
        // A pull refreshes regardless of the throttle, and the prompt stays away because the
        // account is now authorized.
        assertEquals(2, infoRequests());
        assertNull(find(main, "AuthorizeLoginFragment"));

        server.user(ALICE).put("fqbZkShouquan", 0);
        pull(shown(main, R.id.simpleRefreshLayout));
        waitFor("asked again", () -> find(main, "AuthorizeLoginFragment") != null, 5000);
        authorize = find(main, "AuthorizeLoginFragment");
        ((AlertDialog) authorize.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shown(main, R.id.btnLogin);
        waitFor("logged out", () -> server.sessions.isEmpty(), 5000);
    }

    @Test
    public void buttonsReachTheirScreens() {
        loginAs(ALICE);
        // The first two order times are one hour apart and fall on the same day, while the third
        // is a day after the first, which gives 2 shopping days and 3 valid orders.
        server.seed.getJSONObject("orders").put(ALICE, JSON.parseArray("[{\"bizCreateTime\":86400000},"
                + "{\"bizCreateTime\":90000000},{\"bizCreateTime\":172800000}]"));
        openUcTab();
        waitFor("junior tasks", () -> text(main, R.id.tvJuniorTasks).equals(main.getString(R.string.txt_total_shopping_days, 2)
                + "  " + main.getString(R.string.txt_total_valid_order, 3)), 5000);
        // The awards tab shows the list pager and hides the task text, and switching back to the
        // task center restores it.
        click(shown(main, R.id.rbtnMyAwards));
        shown(main, R.id.vpList);
        assertFalse(main.findViewById(R.id.tvJuniorTasks).isShown());
        click(shown(main, R.id.rbtnTaskCenter));
        shown(main, R.id.tvJuniorTasks);

        click(shown(main, R.id.rEnterAccount));
        shown(main, "AccountBindingFragment");
        click(shown(main, R.id.tvCashBack4OldVersion));
        shown(main, "TixianFlagment");
        click(shown(main, R.id.uc_shop_car));
        shown(main, "NoticeDialogFragment");
        click(shown(main, R.id.uc_foot));
        shown(main, "FootGoodDialogFragment");
        click(shown(main, R.id.tvQues));
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(shown(main, R.id.tvSet));
        Activity config = Robolectric.buildActivity(ConfigActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(text(config, R.id.tvVersion).contains("1.0.4"));
        click(shown(main, R.id.tv_contact_service));
        waitFor("qq group", () -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        // The contact action's data must end with the URL-encoded "k=" followed by the seeded key.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("k%3D" + server.seed.getString("qqkey")));
        // With checkActivities(true), Robolectric reports that no activity handles the intent, so
        // the second tap falls back to the copy dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(shown(main, R.id.tv_contact_service));
        waitFor("no QQ: copy dialog", () -> main.getSupportFragmentManager().findFragmentByTag("ContactCustServices") != null, 5000);
        click(shown(main, R.id.uc_my_order));
        // My order switches MainActivity's main tab group to the order tab.
        assertTrue(((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).getChildAt(MainActivity.TAB_ORDER)).isChecked());
    }

    @Test
    public void logoutShowsLoggedOutPage() {
        loginAs(ALICE);
        openUcTab();
        click(shown(main, R.id.tvLogout));
        shown(main, R.id.btnLogin);
        assertNull(UserStore.getUser());
        assertNull(LoginInfoStore.getIntance().getUserInfoStore());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void restartWithStoredLoginGetsRatesAndUserInBackground() throws Exception {
        loginAs(ALICE);
        // Clearing the cached user and, by reflection, the static fixFanli field makes both look
        // as they would after a process restart, while the stored login remains.
        UserStore.setUser(null);
        Field rates = FanManager.class.getDeclaredField("fixFanli");
        rates.setAccessible(true);
        rates.set(null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DataGetterService.class.getName(), service.getComponent().getClassName());
        // Creating the service that MainActivity started is what reloads the user and the rates;
        // the test waits for both.
        Robolectric.buildService(DataGetterService.class, service).create();
        waitFor("user and rates back", () -> UserStore.getUser() != null && FanManager.getSumFanRateByLevel(200) > 0, 9000);
        assertEquals("alice", UserStore.getUser().getUserName());
        assertEquals(0.55f, FanManager.getSumFanRateByLevel(200), 1e-6);
    }

    /**
     * Joins the view's own text with every descendant's text, one per line and in depth-first
     * order, hidden views included; a view that is not a TextView contributes an empty string.
     */
    static String allText(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append('\n').append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
