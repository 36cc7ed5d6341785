package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.dao.AppDatabase;
import cn.ys.zkfl.domain.dao.entity.FootGood;
import cn.ys.zkfl.ext.FootGoodManger;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.FootGoodDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import rx.Subscription;

public class FootprintTest extends AppTest {
    private MainActivity main;

    /** What the goods detail saves when a good is viewed. */
    private static void view(String id) throws InterruptedException {
        Thread.sleep(5);
        FootGoodManger.getIntance().saveFoodGood(new FootGood("http://item.taobao.com/item.htm?id=" + id, "Good " + id, null, "9.90"));
    }

    /** Opens the footprints from the "Me" tab. */
    private RecyclerView open() {
        click(shown(main, R.id.uc_foot));
        return shown(main, FootGoodDialogFragment.class).getView().findViewById(R.id.rvFoot);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(text(row(rv, i), R.id.tvFootTitle));
        }
        return titles;
    }

    @Test
    public void viewedGoodsNewestFirstOneRowADayDeleted() throws Exception {
        loginAs(ALICE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, MainActivity.TAB_UC);
        view("1");
        view("2");
        RecyclerView rv = open();
        waitFor("two goods", () -> titles(rv).equals(List.of("Good 2", "Good 1")), 5000);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvFootDay).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tvFootDay).getVisibility());
        view("1");
        waitFor("viewed again", () -> titles(rv).equals(List.of("Good 1", "Good 2")), 5000);

        String[] opened = new String[1];
        Subscription s = RxBus.getInstance().toObservable(MainToGoodInfoEvent.class).subscribe(e -> opened[0] = e.getGoodUrl());
        click(row(rv, 0).findViewById(R.id.llFootRow));
        s.unsubscribe();
        assertEquals("http://item.taobao.com/item.htm?id=1", opened[0]);
        assertNull(find(main, FootGoodDialogFragment.class));

        Field db = AppDatabase.class.getDeclaredField("sInstance");
        db.setAccessible(true);
        db.set(null, null);
        RecyclerView again = open();
        waitFor("kept", () -> titles(again).equals(List.of("Good 1", "Good 2")), 5000);

        View screen = (View) again.getParent().getParent();
        click(screen.findViewById(R.id.tvFootManage));
        click(row(again, 1).findViewById(R.id.llFootRow));
        click(screen.findViewById(R.id.tvFootDelete));
        // The manager deletes 500 ms later, on the app's clock.
        SystemClock.sleep(600);
        waitFor("one deleted", () -> titles(again).equals(List.of("Good 1")), 5000);
        click(screen.findViewById(R.id.tvFootManage));
        click(screen.findViewById(R.id.tvFootDeleteAll));
        SystemClock.sleep(600);
        waitFor("all deleted", () -> screen.findViewById(R.id.tvFootEmpty).getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, again.getAdapter().getItemCount());
    }
}
