/*
 * Shows a dialog with no frame and no title that gives the user a QQ group number, lets them copy
 * it to the clipboard, and closes from a second button. newInstance stores the number in the
 * fragment arguments under "QQ". onCreate moves it into mQQGroupNum, and onViewCreated formats it
 * into the text view; the field keeps its default when no number was passed. The view binding made
 * in onCreateView is released in onDestroyView, and onStart resizes the window each time the
 * dialog becomes visible.
 */
package cn.ys.zkfl.view.flagment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.ToastUtil;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class ContactCustServicesDialog extends RxDialogFragment {

    @Bind(R.id.tvContent)
    TextView tvContent;

    /**
     * Used whenever the arguments carry no "QQ" entry; in that case it is also what the copy
     * button copies.
     */
    private String mQQGroupNum = "123456789";

    public static ContactCustServicesDialog newInstance(@Nullable String qqGroupNum) {
        Bundle args = new Bundle();
        ContactCustServicesDialog fragment = new ContactCustServicesDialog();
        // Leaving the key out instead of storing null lets onCreate's containsKey check keep the
        // field's default.
        if (qqGroupNum != null) {
            args.putString("QQ", qqGroupNum);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment requires setStyle before the dialog is created, which is why it runs here
        // and not in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.noFrameDialog);
        if (getArguments() != null && getArguments().containsKey("QQ")) {
            mQQGroupNum = getArguments().getString("QQ");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_contact_cust_services, container, false);
        // A window feature must be requested before the dialog gets its content view, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tvContent is usable here because onCreateView has already bound it; the number fills the
        // string resource's format placeholder.
        tvContent.setText(String.format(getString(R.string.txt_plz_contact_qq_group), mQQGroupNum));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();

        // Replaces the default window background so only what the inflated layout draws is
        // visible.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // dialog takes 70% of the screen width
        WindowManager.LayoutParams lp = win.getAttributes();
        // For example, a 1080 px wide screen gives (int)(1080 × 0.7) = 756 px; the cast truncates
        // any fraction.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btnCopy, R.id.btnGotIt})
    public void onViewClicked(View view) {
        // Both buttons share this handler through the binder, so the view id decides the action.
        switch (view.getId()) {
            case R.id.btnCopy:
                if (mQQGroupNum != null) {
                    copy2ClipBoard(mQQGroupNum);
                }
                break;

            case R.id.btnGotIt:
                // Unlike dismiss, this does not throw if the activity has already saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }


    private void copy2ClipBoard(String content) {
        try {
            // The clipboard is reached through the application context rather than the fragment's.
            ClipboardManager cmb = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText("text", content));
                // The success toast appears only after the clip was actually set.
                ToastUtil.showToast(R.string.txt_copy_suc);
            }
        } catch (Exception e) {

        }
    }
}
