/*
 * Drives the home screen of MainActivity under Robolectric against the AppTest server, checking
 * category tabs, paged goods lists, sorting, pull-to-refresh, sub-category pages and the detail
 * screens. tabs() must run first: it builds the activity and sets the home and app fields that
 * tab() and the tests read. tab() reaches a page fragment through the ViewPager's
 * CategoryRankAdapter, goods() finds that page's list and title() reads one row. Each test waits
 * with until() for server answers, then checks rendered rows and the request log.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.adapter.CategoryGoodAdapter;
import cn.ys.zkfl.view.adapter.CategoryRankAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab: category tabs from the server, each a paged goods list. */
public class HomeTest extends AppTest {
    private View home;
    private ActivityController<MainActivity> app;

    private ViewGroup tabs() {
        // setup() takes the activity through create, start and resume, so the home fragment
        // already has a view on the next line.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        home = app.get().getSupportFragmentManager().getFragments().get(0).getView();
        // The strip's first child holds one view per tab; index 0 is the recommended tab, which
        // stays even when the server returns no categories.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.stlClass1)).getChildAt(0);
    }

    private Fragment tab(int tab) {
        // Depends on home, so it is only valid after tabs() has run.
        return ((CategoryRankAdapter) ((ViewPager) home.findViewById(R.id.vpMain)).getAdapter()).getItem(tab);
    }

    private static RecyclerView goods(Fragment page) {
        return page.getView().findViewById(R.id.rrvGoods);
    }

    private static String title(RecyclerView list, int row) {
        // getChildAt counts attached row views, not adapter positions, so after scrolling, row 0
        // is the first row on screen.
        return text(list.getChildAt(row), R.id.myorder_item_good_titletext);
    }

