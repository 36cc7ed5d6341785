package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.aspect.FrequencyBizAspect;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.service.DataGetterService;
import cn.ys.zkfl.view.activity.ConfigActivity;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.AuthorizeLoginFragment;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class UserCenterTest extends AppTest {
    static final String ALICE = "13800000001";
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void freshThrottle() {
        FrequencyBizAspect.ajc$inlineAccessFieldSet$cn_ys_zkfl_aspect_FrequencyBizAspect$cn_ys_zkfl_aspect_FrequencyBizAspect$last_user_info_refreshforwardly(FrequencyBizAspect.aspectOf(), 0);
    }

    void openUcTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tab(MainActivity.TAB_UC);
    }

    void tab(int index) {
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).getChildAt(index)).performClick();
        waitFor("tab", () -> true, 0);
    }

    View shown(int id) {
        waitFor("view " + id + " shown", () -> main.findViewById(id) != null && main.findViewById(id).isShown(), 5000);
        return main.findViewById(id);
    }

    void click(int id) {
        SystemClock.sleep(600);
        shown(id).performClick();
        waitFor("click", () -> true, 0);
    }

    String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    long infoRequests() {
        return server.log.stream().filter(l -> l.startsWith("GET /user/info.htm")).count();
    }

    Fragment ucFragment(String tag) {
        FragmentManager fm = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserCenterFragment).findFirst().get().getChildFragmentManager();
        Fragment inner = fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            if (inner == null) inner = f.getChildFragmentManager().findFragmentByTag(tag);
        }
        return inner;
    }

    @Test
    public void loggedOutShowsRightsAndLoginLeadsToLoggedInPage() {
        openUcTab();
        assertTrue(allText(shown(R.id.vMemberRight)).contains(main.getString(R.string.txt_cash_gift)));
        click(R.id.btnLogin);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MainToUc", next.getStringExtra("biz"));

        controller.pause().stop();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.account_value)).setText(ALICE);
        login.findViewById(R.id.tvPwdLogin).performClick();
        waitFor("password page", () -> login.findViewById(R.id.password_value) != null, 2000);
        ((TextView) login.findViewById(R.id.password_value)).setText("alice123");
        login.findViewById(R.id.login_button).performClick();
        waitFor("logged in", login::isFinishing, 5000);
        server.seed.getJSONObject("users").getJSONObject(ALICE).put("validPoint", 6250);
        controller.restart().resume();
        assertEquals("62.50", text(R.id.tvBalance));
        assertEquals("alice", text(R.id.tvName));
        assertFalse(main.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void returnsRefreshOncePer20sPullAlwaysUnauthorizedAsked() throws Exception {
        loginAs(ALICE);
        openUcTab();
        assertEquals("50.00", text(R.id.tvBalance));
        assertEquals(main.getString(R.string.txt_member_junior), text(R.id.tvMemberLevel));
        server.seed.getJSONObject("users").getJSONObject(ALICE).put("validPoint", 7000);
        tab(MainActivity.TAB_HOME);
        tab(MainActivity.TAB_UC);
        waitFor("refreshed", () -> "70.00".equals(text(R.id.tvBalance)), 5000);
        assertEquals(1, infoRequests());
        waitFor("asked to authorize", () -> ucFragment("AuthorizeLoginFragment") != null, 3000);
        AuthorizeLoginFragment authorize = (AuthorizeLoginFragment) ucFragment("AuthorizeLoginFragment");
        ((AlertDialog) authorize.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("authorized", () -> server.seed.getJSONObject("users").getJSONObject(ALICE).getIntValue("fqbZkShouquan") == 1, 5000);

        tab(MainActivity.TAB_HOME);
        tab(MainActivity.TAB_UC);
        Thread.sleep(500);
        waitFor("idle", () -> true, 0);
        assertEquals(1, infoRequests());

        server.seed.getJSONObject("users").getJSONObject(ALICE).put("validPoint", 8000);
        View refresh = shown(R.id.simpleRefreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor("pull refreshed", () -> "80.00".equals(text(R.id.tvBalance)), 5000);
        assertEquals(2, infoRequests());
        assertNull(ucFragment("AuthorizeLoginFragment"));
    }

    @Test
    public void buttonsReachTheirScreens() {
        loginAs(ALICE);
        server.seed.getJSONObject("orders").put(ALICE, JSON.parseArray("[{\"bizCreateTime\":86400000},"
                + "{\"bizCreateTime\":90000000},{\"bizCreateTime\":172800000}]"));
        openUcTab();
        waitFor("junior tasks", () -> text(R.id.tvJuniorTasks).equals(main.getString(R.string.txt_total_shopping_days, 2)
                + "  " + main.getString(R.string.txt_total_valid_order, 3)), 5000);
        click(R.id.rbtnMyAwards);
        shown(R.id.vpList);
        assertFalse(main.findViewById(R.id.tvJuniorTasks).isShown());
        click(R.id.rbtnTaskCenter);
        shown(R.id.tvJuniorTasks);

        click(R.id.rEnterAccount);
        waitFor("account", () -> ucFragment("AccountBindingFragment") != null, 2000);
        click(R.id.tvExchange);
        waitFor("bind alipay first", () -> ucFragment("BindZfbDialogFragment") != null, 2000);
        click(R.id.tvCashBack4OldVersion);
        waitFor("old cashback", () -> ucFragment("TixianFlagment") != null, 2000);
        click(R.id.uc_shop_car);
        waitFor("cart notice", () -> ucFragment("NoticeDialogFragment") != null, 2000);
        click(R.id.uc_foot);
        waitFor("footprints", () -> ucFragment("FootGoodDialogFragment") != null, 2000);
        click(R.id.tvQues);
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tvSet);
        Activity config = Robolectric.buildActivity(ConfigActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) config.findViewById(R.id.tvVersion)).getText().toString().contains("1.0.4"));
        click(R.id.tv_contact_service);
        waitFor("qq group", () -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("k%3D" + server.seed.getString("qqkey")));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.tv_contact_service);
        waitFor("no QQ: copy dialog", () -> main.getSupportFragmentManager().findFragmentByTag("ContactCustServices") != null, 5000);
        click(R.id.uc_my_order);
        assertTrue(((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).getChildAt(MainActivity.TAB_ORDER)).isChecked());
    }

    @Test
    public void logoutShowsLoggedOutPage() {
        loginAs(ALICE);
        openUcTab();
        click(R.id.tvLogout);
        shown(R.id.btnLogin);
        assertNull(UserStore.getUser());
        assertNull(LoginInfoStore.getIntance().getUserInfoStore());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void restartWithStoredLoginGetsRatesAndUserInBackground() throws Exception {
        loginAs(ALICE);
        UserStore.setUser(null);
        Field rates = FanManager.class.getDeclaredField("fixFanli");
        rates.setAccessible(true);
        rates.set(null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DataGetterService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DataGetterService.class, service).create();
        waitFor("user and rates back", () -> UserStore.getUser() != null && FanManager.getSumFanRateByLevel(200) > 0, 9000);
        assertEquals("alice", UserStore.getUser().getUserName());
        assertEquals(0.55f, FanManager.getSumFanRateByLevel(200), 1e-6);
    }

    static String allText(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append('\n').append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
