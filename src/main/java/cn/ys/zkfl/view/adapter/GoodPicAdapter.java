/*
 * Shows a list of image URLs as image pages, one per URL, in the order they were appended.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview images of a good, one page each.
 */
public class GoodPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> urls = new ArrayList<>();

    public void appendData(String url) {
        urls.add(url);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView v = new SimpleDraweeView(parent.getContext());
        // MATCH_PARENT in both directions makes each image fill the list.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SimpleDraweeView) holder.itemView).setImageURI(urls.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is the number of URLs appended so far.
        return urls.size();
    }
}
