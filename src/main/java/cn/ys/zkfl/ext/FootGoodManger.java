/*
 * Stores and deletes browsing-history FootGood rows through FootGoodDao on one background looper
 * thread, and supplies a paged data source for them. init must run first: it keeps a weak
 * reference to the context and starts the thread whose Handler receives all writes. Writes run in
 * posting order on that thread, and deletes are delayed by 500 ms. The paging factory is built on
 * the caller's thread and does not use the handler.
 */
package cn.ys.zkfl.ext;

import android.arch.core.util.Function;
import android.arch.paging.DataSource;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ys.zkfl.domain.dao.AppDatabase;
import cn.ys.zkfl.domain.dao.daoface.FootGoodDao;
import cn.ys.zkfl.domain.dao.entity.FootGood;

import com.didiglobal.booster.instrument.ShadowThread;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class FootGoodManger {

    private Handler mHandler;
    /**
     * Weak, so the manager does not keep the context alive; once the context is cleared, every
     * write method returns early.
     */
    private WeakReference<Context> mContextRef;

    private static class FoodGoodMangerHolder {
        private static FootGoodManger INTANCE = new FootGoodManger();
    }

    public static FootGoodManger getIntance() {
        return FoodGoodMangerHolder.INTANCE;
    }

    private Context getContext() {
        return mContextRef.get();
    }

    /**
     * mHandler is assigned on the new thread after Looper.prepare, so it is set only once that
     * thread runs. Looper.loop then keeps the thread serving posts, since nothing here quits the
     * looper.
     */
    public void init(Context context) {
        mContextRef = new WeakReference<>(context);
        ShadowThread.setThreadName(new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler(Looper.myLooper());
                Looper.loop();
            }
        }, ShadowThread.makeThreadName("FOOT_GOOD_MANGER_ASYNC_THREAD", "\u200bcn.ys.zkfl.ext.FootGoodManger")), "\u200bcn.ys.zkfl.ext.FootGoodManger").start();
    }

    public void saveFoodGood(FootGood good) {

        if (getContext() == null || good == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    FootGoodDao fgDao = AppDatabase.getsInstance(getContext()).footGoodDao();
                    // A match on both URL and sort time counts as the same visit, so only its time
                    // is refreshed to now. Otherwise the good is inserted with its id cleared
                    // first.
                    FootGood fg = fgDao.findGoodByUrlAndTime(good.getGoodUrl(), good.getSortTime());
                    if (fg == null) {
                        good.setId(null);
                        fgDao.addGood(good);
                    } else {
                        fg.setTime(new Date().getTime());
                        fgDao.updateGood(fg);
                    }
                } catch (Exception e) {
                    Log.e("FootGoodManger", "saveFoodGood error : " + e.getMessage());
                }

            }
        });

    }


    public void deleteGoods(List<FootGood> goods) {

        if (getContext() == null || goods == null || goods.isEmpty()) return;
        // The 500 ms delay lets tasks already queued, or posted without delay within that window
        // such as a save, run before this delete.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDatabase.getsInstance(getContext()).footGoodDao().deleteGoods(goods);
                } catch (Exception e) {
                    Log.e("FootGoodManger", "deleteFoodGood error:" + e.getMessage());
                }


            }
        }, 500);

    }


    /**
     * Clears every row on the worker thread after the same 500 ms delay as deleteGoods.
     */
    public void deleteAll() {
        if (getContext() == null) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getsInstance(getContext()).footGoodDao().deleteAll();
            }
        }, 500);

    }


    /**
     * Maps each loaded page so every item's timeTitle flag is reset to false; empty or null pages
     * pass through unchanged.
     */
    public DataSource.Factory<Integer, FootGood> createFgDataSouceFactory() {
        return AppDatabase.getsInstance(getContext()).footGoodDao().
                findGoodDescBySortTime().mapByPage(new Function<List<FootGood>, List<FootGood>>() {
            @Override
            public List<FootGood> apply(List<FootGood> input) {
                if (input != null && !input.isEmpty()) {
                    for (FootGood fg : input) {
                        fg.setTimeTitle(false);
                    }
                    return input;
                } else {
                    return input;
                }
            }

        });
    }
}
