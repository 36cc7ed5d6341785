/*
 * Covers the goods detail path with the test server's goods. The detail opened by
 * MainToGoodInfoEvent shows the title, prices, two coupons, six similar goods and both rebates.
 * Buy hands the item, the affiliate ids and the back url to AlibcTrade and reports the visit once.
 * The rebate cart lists the cart's goods with their rebates. An unknown id falls back to a web
 * page. A failed return shows a reminder that can be turned off and that leads to the
 * com.tencent.mm app.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.view.activity.AppstartActivity;
import cn.ys.zkfl.view.activity.BackFromRemote;
import cn.ys.zkfl.view.activity.MainActivity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Taobao goods detail (issue 4): from MainActivity's goods event to Taobao, and the way back. */
public class GoodsTest extends AppTest {

    /** Logged in as alice (level 200) with the rate table loaded, past the splash (affiliate ids). */
    MainActivity startLoggedIn() {
        loginAs(ALICE);
        loadRates();
        // With no ads the splash skips its countdown and opens MainActivity within the 4 s wait,
        // after storing the affiliate ids that Buy later sends.
        server.seed.getJSONArray("ads").clear();
        AppstartActivity splash = Robolectric.buildActivity(AppstartActivity.class, launcher()).setup().get();
        return followToMain(splash, 4000);
    }

    @Test
    public void detailShowsServedGoodAndRebateThenBuysInTaobao() {
        MainActivity main = startLoggedIn();
        // Clears what an earlier test left, so the page checked below is the one this Buy sends.
        AlibcTrade.lastPage = null;
        RxBus.getInstance().send(new MainToGoodInfoEvent("https://detail.tmall.com/item.htm?id=5610010"));
        View detail = shown(main, "GoodDetailFragment").getView();
        // until lets the detail's delayed work run; both the second coupon view and a filled
        // similar list must appear before any text is read.
        until("two coupons and similar goods", () -> {
            View c2 = detail.findViewById(R.id.vsCoupon2);
            RecyclerView similar = detail.findViewById(R.id.rvRecommendGoods);
            return c2 != null && c2.getVisibility() == View.VISIBLE && similar.getAdapter().getItemCount() > 0;
        });
        assertEquals("条纹T恤女纯棉打底", text(detail, R.id.tvGoodTitle));
        assertEquals("天猫", text(detail, R.id.tvGoodPlat));
        assertEquals("原价 ￥59.9", text(detail, R.id.tvOriginalPrice));
        assertEquals("券后价 ￥39.92", text(detail, R.id.tvFinalPrice));
        assertEquals("15元优惠券", text(detail.findViewById(R.id.vsCoupon2), R.id.tvCoupon));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.rvRecommendGoods)).getAdapter().getItemCount());
        // Level 200: (59.9 - 10) * 20% * 0.5 * 1.1, and level 300's 0.5 * 1.3 as the next level.
        assertEquals("约返￥5.48", text(detail, R.id.tvCommonReturn));
        assertEquals("约返￥6.48", text(detail, R.id.tvSuperReturn));

        detail.findViewById(R.id.btnBuy).performClick();
        // Three seconds of app time let the buy flow reach AlibcTrade.
        idle(3000);
        assertEquals("5610010", ((AlibcDetailPage) AlibcTrade.lastPage).itemId);
        assertEquals("mm_100_200_300", AlibcTrade.lastTaokeParams.pid);
        assertEquals("300", AlibcTrade.lastTaokeParams.adzoneid);
        assertEquals("24000001", AlibcTrade.lastTaokeParams.extraParams.get("taokeAppkey"));
        assertEquals("back://app.com/open?from=tb", AlibcTrade.lastShowParams.getBackUrl());
        assertEquals(1, server.log.stream().filter(l -> l.equals("GET /user/reportActive.htm?action=4&itemId=5610010&goodType=2")).count());
    }

    @Test
    public void rebateCartListsTaobaoCartGoodsWithRebate() {
        MainActivity main = startLoggedIn();
        RxBus.getInstance().send(new MainToGoodInfoEvent("https://detail.tmall.com/item.htm?id=5610010"));
        click(shown(main, "GoodDetailFragment").getView().findViewById(R.id.tvFanQianCart));
        ViewGroup list = shown(main, "FanQianCartFragment").getView().findViewById(R.id.lContent);
        // The cart's rows are direct children of lContent, one TextView per good.
        until("cart goods", () -> list.getChildCount() == 2);
        Set<String> rows = new HashSet<>();
        // Collected into a set because the order of the rows is not checked.
        for (int i = 0; i < 2; i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        // Taobao login reads tb_user's cart; each good: (price - coupon) * rate.
        assertEquals(new HashSet<>(Arrays.asList("碧根果奶油味500g  购买后返￥8.95", "编织快充数据线2米  购买后返￥4.47")), rows);
    }

    @Test
    public void unknownGoodOpensItsPageInstead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = "https://item.taobao.com/item.htm?id=5999999999";
        RxBus.getInstance().send(new MainToGoodInfoEvent(url));
        Fragment page = shown(main, "GoodsDetailDispatchNewFragment");
        idle(100);
        // The unknown id shows no GoodDetailFragment; the dispatch page loads the url itself.
        assertNull(find(main, "GoodDetailFragment"));
        assertEquals(url, ((WebView) page.getView().findViewById(R.id.wvPage)).getUrl());
    }

    @Test
    public void tbFailRemindsOfficialAccountAndCanStopReminding() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("back://app.com/open?from=tbFail"));
        // Uses the same back url that Buy sends, with from=tbFail.
        BackFromRemote a = Robolectric.buildActivity(BackFromRemote.class, back).setup().get();
        View remind = shown(a, "KindlyRemindDialog").getView();
        assertEquals(a.getString(R.string.txt_remind_tb_fail), text(remind, R.id.tvMsg));
        remind.findViewById(R.id.cbNoRemind).performClick();
        // Ticking the box stores false under user_gzh_tip at once, before the dialog is confirmed.
        assertFalse(SPUtils.getBoolean("user_gzh_tip", true));
        // Confirming copies the share text, opens an activity in the com.tencent.mm package and
        // finishes BackFromRemote.
        remind.findViewById(R.id.btnPositive).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.getString(R.string.text_gzh_share), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(a.isFinishing());
    }
}
