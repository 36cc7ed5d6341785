package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and fill the rows.
 */
public class BaseObjectListAdapter<T> extends BaseListAdapter<T> {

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
}
