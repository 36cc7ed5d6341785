package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * Asks the user to sign in to Taobao so that orders earn rebates (stand-in until the user
 * center's own dialog is merged).
 */
public class AuthorizeLoginFragment extends BaseDialogFragment {
    private DialogInterface.OnDismissListener dismissListener;

    public static AuthorizeLoginFragment newInstance() {
        return new AuthorizeLoginFragment();
    }

    public AuthorizeLoginFragment addDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.txt_authorize);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.txt_authorize_tip);
        Button btn = view.findViewById(R.id.btnPositive);
        btn.setText(R.string.txt_authorize);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(v -> AliManger.getIntance().showLogin((ok, nick) -> {
            if (ok) {
                dismissAllowingStateLoss();
            }
        }));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
