/*
 * Shows one category's questions, loaded and paged by QuestionListPresenter, and keeps them
 * current from EventBus messages. initData puts the isMine and cateId arguments into the presenter
 * and the fragment, registers for events, starts the first load and then builds the list. The
 * adapter draws from the presenter's questionList, so the view callbacks only signal the adapter
 * after the presenter has changed that list. A tapped question opens the detail screen, and later
 * solve or reply events patch that question's row in place.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.event.IndexEvent;
import com.vellevan.laikeyi.event.QuestionMessageEvent;
import com.vellevan.laikeyi.view.question.adapter.QuestionListAdapter;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;
import com.vellevan.laikeyi.view.question.contract.QuestionReplyView;
import com.vellevan.laikeyi.view.question.presenter.QuestionListPresenter;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionListFragment extends BaseMvpFragment
    implements SpringView.RefreshListener, QuestionReplyView {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.springView)
  SpringView mSpringView;

  private QuestionListAdapter adapter;
  /**
   * Static, so it is shared by every instance of this fragment: each open tab looks for the same
   * last-clicked question, and any list that holds it updates its own row.
   */
  private static Object clickedQuestionId;
  private String cateId;

  private void setupList() {
    onHiddenChanged(false);
    mSpringView.setListener(this);

    // flag must already hold the "isMine" argument. initData sets it before calling setupList, and
    // a null flag would throw here.
    adapter = new QuestionListAdapter(((QuestionListPresenter) presenter).questionList,
        ((QuestionListPresenter) presenter).flag.equalsIgnoreCase("Y"));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(adapter);
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    adapter.setPreLoadNumber(8);
    adapter.setLoadMoreView(new LoadMoreView());
    // Load-more asks the presenter for the next page of the same category, and hideProgress or
    // showProgress then completes or ends the footer.
    adapter.setOnLoadMoreListener(() -> ((QuestionListPresenter) presenter).fetchList(cateId), mRecyclerView);

    adapter.setOnItemClickListener((adapter, view, position) -> {
      QuestionBean bean = ((QuestionListPresenter) presenter).questionList.get(position);
      QuestionDetailActivity.start(getActivity(), bean.getQuestionId(), true);
      // The clicked question is remembered so later solve and reply events from the detail screen
      // update the rows that show that same question.
      clickedQuestionId = bean.getQuestionId();
    });
  }

  @Override public void showProgress() {
    // loadMoreEnd tells the adapter that no more pages will come, so the footer stops requesting
    // them.
    adapter.loadMoreEnd();
  }

  @Override public void showReplySuccess() {
    // The adapter reads the presenter's list, so a full redraw is enough after the presenter has
    // changed it.
    adapter.notifyDataSetChanged();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_question_list;
  }

  /**
   * The arguments must carry "isMine" and "cateId". The flag is set before the first load and
   * before setupList reads it.
   */
  @Override protected void initData() {
    ((QuestionListPresenter) presenter).flag = getArguments().getString("isMine");
    cateId = getArguments().getString("cateId");
    EventBus.getDefault().register(this);
    showDefaultLoading();
    ((QuestionListPresenter) presenter).loadByCategory(cateId);
    setupList();
  }

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override public void hideProgress() {
    hideLoading();
    // Ends both the pull spinner and the load-more footer, since either a refresh or a next-page
    // request may have led here.
    mSpringView.finishRefresh();
    adapter.loadMoreComplete();
  }

  @Override public void initBaseViews() {
    adapter.setEmptyView(EmptyViews.createCommonEmpty(getActivity(), "暂无互动", R.mipmap.interaction_empty));
  }

  @Override public void onRefresh() {
    if (checkNetwork()) ((QuestionListPresenter) presenter).loadByCategory(cateId);
  }

  protected QuestionListPresenter newPresenter() {
    return new QuestionListPresenter(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Reset the child fragment manager so a re-attached fragment does not keep a stale one
    try {
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);
    } catch (NoSuchFieldException e) {
      // If the support library has no such private field, detaching fails with a RuntimeException.
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  private int findClickedRow() {
    // Returns the index of the first row whose id equals clickedQuestionId. It returns -1 when
    // nothing has been clicked or this list does not hold that question. For ids [5, 9, 12] and a
    // click on 9, the result is 1.
    List<QuestionBean> list = ((QuestionListPresenter) presenter).questionList;
    for (int i = 0; i < list.size(); i++) {
      if (clickedQuestionId != null && clickedQuestionId.equals(list.get(i).getQuestionId())) return i;
    }
    return -1;
  }

  /**
   * Only lists whose flag is not "Y" reload on add and delete. Solve and reply events patch the
   * row of the last clicked question instead of reloading.
   */
  @Subscribe public void onEventMainThread(QuestionMessageEvent event) {
    //发布成功刷新
    if (!((QuestionListPresenter) presenter).flag.equals("Y") && (
        event.getType() == QuestionMessageEvent.MsgType.DeleteQuestion
            || event.getType() == QuestionMessageEvent.MsgType.AddQuestion)) {
      ((QuestionListPresenter) presenter).loadByCategory(cateId);
    }
    //完结了
    if (event.getType() == QuestionMessageEvent.MsgType.SolveQuestion) {
      // A row not in this list (-1) is left alone; otherwise the question is marked solved and
      // only that row is redrawn.
      int row = findClickedRow();
      if (row >= 0) {
        ((QuestionListPresenter) presenter).questionList.get(row).setIsSlove(1);
        adapter.notifyItemChanged(row);
      }
    }

    if (event.getType() == QuestionMessageEvent.MsgType.AddReply) {
      int row = findClickedRow();
      // The event's position carries the new reply count, and the row is redrawn only when the
      // count changes. A row showing 3 replies becomes 4 on an event of 4, while an event of 3
      // does nothing.
      if (row >= 0 && ((QuestionListPresenter) presenter).questionList.get(row).getReplyNum() != event.getPosition()) {
        ((QuestionListPresenter) presenter).questionList.get(row).setReplyNum(event.getPosition());
        adapter.notifyItemChanged(row);
      }
    }
  }

  @Subscribe public void onEventMainThread(IndexEvent event) {
    // Only the page the user can see scrolls back to the top, so the other tabs keep their
    // positions.
    if (getUserVisibleHint() && event.getIndex() == 102) mRecyclerView.smoothScrollToPosition(0);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    onHiddenChanged(false);
  }

  @Override public void showReplyEmpty() {
    mRecyclerView.scrollToPosition(0);
    // With flag Y, this posts DeleteQuestion so that lists without flag Y reload. This fragment's
    // own handler ignores add and delete events when the flag is Y, so it does not reload itself.
    if (((QuestionListPresenter) presenter).flag.equals("Y")) {
      EventBus.getDefault()
          .post(new QuestionMessageEvent(QuestionMessageEvent.MsgType.DeleteQuestion));
    }
  }

}
