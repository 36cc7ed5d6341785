/*
 * Shows a two-button alert that asks the user to authorize. The positive button calls the
 * authorize service off the main thread and, on a response that passes isSeqlOne, sets the stored
 * user's flag to 1; errors are dropped. The negative button clears the stored user and logs out.
 * Any dismissal is also passed to the single listener set through addDismissListener.
 */
package cn.ys.zkfl.view.flagment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks an unauthorized user to authorize the account; agreeing tells the server, declining logs out.
 */
public class AuthorizeLoginFragment extends RxDialogFragment {
    private DialogInterface.OnDismissListener dismissListener;

    public static AuthorizeLoginFragment newInstance() {
        return new AuthorizeLoginFragment();
    }

    /**
     * Only one listener is kept, so a second call replaces the first. Returns this so the call can
     * be chained after newInstance.
     */
    public AuthorizeLoginFragment addDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext()).setMessage(R.string.tip_authorize_login)
                .setPositiveButton(R.string.txt_authorize, (d, w) -> ServiceManager.createService(FqbbLocalHttpService.class)
                        .authorize().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
                            // The flag is set only when the response passes isSeqlOne and a user
                            // is still stored.
                            if (r.isSeqlOne() && UserStore.getUser() != null) UserStore.getUser().setFqbZkShouquan(1);
                        }, e -> {
                        }))
                .setNegativeButton(R.string.txt_cancel, (d, w) -> {
                    // The user is forgotten at once, so the dismiss listeners see the logout.
                    UserStore.setUser(null);
                    new UserCenterPresenter().logout();
                }).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class's own dismiss handling, whichever way the dialog closes.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
