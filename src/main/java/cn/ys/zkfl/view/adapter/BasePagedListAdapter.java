package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

/**
 * Paged adapter whose items are compared with equals: a fresh list replaces the shown one.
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
