/*
 * Detail-screen contract with base setup and progress calls, plus a busy state, display of a
 * loaded question, and failure and completion signals.
 */
package com.vellevan.laikeyi.view.question.contract;

import com.vellevan.laikeyi.view.question.bean.QuestionBean;

public interface QuestionDetailView extends QuestionBaseView {
    void setBusy(boolean busy);

    void showQuestion(QuestionBean questionBean);

    void showFailure();

    void showComplete();
}
