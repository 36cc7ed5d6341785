package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * How a PDD group buy works; shown before the first group buy only.
 */
public class PinDanTutorialDialog extends BaseDialogFragment {
    private static final String KEY_SHOWN = "PINDAN_TUTORIAL_SHOWN";
    private DialogInterface dismissListener;

    /**
     * True once the tutorial has been shown.
     */
    public static boolean isNotTips() {
        return SPUtils.getBoolean(KEY_SHOWN);
    }

    public static PinDanTutorialDialog newInstance() {
        return new PinDanTutorialDialog();
    }

    /**
     * The listener's dismiss() runs when this dialog is dismissed.
     */
    public PinDanTutorialDialog setOnDismissListener(DialogInterface listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pindan_tutorial;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SPUtils.putBoolean(KEY_SHOWN, true);
        view.findViewById(R.id.btnPositive).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }
}
