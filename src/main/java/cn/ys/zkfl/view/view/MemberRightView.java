/*
 * Rebuilds itself on each bind: a title line, then one row in which every right gets an
 * equal-width cell showing its text under its drawable.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

import java.util.Map;

/**
 * A member level's rights: a title (with the end time, if any), then one icon with its text per
 * right, in the map's order.
 */
public class MemberRightView extends LinearLayout {
    public MemberRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // Padding is given in raw pixels.
        setPadding(24, 16, 24, 16);
    }

    public void bind(String title, Map<Integer, Integer> rights, String endTime) {
        removeAllViews();
        TextView tvTitle = new TextView(getContext());
        tvTitle.setTextColor(getResources().getColor(R.color.main_black));
        // A null or empty end time leaves the title alone; otherwise two spaces separate the title
        // and the end time.
        tvTitle.setText(TextUtils.isEmpty(endTime) ? title : title + "  " + endTime);
        addView(tvTitle);
        LinearLayout row = new LinearLayout(getContext());
        for (Map.Entry<Integer, Integer> right : rights.entrySet()) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(12);
            // The key is used as a string resource id and the value as the drawable drawn above
            // the text. Each cell has weight 1, so four rights give four quarter-width cells.
            item.setText(right.getKey());
            item.setCompoundDrawablesWithIntrinsicBounds(0, right.getValue(), 0, 0);
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }
}
