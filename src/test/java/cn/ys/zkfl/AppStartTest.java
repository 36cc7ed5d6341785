/*
 * Checks the launch screen against the test server. With an ad served, the screen shows the ad
 * image and a skip countdown starting at 3, stores the affiliate ids the server returns, then
 * opens MainActivity on the home tab. Back during the countdown starts nothing. With no ads it
 * opens MainActivity with an empty countdown.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.activity.AppstartActivity;
import cn.ys.zkfl.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTest {

    @Test
    public void splashShowsServedAdCountsDownThenMain() {
        AppstartActivity splash = Robolectric.buildActivity(AppstartActivity.class, launcher()).setup().get();
        TextView countdown = splash.findViewById(R.id.tv_countdown);
        waitFor("countdown", () -> countdown.getText().length() > 0, 5000);
        assertEquals(splash.getString(R.string.txt_skip, 3), countdown.getText().toString());
        SimpleDraweeView ad = splash.findViewById(R.id.sdv_ad);
        assertTrue(String.valueOf(ad.getController()).contains("uri=http://img.app.example/img/ad1.png"));

        // The splash also caches the affiliate ids the server holds.
        waitFor("ad zone", () -> "300".equals(AliManger.getIntance().getADZoneId()), 3000);
        assertEquals("mm_100_200_300", AliManger.getIntance().getPid());

        MainActivity main = followToMain(splash, 6000);
        // The countdown still reads 1 when MainActivity is started.
        assertEquals(splash.getString(R.string.txt_skip, 1), countdown.getText().toString());
        RadioGroup tabs = main.findViewById(R.id.rg_main_tabs);
        assertTrue(((RadioButton) tabs.getChildAt(MainActivity.TAB_HOME)).isChecked());
    }

    @Test
    public void backDuringCountdownOpensNothing() throws Exception {
        ActivityController<AppstartActivity> splash = Robolectric.buildActivity(AppstartActivity.class, launcher()).setup();
        TextView countdown = splash.get().findViewById(R.id.tv_countdown);
        waitFor("countdown", () -> countdown.getText().length() > 0, 5000);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Sleeps in real time past the countdown, then runs the looper once, so a start the
        // countdown had scheduled would be recorded.
        Thread.sleep(3500);
        idle(0);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void noAdGoesStraightToMain() {
        // Empties the seeded ad list before the splash asks for it.
        server.seed.getJSONArray("ads").clear();
        AppstartActivity splash = Robolectric.buildActivity(AppstartActivity.class, launcher()).setup().get();
        followToMain(splash, 4000);
        assertEquals("", ((TextView) splash.findViewById(R.id.tv_countdown)).getText().toString());
    }
}
