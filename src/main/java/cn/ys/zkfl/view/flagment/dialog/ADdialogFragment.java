/*
 * Shows an ad image in a dialog. newInstance puts the image and link URLs in the arguments,
 * onCreate reads them back, and onViewCreated loads the image. A tap on the image opens the link
 * in a web page dialog when there is one and then closes this dialog. The close icon only closes
 * it, and each dismiss is passed on to an optional listener.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description: 广告页面
 **/
public class ADdialogFragment extends BaseDialogFragment {


    @Bind(R.id.sdvAD)
    SimpleDraweeView sdvAD;
    @Bind(R.id.ivClose)
    ImageView ivClose;

    private String mADImageurl;
    private String mLinkurl;

    public static ADdialogFragment newInstance(String adImageUrl, String linkUrl) {

        Bundle args = new Bundle();
        ADdialogFragment fragment = new ADdialogFragment();
        fragment.setArguments(args);
        // Null URLs are left out of the arguments, so the containsKey checks in onCreate leave the
        // matching fields null.
        if (null != adImageUrl) {
            args.putString("IMGURL", adImageUrl);

        }
        if (null != linkUrl) {
            args.putString("LINKURL", linkUrl);

        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dia_ad;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            if (getArguments().containsKey("IMGURL")) {
                mADImageurl = getArguments().getString("IMGURL");
            }
            if (getArguments().containsKey("LINKURL")) {
                mLinkurl = getArguments().getString("LINKURL");
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != mADImageurl) {
            sdvAD.setImageURI(mADImageurl);
        }
    }


    @OnClick({R.id.ivClose, R.id.sdvAD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismissAllowingStateLoss();
                break;
            case R.id.sdvAD:
                // A null or empty link skips the web page but still falls through to the dismiss,
                // so tapping the image closes the ad dialog either way.
                if (null != mLinkurl && !mLinkurl.isEmpty()) {
                    //跳新的页面
                    WebPageDialogFragment.newInstance(mLinkurl).show(getFragmentManager(), "WebPageDialogFragment");
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    DialogInterface.OnDismissListener mDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mDismissListener) {
            mDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Keeps one listener, and a second call replaces the first. Returns this so it can be chained
     * after newInstance.
     */
    public ADdialogFragment addDismissListener(DialogInterface.OnDismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
        return this;
    }
}
