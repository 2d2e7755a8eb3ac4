/*
 * Searches questions by keyword and lists the results from the presenter's resultList, which also
 * backs the adapter. initView builds the adapter first through initBackClick. It then wires
 * pull-to-refresh, the text watcher and the keyboard search action. Each search path trims the
 * text and, when checkNetwork passes, calls the presenter's search and then redraws the list. The
 * presenter answers through hideLoading, showSearchLoading, showSearchEmpty and showSearchError. A
 * CountEvent from the EventBus updates the reply count of the result opened last.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.utils.StatusBarUtil;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.CountEvent;
import com.vellevan.laikeyi.view.question.contract.QuestionSearchView;
import com.vellevan.laikeyi.view.question.adapter.QuestionSearchAdapter;
import com.vellevan.laikeyi.view.question.presenter.QuestionSearchPresenter;
import com.vellevan.laikeyi.view.question.bean.QuestionSearchBean;
import com.vellevan.laikeyi.widget.LoadMoreView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提问搜索
 */

public class QuestionSearchActivity extends BaseMvpActivity implements QuestionSearchView {
    @BindView(R.id.et_search)
    EditText mEditSearch;

    @BindView(R.id.search_cancel)
    ImageView mImgClear;

    @BindView(R.id.tv_right)
    TextView mTextSearch;

    @BindView(R.id.sv_search_question)
    SpringView mSpringView;

    @BindView(R.id.rv_search_question)
    RecyclerView mRecyclerView;

    private QuestionSearchAdapter mAdapter;
    /**
     * Adapter position of the result tapped last. setReply writes the new reply count into the
     * item at this index. It is 0 until the first tap.
     */
    private int clickedPosition;
    /**
     * Clearing the text fires the text watcher, which hides this clear icon and sets the right
     * button back to the cancel label.
     */
    @OnClick(R.id.search_cancel)
    void cancel(){
        mEditSearch.setText("");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_search;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so setReply receives CountEvent only
        // while the screen exists.
        EventBus.getDefault().register(this);
        // Must run before the listeners below, because it creates mAdapter, which the refresh and
        // search callbacks use. It also reads the presenter's resultList, so the presenter must
        // already be set.
        initBackClick();
        mSpringView.setListener(new SpringView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sends the trimmed text without the empty-keyword check that
                // searchQuestion applies. hideLoading later stops the refresh animation.
                String search = mEditSearch.getText().toString().trim();
                if (checkNetwork()){
                    ((QuestionSearchPresenter) presenter).search(search);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mEditSearch.setImeOptions(3);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right button's label is also its mode, and search() picks its action by
                // comparing that label. Example: typing one character shows the clear icon and the
                // search label; deleting it hides the icon and shows the cancel label again.
                if (mEditSearch.getText().toString().length() > 0){
                    mTextSearch.setText("搜索");
                    mImgClear.setVisibility(View.VISIBLE);
                }else {
                    mTextSearch.setText("取消");
                    mImgClear.setVisibility(View.GONE);
                }
            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true to consume the search action. Any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodUtils.hideSoftInput(QuestionSearchActivity.this,mEditSearch);
                    String search = mEditSearch.getText().toString().trim();
                    searchQuestion(search);
                    return true;
                }
                return false;
            }
        });
    }

    private void searchQuestion(String search){
        // An empty trimmed keyword shows a toast and returns before the network check. Example: "
        // " trims to "" and is rejected.
        if (search.length()==0){
            ToastUtils.show("搜索关键字不能为空");
            return;
        }
        if (checkNetwork()) {
            showDefaultLoading();
            ((QuestionSearchPresenter) presenter).search(search);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initTitleLayout, which builds the QuestionSearchPresenter bound to this
        // view. Subclasses can override it to supply another presenter.
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.hideTitle = true;
        config.rightButtonText = "取消";
        StatusBarUtil.setTransparent(this);
    }

    @OnClick(R.id.tv_right)
    void search(){
        String search = mEditSearch.getText().toString().trim();
        // Compares against the label set by the text watcher. The search label runs the search and
        // hides the keyboard; any other label closes the screen.
        if (mTextSearch.getText().toString().equals("搜索")){
            searchQuestion(search);
            InputMethodUtils.hideSoftInput(this,mEditSearch);
        }else {
            finish();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the adapter's load-more state and the pull-to-refresh animation, so one call
        // covers whichever indicator the request started.
        mAdapter.loadMoreComplete();
        mSpringView.finishRefresh();

    }

    @Override
    public void showSearchLoading() {
        // Installs an empty view with a no-results message. It is inflated against the
        // RecyclerView's parent with attachToRoot false, so its layout params resolve without
        // adding it to that parent.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_search, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_no_data);
        textView.setText("未找到相关的搜索结果");
        mAdapter.setEmptyView(emptyView);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchEmpty() {
        // Marks the end of the results, so no further pages are requested.
        mAdapter.loadMoreEnd();
    }
    private void initBackClick() {
        mAdapter = new QuestionSearchAdapter(((QuestionSearchPresenter) presenter).resultList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new LoadMoreView());
        // Load-more asks the presenter for the next page only when checkNetwork passes.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (checkNetwork()) {
                    ((QuestionSearchPresenter) presenter).loadMore();
                }
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes resultList directly, matching the adapter's data. It is
                // saved so that a later CountEvent updates this item.
                QuestionSearchBean.RsBean.RsListBean rsListBean = ((QuestionSearchPresenter) presenter).resultList.get(position);
                QuestionDetailActivity.start(QuestionSearchActivity.this,rsListBean.getQuestionId(),false);
                clickedPosition = position;
            }
        });
    }

    @Override
    public void showSearchError() {
        // Only redraws the list; no error message is shown here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void setReply(CountEvent event) {
        // Redraws only when the count differs. Example: a stored replyNum of 3 and an event count
        // of 4 sets 4 and refreshes; equal counts do nothing.
        if (mAdapter.getItem(clickedPosition).getReplyNum() != event.getCount()) {
            mAdapter.getItem(clickedPosition).setReplyNum(event.getCount());
            mAdapter.notifyDataSetChanged();
        }
    }

    protected QuestionSearchPresenter initTitleLayout() {
        return new QuestionSearchPresenter(this);
    }
}
