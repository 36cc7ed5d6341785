/*
 * Fills AccountDialogFragment's form hook with a title and an info line built from the phone and
 * e-mail arguments. On submit it calls the service's unbindEmail without using any form value.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.ext.HttpResp;

import rx.Observable;

/**
 * Shows the account's phone and e-mail (masked) and unbinds the e-mail.
 */
public class UnbindEmailDialogFragment extends AccountDialogFragment {

    public static UnbindEmailDialogFragment newInstance(String mobilePhone, String email) {
        Bundle args = new Bundle();
        args.putString("phone", mobilePhone);
        args.putString("email", email);
        UnbindEmailDialogFragment fragment = new UnbindEmailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initForm(TextView tvTitle) {
        tvTitle.setText(R.string.txt_email_unbind);
        tvInfo.setVisibility(View.VISIBLE);
        // Both values are formatted as passed in. A null argument is rendered by string formatting
        // as the text "null".
        tvInfo.setText(getString(R.string.txt_unbind_email_0, getArguments().getString("phone"), getArguments().getString("email")));
    }

    @Override
    protected Observable<HttpResp> submit(String[] v) {
        // The field array is ignored; the request carries no user input.
        return service().unbindEmail();
    }
}
