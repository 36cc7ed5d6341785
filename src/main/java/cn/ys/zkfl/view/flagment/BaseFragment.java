/*
 * Gives subclasses a fixed order of setup hooks. The activity is kept on attach and initData runs
 * in onCreate. onCreateView then inflates the layout from getRootLayoutId, binds the ButterKnife
 * fields to it and calls initView. The views are unbound in onDestroyView, so bound fields are
 * usable only between those two points.
 */
package cn.ys.zkfl.view.flagment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the main tabs and full pages: initData runs once attached, then the root layout is
 * inflated, bound and initView runs.
 */
public abstract class BaseFragment extends RxFragment {
    protected Activity mactivity;

    protected abstract void initData();

    protected abstract String getPageName();

    protected abstract int getRootLayoutId();

    protected void initView() {
    }

    public boolean isFloatEnable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mactivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists, so it cannot use bound views.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutId(), container, false);
        // Binding comes before initView so that initView can use the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
