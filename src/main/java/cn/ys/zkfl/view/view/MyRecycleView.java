package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (home).
 */
public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
