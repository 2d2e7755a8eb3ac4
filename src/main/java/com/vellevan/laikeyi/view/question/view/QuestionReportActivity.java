/*
 * Lets the user report a question. It loads the report categories from the config service and
 * shows them in a two-column grid, where each tap toggles a choice. It then posts the chosen
 * category codes along with the question id. Requests go straight through ApiClient and are tied
 * to the activity's lifecycle, so no presenter is created. A successful report sets result code 20
 * and closes the screen.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.question.adapter.QuestionReportAdapter;
import com.vellevan.laikeyi.view.question.bean.QuestionReportBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionReportActivity extends BaseMvpActivity {
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  private QuestionReportAdapter adapter;
  /**
   * Shared by the adapter and both requests: the load fills it, taps flip each item's select flag,
   * and commit reads the flags back.
   */
  private List<QuestionReportBean> reportBeans = new ArrayList<>();

  private String questionId;
  private void initBaseViews() {
    showDefaultLoading();
    RequestParameter requestParameter = new RequestParameter();
    requestParameter.KEY_TY = "REPORT_CLASS_TYPE";
    ApiClient.getInstance()
        .post("config/loadConfigByKeyType.do",
            JSON.toJSONString(requestParameter))
        .compose(bindToLifecycle())
        .subscribe(new HttpObserver() {
          @Override public void onResponse(String result, String message, String data) {
            hideLoading();
            // A result of "0" means success; any other result leaves the grid empty with the
            // loading view hidden.
            if (result.equals("0")) {
              List<QuestionReportBean> reportList = JSONArray.parseArray(data, QuestionReportBean.class);
              for (int i = 0; i < reportList.size(); i++) {
                // Only entries whose suppcd is "1" are shown, each starting unselected. For suppcd
                // values [1, 0, 1], the grid shows the first and third entries.
                if (reportList.get(i).getSuppcd().equals("1")) {
                  reportList.get(i).setSelect(false);
                  reportBeans.add(reportList.get(i));
                }
              }
              adapter.notifyDataSetChanged();
            }
          }
        });
  }

  @OnClick(R.id.tv_back) void back() {
    finish();
  }

  @OnClick(R.id.tv_commit) void commit() {
    if (checkNetwork()) {
      RequestParameter requestParameter = new RequestParameter();
      // With no questionId extra the field stays unset, and a non-numeric id makes parseInt throw
      // NumberFormatException.
      if (!TextUtils.isEmpty(questionId))
        requestParameter.questionId = Integer.parseInt(questionId);
      List<String> repostType = new ArrayList<>();
      for (QuestionReportBean bean : reportBeans) {
        if (bean.isSelect()) repostType.add(bean.getCd());
      }
      // If nothing is chosen, the method stops here with a prompt and sends no request.
      if (repostType.size() == 0) {
        ToastUtils.show("请选择举报内容");
      } else {
        requestParameter.reportTypes = repostType;
        showDefaultLoading();
        ApiClient.getInstance()
            .post("userQuestionService/addQuestionAuditing.do",
                JSON.toJSONString(requestParameter))
            .compose(bindToLifecycle())
            .subscribe(new HttpObserver() {
              @Override public void onResponse(String result, String message, String data) {
                hideLoading();
                if (result.equals("0")) {
                  ToastUtils.show("举报成功");
                  // Result code 20 lets the caller tell a completed report from the back button,
                  // which finishes without setting a result.
                  setResult(20);
                  finish();
                } else {
                  ToastUtils.show("处理失败，请稍后重试");
                }
              }
            });
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_question_report;
  }

  @Override protected void initView() {
    questionId=getIntent().getStringExtra("questionId");
    adapter = new QuestionReportAdapter(reportBeans);
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    mRecyclerView.setAdapter(adapter);
    // The adapter is attached before the load starts, so the response only has to add to
    // reportBeans and notify it.
    if (checkNetwork()) initBaseViews();

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the tapped item's flag, so a second tap on the same category clears it again.
        if (reportBeans.get(position).isSelect()) {
          reportBeans.get(position).setSelect(false);
        } else {
          reportBeans.get(position).setSelect(true);
        }
        QuestionReportActivity.this.adapter.notifyDataSetChanged();
      }
    });
  }

  public void hideProgress() {
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override public void initConfig() {
    config.showTitleBar = false;
  }
}
