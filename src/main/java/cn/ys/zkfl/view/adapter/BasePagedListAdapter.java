package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

/**
 * A paged adapter whose rows are the same item when equal. Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (money).
 */
public abstract class BasePagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    public BasePagedListAdapter() {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T a, T b) {
                return a.equals(b);
            }

            @Override
            public boolean areContentsTheSame(T a, T b) {
                return a.equals(b);
            }
        });
    }
}
