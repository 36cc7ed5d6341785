/*
 * Provides RefreshRecyclerView, which turns a downward pull at the list's top into onRefresh and a
 * scroll onto the last row into onLoadMore. It also shows an empty view as a single row while the
 * real adapter has no rows. Both triggers share the busy flag. It is set when either fires and
 * cleared only by setRefreshComplete, and it blocks further load-more calls, so the caller must
 * call setRefreshComplete after each refresh or load. The real adapter sits behind an internal
 * wrapper, and an observer relays its changes to it.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lists with pull to refresh and load more.
 */
public class CustomRecyclerView {

    public interface PullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A RecyclerView that asks for a refresh when pulled down at its top and for more when
     * scrolled to its last row, until setRefreshComplete; the empty view shows while the
     * adapter has no rows.
     */
    public static class RefreshRecyclerView extends RecyclerView {
        /**
         * Item type of the empty row; inner adapters must not use this value.
         */
        private static final int EMPTY = Integer.MIN_VALUE;
        private PullToRefreshListener listener;
        private boolean loadingMoreEnabled, busy;
        private View emptyView;
        /**
         * Y of the touch-down when the list was at its top, or -1 when no pull is being tracked.
         */
        private float downY = -1;
        private Adapter inner;

        public RefreshRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setPullToRefreshListener(PullToRefreshListener listener) {
            this.listener = listener;
        }

        public void setLoadingMoreEnabled(boolean enabled) {
            loadingMoreEnabled = enabled;
        }

        public void setRefreshComplete() {
            busy = false;
        }

        public void setEmptyView(View view) {
            emptyView = view;
            if (getAdapter() != null) getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setAdapter(Adapter adapter) {
            inner = adapter;
            // Inserts, removals and moves are relayed as a full change, because the wrapper's
            // count may switch between the empty row and real rows.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    getAdapter().notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    onChanged();
                }
            });
            // The wrapper is what RecyclerView holds, so getAdapter returns it and not the adapter
            // passed in.
            super.setAdapter(new Wrapper());
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // A pull is tracked only when the list cannot scroll further up.
                downY = canScrollVertically(-1) ? -1 : e.getY();
            } else if (e.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
                // The list follows at half the finger's travel and never moves up: 200 px down
                // gives 100 px.
                setTranslationY(Math.max(0, e.getY() - downY) / 2);
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                // A pull of a tenth of the height refreshes (load more waits for it).
                if (downY >= 0 && e.getY() - downY > getHeight() / 10f && listener != null) {
                    // With a 1000 px tall list the finger must travel more than 100 px. A cancel
                    // counts the same as a release.
                    busy = true;
                    listener.onRefresh();
                }
                downY = -1;
                setTranslationY(0);
            }
            return super.dispatchTouchEvent(e);
        }

        @Override
        public void onScrolled(int dx, int dy) {
            super.onScrolled(dx, dy);
            if (dy > 0 && loadingMoreEnabled && !busy && listener != null && getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == inner.getItemCount() - 1) {
                busy = true;
                listener.onLoadMore();
            }
        }

        /** The adapter's rows, or the empty view while it has none. */
        private class Wrapper extends Adapter<ViewHolder> {
            private boolean empty() {
                // Without an empty view, an empty adapter simply shows nothing.
                return inner.getItemCount() == 0 && emptyView != null;
            }

            @Override
            public int getItemViewType(int position) {
                return empty() ? EMPTY : inner.getItemViewType(position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the single
                // empty view.
                return viewType == EMPTY ? new ViewHolder(emptyView) {
                } : inner.onCreateViewHolder(parent, viewType);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
                // The empty row has nothing to bind.
                if (!empty()) inner.onBindViewHolder(holder, position, payloads);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (!empty()) inner.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return empty() ? 1 : inner.getItemCount();
            }
        }
    }
}
