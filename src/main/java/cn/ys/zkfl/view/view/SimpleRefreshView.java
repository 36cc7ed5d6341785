/*
 * Provides SimpleRefreshLayout, a frame holding one scrolling view and an optional header text
 * above it. It takes over a vertical drag once the drag passes the touch slop and the content
 * cannot scroll further that way. It then moves the content and header by half the drag, and on
 * release either starts a refresh or asks for more. While refreshing it ignores new drags until
 * onRefreshComplete resets it.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * Pull to refresh: SimpleRefreshLayout wraps one scrolling view; pulling it down past the header's
 * height refreshes, pulling it up at its end (if enabled) loads more.
 */
public class SimpleRefreshView {

    public static class SimpleRefreshLayout extends FrameLayout {
        private SimpleRefreshHeader header;
        private OnSimpleRefreshListener listener;
        private boolean pullUpEnable = true;
        private boolean refreshing;
        private float startY;
        private final int slop;

        public SimpleRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public void setPullUpEnable(boolean enable) {
            pullUpEnable = enable;
        }

        /** The header sits above the content and comes into sight as the content is pulled down. */
        public void setHeaderView(SimpleRefreshHeader h) {
            if (header != null) removeView(header);
            header = h;
            // The header is 50 dp tall and added as the first child, so content() finds the
            // wrapped view after it.
            addView(h, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density), Gravity.TOP));
            offset(0);
        }

        public void setOnSimpleRefreshListener(OnSimpleRefreshListener l) {
            listener = l;
        }

        public void onRefreshComplete() {
            refreshing = false;
            offset(0);
        }

        /**
         * The first child that is not the header; null when only the header is present.
         */
        private View content() {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) return getChildAt(i);
            }
            return null;
        }

        private int headerHeight() {
            // Read from the layout params, so the height is known before layout runs.
            return header == null ? 0 : header.getLayoutParams().height;
        }

        private void offset(float y) {
            if (content() != null) content().setTranslationY(y);
            if (header == null) return;
            // The header's bottom edge tracks the content's top. With a 150 px header and y of 60,
            // it sits at -90 and shows 60 px.
            header.setTranslationY(y - headerHeight());
            header.setVisibility(y == 0 ? INVISIBLE : VISIBLE);
            header.setText(refreshing ? R.string.txt_refreshing : y >= headerHeight() ? R.string.txt_release_refresh : R.string.txt_pull_refresh);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) startY = ev.getY();
            // Only moves are taken over, and never during a refresh.
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing || content() == null) return false;
            float dy = ev.getY() - startY;
            return dy > slop && header != null && !content().canScrollVertically(-1)
                    || dy < -slop && pullUpEnable && !content().canScrollVertically(1);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The drag is halved, and a direction that cannot act is zeroed.
            float dy = (ev.getY() - startY) / 2;
            if (dy < 0 && !pullUpEnable || dy > 0 && header == null) dy = 0;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down keeps the gesture coming here when no child takes it.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset(dy);
                    return true;
                case MotionEvent.ACTION_UP:
                    // With a 150 px header the finger must move 300 px down. The layout then holds
                    // at header height until onRefreshComplete.
                    if (dy > 0 && dy >= headerHeight()) {
                        refreshing = true;
                        offset(headerHeight());
                        if (listener != null) listener.onRefresh();
                        return true;
                    }
                    offset(0);
                    // Any upward drag, whatever its length, asks for more once the content is back
                    // in place.
                    if (dy < 0 && listener != null) listener.onLoadMore();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture resets without calling the listener.
                    offset(0);
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }

        public interface OnSimpleRefreshListener {
            void onRefresh();

            void onLoadMore();
        }
    }

    /** The line above the content telling to pull, to release, or that it is refreshing. */
    public static class SimpleRefreshHeader extends TextView {
        public SimpleRefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText(R.string.txt_pull_refresh);
        }
    }
}
