/*
 * Builds a NoticeDialogFragment whose message shows the stored user's cash points converted from
 * fen to yuan. The value is read once, in newInstance.
 */
package cn.ys.zkfl.view.flagment;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

/**
 * The old version's cashback: the cash points the user still holds from it.
 */
public class TixianFlagment extends NoticeDialogFragment {
    public static TixianFlagment newInstance() {
        TixianFlagment fragment = new TixianFlagment();
        // With no stored user the amount is 0. The text is fixed when the dialog is built, so
        // later changes to the user do not reach it.
        int cash = UserStore.getUser() == null ? 0 : UserStore.getUser().getCashPoint();
        fragment.setTitle(R.string.txt_old_cashback).setButtonTxt(R.string.txt_got_it)
                .setMessage(MyApplication.getContext().getString(R.string.txt_old_cashback_content,
                        CommonUtils.fenToYuan(cash)));
        return fragment;
    }
}
