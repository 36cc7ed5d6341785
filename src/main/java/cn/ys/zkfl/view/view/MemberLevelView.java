package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * A level's title with its icon, and one line per step (e.g. "how to upgrade" and the counts).
 */
public class MemberLevelView extends LinearLayout {
    public MemberLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * highlight shows the lines in red, otherwise gray.
     */
    public void bind(String title, @DrawableRes int icon, String[] lines, boolean highlight) {
        removeAllViews();
        TextView tvTitle = new TextView(getContext());
        tvTitle.setTextColor(getResources().getColor(R.color.main_black));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tvTitle.setText(title);
        addView(tvTitle);
        for (String line : lines) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(highlight ? R.color.main_red : R.color.main_gray));
            tv.setText(line);
            addView(tv);
        }
    }
}
