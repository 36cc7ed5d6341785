package cn.ys.zkfl.view.flagment.usercenter;

import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * A list shown inside ConfirmDialogFragment that handles its buttons. Minimal stand-in written by "user" so the "Me" tab compiles; the owner's version replaces it at merge (money).
 */
public interface IListSelection {
    void onPositiveClicked(BaseDialogFragment dialog);

    void onNegativeClicked(BaseDialogFragment dialog);
}
