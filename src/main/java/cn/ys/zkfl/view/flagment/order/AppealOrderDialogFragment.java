/*
 * Inflates dialog_appeal_order, checks the trimmed order id, and sends it through
 * LocalOrderPresenter.appealOrder, disabling the submit button until the callback. The callback
 * shows a toast and dismisses only on success, so after a failure the id stays in the field for
 * another try.
 */
package cn.ys.zkfl.view.flagment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LocalOrderPresenter;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * Appeal for an order the list does not show: the user gives its id and the server looks it up.
 */
public class AppealOrderDialogFragment extends BaseDialogFragment {
    /**
     * Built with a null view, so results arrive only through the callback passed to each call.
     * Released in onDestroy.
     */
    private final LocalOrderPresenter presenter = new LocalOrderPresenter(null);

    public static AppealOrderDialogFragment newInstance() {
        return new AppealOrderDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_appeal_order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText etOrderId = view.findViewById(R.id.etAppealOrderId);
        view.findViewById(R.id.btnAppealSubmit).setOnClickListener(v -> {
            // Trimmed first, so input of only spaces ("  ") becomes "" and is rejected as empty.
            String orderId = etOrderId.getText().toString().trim();
            if (TextUtils.isEmpty(orderId)) {
                etOrderId.setError(getString(R.string.tip_can_not_empty));
                return;
            }
            // Disabled while the request runs so it cannot be sent twice; re-enabled on either
            // outcome.
            v.setEnabled(false);
            presenter.appealOrder(orderId, (ok, msg) -> {
                v.setEnabled(true);
                // A non-empty message from the server is shown as is; an empty or null one falls
                // back to the fixed failure text.
                if (TextUtils.isEmpty(msg)) ToastUtil.showToast(R.string.text_report_lost_order_fail);
                else ToastUtil.showToast(msg);
                // Only a successful appeal closes the dialog.
                if (ok) dismissAllowingStateLoss();
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter.
        presenter.onDestroy();
    }
}
