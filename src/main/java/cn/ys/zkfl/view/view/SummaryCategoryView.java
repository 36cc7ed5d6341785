/*
 * Lays out the given sub-categories as round icons with names, in rows of five, and adds a final
 * "all" cell. A tap on a normal cell is reported with its name; a tap on the "all" cell is
 * reported separately.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-category icons in rows of five, followed by an "all" item.
 */
public class SummaryCategoryView extends LinearLayout {
    private static final int COLUMNS = 5;
    private ItemListener listener;

    public SummaryCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
    }

    public void bindData(List<ItemInfo> items) {
        removeAllViews();
        // The list is copied, so appending the null marker for the "all" cell leaves the caller's
        // list untouched.
        List<ItemInfo> all = new ArrayList<>(items);
        all.add(null);
        LinearLayout row = null;
        for (int i = 0; i < all.size(); i++) {
            // A new row starts at every fifth cell: 7 items make 8 cells, a row of 5 and a row of
            // 3. Index 0 always starts a row, so row is never null when used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // The weight sum keeps each cell a fifth wide, even in a short last row.
                row.setWeightSum(COLUMNS);
                addView(row);
            }
            row.addView(cell(all.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** An icon over its name; null makes the "all" item. */
    private LinearLayout cell(final ItemInfo item) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
        SimpleDraweeView icon = new SimpleDraweeView(getContext());
        icon.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        // Null marks the "all" cell, which uses a local icon and label instead of an image URI.
        if (item == null) {
            icon.setActualImageResource(R.mipmap.ic_cate_all);
        } else {
            icon.setImageURI(item.img);
        }
        cell.addView(icon, new LayoutParams((int) (40 * dp), (int) (40 * dp)));
        TextView name = new TextView(getContext());
        name.setText(item == null ? getContext().getString(R.string.txt_all_category) : item.name);
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black));
        name.setTextSize(12);
        name.setSingleLine();
        cell.addView(name);
        cell.setOnClickListener(v -> {
            // The listener is read at tap time, so setItemListener may come after bindData.
            if (listener == null) return;
            if (item == null) listener.onLinkAllItemClicked();
            else listener.onCommonItemClicked(item.name);
        });
        return cell;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onCommonItemClicked(String subTab);

        void onLinkAllItemClicked();
    }

    public static class ItemInfo {
        /**
         * Read directly by cell: img is the icon's URI, and name is both the label and the value
         * passed on a tap.
         */
        final String img;
        final String name;

        public ItemInfo(String img, String name) {
            this.img = img;
            this.name = name;
        }
    }
}