    @Test
    public void categoryTabsShowServedGoodsPageByPage() {
        loginAs(ALICE);
        loadRates();
        ViewGroup tabs = tabs();
        // Tabs come from an asynchronous category request, so the count is polled rather than read
        // once.
        until("category tabs", () -> tabs.getChildCount() == 5);
        assertEquals("女装", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView recommended = goods(tab(0));
        until("hot goods", () -> recommended.getChildCount() > 0);
        assertEquals("真无线蓝牙耳机降噪", title(recommended, 0));

        tabs.getChildAt(1).performClick();
        RecyclerView women = goods(tab(1));
        until("first page", () -> women.getChildCount() > 0);
        assertEquals("夏季碎花连衣裙女雪纺长裙", title(women, 0));
        // Scrolling near the end of the first page asks for page 2; a count of 10 means both pages
        // are in the adapter, and the log shows that request carried the category id and keyword.
        women.scrollToPosition(7);
        until("next page", () -> women.getAdapter().getItemCount() == 10);
        assertTrue(server.log.contains("GET /hdk/search.htm?cid=1&keywords=%E5%A5%B3%E8%A3%85&page=2"));

        // Sorting by sales starts again from the best seller.
        ((ViewGroup) tab(1).getView().findViewById(R.id.rmvMenu)).getChildAt(1).performClick();
        // Read from the adapter's current list because the bound rows can still show the old order
        // until the list is scrolled.
        until("sorted", () -> ((CategoryGoodAdapter) women.getAdapter()).getCurrentList().get(0).getTitle().equals("纯棉短袖T恤女宽松百搭"));
        women.scrollToPosition(0);
        until("top row", () -> title(women, 0).equals("纯棉短袖T恤女宽松百搭"));
        // Tapping a good opens its detail over the main screen, with other goods of its category.
        women.getChildAt(0).performClick();
        FragmentManager main = tab(1).getActivity().getSupportFragmentManager();
        // The detail counts as ready only once its fragment has a view, shows the tapped title and
        // has filled its recommendations list.
        until("detail", () -> main.findFragmentByTag("GoodDetailFragment") != null && main.findFragmentByTag("GoodDetailFragment").getView() != null
                && "纯棉短袖T恤女宽松百搭".equals(((TextView) main.findFragmentByTag("GoodDetailFragment").getView().findViewById(R.id.tvGoodTitle)).getText().toString())
                && ((RecyclerView) main.findFragmentByTag("GoodDetailFragment").getView().findViewById(R.id.rvRecommendGoods)).getAdapter().getItemCount() > 0);
        // commitNow removes the detail synchronously, so the following steps work on the category
        // page without waiting.
        main.beginTransaction().remove(main.findFragmentByTag("GoodDetailFragment")).commitNow();

        // Pulling the list down loads its first page again.
        server.log.clear();
        pull(tab(1).getView().findViewById(R.id.splParent));
        until("refreshed", () -> server.log.contains("GET /hdk/search.htm?cid=1&keywords=%E5%A5%B3%E8%A3%85&page=1&sortType=4"));

        // A sub-category icon opens its goods page, "all" the full category list.
        ViewGroup icons = (ViewGroup) ((ViewGroup) tab(1).getView().findViewById(R.id.scvCate)).getChildAt(0);
        // Captured before the clicks because the sub-category page and the full list are later
        // looked up in this manager by tag.
        FragmentManager fm = tab(1).getFragmentManager();
        icons.getChildAt(0).performClick();
        until("dresses", () -> server.log.contains("GET /hdk/search.htm?cid=1&keywords=%E8%BF%9E%E8%A1%A3%E8%A3%99"));
        // The goods list sits in the first child fragment of SimpleCategoryGoodsFragment, not in
        // its own view.
        RecyclerView dresses = goods(fm.findFragmentByTag("SimpleCategoryGoodsFragment").getChildFragmentManager().getFragments().get(0));
        until("dress goods", () -> dresses.getAdapter().getItemCount() == 5);
        // In this seed, icon index 3 opens the full category list.
        icons.getChildAt(3).performClick();
        until("full list", () -> server.log.contains("GET /hdk/full_category.htm"));
        ViewGroup groups = (ViewGroup) ((ViewGroup) ((ViewGroup) fm.findFragmentByTag("FullCategorysDialogFragment").getView()
                .findViewById(R.id.lContainer)).getChildAt(0)).getChildAt(0);
        until("three groups", () -> groups.getChildCount() == 6);

        // The PDD ranking's best seller opens the PDD detail with its rebate: (19.9 - 3) * 30% * 0.55.
        tabs.getChildAt(0).performClick();
        ((ViewGroup) tab(0).getView().findViewById(R.id.rmvMenu)).getChildAt(3).performClick();
        // The ranking is chosen from menu item 3 of the recommended page, and the earlier
        // recommended list reference is reused because it is the same view.
        until("pdd ranking", () -> recommended.getChildCount() > 0 && title(recommended, 0).equals("苏打饼干整箱早餐"));
        recommended.getChildAt(0).performClick();
        View pdd = shown(tab(0).getActivity(), "PDDDetailFragment").getView();
        // Worked rebate: 19.9 - 3 = 16.9, × 0.3 = 5.07, × 0.55 = 2.7885, shown as 2.78, so the
        // amount is cut to two decimals rather than rounded to 2.79.
        until("pdd rebate", () -> text(pdd, R.id.tvTipTitle).equals("下单后返利￥2.78"));
    }

    @Test
    public void sameNamedCategoriesEachHaveATabAndAListBackInViewStartsAtItsFirstPage() {
        JSONArray categories = server.seed.getJSONArray("categories");
        // Categories 5 and 6 reuse an existing name; the expected 7 tabs (5 + 2) show that tabs
        // are made per category, not per distinct name.
        for (int id = 5; id <= 6; id++) categories.add(new JSONObject().fluentPut("id", id).fluentPut("name", "女装"));
        ViewGroup tabs = tabs();
        until("a tab for each category", () -> tabs.getChildCount() == 7);
        RecyclerView recommended = goods(tab(0));
        until("hot goods", () -> recommended.getChildCount() > 0);
        // Scrolled down again (rows bound anew) while a late first page may replace the list.
        until("next page", () -> {
            // Each pass visits rows 0, 3 and 7 with a 100 ms idle between them, rebinding rows
            // while a late first page may still arrive; the wait ends once more than 8 items are
            // loaded.
            for (int row : new int[]{0, 3, 7}) {
                recommended.scrollToPosition(row);
                idle(100);
            }
            return recommended.getAdapter().getItemCount() > 8;
        });
        // The last tab is more than five pages away: the recommended page drops its view.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(6).performClick();
        until("recommended view dropped", () -> tab(0).getView() == null);
        // Kept by reference so the next wait can tell a reloaded list from the paged one still
        // held by the adapter.
        Object paged = ((CategoryGoodAdapter) recommended.getAdapter()).getCurrentList();
        tabs.getChildAt(0).performClick();
        until("reloaded", () -> ((CategoryGoodAdapter) recommended.getAdapter()).getCurrentList() != paged);
        // The reload starts again from page one, so the first item is again the first hot good.
        assertEquals("真无线蓝牙耳机降噪", ((CategoryGoodAdapter) recommended.getAdapter()).getCurrentList().get(0).getTitle());
    }

    @Test
    public void subCategoryPageIsBackAfterTheScreenIsMadeAgain() {
        ViewGroup tabs = tabs();
        until("category tabs", () -> tabs.getChildCount() == 5);
        tabs.getChildAt(1).performClick();
        ViewGroup icons = (ViewGroup) ((ViewGroup) tab(1).getView().findViewById(R.id.scvCate)).getChildAt(0);
        until("icons", () -> icons.getChildCount() > 0);
        icons.getChildAt(0).performClick();
        until("dresses", () -> tab(1).getFragmentManager().findFragmentByTag("SimpleCategoryGoodsFragment") != null);
        // recreate() destroys and rebuilds the activity; app.get() then returns the new instance,
        // which must show the sub-category page restored with its title.
        app.recreate();
        View page = shown(app.get(), "SimpleCategoryGoodsFragment").getView();
        assertEquals("连衣裙", text(page, R.id.tvTitle));
    }

    @Test
    public void noCategoriesLeavesTheRecommendedTab() {
        // Clearing the seed's categories makes the category request return an empty list.
        server.seed.getJSONArray("categories").clear();
        ViewGroup tabs = tabs();
        RecyclerView recommended = goods(tab(0));
        until("hot goods", () -> recommended.getChildCount() > 0);
        // Waiting for the category request proves the tab count below is read after the answer,
        // not before it.
        until("category answer", () -> server.log.contains("GET /hdk/simple_category.htm"));
        assertEquals(1, tabs.getChildCount());
    }
}
