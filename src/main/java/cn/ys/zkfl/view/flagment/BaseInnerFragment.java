package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pages inside a main tab or a dialog. initData runs before initView; the work queued
 * in readyCallBack runs once the view is created.
 */
public abstract class BaseInnerFragment extends RxFragment {
    protected final List<Runnable> readyCallBack = new ArrayList<>();

    protected abstract int getRootLayoutId();

    protected abstract String getPageName();

    protected abstract void initData();

    protected void initView(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Runnable r : new ArrayList<>(readyCallBack)) {
            r.run();
        }
        readyCallBack.clear();
    }
}
