/*
 * Draws one dot per adapter item of the attached RecyclerView, with the snapped item's dot opaque
 * white and the others half-transparent white. attachToRecyclerView must be called before anything
 * is drawn. It adds a scroll listener that, when scrolling settles, asks the SnapHelper for the
 * snapped view and stores that view's adapter position as the selected dot. The adapter observer
 * only redraws, and the caller has to register it with the adapter for it to fire.
 */
package cn.ys.zkfl.view.view.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a paged RecyclerView: one per page, the snapped page filled.
 */
public class CircleIndicator2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private SnapHelper snapHelper;
    private int selected;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            invalidate();
        }
    };

    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView rv, SnapHelper helper) {
        recyclerView = rv;
        snapHelper = helper;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                View snap = snapHelper.findSnapView(rv.getLayoutManager());
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snap != null) {
                    selected = rv.getLayoutManager().getPosition(snap);
                    invalidate();
                }
            }
        });
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return observer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        // One item or none draws no dots.
        if (count < 2) {
            return;
        }
        // Dot radius is a sixth of the height and centres are four radii apart, with the row
        // centred: a view 60 px high and 300 px wide with 3 items gives r = 10 and step = 40, so
        // the first centre is at (300 - 80) / 2 = 110.
        float r = getHeight() / 6f, step = r * 4, x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }
}
