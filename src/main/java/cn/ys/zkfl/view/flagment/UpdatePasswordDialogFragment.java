/*
 * Sets up three masked fields in AccountDialogFragment's form and checks them in submit before
 * calling updatePassword. The checks run in order and each failure returns error for the field's
 * index, so only the first problem is reported.
 */
package cn.ys.zkfl.view.flagment;

import android.text.InputType;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.ext.HttpResp;

import rx.Observable;

/**
 * Changes the login password; the server checks the old one.
 */
public class UpdatePasswordDialogFragment extends AccountDialogFragment {

    public static UpdatePasswordDialogFragment newInstance() {
        return new UpdatePasswordDialogFragment();
    }

    @Override
    protected void initForm(TextView tvTitle) {
        tvTitle.setText(R.string.txt_change_login_pwd);
        // Text input with the password variation, so all three fields mask what is typed.
        int pwd = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        field(0, R.string.hint_old_pwd, pwd);
        field(1, R.string.hint_new_pwd, pwd);
        field(2, R.string.hint_new_pwd_again, pwd);
    }

    @Override
    protected Observable<HttpResp> submit(String[] v) {
        if (v[0].isEmpty()) {
            return error(0, R.string.tip_can_not_empty);
        }
        // The new password must be 6 to 16 characters inclusive. Five characters fail on field 1,
        // and sixteen pass.
        if (v[1].length() < 6 || v[1].length() > 16) {
            return error(1, R.string.tip_pwd_length);
        }
        // The repeated password is checked only for equality; only the old and new values are
        // sent.
        if (!v[1].equals(v[2])) {
            return error(2, R.string.tip_pwd_not_same);
        }
        return service().updatePassword(v[0], v[1]);
    }
}
