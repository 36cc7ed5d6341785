package cn.ys.zkfl.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * Pull-to-refresh. Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (home).
 */
public class SimpleRefreshView {
    /**
     * Pulling the content down from its top by 100 px refreshes; pulling up from its end loads more
     * (if enabled).
     */
    public static class SimpleRefreshLayout extends LinearLayout {
        private View header;
        private boolean pullUpEnable = true;
        private OnSimpleRefreshListener listener;
        private float downY;

        public SimpleRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
        }

        public void setPullUpEnable(boolean enable) {
            pullUpEnable = enable;
        }

        public void setHeaderView(SimpleRefreshHeader header) {
            this.header = header;
            header.setVisibility(GONE);
            addView(header, 0);
        }

        public void setOnSimpleRefreshListener(OnSimpleRefreshListener listener) {
            this.listener = listener;
        }

        public void onRefreshComplete() {
            if (header != null) header.setVisibility(GONE);
        }

        private View content() {
            return getChildAt(getChildCount() - 1);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) downY = e.getY();
            float dy = e.getY() - downY;
            return e.getAction() == MotionEvent.ACTION_MOVE && (dy > 0 && !content().canScrollVertically(-1)
                    || dy < 0 && pullUpEnable && !content().canScrollVertically(1));
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float dy = e.getY() - downY;
            if (e.getAction() == MotionEvent.ACTION_UP && listener != null) {
                if (dy > 100) {
                    if (header != null) header.setVisibility(VISIBLE);
                    listener.onRefresh();
                } else if (dy < -100 && pullUpEnable) {
                    listener.onLoadMore();
                }
            }
            return true;
        }

        public interface OnSimpleRefreshListener {
            void onRefresh();

            void onLoadMore();
        }
    }

    public static class SimpleRefreshHeader extends TextView {
        public SimpleRefreshHeader(Context context) {
            super(context);
            setText(R.string.txt_refreshing);
            setPadding(0, 20, 0, 20);
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
    }
}
