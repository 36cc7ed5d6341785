// Stand-in for android.arch.paging.PageKeyedDataSource (not served): pages found by keys the pages hand out.
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<K, V> extends DataSource<K, V> {
    public abstract void loadInitial(LoadInitialParams<K> params, LoadInitialCallback<K, V> callback);

    public abstract void loadBefore(LoadParams<K> params, LoadCallback<K, V> callback);

    public abstract void loadAfter(LoadParams<K> params, LoadCallback<K, V> callback);

    // Only appending is supported, so loadBefore is never requested.
    @SuppressWarnings("unchecked")
    @Override
    void load(Object key, int size, boolean first, Sink<V> out) {
        // The previousPageKey given here is dropped, while the library keeps it for loadBefore.
        if (first) loadInitial(new LoadInitialParams<K>(size), (page, prev, next) -> out.take(page, next));
        else loadAfter(new LoadParams<>((K) key, size), out::take);
    }

    public static class LoadInitialParams<K> {
        public final int requestedLoadSize;

        LoadInitialParams(int requestedLoadSize) {
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public static class LoadParams<K> {
        public final K key;
        public final int requestedLoadSize;

        LoadParams(K key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /**
     * An interface with one onResult here; in the library it is an abstract class that also has an
     * overload taking a position and a total count.
     */
    public interface LoadInitialCallback<K, V> {
        void onResult(List<V> data, K previousPageKey, K nextPageKey);
    }

    public interface LoadCallback<K, V> {
        void onResult(List<V> data, K adjacentPageKey);
    }
}
