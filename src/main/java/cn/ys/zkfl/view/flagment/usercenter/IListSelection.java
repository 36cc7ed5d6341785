package cn.ys.zkfl.view.flagment.usercenter;

import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * Content of a ConfirmDialogFragment that handles its buttons.
 */
public interface IListSelection {
    void onPositiveClicked(BaseDialogFragment dialog);

    void onNegativeClicked(BaseDialogFragment dialog);
}
