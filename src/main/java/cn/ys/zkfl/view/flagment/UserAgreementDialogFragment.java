/*
 * Shows the agreement as a plain AlertDialog built in onCreateDialog, with no layout of its own.
 */
package cn.ys.zkfl.view.flagment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.kuo.buy123.ps.R;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * The user agreement the login page links to.
 */
public class UserAgreementDialogFragment extends RxDialogFragment {
    public static UserAgreementDialogFragment newInstance() {
        return new UserAgreementDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null button listener still closes the dialog, because AlertDialog dismisses on any
        // button press.
        return new AlertDialog.Builder(getContext()).setTitle(R.string.txt_user_agreement)
                .setMessage(R.string.txt_user_agreement_content).setPositiveButton(R.string.txt_got_it, null).create();
    }
}
