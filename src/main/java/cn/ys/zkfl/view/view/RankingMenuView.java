/*
 * Builds one equal-width text tab per name and colors the selected tab red and the rest black. On
 * a tap it moves the highlight, then tells the listener the tapped tab's name.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

import java.util.List;

/**
 * A row of sort tabs; the first is selected at first, a tap selects a tab and reports its name.
 */
public class RankingMenuView extends LinearLayout {
    private TabClickListener listener;

    public RankingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.white);
    }

    public void bindData(List<String> tabs) {
        removeAllViews();
        // 10 dp of vertical padding converted to pixels, e.g. 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (final String name : tabs) {
            TextView tab = new TextView(getContext());
            tab.setText(name);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(13);
            tab.setSingleLine();
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(v -> {
                // The tab's current child index decides the highlight, so it follows the order
                // given to bindData.
                select(indexOfChild(v));
                // The listener is read at tap time, so it may be set before or after bindData.
                if (listener != null) listener.onClicked(name);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With an empty list there are no tabs, and select does nothing.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.main_red : R.color.main_black));
        }
    }

    public void setTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    public interface TabClickListener {
        void onClicked(String tabName);
    }
}
