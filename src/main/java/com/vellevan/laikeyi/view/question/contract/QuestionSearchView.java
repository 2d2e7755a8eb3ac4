/*
 * Search contract with separate callbacks for the loading, empty-result and error states.
 */
package com.vellevan.laikeyi.view.question.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface QuestionSearchView extends BaseView {
    void showSearchLoading();

    void showSearchEmpty();

    void showSearchError();
}
