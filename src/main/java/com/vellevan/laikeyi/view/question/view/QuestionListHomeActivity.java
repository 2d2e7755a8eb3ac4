/*
 * Builds the question home screen. It asks QuestionCategoryPresenter for the categories, and when
 * they arrive it makes one tab and one QuestionListFragment per category, with one extra tab
 * placed first. A listener on each side keeps the tab strip and the ViewPager on the same page.
 * The title bar's right button shows the search icon and opens QuestionSearchActivity.
 */
package com.vellevan.laikeyi.view.question.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SlidingTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.view.question.bean.QuestionCategoryBean;
import com.vellevan.laikeyi.view.question.contract.QuestionCategoryView;
import com.vellevan.laikeyi.view.question.presenter.QuestionCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class QuestionListHomeActivity extends BaseMvpActivity implements QuestionCategoryView {

  @BindView(R.id.tab_layout)
  SlidingTabLayout mTabLayout;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  private ViewPagerAdapter pagerAdapter;

  private ArrayList<Fragment> fragments = new ArrayList<>();
  private List<QuestionCategoryBean> categories = new ArrayList<>();

  public static void start(Context context) {
    Intent intent = new Intent(context, QuestionListHomeActivity.class);
    context.startActivity(intent);
  }

  /**
   * Expects to run once: categories and fragments are only appended to, never cleared, so a second
   * call would add the whole set of tabs again after the first.
   */
  private void initTabs(List<QuestionCategoryBean> list) {
    //增加全部
    QuestionCategoryBean questionCategory=new QuestionCategoryBean();
    questionCategory.setCd("");
    questionCategory.setDecode("全部");
    categories.add(questionCategory);
    categories.addAll(list);
    pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    // Keeps up to five pages on each side of the current one alive, so the lists of nearby tabs
    // are not rebuilt when the user swipes back to them.
    mViewPager.setOffscreenPageLimit(5);

    List<String> titleList=new ArrayList<>();
    for (int i = 0; i < categories.size(); i++) {
      titleList.add(categories.get(i).getDecode());
      QuestionListFragment fragment = new QuestionListFragment();
      Bundle bundle = new Bundle();
      bundle.putString("cateId", categories.get(i).getCd()+"");
      // Every tab gets isMine N, so each of these lists reloads on the add and delete question
      // events it receives.
      bundle.putString("isMine", "N");
      fragment.setArguments(bundle);
      fragments.add(fragment);
    }
    String[] titles = titleList.toArray(new String[titleList.size()]);
    //然后将所有的view集合传递到适配器中去
    pagerAdapter.setFragments(fragments, titleList);
    //给指示器绑定ViewPager
    mTabLayout.setViewPager(mViewPager, titles, this, fragments);
    // Marks the first tab as selected, because the ViewPager starts on page 0 and the page
    // listener is only added below.
    mTabLayout.onPageSelected(0);
    //tab监听器
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {
      }
    });
    //ViewPager监听器
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @OnClick(R.id.iv_right) void search() {
    startActivity(new Intent(QuestionListHomeActivity.this, QuestionSearchActivity.class));
  }

  @Override public void showCategories(List<QuestionCategoryBean> list) {
    initTabs(list);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_question_home_list;
  }

  @Override protected void initView() {
    // Categories are requested only when the network check passes; otherwise no tabs are built.
    if (checkNetworkWithView()) ((QuestionCategoryPresenter) presenter).loadCategories();
  }

  @Override protected BasePresenter createPresenter() {
    // Returns the presenter that initView calls loadCategories on; its result comes back through
    // showCategories.
    return initBaseViews();
  }

  @Override public void initConfig() {
    config.titleText = ResourceUtils.getString(R.string.string_question);
    config.showRightButton = true;
    config.rightIcon = config.searchIconBlack;
  }

  public void hideProgress() {
  }

  protected QuestionCategoryPresenter initBaseViews() {
    return new QuestionCategoryPresenter(this, this);
  }
}
