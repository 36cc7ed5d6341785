package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * The goods the user looked at (stand-in until the footprint list is merged: shows it empty).
 */
public class FootGoodDialogFragment extends BaseDialogFragment {

    public static FootGoodDialogFragment newInstance() {
        return new FootGoodDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.txt_foot_good);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.txt_no_data);
    }
}
