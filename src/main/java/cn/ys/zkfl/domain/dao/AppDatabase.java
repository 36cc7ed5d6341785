/*
 * Holds the app's single SQLite database, with one table of viewed goods, and exposes it through
 * an anonymous FootGoodDao whose reads share the query and page helpers. Every write ends with
 * changed(), which invalidates each paging source handed out so far, so lists built from
 * findGoodDescBySortTime reload; sources register themselves when the factory creates them and are
 * dropped once invalidated. The instance is created lazily from the application context under a
 * lock. Every call runs synchronously on the caller's thread.
 */
package cn.ys.zkfl.domain.dao;

import android.arch.paging.DataSource;
import android.arch.paging.PositionalDataSource;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ys.zkfl.domain.dao.daoface.FootGoodDao;
import cn.ys.zkfl.domain.dao.entity.FootGood;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's database (the platform's SQLite), one per process.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase sInstance;
    /**
     * Paging sources still live; copy-on-write so changed() can remove entries while iterating
     * without a ConcurrentModificationException.
     */
    private final List<DataSource<?, ?>> sources = new CopyOnWriteArrayList<>();
    private final FootGoodDao footGoodDao = new FootGoodDao() {
        @Override
        public FootGood findGoodByUrlAndTime(String goodUrl, long sortTime) {
            // sortTime is the start of a day, so this finds the good's row for that day; if
            // several rows match, the first returned wins.
            List<FootGood> found = query("WHERE goodUrl = ? AND sortTime = ?", goodUrl, String.valueOf(sortTime));
            return found.isEmpty() ? null : found.get(0);
        }

        @Override
        public void addGood(FootGood good) {
            ContentValues v = new ContentValues();
            v.put("goodUrl", good.getGoodUrl());
            v.put("title", good.getTitle());
            v.put("imgUrl", good.getImgUrl());
            v.put("price", good.getPrice());
            v.put("time", good.getTime());
            v.put("sortTime", good.getSortTime());
            // insert returns the AUTOINCREMENT row id, written back so later updateGood and
            // deleteGoods calls can match the row by id.
            good.setId((int) getWritableDatabase().insert("foot_good", null, v));
            changed();
        }

        @Override
        public void updateGood(FootGood good) {
            ContentValues v = new ContentValues();
            v.put("time", good.getTime());
            // Only the last view time changes; title, price and day stay as first inserted.
            getWritableDatabase().update("foot_good", v, "id = ?", new String[]{String.valueOf(good.getId())});
            changed();
        }

        @Override
        public void deleteGoods(List<FootGood> goods) {
            // One delete per good by id, with a single changed() after the loop, so sources
            // invalidate once per batch rather than once per row.
            for (FootGood g : goods) {
                getWritableDatabase().delete("foot_good", "id = ?", new String[]{String.valueOf(g.getId())});
            }
            changed();
        }

        @Override
        public void deleteAll() {
            getWritableDatabase().delete("foot_good", null, null);
            changed();
        }

        @Override
        public DataSource.Factory<Integer, FootGood> findGoodDescBySortTime() {
            return new DataSource.Factory<Integer, FootGood>() {
                @Override
                public DataSource<Integer, FootGood> create() {
                    PositionalDataSource<FootGood> source = new PositionalDataSource<FootGood>() {
                        @Override
                        public void loadInitial(LoadInitialParams params, LoadInitialCallback<FootGood> callback) {
                            // The two-argument onResult passes no total count, so the paged list
                            // cannot show placeholders for rows not yet loaded.
                            callback.onResult(page(params.requestedStartPosition, params.requestedLoadSize), params.requestedStartPosition);
                        }

                        @Override
                        public void loadRange(LoadRangeParams params, LoadRangeCallback<FootGood> callback) {
                            callback.onResult(page(params.startPosition, params.loadSize));
                        }
                    };
                    // Registered so the next write can invalidate it, after which the paging
                    // library calls create() again for a fresh source.
                    sources.add(source);
                    return source;
                }
            };
        }
    };

    private AppDatabase(Context app) {
        // Version 1 with an empty onUpgrade, so raising the version alone would leave an existing
        // table unchanged.
        super(app, "app.db", null, 1);
    }

    public static synchronized AppDatabase getsInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the process-wide singleton from holding an activity.
            sInstance = new AppDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    public FootGoodDao footGoodDao() {
        return footGoodDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE foot_good (id INTEGER PRIMARY KEY AUTOINCREMENT, goodUrl TEXT, title TEXT, "
                + "imgUrl TEXT, price TEXT, time INTEGER, sortTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Lists made from the table reload. */
    private void changed() {
        for (DataSource<?, ?> s : sources) {
            // Removed before invalidating because an invalidated source never loads again, and
            // keeping it would grow the list with each reload.
            sources.remove(s);
            s.invalidate();
        }
    }

    private List<FootGood> page(int start, int size) {
        // Start 40 and size 20 give LIMIT 20 OFFSET 40, rows 41 to 60 with the newest day first
        // and, within a day, the latest view first.
        return query("ORDER BY sortTime DESC, time DESC LIMIT ? OFFSET ?", String.valueOf(size), String.valueOf(start));
    }

    private List<FootGood> query(String where, String... args) {
        List<FootGood> list = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping throws; the column order here must
        // match the indices read below.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, goodUrl, title, imgUrl, price, time, sortTime FROM foot_good " + where, args)) {
            while (c.moveToNext()) {
                // The constructor stamps the current time, so id, time and sortTime are
                // overwritten with the stored values afterwards.
                FootGood g = new FootGood(c.getString(1), c.getString(2), c.getString(3), c.getString(4));
                g.setId(c.getInt(0));
                g.setTime(c.getLong(5));
                g.setSortTime(c.getLong(6));
                list.add(g);
            }
        }
        return list;
    }
}
