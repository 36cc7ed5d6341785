package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the drawable (its own height) below each row of a vertical list.
 */
public class ItemDecoration extends DividerItemDecoration {
    public ItemDecoration(Context context, int drawableRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
