// Stand-in for android.arch.paging.PositionalDataSource (not served): pages found by item position.
package android.arch.paging;

import java.util.List;

public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {
    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    // A page shorter than asked for is the last one.
    @Override
    void load(Object key, int size, boolean first, Sink<T> out) {
        if (first) loadInitial(new LoadInitialParams(0, size), (page, pos) -> out.take(page, next(page, pos, size)));
        else loadRange(new LoadRangeParams((Integer) key, size), page -> out.take(page, next(page, (Integer) key, size)));
    }

    private static Integer next(List<?> page, int pos, int size) {
        return page == null || page.size() < size ? null : pos + page.size();
    }

    /**
     * Lacks the library's pageSize and placeholdersEnabled fields.
     */
    public static class LoadInitialParams {
        public final int requestedStartPosition;
        public final int requestedLoadSize;

        LoadInitialParams(int requestedStartPosition, int requestedLoadSize) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    /**
     * An interface with one onResult here, while the library's abstract class also has one taking
     * a total count.
     */
    public interface LoadInitialCallback<T> {
        void onResult(List<T> data, int position);
    }

    public interface LoadRangeCallback<T> {
        void onResult(List<T> data);
    }
}
