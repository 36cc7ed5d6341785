package cn.ys.zkfl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.standin.StandInServer;
import cn.ys.zkfl.standin.Users;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/** Base of the app's tests: a fresh stand-in server for each test, the app's HTTP pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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
        UserStore.setUser(null);
        AlibcLogin.getInstance().getSession().nick = null;
        // Activities of earlier tests stay subscribed to the app-wide bus: give each test a new one.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(RxBus.getInstance(), PublishSubject.create().toSerialized());
    }

    @After
    public void stopServer() {
        server.stop();
        // Ends RxJava work still running (countdowns, polling), which would post into the next test.
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** Logs the app in as the phone's user: the server's session cookie, the stored login and user. */
    protected void loginAs(String phone) {
        String sid = server.login(phone);
        SPUtils.putString("http_cookies", "{\"sid\":\"" + sid + "\"}");
        JSONObject user = Users.view(server.seed.getJSONObject("users").getJSONObject(phone));
        LoginInfoStore.getIntance().writeLogin(phone, "", user);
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
}
