/*
 * Reply contract with base setup and progress calls, plus separate signals for an empty reply and
 * a successful reply.
 */
package com.vellevan.laikeyi.view.question.contract;

public interface QuestionReplyView extends QuestionBaseView {
    void showReplyEmpty();

    void showReplySuccess();
}
