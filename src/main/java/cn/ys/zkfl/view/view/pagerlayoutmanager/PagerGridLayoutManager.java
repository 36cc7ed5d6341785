/*
 * Places every adapter item in pages of rows by columns cells. Each page is the size of the
 * RecyclerView, and pages follow one another along the orientation. One pixel offset along that
 * direction is the whole scroll state. Layout places children from the offset, scrolling moves the
 * offset and the children together, and scrollToPosition sets it to a page start and lays out
 * again. PagerGridSnapHelper reads pageStart, pageExtent, pageSize and getOffset to snap on whole
 * pages.
 */
package cn.ys.zkfl.view.view.pagerlayoutmanager;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in pages of rows x columns cells; the pages follow each other horizontally
 * (HORIZONTAL) or vertically (VERTICAL). All items are laid out: the grids here hold a few pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows, columns, orientation;
    /** Scroll offset along the paging direction, in px. */
    private int offset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    int pageSize() {
        return rows * columns;
    }

    int pageExtent() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    int pageCount() {
        // Ceiling division: 13 items on 2x3 pages of 6 give (13 + 5) / 6 = 3 pages.
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    int getOffset() {
        return offset;
    }

    int pageStart(int position) {
        return position / pageSize() * pageExtent();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Keeps the offset between the first and last page starts, because the item count or size
        // may have changed since it was set; with no items pageCount is 0, and the clamp yields 0.
        offset = Math.max(0, Math.min(offset, (pageCount() - 1) * pageExtent()));
        int cw = getWidth() / columns, ch = getHeight() / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / pageSize(), cell = i % pageSize();
            // The cell index within the page gives the column and row, and only the paging
            // direction gets the page start minus the offset: in HORIZONTAL, item 8 on 2x3 pages
            // is page 1, cell 2, so left = 2 * cw + width - offset.
            int left = cell % columns * cw + (orientation == HORIZONTAL ? page * getWidth() - offset : 0);
            int top = cell / columns * ch + (orientation == VERTICAL ? page * getHeight() - offset : 0);
            View v = recycler.getViewForPosition(i);
            addView(v);
            v.measure(View.MeasureSpec.makeMeasureSpec(cw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ch, View.MeasureSpec.EXACTLY));
            layoutDecorated(v, left, top, left + cw, top + ch);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int scrollBy(int d) {
        // Clamps the move so the offset stays in range and returns only the distance actually
        // used, which is how RecyclerView learns it reached an edge.
        d = Math.max(0, Math.min(offset + d, (pageCount() - 1) * pageExtent())) - offset;
        offset += d;
        if (orientation == HORIZONTAL) {
            offsetChildrenHorizontal(-d);
        } else {
            offsetChildrenVertical(-d);
        }
        return d;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = pageStart(position);
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int d = Integer.signum(pageStart(targetPosition) - offset);
        return orientation == HORIZONTAL ? new PointF(d, 0) : new PointF(0, d);
    }
}
