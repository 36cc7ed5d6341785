/*
 * Reuses the binding form with its own title and an info line showing the current account from the
 * arguments. It adds a plain dismiss listener alongside the inherited result callback.
 */
package cn.ys.zkfl.view.flagment.zhifubao;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * Changes the bound Alipay account; shows the current one (masked).
 */
public class UpdateZfbDialogFragment extends BindZfbDialogFragment {
    private DialogInterface.OnDismissListener dismissListener;

    public static UpdateZfbDialogFragment newInstance(String ycAlipay) {
        Bundle args = new Bundle();
        args.putString("ycAlipay", ycAlipay);
        UpdateZfbDialogFragment fragment = new UpdateZfbDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateZfbDialogFragment addDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    protected void initForm(TextView tvTitle) {
        // Super builds both input fields and its title, which is then overwritten. The arguments
        // read below exist only when the fragment is made through newInstance.
        super.initForm(tvTitle);
        tvTitle.setText(R.string.txt_update_zfb);
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(getString(R.string.txt_current_zfb_0, getArguments().getString("ycAlipay")));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Super runs first, so the result callback fires before this listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
