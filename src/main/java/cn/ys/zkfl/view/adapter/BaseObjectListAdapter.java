package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and fill the rows.
 */
public class BaseObjectListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mDataList = new ArrayList<>();

    public T getItem(int position) {
        return position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void clearData() {
        mDataList.clear();
    }

    public void setData(List<? extends T> list) {
        mDataList.clear();
        appendDataList(list);
    }

    public void appendDataList(List<? extends T> list) {
        if (list != null) mDataList.addAll(list);
    }

    /** An empty row for types the subclass does not know. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
