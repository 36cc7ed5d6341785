/*
 * Checks goods search through each SearchType strategy against the server's seeded goods, the
 * ranking presenter's tabs and failure path, and keyword extraction from the clipboard. Each
 * search builds a fresh SearchCondition and verifies the returned prices against the seed record
 * with the same id. Removing the seed's goods array is how the failure cases are triggered.
 */
package cn.ys.zkfl;

import static cn.ys.zkfl.domain.ext.SearchType.CHAO_JI_QUAN;
import static cn.ys.zkfl.domain.ext.SearchType.PDD;
import static cn.ys.zkfl.domain.ext.SearchType.TAO_BAO_NEW;
import static cn.ys.zkfl.domain.ext.SearchType.V1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.ys.zkfl.biz.searchgood.SearchGoodFactory;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchType;
import cn.ys.zkfl.ext.ClipboardSearchHelper;
import cn.ys.zkfl.presenter.impl.RankingPresenter;
import cn.ys.zkfl.standin.StandInServer;
import cn.ys.zkfl.view.view.RankingView;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Keyword search through each host, the ranking lists and the clipboard keyword. */
public class SearchTest extends AppTest {

    /**
     * Builds a condition with keywords and page 1 and runs it through the strategy the factory
     * returns for the given type.
     */
    private static List<TaoBaoItemVo> search(SearchType type, String keywords) {
        SearchCondition sc = SearchCondition.newInstance(null);
        sc.updateSearchKeyValue("keywords", keywords);
        sc.updateSearchKeyValue("page", 1);
        return SearchGoodFactory.createGoodSearchStrategy(type).getTaobaoItems(sc);
    }

    /**
     * Looks up the seeded good whose id matches.
     */
    private JSONObject seedGood(String id) {
        return StandInServer.find(server.seed.getJSONArray("goods"), g -> g.getString("id").equals(id));
    }

    @Test
    public void keywordSearchOfEachHostGivesTheMatchingGoods() {
        // Each row holds a type, a keyword and the expected ids in result order, joined by commas.
        Object[][] cases = {{TAO_BAO_NEW, "外套", "5610006,5610007,5610011"}, {V1, "外套", "5610006,5610007,5610011"},
                {CHAO_JI_QUAN, "外套", "5610006,5610007"}, {PDD, "收纳", "5640002"}};
        for (Object[] c : cases) {
            List<String> ids = new ArrayList<>();
            for (TaoBaoItemVo g : search((SearchType) c[0], (String) c[1])) {
                ids.add(g.getItem_id());
                JSONObject seed = seedGood(g.getItem_id());
                float price = seed.getFloatValue("price"), coupon = seed.getIntValue("coupon");
                assertEquals(price, g.getOriginPrice(), 0.001);
                assertEquals(coupon, g.getCouponAmount(), 0);
                // For example, price 100, coupon 20 and rate 30 give (100 - 20) * 30 / 100 = 24
                // for getJhfPrice, and then 100 - 20 - 24 = 56 for getDsjPrice.
                assertEquals((price - coupon) * seed.getFloatValue("rate") / 100, g.getJhfPrice(), 0.01);
                assertEquals(price - coupon - g.getJhfPrice(), g.getDsjPrice(), 0.01);
                assertTrue(g.getUrl().contains(g.getItem_id()));
            }
            // The message names the type and keyword; comparing the joined string checks the
            // result order as well as the set of ids.
            assertEquals(c[0] + " " + c[1], c[2], String.join(",", ids));
        }
        // A host that fails gives no goods.
        server.seed.remove("goods");
        for (Object[] c : cases) {
            // Calling size() here also requires each strategy to return a list, not null, when the
            // host fails.
            assertEquals(0, search((SearchType) c[0], (String) c[1]).size());
        }
    }

    @Test
    public void rankingTabsDeliverSortedPages() {
        List<List<GoodBasicInfo>> got = new ArrayList<>();
        // The presenter holds its view weakly: the test keeps it, as a fragment would.
        RankingView view = (page, goods, refresh, changed) -> got.add(goods);
        RankingPresenter presenter = new RankingPresenter(view);
        String[] first = {"5620001", "5630004", "5620003"};
        for (int tab = 0; tab < 3; tab++) {
            presenter.getGoods(tab, 1, true, false);
            // n is copied from tab so the lambda captures an effectively final value.
            int n = tab + 1;
            waitFor("tab " + tab, () -> got.size() == n, 5000);
            assertEquals(first[tab], got.get(tab).get(0).getItemOutId());
        }
        // Tab 0 returns a full page of 24 goods, while tab 2 returns only 5.
        assertEquals(24, got.get(0).size());
        assertEquals(5, got.get(2).size());
        for (int i = 1; i < got.get(0).size(); i++) {
            // Sold counts are strings that must parse as integers and must not increase down the
            // first tab.
            assertTrue(Integer.parseInt(got.get(0).get(i - 1).getSoldCount()) >= Integer.parseInt(got.get(0).get(i).getSoldCount()));
        }
        server.seed.remove("goods");
        presenter.getGoods(0, 1, true, false);
        waitFor("failure", () -> got.size() == 4, 5000);
        // On failure the view still receives a call, with an empty list, and a toast is shown.
        assertEquals(0, got.get(3).size());
        assertEquals("网速稍慢,请等待", ShadowToast.getTextOfLatestToast());
        // Keeps the view strongly reachable until this point, so the presenter's weak reference
        // cannot be cleared while callbacks are still expected.
        Reference.reachabilityFence(view);
    }

    @Test
    public void clipboardOffersACopiedTitleOncePerDay() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "【碎花连衣裙夏季新款】http://m.tb.cn/h.Ab12 ￥Xy12Ab34￥复制这条👉手机淘宝♂打开♀👈"));
        // From the copied share text, only the title between the lenticular brackets is offered as
        // the keyword.
        assertEquals("碎花连衣裙夏季新款", ClipboardSearchHelper.checkClipboard());
        ClipboardSearchHelper.markSearchWord("碎花连衣裙夏季新款");
        // Once a keyword is marked as searched, the same clip no longer offers it.
        assertNull(ClipboardSearchHelper.checkClipboard());
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "夏季碎花雪纺连衣裙女装新款"));
        // Text with no brackets is offered whole.
        assertEquals("夏季碎花雪纺连衣裙女装新款", ClipboardSearchHelper.checkClipboard());
    }
}
