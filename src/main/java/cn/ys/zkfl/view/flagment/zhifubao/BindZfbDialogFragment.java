/*
 * Collects an Alipay account and a real name in a two-field form and checks both locally. Only
 * then does it send the binding request. The caller learns the outcome when the dialog closes.
 */
package cn.ys.zkfl.view.flagment.zhifubao;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.view.flagment.AccountDialogFragment;

import rx.Observable;

/**
 * Binds an Alipay account (a phone number or an e-mail) with the real name it is certified with.
 */
public class BindZfbDialogFragment extends AccountDialogFragment {

    public interface DialogCallback {
        void onEnd(boolean success);
    }

    private DialogCallback callback;

    public static BindZfbDialogFragment newInstance() {
        return new BindZfbDialogFragment();
    }

    /** Told once, when the dialog closes, whether the account was bound. */
    public BindZfbDialogFragment addFragmentCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void initForm(TextView tvTitle) {
        tvTitle.setText(R.string.txt_zhufubao_bind);
        field(0, R.string.hint_zfb_account, InputType.TYPE_CLASS_TEXT);
        field(1, R.string.hint_real_name, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }

    @Override
    protected Observable<HttpResp> submit(String[] v) {
        // The account passes as 11 digits led by 1 (for example 13800000000) or as a match of
        // EMAIL. Checking stops at the first bad field, which alone gets the error.
        if (!v[0].matches("1\\d{10}|" + EMAIL)) {
            return error(0, R.string.tip_zfb_account_wrong);
        }
        // The name needs two or more characters, each taken from the pattern's character range or
        // the middle dot.
        if (!v[1].matches("[\u4e00-\u9fa5·]{2,}")) {
            return error(1, R.string.tip_real_name_wrong);
        }
        return service().bindAlipay(v[0], v[1]);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, cancel included, passing the success value as it stands at close.
        if (callback != null) {
            callback.onEnd(success);
        }
    }
}
