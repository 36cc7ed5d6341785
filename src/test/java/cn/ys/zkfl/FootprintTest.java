/*
 * Checks the footprint list on the Me tab. Goods opened through MainToGoodInfoEvent are listed
 * newest first, each with its price after coupon and rebate, and with the day label on the top row
 * only. Tapping a row sends that good's url on the bus and closes the list. The reopened good then
 * moves to the top, even with a newly opened database. Manage mode deletes one chosen row, then
 * all rows, leaving the empty view.
 */
package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.FootGoodDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import rx.Subscription;

public class FootprintTest extends AppTest {
    private static final String DRESS = "https://detail.tmall.com/item.htm?id=5610001", DRESS_TITLE = "夏季碎花连衣裙女雪纺长裙";
    private static final String SKIRT = "https://item.taobao.com/item.htm?id=5610002", SKIRT_TITLE = "法式复古碎花连衣裙收腰";
    private MainActivity main;

    /** Waits for the goods detail that MainActivity opened to show its good, then closes it. */
    private void closeDetail() {
        View detail = shown(main, "GoodDetailFragment").getView();
        // Uses until rather than waitFor so the detail's delayed work gets app time to show the
        // title.
        until("good shown", () -> detail.findViewById(R.id.tvGoodTitle) != null);
        click(detail.findViewById(R.id.ibtnBack));
        waitFor("detail closed", () -> find(main, "GoodDetailFragment") == null, 5000);
    }

    /** Opens the footprints from the "Me" tab. */
    private RecyclerView open() {
        click(shown(main, R.id.uc_foot));
        return shown(main, FootGoodDialogFragment.class).getView().findViewById(R.id.rvFoot);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // row scrolls to and lays out each position first, because a RecyclerView binds only
            // the rows it lays out.
            titles.add(text(row(rv, i), R.id.tvFootTitle));
        }
        return titles;
    }

    @Test
    public void viewedGoodsNewestFirstOneRowADayReopenedDeleted() throws Exception {
        loginAs(ALICE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, MainActivity.TAB_UC);
        for (String url : List.of(DRESS, SKIRT)) {
            RxBus.getInstance().send(new MainToGoodInfoEvent(url));
            closeDetail();
        }
        RecyclerView rv = open();
        waitFor("two goods", () -> titles(rv).equals(List.of(SKIRT_TITLE, DRESS_TITLE)), 5000);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvFootDay).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tvFootDay).getVisibility());
        // 129 - 30 coupon, less the 20% rebate.
        assertEquals("79.2元", text(row(rv, 1), R.id.tvFootPrice));

        String[] opened = new String[1];
        // A temporary bus subscriber records the url that the row tap sends; it is unsubscribed
        // right after, so it does not catch later events.
        Subscription s = RxBus.getInstance().toObservable(MainToGoodInfoEvent.class).subscribe(e -> opened[0] = e.getGoodUrl());
        click(row(rv, 1).findViewById(R.id.llFootRow));
        s.unsubscribe();
        assertEquals(DRESS, opened[0]);
        assertNull(find(main, FootGoodDialogFragment.class));
        closeDetail();

        // With a fresh database instance, the list below must come from storage rather than from
        // the earlier instance.
        newDatabase();
        RecyclerView again = open();
        waitFor("viewed again, kept", () -> titles(again).equals(List.of(DRESS_TITLE, SKIRT_TITLE)), 5000);

        // The manage and delete buttons sit in the list's grandparent view.
        View screen = (View) again.getParent().getParent();
        click(screen.findViewById(R.id.tvFootManage));
        click(row(again, 1).findViewById(R.id.llFootRow));
        click(screen.findViewById(R.id.tvFootDelete));
        // The manager deletes 500 ms later, on the app's clock.
        SystemClock.sleep(600);
        waitFor("one deleted", () -> titles(again).equals(List.of(DRESS_TITLE)), 5000);
        click(screen.findViewById(R.id.tvFootManage));
        click(screen.findViewById(R.id.tvFootDeleteAll));
        SystemClock.sleep(600);
        waitFor("all deleted", () -> screen.findViewById(R.id.tvFootEmpty).getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, again.getAdapter().getItemCount());
    }
}
