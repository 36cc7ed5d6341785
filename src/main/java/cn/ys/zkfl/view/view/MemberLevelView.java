package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * A member level block: a title with its icon and one line per condition (stand-in until the user
 * center's own view is merged).
 */
public class MemberLevelView extends LinearLayout {

    public MemberLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * highlight shows the lines in the accent color instead of gray.
     */
    public void bind(String title, @DrawableRes int icon, String[] lines, boolean highlight) {
        removeAllViews();
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        addView(tvTitle);
        for (String line : lines) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            tv.setTextColor(getResources().getColor(highlight ? R.color.gplus_color_1 : R.color.gray));
            addView(tv);
        }
    }
}
