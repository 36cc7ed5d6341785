// Stand-in for android.arch.paging.DataSource (not served): a source of pages that can be invalidated.
package android.arch.paging;

import android.arch.core.util.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DataSource<K, V> {
    private final List<Runnable> onInvalid = new CopyOnWriteArrayList<>();
    private volatile boolean invalid;

    /** Receives a loaded page and the key of the page after it (null: no more pages). */
    interface Sink<V> {
        void take(List<V> page, Object next);
    }

    /** Loads the first page (first) or the page at key; may block and may answer on any thread. */
    abstract void load(Object key, int size, boolean first, Sink<V> out);

    /** Runs r once this source is invalid (at once if it already is). */
    void addInvalidatedCallback(Runnable r) {
        synchronized (this) {
            if (!invalid) {
                onInvalid.add(r);
                return;
            }
        }
        r.run();
    }

    public void invalidate() {
        synchronized (this) {
            if (invalid) return;
            invalid = true;
        }
        for (Runnable r : onInvalid) r.run();
    }

    public boolean isInvalid() {
        return invalid;
    }

    public abstract static class Factory<K, V> {
        public abstract DataSource<K, V> create();

        /** A factory whose sources pass every loaded page through f. */
        public <T> Factory<K, T> mapByPage(final Function<List<V>, List<T>> f) {
            return new Factory<K, T>() {
                @Override
                public DataSource<K, T> create() {
                    final DataSource<K, V> src = Factory.this.create();
                    final DataSource<K, T> out = new DataSource<K, T>() {
                        @Override
                        void load(Object key, int size, boolean first, Sink<T> sink) {
                            src.load(key, size, first, (page, next) -> sink.take(f.apply(page), next));
                        }

                        @Override
                        public void invalidate() {
                            src.invalidate();
                            super.invalidate();
                        }
                    };
                    src.addInvalidatedCallback(out::invalidate);
                    return out;
                }
            };
        }
    }
}
