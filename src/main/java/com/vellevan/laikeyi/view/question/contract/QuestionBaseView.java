/*
 * View contract that adds view setup and progress show/hide calls to the base view.
 */
package com.vellevan.laikeyi.view.question.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface QuestionBaseView extends BaseView {
    void initBaseViews();

    void showProgress();

    void hideProgress();
}
