/*
 * Arranges children column by column in a grid of a fixed number of rows, where each column is one
 * fifth of the display width. onMeasure sizes every child to that column width and reports a
 * height of the tallest child times the row count. onLayout then fills each column top to bottom
 * before moving to the next, so child order decides position.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class VertialNestLayout extends ViewGroup {
    private int rows = 2;

    public VertialNestLayout(Context context) {
        super(context);
    }

    public VertialNestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VertialNestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // The width comes from the screen, not the parent's spec; a 1080-pixel-wide display gives
        // 216-pixel columns.
        int childWidth = getContext().getResources().getDisplayMetrics().widthPixels / 5;
        int layoutHeight = 0;
        int layoutWidth = 0;
        if (count > 0) {
            layoutHeight = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                LayoutParams params = child.getLayoutParams();
                // A fixed non-negative size makes getChildMeasureSpec return an exact spec, so
                // every child is forced to the column width whatever its own width param says.
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, childWidth);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, params.height);
                child.measure(childWidthSpec, childHeightSpec);
                int childHeight = child.getMeasuredHeight();
                if (childHeight > layoutHeight) {
                    layoutHeight = childHeight;
                }
            }
            // Rounds up so a partly filled last column still counts; 5 children in 2 rows give 3
            // columns.
            int columnNum = (count % rows == 0) ? count / rows : count / rows + 1;
            layoutWidth = columnNum * childWidth;

        }
        // An empty layout measures 0 by 0; otherwise every row is budgeted at the tallest child's
        // height.
        setMeasuredDimension(layoutWidth, layoutHeight * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int childWidth = getContext().getResources().getDisplayMetrics().widthPixels / 5;
        if (count > 0) {
            int top = 0;
            int bottom = 0;
            for (int m = 0; m < getChildCount(); m++) {
                View child = getChildAt(m);
                int childHeight = child.getMeasuredHeight();
                int columIndex = m / rows;
                // Children that are not last in their column are placed below the previous one,
                // using each child's own measured height rather than the shared row height.
                if (m % rows != rows - 1) {
                    bottom = top + childHeight;
                    int left = columIndex * childWidth;
                    int right = left + childWidth;
                    child.layout(left, top, right, bottom);
                    top = bottom;
                } else {
                    bottom = top + childHeight;
                    int left = columIndex * childWidth;
                    int right = left + childWidth;
                    child.layout(left, top, right, bottom);
                    // After the last row of a column, top returns to 0 so the next child starts
                    // the following column at the top.
                    top = 0;

                }

            }
        }
    }
}
