// Stand-in for android.arch.paging.PagedListAdapter (not served): a RecyclerView adapter over a PagedList.
package android.arch.paging;

import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diff;
    private final ListUpdateCallback update = new AdapterListUpdateCallback(this);
    private PagedList<T> list;

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diff) {
        this.diff = diff;
    }

    /** Shows list in place of the current one (changes found with the item callback) and follows its growth. */
    public void submitList(PagedList<T> list) {
        if (list == this.list) return;
        final List<T> a = snapshot(this.list), b = snapshot(list);
        if (this.list != null) this.list.listeners.remove(update);
        this.list = list;
        if (list != null) list.listeners.add(update);
        // The diff runs here on the calling thread and is dispatched at once, while the library
        // computes it on a background thread first.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return a.size();
            }

            @Override
            public int getNewListSize() {
                return b.size();
            }

            @Override
            public boolean areItemsTheSame(int i, int j) {
                return diff.areItemsTheSame(a.get(i), b.get(j));
            }

            @Override
            public boolean areContentsTheSame(int i, int j) {
                return diff.areContentsTheSame(a.get(i), b.get(j));
            }
        }).dispatchUpdatesTo(update);
    }

    private static <T> List<T> snapshot(PagedList<T> list) {
        return list == null ? Collections.<T>emptyList() : new ArrayList<>(list);
    }

    public PagedList<T> getCurrentList() {
        return list;
    }

    /** Reading an item near the end makes the list fetch its next page. */
    public T getItem(int position) {
        list.loadAround(position);
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
