// Stand-in for android.arch.paging.LivePagedListBuilder (not served): LiveData of paged lists from a factory.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

public class LivePagedListBuilder<K, V> {
    private final DataSource.Factory<K, V> factory;
    private final PagedList.Config config;
    private PagedList.BoundaryCallback<V> boundary;

    public LivePagedListBuilder(DataSource.Factory<K, V> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public LivePagedListBuilder<K, V> setBoundaryCallback(PagedList.BoundaryCallback<V> boundary) {
        this.boundary = boundary;
        return this;
    }

    /** Posts a first list once observed by an active owner, and a fresh one each time the current source is invalidated. */
    public LiveData<PagedList<V>> build() {
        return new MutableLiveData<PagedList<V>>() {
            private boolean started;

            @Override
            protected void onActive() {
                if (!started) {
                    started = true;
                    load(this);
                }
            }
        };
    }

    private void load(MutableLiveData<PagedList<V>> data) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            DataSource<K, V> ds = factory.create();
            // Invalidated while loading (even before this line): load again.
            ds.addInvalidatedCallback(() -> load(data));
            PagedList<V> list = new PagedList<>(ds, config, boundary);
            list.loadInitial();
            if (!ds.isInvalid()) data.postValue(list);
        });
    }
}
