package cn.ys.zkfl.view.flagment;

import android.os.Bundle;

import cn.kuo.buy123.ps.R;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * A dialog that covers the whole screen; subclasses make their own view.
 */
public class BaseFulScreenDialogFragment extends RxDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
    }
}
