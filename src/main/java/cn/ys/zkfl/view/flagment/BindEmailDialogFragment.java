/*
 * Asks for one e-mail address, checks it against EMAIL and sends it to bindEmail.
 */
package cn.ys.zkfl.view.flagment;

import android.text.InputType;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.ext.HttpResp;

import rx.Observable;

/**
 * Binds an e-mail address to the account.
 */
public class BindEmailDialogFragment extends AccountDialogFragment {

    public static BindEmailDialogFragment newInstance() {
        return new BindEmailDialogFragment();
    }

    @Override
    protected void initForm(TextView tvTitle) {
        tvTitle.setText(R.string.txt_email_bind);
        field(0, R.string.hint_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    protected Observable<HttpResp> submit(String[] v) {
        // matches needs the whole value to fit the pattern. "a@b" fails because the domain needs
        // at least one dot part; a failure marks field 0 and returns null, so no call is made.
        if (!v[0].matches(EMAIL)) {
            return error(0, R.string.tip_email_wrong);
        }
        return service().bindEmail(v[0]);
    }
}
