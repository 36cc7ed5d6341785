/*
 * Shows a notice dialog with a title, a message or a custom view in place of the message, and a
 * button label, all set through chained setters. On view creation it first restores the texts from
 * saved state when present. initViews then fills each view and hides any whose text is empty. The
 * button dismisses the dialog, and each dismiss calls an optional listener that takes no
 * arguments.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;

/**
 * Description: 通知对话框
 **/

public class NoticeDialogFragment extends BaseDialogFragment {


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.btnGotIt)
    Button btnGotIt;

    private String mTitle;
    private String mContent;
    private String mButtonTxt;
    /**
     * Unlike the three texts, the custom view is not written to the saved state.
     */
    private View mContentView;

    /**
     * Configured through the chained setters. Their values live in fields, and the texts are kept
     * in the saved state so a recreated dialog shows them again.
     */
    public static NoticeDialogFragment newInstance() {

        Bundle args = new Bundle();
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NoticeDialogFragment setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    /**
     * A resource id of 0 is ignored, so the earlier title stays. Nonzero ids are resolved through
     * the application context.
     */
    public NoticeDialogFragment setTitle(@StringRes int titleRes) {
        if (0 != titleRes) {
            this.mTitle = MyApplication.getContext().getString(titleRes);
        }
        return this;
    }

    public NoticeDialogFragment setMessage(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public NoticeDialogFragment setMessage(@StringRes int txtRes) {
        if (0 != txtRes) {
            this.mContent = MyApplication.getContext().getString(txtRes);
        }
        return this;
    }

    public NoticeDialogFragment setButtonTxt(String mButtonTxt) {
        this.mButtonTxt = mButtonTxt;
        return this;
    }

    public NoticeDialogFragment setButtonTxt(@StringRes int titleRes) {
        if (0 != titleRes) {
            this.mButtonTxt = MyApplication.getContext().getString(titleRes);
        }
        return this;
    }

    public NoticeDialogFragment setSubContentView(View view) {
        this.mContentView = view;
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved texts overwrite whatever the setters left, so a recreated dialog shows the texts
        // it had when its state was saved.
        if (null != savedInstanceState) {
            mTitle = savedInstanceState.getString("title");
            mContent = savedInstanceState.getString("content");
            mButtonTxt = savedInstanceState.getString("buttonTxt");
        }
        initViews();
        widthRatio = 0.8f;
    }

    private void initViews() {
        try {
            // A custom view takes precedence, and mContent is then ignored.
            if (null != mContentView) {
                //自定义内容区
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvContent.getLayoutParams();
                ViewGroup vg = (ViewGroup) getView();
                if (null != vg) {
                    vg.removeView(tvContent);
                    vg.addView(mContentView, params);
                }

            } else if (TextUtils.isEmpty(mContent)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(mContent);
            }

            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mTitle);
            }
            // With no button text the button is hidden, which leaves no button to close the dialog
            // with.
            if (TextUtils.isEmpty(mButtonTxt)) {
                btnGotIt.setVisibility(View.GONE);
            } else {
                btnGotIt.setText(mButtonTxt);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three texts are saved, under the keys that onViewCreated reads back.
        outState.putString("title", mTitle);
        outState.putString("content", mContent);
        outState.putString("buttonTxt", mButtonTxt);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.btnGotIt)
    public void onViewClicked() {
        // Dismissing with state loss allowed lets the tap work even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * Called with no arguments from onDismiss, after the base dismiss handling.
     */
    public interface DismissListener {
        void onDismiss();
    }

    DismissListener mDismissLis;

    /**
     * Keeps one listener, and a later call replaces it.
     */
    public NoticeDialogFragment setDismissListener(DismissListener lis) {
        this.mDismissLis = lis;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mDismissLis) {
            mDismissLis.onDismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notice;
    }
}
