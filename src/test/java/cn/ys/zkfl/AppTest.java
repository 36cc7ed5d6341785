package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.aspect.FrequencyBizAspect;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.dao.AppDatabase;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.MainPresenter;
import cn.ys.zkfl.standin.StandInServer;
import cn.ys.zkfl.standin.Users;
import cn.ys.zkfl.view.activity.AppstartActivity;
import cn.ys.zkfl.view.activity.MainActivity;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/** Base of the app's tests: a fresh stand-in server for each test, the app's HTTP pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed user alice: level 200, 50.00 yuan, password alice123. */
    static final String ALICE = "13800000001";
    protected StandInServer server;

    @BeforeClass
    public static void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0).useAsProxy();
        // Each test is a fresh install: SPUtils keeps the preferences of the first application.
        Field prefs = SPUtils.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        SPUtils.init(RuntimeEnvironment.getApplication());
        newDatabase();
        UserStore.setUser(null);
        AlibcLogin.getInstance().getSession().nick = null;
        // Activities of earlier tests stay subscribed to the app-wide bus: give each test a new one.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(RxBus.getInstance(), PublishSubject.create().toSerialized());
        // The click and refresh guards keep the times of the last test's clock.
        AntiShake.check(-1);
        FrequencyBizAspect.ajc$inlineAccessFieldSet$cn_ys_zkfl_aspect_FrequencyBizAspect$cn_ys_zkfl_aspect_FrequencyBizAspect$last_user_info_refreshforwardly(FrequencyBizAspect.aspectOf(), 0);
    }

    @After
    public void stopServer() {
        server.stop();
        // Ends RxJava work still running (countdowns, polling), which would post into the next test.
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** Drops the open database, as a restart does (each test's application has its own files). */
    protected static void newDatabase() throws Exception {
        Field db = AppDatabase.class.getDeclaredField("sInstance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Logs the app in as the phone's user: the server's session cookie, the stored login and user. */
    protected void loginAs(String phone) {
        String sid = server.login(phone);
        SPUtils.putString("http_cookies", "{\"sid\":\"" + sid + "\"}");
        JSONObject user = Users.view(server.user(phone));
        LoginInfoStore.getIntance().writeLogin(phone, user);
        UserStore.setUser(user.toJavaObject(UserInfo.class));
    }

    /** Runs the main looper until the condition holds; background work gets real time. */
    public static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for millis of the app's clock. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** waitFor (8 s) that also lets the app's delayed work run: 100 ms of its clock per look. */
    static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            idle(100);
            return condition.getAsBoolean();
        }, 8000);
    }

    /** Whether the app sent a request containing part. */
    boolean sent(String part) {
        return server.log.stream().anyMatch(l -> l.contains(part));
    }

    static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Taps v after the click guards' time (AntiShake, ButterKnife's debounce), then idles. */
    static void click(View v) {
        SystemClock.sleep(600);
        v.performClick();
        idle(0);
    }

    /** Taps the main screen's tab. */
    static void tab(MainActivity main, int index) {
        click(((RadioGroup) main.findViewById(R.id.rg_main_tabs)).getChildAt(index));
    }

    /** Pulls v down as a finger does (pull-to-refresh). */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, m[0], 100, m[1], 0));
        }
    }

    /** Waits until the activity shows the view with the id. */
    static View shown(Activity a, int id) {
        waitFor("view " + id + " shown", () -> a.findViewById(id) != null && a.findViewById(id).isShown(), 5000);
        return a.findViewById(id);
    }

    /** Waits until the fragment (tag or class) is shown anywhere under the activity. */
    static <T extends Fragment> T shown(FragmentActivity a, Object key) {
        waitFor(key + " shown", () -> find(a, key) != null && find(a, key).getView() != null, 5000);
        return find(a, key);
    }

    /** The added fragment with the tag or of the class, anywhere under the activity; null if none. */
    static <T extends Fragment> T find(FragmentActivity a, Object key) {
        return find(a.getSupportFragmentManager().getFragments(), key);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Object key) {
        for (Fragment f : fragments) {
            if ((key.equals(f.getTag()) || key.equals(f.getClass())) && !f.isRemoving()) return (T) f;
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), key) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The text of the TextView with the id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id, once the activity shows it. */
    static String text(Activity a, int id) {
        return text(shown(a, id), id);
    }

    /** Row pos as the list shows it: scrolled to and laid out. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The rate table, as the app's start loads it through DataGetterService. */
    static void loadRates() {
        new MainPresenter(null).fetchFxRate();
        waitFor("rates", () -> FanManager.getSumFanRateByLevel(300) > 0, 5000);
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Waits for the splash to start the next activity and opens it. */
    static MainActivity followToMain(AppstartActivity splash, long millis) {
        Intent[] next = new Intent[1];
        waitFor("MainActivity started", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, millis);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}
