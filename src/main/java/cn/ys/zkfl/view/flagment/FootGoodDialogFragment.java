package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.flagment.BaseFulScreenDialogFragment;

/**
 * Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (orders, issue 13).
 */
public class FootGoodDialogFragment extends BaseFulScreenDialogFragment {
    public static FootGoodDialogFragment newInstance() {
        return new FootGoodDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv = new TextView(getContext());
        tv.setText(R.string.txt_not_yet);
        return tv;
    }
}
