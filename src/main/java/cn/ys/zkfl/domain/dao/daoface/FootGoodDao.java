package cn.ys.zkfl.domain.dao.daoface;

import android.arch.paging.DataSource;

import cn.ys.zkfl.domain.dao.entity.FootGood;

import java.util.List;

/**
 * The footprints table.
 */
public interface FootGoodDao {
    /** The row of the good on that day, or null. */
    FootGood findGoodByUrlAndTime(String goodUrl, long sortTime);

    void addGood(FootGood good);

    /** Writes the row's last view time. */
    void updateGood(FootGood good);

    void deleteGoods(List<FootGood> goods);

    void deleteAll();

    /** Newest day first, then last viewed first; sources are invalidated by every write. */
    DataSource.Factory<Integer, FootGood> findGoodDescBySortTime();
}
