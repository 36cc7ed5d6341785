package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.view.flagment.usercenter.AccountBindingFragment;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the account dialogs (Alipay, e-mail, password): a form whose checked values go to the
 * server. On success the stored user is fetched again, the account screen reads it again and the
 * dialog closes.
 */
public abstract class AccountDialogFragment extends BaseFulScreenDialogFragment {
    protected static final String EMAIL = "[\\w.-]+@[\\w-]+(\\.[\\w-]+)+";
    protected final EditText[] fields = new EditText[3];
    protected TextView tvInfo;
    /** True once the server took the change. */
    protected boolean success;
    private LocalLoginPresent loginPresent;
    private View btnConfirm;

    /** Sets the title and shows the fields the dialog needs (see field). */
    protected abstract void initForm(TextView tvTitle);

    /** Checks the values, marking a wrong field; returns the server call, or null. */
    protected abstract Observable<HttpResp> submit(String[] values);

    protected FqbbLocalHttpService service() {
        return ServiceManager.createService(FqbbLocalHttpService.class);
    }

    /** Shows field i with its hint and input type. */
    protected void field(int i, @StringRes int hint, int inputType) {
        fields[i].setVisibility(View.VISIBLE);
        fields[i].setHint(hint);
        fields[i].setInputType(inputType);
    }

    /** Marks field i with the message; returns null for submit. */
    protected <T> T error(int i, @StringRes int msg) {
        fields[i].setError(getString(msg));
        fields[i].requestFocus();
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_account_form, container, false);
        int[] ids = {R.id.etField0, R.id.etField1, R.id.etField2};
        for (int i = 0; i < 3; i++) {
            fields[i] = view.findViewById(ids[i]);
        }
        tvInfo = view.findViewById(R.id.tvInfo);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        view.findViewById(R.id.ibtnBack).setOnClickListener(v -> dismissAllowingStateLoss());
        btnConfirm.setOnClickListener(v -> confirm());
        initForm(view.findViewById(R.id.tvTitle));
        return view;
    }

    private void confirm() {
        String[] values = new String[3];
        for (int i = 0; i < 3; i++) {
            values[i] = fields[i].getText().toString().trim();
        }
        Observable<HttpResp> call = submit(values);
        if (call == null) {
            return;
        }
        btnConfirm.setEnabled(false);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HttpResp>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(resp -> {
                    if (resp.isSeqlOne()) {
                        refreshUser();
                    } else {
                        btnConfirm.setEnabled(true);
                        ToastUtil.showToast(TextUtils.isEmpty(resp.getM()) ? getString(R.string.txt_try_later) : resp.getM());
                    }
                }, e -> {
                    btnConfirm.setEnabled(true);
                    ToastUtil.showToast(R.string.msg_network_error);
                });
    }

    private void refreshUser() {
        success = true;
        loginPresent = new LocalLoginPresent();
        loginPresent.getUserInfo(new LocalLoginPresent.UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject jo) {
                UserStore.setUser(jo.toJavaObject(UserInfo.class));
                finish();
            }

            @Override
            public void onUserInfoGetError() {
                finish();
            }
        });
    }

    /**
     * AccountBindingFragment reads the user when its view is made and resumed: run those again
     * (as UC_LoginFragment restarts its task page), then close.
     */
    private void finish() {
        ToastUtil.showToast(R.string.txt_change_done);
        FragmentManager fm = getFragmentManager();
        for (Fragment f : fm == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            if (f instanceof AccountBindingFragment && f.getView() != null) {
                f.onViewCreated(f.getView(), null);
                f.onResume();
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginPresent != null) {
            loginPresent.onDestroy();
        }
    }
}
