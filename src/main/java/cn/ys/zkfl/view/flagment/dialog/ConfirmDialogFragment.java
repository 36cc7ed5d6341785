/*
 * Builds a confirm dialog whose title, tip, button labels and optional custom content are set
 * through chained setters before it is shown. initViews, run from onViewCreated, fills the views
 * and hides each text view whose text is empty. It places the custom content either as a plain
 * view or as a child fragment. Button clicks go to the custom content's positive and negative
 * callbacks, which receive the dialog, and dismissal is passed on to an optional listener.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.view.flagment.usercenter.IListSelection;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Description: 确认对话框
 **/

public class ConfirmDialogFragment extends BaseDialogFragment {


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lContentView)
    LinearLayout lContentView;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.btnNo)
    Button btnNo;
    @Bind(R.id.btnYes)
    Button btnYes;

    //标题
    private String mTitle;
    //提示
    private String mTip;

    //下方按钮
    private String mNegativeButtonTxt;
    /**
     * These texts live only in fields, not in the arguments or saved state, so they must be set on
     * the instance before show.
     */
    private String mPositiveButtonTxt;

    //自定义内容
    private IListSelection mList;

    public static ConfirmDialogFragment newInstance() {

        Bundle args = new Bundle();
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ConfirmDialogFragment setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    /**
     * A resource id of 0 is ignored and leaves the earlier text in place. Other ids are resolved
     * through the application context, so this works before the dialog is attached.
     */
    public ConfirmDialogFragment setTitle(@StringRes int titleRes) {
        if (0 != titleRes) {
            this.mTitle = MyApplication.getContext().getString(titleRes);
        }

        return this;
    }

    public ConfirmDialogFragment setTip(String mTip) {
        this.mTip = mTip;
        return this;
    }

    public ConfirmDialogFragment setTip(@StringRes int titleRes) {
        if (0 != titleRes) {
            this.mTip = MyApplication.getContext().getString(titleRes);
        }
        return this;
    }

    public ConfirmDialogFragment setNegativeButtonTxt(String mNegativeButtonTxt) {
        this.mNegativeButtonTxt = mNegativeButtonTxt;
        return this;
    }

    public ConfirmDialogFragment setNegativeButtonTxt(@StringRes int titleRes) {
        if (0 != titleRes) {
            this.mNegativeButtonTxt = MyApplication.getContext().getString(titleRes);
        }
        return this;
    }

    public ConfirmDialogFragment setPositiveButtonTxt(String mPositiveButtonTxt) {
        this.mPositiveButtonTxt = mPositiveButtonTxt;
        return this;
    }

    public ConfirmDialogFragment setPositiveButtonTxt(@StringRes int titleRes) {
        if (0 != titleRes) {
            this.mPositiveButtonTxt = MyApplication.getContext().getString(titleRes);
        }
        return this;
    }

    public ConfirmDialogFragment setSubContentView(IListSelection listSelection) {
        this.mList = listSelection;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // Besides naming the layout, this sets widthRatio to 0.95.
        widthRatio = 0.95f;
        return R.layout.dialog_confirm;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setCancelable(true);
    }

    private void initViews() {
        try {
            // A View is added directly to lContentView, and an RxFragment is added into it through
            // the child fragment manager. Any other type shows nothing but still receives the
            // button clicks.
            if (null != this.mList) {
                if (mList instanceof View) {
                    View subView = (View) mList;
                    lContentView.addView(subView);
                } else if (mList instanceof RxFragment) {
                    RxFragment subFragment = (RxFragment) mList;
                    FragmentManager childFM = getChildFragmentManager();
                    FragmentTransaction ft = childFM.beginTransaction();
                    ft.add(R.id.lContentView, subFragment).show(subFragment);
                    ft.commitAllowingStateLoss();
                }
            }

            // An empty or null text hides its view with GONE. For example, a dialog given only a
            // tip and a positive label shows just those two.
            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mTitle);
            }


            if (TextUtils.isEmpty(mTip)) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setText(mTip);
            }

            if (TextUtils.isEmpty(mNegativeButtonTxt)) {
                btnNo.setVisibility(View.GONE);
            } else {
                btnNo.setText(mNegativeButtonTxt);
            }
            if (TextUtils.isEmpty(mPositiveButtonTxt)) {
                btnYes.setVisibility(View.GONE);
            } else {
                btnYes.setText(mPositiveButtonTxt);
            }

        } catch (Exception e) {

        }
    }

    @OnClick({R.id.btnNo, R.id.btnYes})
    public void onClick(View view) {
        // A click that AntiShake.check flags is dropped before any callback runs.
        if (AntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            // Neither button dismisses the dialog by itself. Closing is left to the callbacks, and
            // without a custom content object the buttons do nothing.
            case R.id.btnNo:
                if (null != mList) {
                    mList.onNegativeClicked(this);
                }

                break;
            case R.id.btnYes:
                if (null != mList) {
                    mList.onPositiveClicked(this);
                }

                break;
        }
    }

    DialogInterface.OnDismissListener mDismissLis;

    /**
     * Keeps one listener, and a later call replaces it. It runs after the base dismiss handling
     * each time the dialog closes.
     */
    public ConfirmDialogFragment setDismissListener(DialogInterface.OnDismissListener lis) {
        this.mDismissLis = lis;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mDismissLis) {
            mDismissLis.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }

    }
}
