package cn.ys.zkfl.view.flagment.usercenter;

import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * A list shown inside ConfirmDialogFragment; it hears the dialog's two buttons.
 */
public interface IListSelection {
    void onPositiveClicked(BaseDialogFragment dialog);

    void onNegativeClicked(BaseDialogFragment dialog);
}
