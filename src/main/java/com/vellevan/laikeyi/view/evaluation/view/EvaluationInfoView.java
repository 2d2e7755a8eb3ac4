/*
 * Display callbacks for tags, product lists and company information, plus hooks for ending the
 * loading state and signalling a finished request, on top of the shared base view contract.
 */
package com.vellevan.laikeyi.view.evaluation.view;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.evaluation.model.CompanyInfo;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.view.evaluation.model.Tag;

import java.util.List;

public interface EvaluationInfoView extends BaseView {
    void showTags(List<Tag> list);

    void showProducts(List<ProductBean> list);

    void showCompanyInfo(CompanyInfo companyInfo);

    void hideLoading();

    void onRequestComplete();
}
