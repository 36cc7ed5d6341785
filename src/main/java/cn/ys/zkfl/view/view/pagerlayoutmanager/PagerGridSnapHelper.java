/*
 * Snaps a PagerGridLayoutManager to page starts. The snap view is the first item of the page
 * nearest the offset, and the snap distance is that page's start minus the offset. A fling targets
 * the first item of the current page, or of the next page when velocity along the paging direction
 * is positive, and never goes past the last page.
 */
package cn.ys.zkfl.view.view.pagerlayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Snaps a PagerGridLayoutManager to whole pages; a fling moves one page on.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View target) {
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int d = m.pageStart(m.getPosition(target)) - m.getOffset();
        return m.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!(lm instanceof PagerGridLayoutManager) || lm.getItemCount() == 0) {
            return null;
        }
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int extent = Math.max(1, m.pageExtent());
        // Rounds to the nearest page: offset 700 with 480 px pages is 1.46, so page 1, whose first
        // item is at index pageSize.
        return m.findViewByPosition(Math.round(m.getOffset() / (float) extent) * m.pageSize());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        if (!(lm instanceof PagerGridLayoutManager) || lm.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager m = (PagerGridLayoutManager) lm;
        int v = m.canScrollHorizontally() ? velocityX : velocityY;
        int page = m.getOffset() / Math.max(1, m.pageExtent()) + (v > 0 ? 1 : 0);
        return Math.min(page, m.pageCount() - 1) * m.pageSize();
    }
}
