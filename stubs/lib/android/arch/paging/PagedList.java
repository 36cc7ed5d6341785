// Stand-in for android.arch.paging.PagedList (not served): a list that grows page by page as its end is read.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.support.v7.util.ListUpdateCallback;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PagedList<T> extends AbstractList<T> {
    private final List<T> items = new ArrayList<>();
    private final DataSource<?, T> source;
    private final Config config;
    private final BoundaryCallback<T> boundary;
    /** Told about appended items; used on the main thread only, like the items. */
    final List<ListUpdateCallback> listeners = new ArrayList<>();
    private Object next;
    private boolean loading = true, end;

    PagedList(DataSource<?, T> source, Config config, BoundaryCallback<T> boundary) {
        this.source = source;
        this.config = config;
        this.boundary = boundary;
    }

    /** Runs on a background thread; the page is added later on the main thread. */
    void loadInitial() {
        source.load(null, config.initialLoadSizeHint, true, (page, key) -> onPage(page, key, true));
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Marks index as read: within prefetchDistance of the end, the next page is fetched. */
    void loadAround(int index) {
        if (loading || end || index < items.size() - config.prefetchDistance) return;
        loading = true;
        final Object key = next;
        ArchTaskExecutor.getInstance().executeOnDiskIO(
                () -> source.load(key, config.pageSize, false, (page, k) -> onPage(page, k, false)));
    }

    // A source that never answers leaves the list loading, so nothing more is fetched.
    private void onPage(List<T> page, Object key, boolean first) {
        ArchTaskExecutor.getInstance().postToMainThread(() -> {
            int at = items.size(), n = page == null ? 0 : page.size();
            if (n > 0) items.addAll(page);
            next = key;
            end = key == null || n == 0;
            loading = false;
            if (n > 0) for (ListUpdateCallback l : new ArrayList<>(listeners)) l.onInserted(at, n);
            if (boundary == null) return;
            if (first) {
                if (items.isEmpty()) boundary.onZeroItemsLoaded();
                else boundary.onItemAtFrontLoaded(items.get(0));
            }
            if (end && !items.isEmpty()) boundary.onItemAtEndLoaded(items.get(items.size() - 1));
        });
    }

    public static class Config {
        final int pageSize, prefetchDistance, initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        /** Unset values default like the library: prefetch one page, first load three pages. */
        public static class Builder {
            private int pageSize = -1, prefetchDistance = -1, initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            /** Kept for callers; this list never holds placeholders. */
            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) throw new IllegalArgumentException("Page size must be a positive number");
                return new Config(pageSize, prefetchDistance < 0 ? pageSize : prefetchDistance,
                        initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint);
            }
        }
    }

    /** Told when the first load is empty, and about the first and the last item there is. */
    public abstract static class BoundaryCallback<T> {
        public void onZeroItemsLoaded() {
        }

        public void onItemAtFrontLoaded(T itemAtFront) {
        }

        public void onItemAtEndLoaded(T itemAtEnd) {
        }
    }
}
