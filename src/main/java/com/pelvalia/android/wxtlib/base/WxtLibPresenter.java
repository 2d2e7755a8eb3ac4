package com.pelvalia.android.wxtlib.base;

/**
 * 登录模块的 Presenter。
 */
public interface WxtLibPresenter extends BasePresenter {
}
