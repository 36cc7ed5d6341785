/*
 * Drives the Discovery tab and the PDD goods detail with alice logged in and the rate table
 * loaded. The first test checks that the discovery page is requested with her rate. It follows a
 * goods link in that page to PDDDetailFragment and checks the rebates worked out from the served
 * price. It then starts a group buy through the tutorial dialog, which must open a weixin link and
 * report the visit once. The second test sends an unknown goods id and expects a dash for the
 * rebate and no tutorial.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.DiscoveryFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Discovery tab and the PDD goods detail (issue 5). */
public class DiscoveryTest extends AppTest {

    MainActivity mainLoggedIn() {
        loginAs(ALICE);
        loadRates();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void pddLinkInDiscoveryOpensDetailAndGroupBuyGoesToWechat() {
        MainActivity main = mainLoggedIn();
        tab(main, MainActivity.TAB_DISCOVERY);
        idle(100);
        // The tab puts its fragment into the main content container, so the fragment found there
        // must be a DiscoveryFragment.
        Fragment discovery = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertTrue(discovery instanceof DiscoveryFragment);
        BridgeWebView page = discovery.getView().findViewById(R.id.wvMain);
        waitFor("discovery page", () -> page.html != null, 5000);
        // alice's level 200 rate: 0.5 * (1 + 0.1).
        assertTrue(server.log.contains("GET /mfwq/fqbb_found.html?r=0.55"));
        Matcher link = Pattern.compile("href=\"(https://pdd\\.app\\.example/5620006)\"").matcher(page.html);
        assertTrue(link.find());

        page.navigate(link.group(1));
        View pdd = shown(main, "PDDDetailFragment").getView();
        waitFor("pdd detail", () -> text(pdd, R.id.tvTipTitle).contains("￥"), 5000);
        // Price 25.9 - 5.00 coupon = 20.90 at 35%: 20.9 * 35% * 0.55, twice for the group buy.
        assertEquals("下单后返利￥4.02", text(pdd, R.id.tvTipTitle));
        assertEquals("发起拼单 返8.04", text(pdd, R.id.tvStartPinDan));
        assertEquals("约返￥4.75", text(pdd, R.id.tvSuperReturn));
        assertTrue(((BridgeWebView) pdd.findViewById(R.id.wvPage)).getUrl().contains("goods_id=5620006&cpsSign=CC_"));

        pdd.findViewById(R.id.tvStartPinDan).performClick();
        idle(100);
        shown(main, "PinDanTutorials").getView().findViewById(R.id.btnPositive).performClick();
        Intent[] wx = new Intent[1];
        until("WeChat", () -> (wx[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertTrue(wx[0].getDataString().startsWith("weixin://dl/business/?t="));
        // Counts exact matches, so a repeated report fails the test.
        assertEquals(1, server.log.stream().filter(l -> l.equals("GET /user/reportActive.htm?action=4&itemId=5620006&goodType=3")).count());
    }

    @Test
    public void unknownPddGoodShowsNoRebate() {
        MainActivity main = mainLoggedIn();
        RxBus.getInstance().send(new MainToGoodInfoEvent("https://mobile.yangkeduo.com/goods.html?goods_id=pdd9999"));
        waitFor("answer", () -> server.log.contains("GET /pdd/detail.htm?goodsId=pdd9999"), 5000);
        // Gives the answer time to reach the screen before the text is read.
        idle(500);
        View pdd = shown(main, "PDDDetailFragment").getView();
        assertEquals("下单后返利-", text(pdd, R.id.tvTipTitle));
        pdd.findViewById(R.id.tvStartPinDan).performClick();
        idle(100);
        // With no rebate, the group-buy button opens no tutorial dialog.
        assertNull(find(main, "PinDanTutorials"));
    }
}
