/*
 * View contract for a screen that receives a list of question categories to display through
 * showCategories.
 */
package com.vellevan.laikeyi.view.question.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.question.bean.QuestionCategoryBean;

import java.util.List;

public interface QuestionCategoryView  extends BaseView {
    void showCategories(List<QuestionCategoryBean> categoryBeanList);
}
