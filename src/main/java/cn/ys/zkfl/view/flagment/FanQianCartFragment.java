/*
 * Shows a dialog that lists the goods whose ids arrive in the arguments under IDS. A separate
 * discount lookup starts for each id, and each accepted answer adds one text row with the title
 * and the rebate. Tapping a row sends the good on the RxBus and closes the dialog. The no-data
 * message stays visible until the first row is added.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The goods of the user's Taobao cart with the rebate each earns; a tap opens its detail.
 */
public class FanQianCartFragment extends BaseDialogFragment {
    private final SearchPresenterV1 presenter = new SearchPresenterV1();

    /**
     * The ids are stored as arguments so they survive the fragment being recreated.
     */
    public static FanQianCartFragment newInstance(ArrayList<String> itemIds) {
        Bundle args = new Bundle();
        args.putStringArrayList("IDS", itemIds);
        FanQianCartFragment f = new FanQianCartFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.txt_fanqian_cart);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(R.string.txt_no_data);
        LinearLayout list = view.findViewById(R.id.lContent);
        // Holds the ids that already have a row. add returns false for a repeat, which blocks a
        // second row for the same id.
        Set<String> shown = new HashSet<>();
        for (String id : getArguments().getStringArrayList("IDS")) {
            presenter.getDiscountInfoForGd(id, (ok, good) -> {
                // One row per good, however many coupon offers it has.
                if (!ok || getView() == null || !shown.add(id)) {
                    // A failed answer, a view that is gone or a repeated id stops here, so nothing
                    // is added to a layout that is no longer shown.
                    return;
                }
                TextView row = new TextView(getContext());
                row.setPadding(0, 24, 0, 24);
                // The rebate passes through CommonUtils.formatYuan before it fills the format
                // string.
                row.setText(good.getTitle() + "  " + getString(R.string.txt_fan_after_buy_0, CommonUtils.formatYuan(good.getTjJhf())));
                row.setOnClickListener(v -> {
                    RxBus.getInstance().send(new MainToGoodInfoEvent(good));
                    dismissAllowingStateLoss();
                });
                list.addView(row);
                // The message is hidden when the first row is added; later rows set it again with
                // no effect.
                tvMsg.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is ended together with the fragment.
        presenter.onDestroy();
    }
}
