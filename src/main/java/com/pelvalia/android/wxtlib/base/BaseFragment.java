/*
 * Base for fragments that inflate the layout from getLayoutId, bind views with ButterKnife and own
 * a presenter made by createPresenter. Setup runs in onCreateView and the subclass hooks run from
 * onViewCreated. onDestroyView then releases the presenter and the bindings.
 */
package com.pelvalia.android.wxtlib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类：getLayoutId 的布局，ButterKnife 绑定，Presenter。
 * 顺序：createPresenter → 布局与绑定 → initView → initData → onPostInit。
 */
public abstract class BaseFragment extends RxFragment {

    protected BasePresenter presenter;
    protected Context context;
    protected Activity activity;
    protected View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected void initView() {
    }

    protected void initData() {
    }

    public void onPostInit() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both fields hold the same host Activity, captured when the view is created.
        context = getActivity();
        activity = getActivity();
        // Created before inflating, so the presenter is already set when initView runs.
        presenter = createPresenter();
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        onPostInit();
    }

    @Override
    public void onDestroyView() {
        // A subclass may return null from createPresenter, so the call is guarded.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
