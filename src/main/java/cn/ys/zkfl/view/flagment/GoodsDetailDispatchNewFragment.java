/*
 * Reuses TbWvDialogFragment's page with no fixed title and shows its buy button. A tap opens a
 * SkipDialog, and the stored URL is opened in Taobao only when that dialog calls dismiss() on the
 * listener it was given.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.View;

import cn.ys.zkfl.ext.AliManger;

/**
 * The item page of a good without rebate info; the buy button opens it in Taobao.
 */
public class GoodsDetailDispatchNewFragment extends TbWvDialogFragment {

    public static GoodsDetailDispatchNewFragment newInstance(String url) {
        return withArgs(new GoodsDetailDispatchNewFragment(), url, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnBuy.setVisibility(View.VISIBLE);
        // The anonymous DialogInterface acts as SkipDialog's dismiss listener. dismiss() reads the
        // "URL" argument written by withArgs, and cancel() does nothing.
        btnBuy.setOnClickListener(v -> SkipDialog.newInstance(664).setOnDismissListener(new android.content.DialogInterface() {
            @Override
            public void dismiss() {
                AliManger.getIntance().openTaobaoUrl(getActivity(), getArguments().getString("URL"));
            }

            @Override
            public void cancel() {
            }
        }).show(getFragmentManager(), "SkipDialog"));
    }
}
