/*
 * Subclasses supply a layout id. onCreateView removes the title bar, inflates that layout and
 * binds it with ButterKnife. onStart sizes the window, and onDestroyView unbinds.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * A floating dialog whose content is getLayoutId(), bound with ButterKnife, and whose width is
 * widthRatio of the screen.
 */
public abstract class BaseDialogFragment extends RxDialogFragment {
    /**
     * Subclasses may change this before onStart. On a 1080 px wide screen, 0.85 gives 918 px.
     */
    protected float widthRatio = 0.85f;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must run before the content is added to the window. getDialog() is null when the
            // fragment is not shown as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Sized in onStart, when the dialog window exists. The height wraps the content.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * widthRatio),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
