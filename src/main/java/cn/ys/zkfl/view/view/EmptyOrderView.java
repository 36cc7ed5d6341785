package cn.ys.zkfl.view.view;

import android.content.Context;
import android.widget.FrameLayout;

import cn.kuo.buy123.ps.R;

/**
 * Shown while the order list has no rows: a loading sign, or a picture (the steps to a rebate,
 * or a single one) with the tutorial and order-rule buttons.
 */
public class EmptyOrderView extends FrameLayout {
    private ButtonClickListener listener;

    public EmptyOrderView(Context context) {
        super(context);
        inflate(context, R.layout.view_empty_order, this);
        findViewById(R.id.btnShoppingTutorial).setOnClickListener(v -> {
            if (listener != null) listener.onShoppingTutorailClicked();
        });
        findViewById(R.id.btnOrderRule).setOnClickListener(v -> {
            if (listener != null) listener.onOrderRuleClicked();
        });
    }

    public EmptyOrderView addClickListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setLoading(boolean loading) {
        findViewById(R.id.pbEmptyLoading).setVisibility(loading ? VISIBLE : GONE);
        findViewById(R.id.llEmptyContent).setVisibility(loading ? GONE : VISIBLE);
    }

    public void setSinglePic(boolean single) {
        findViewById(R.id.ivEmptySingle).setVisibility(single ? VISIBLE : GONE);
        findViewById(R.id.ivEmptySteps).setVisibility(single ? GONE : VISIBLE);
    }

    public interface ButtonClickListener {
        void onShoppingTutorailClicked();

        void onOrderRuleClicked();
    }
}
