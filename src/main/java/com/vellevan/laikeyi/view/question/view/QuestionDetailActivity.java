/*
 * Shows one question and its replies in a single RecyclerView. A header view, built in
 * initBackClick, holds the question fields, and the adapter rows are the presenter's replies list,
 * which the presenter fills before calling back into showQuestion, setBusy, showComplete,
 * showProgress, hideProgress or initBaseViews. initView needs the presenter from createPresenter,
 * and it must create replyAdapter before initBackClick adds the header and click listeners to it.
 * Actions that need an account pass through initScrollRight, which sends logged-out users to
 * LoginActivity. Add-comment and reply screens are opened with request 100 and return 1000 to
 * trigger a refresh.
 */
package com.vellevan.laikeyi.view.question.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.event.QuestionMessageEvent;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.question.adapter.QuestionPhotoAdapter;
import com.vellevan.laikeyi.view.question.adapter.QuestionReplyAdapter;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;
import com.vellevan.laikeyi.view.question.bean.QuestionReplyBean;
import com.vellevan.laikeyi.view.question.contract.QuestionDetailView;
import com.vellevan.laikeyi.view.question.presenter.QuestionDetailPresenter;
import com.vellevan.laikeyi.widget.ConfirmDialog2;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;
import com.vellevan.laikeyi.widget.WrapContentLinearLayoutManager;
import com.vellevan.laikeyi.widget.effect.PraiseEffect;
import com.vellevan.laikeyi.widget.popupwindow.QuestionMoreDialog;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;

import java.util.ArrayList;

/**
 * 问题详情页
 */
public class QuestionDetailActivity extends BaseMvpActivity implements View.OnLayoutChangeListener, BaseQuickAdapter.RequestLoadMoreListener, SpringView.RefreshListener, QuestionDetailView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.springView)
    SpringView mSpringView;
    @BindView(R.id.layout_root)
    FrameLayout mRootLayout;
    @BindView(R.id.bg_blur_view)
    BlurView mBlurView;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @BindView(R.id.showAddpopu)
    View showAddpopu;

    @BindView(R.id.layout_container)
    View viewContainer;

    private int questionId;

    private QuestionReplyAdapter replyAdapter;

    private boolean fromList;

    private int screenHeight;
    private int layoutThreshold;
    private QuestionMoreDialog sharePopup;
    private String shareUrl;
    private int scrollOffset;

    private TextView tvTitle;
    private TextView tvName;
    private TextView tvTop;
    private TextView tvContent;
    private TextView tvReplyCount;
    private TextView tvDate;
    private TextView tvCompany;
    private CustomTextView tagView;
    private ImageView ivHead;
    private TextView tvSolve;
    private View replyTitleLayout;
    private View noReplyLayout;
    private LinearLayout allReplyLayout;
    private RecyclerView photoRecycler;
    private ImageView photoView;

    private View headView;

    /**
     * fromList later decides whether the top label may show in showQuestion.
     */
    public static void start(Context context, int questionId, boolean fromList) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("fromList", fromList);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Every cast of presenter to QuestionDetailPresenter in this class relies on
        // initTitleLayout returning that type.
        return initTitleLayout();
    }


    @Override
    public void initBaseViews() {
        hideLoading();
        replyAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.interaction_empty, "该互动不存在"));
        layoutBottom.setVisibility(View.GONE);
        mSpringView.finishRefresh();
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.question_detail);
        config.showBackIcon = true;
        config.showTitleBar = true;
        config.rightIcon = R.mipmap.ic_title_other;
    }

    /**
     * Passes the id to the presenter before loading. When checkNetworkWithView fails, neither the
     * loading indicator nor the request is started.
     */
    private void initScrollLeft() {
        ((QuestionDetailPresenter) presenter).questionId = questionId;
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((QuestionDetailPresenter) presenter).loadQuestion(questionId);
        }
    }

    /**
     * Login gate for actions. It returns true when logged in; otherwise it opens LoginActivity
     * with request 15 and returns false, so the caller skips its action. onActivityResult does not
     * handle 15, so the user repeats the tap after logging in.
     */
    private boolean initScrollRight() {
        boolean busy = true;
        if (!UserCache.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(QuestionDetailActivity.this, LoginActivity.class);
            startActivityForResult(intent, 15);
            return false;
        }
        return busy;
    }

    private ConfirmDialog2 deleteReplyDialog;

    /**
     * The dialog is held in a field so its own listener can dismiss it. When confirm is pressed
     * offline, the dialog stays open and nothing is deleted.
     */
    public void showDeleteReplyDialog(int replyId) {
        deleteReplyDialog = new ConfirmDialog2(this, "确定要删除这条互动回复？", "确定", "取消", new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (checkNetwork()) {
                    showDefaultLoading();
                    ((QuestionDetailPresenter) presenter).deleteReply(replyId);
                    deleteReplyDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                deleteReplyDialog.cancel();
            }
        });
        deleteReplyDialog.show();
        // The confirm colour is applied after show().
        deleteReplyDialog.setConfirmTextColor(Color.RED);
    }

    private ConfirmDialog2 deleteQuestionDialog = null;

    @Override
    protected void initView() {
        // A missing extra yields question id 0. fromList defaults to true.
        questionId = getIntent().getIntExtra("questionId", 0);
        fromList = getIntent().getBooleanExtra("fromList", true);
        mRootLayout.addOnLayoutChangeListener(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // A third of the display height is the jump in layout bottom that onLayoutChange compares
        // against; for example, 1920 px gives 640.
        layoutThreshold = screenHeight / 3;
        mSpringView.setListener(this);
        // The adapter shares the presenter's replies list, so presenter changes appear after
        // notifyDataSetChanged.
        replyAdapter = new QuestionReplyAdapter(this, ((QuestionDetailPresenter) presenter).replies);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(replyAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running total of vertical scroll since creation: scrolling down 300 and up 100
                // leaves 200. setBusy uses it to compute a relative scroll.
                scrollOffset += dy;
            }
        });
        // Must follow adapter creation, because it adds the header and listeners to replyAdapter.
        initBackClick();
        replyAdapter.setLoadMoreView(new LoadMoreView());
        replyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more fires when 8 items remain below the visible area.
        replyAdapter.setPreLoadNumber(8);
        initScrollLeft();
        mRecyclerView.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from both the add-comment and the reply screens; the reply screen sets
        // 1000 on success. Requests 12 and 15 are not handled.
        if (100 == requestCode && resultCode == 1000) {
            //刷新界面
            if (checkNetwork()) {
                ((QuestionDetailPresenter) presenter).refreshDetail(questionId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.rl_comment, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // The more menu opens only after showQuestion has stored a question whose author
                // id is positive.
                if (null != question && question.getAddUserId()>0) {
                    sharePopup = new QuestionMoreDialog(QuestionDetailActivity.this,question, null,showAddpopu,
                            new QuestionMoreDialog.OnQuestionOptionListener() {
                        @Override
                        public void onReport() {//举报
                            startActivityForResult(
                                    new Intent(QuestionDetailActivity.this, QuestionReportActivity.class)
                                            .putExtra("questionId", question.getQuestionId() + ""),
                                    12);
                        }
                        @Override
                        public void onCommunicate() {//沟通
                            if(TextUtils.isEmpty(question.getNetId())){
                                ToastUtils.show("操作失败，请稍后重试");
                                return;
                            }
                            ChatActivity.start(QuestionDetailActivity.this,question.getNetId());
                        }
                        @Override
                        public void onDelete() {//删除
                            // Unlike the reply dialog, this one is dismissed even when offline;
                            // the delete is then simply not requested.
                            deleteQuestionDialog = new ConfirmDialog2(QuestionDetailActivity.this, "确定要删除这条互动吗？", "删除", "取消", new ConfirmDialog2.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (checkNetwork()) {
                                        ((QuestionDetailPresenter) presenter).deleteQuestion(question.getQuestionId());
                                    }
                                    deleteQuestionDialog.dismiss();
                                    deleteQuestionDialog.setConfirmTextColor(Color.RED);
                                }

                                @Override
                                public void onCancel() {
                                    deleteQuestionDialog.cancel();
                                }
                            });
                            deleteQuestionDialog.show();
                            deleteQuestionDialog.setConfirmTextColor(Color.RED);
                        }
                        @Override
                        public void onShare() {//分享
                            String title = ((QuestionDetailPresenter) presenter).getQuestion().getTitle();
                            String content = ((QuestionDetailPresenter) presenter).getQuestion().getContent();
                            // The first "@" in the configured template is replaced by the question
                            // id: a template "a@b" with id 42 gives "a42b".
                            shareUrl = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_INTERACTION_DETAIL_SHARE.getDecode()).replaceFirst("@", questionId + "");
                            SharePopUpWindow share = new SharePopUpWindow(QuestionDetailActivity.this, title, content,
                                    shareUrl,
                                    "", SharePopUpWindow.ShareType.ShareQuestion);
                            share.applyBlur(mBlurView, mRootLayout);
                            share.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                            // The more menu is closed once the share window is on screen.
                            sharePopup.dismiss();
                        }
                    });
                    sharePopup.show();
                }
                break;
            case R.id.rl_comment:
                //添加评论
                if (initScrollRight()) {
                    Intent intent = new Intent(QuestionDetailActivity.this, QuestionCommentAddActivity.class);
                    intent.putExtra("questionBean", question);
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showQuestion(QuestionBean questionBean) {
        // Stored for the more menu and the single-photo click handler, which both need the loaded
        // question.
        question = questionBean;
        tvName.setText(questionBean.getAddUserName());
        tvCompany.setText(questionBean.getADDUSERCOMPANY());
        tvTitle.setText(questionBean.getTitle());
        // The top label appears only when the page was opened from the list and the question is
        // flagged as top (1).
        if (fromList && questionBean.getIsTop() == 1) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(getString(R.string.interaction_is_top));
        } else {
            tvTop.setVisibility(View.GONE);
        }
        tvContent.setText(questionBean.getContent());
        tvReplyCount.setText(questionBean.getReplyNum() + "");
        tvDate.setText("发表于" + DateUtil.formatDateAuto(questionBean.getAddTime()));
        tagView.setText(questionBean.getCatTypeName());
        tagView.setTextColor(Color.parseColor("#1496e8"));
        tagView.setStroke(2, Color.parseColor("#1496e8"));

        ImageLoader.load(UrlBuilder.getImageUrl(questionBean.getAddUserLogo()), ivHead, R.mipmap.head_normal);

        // Any positive solve flag counts as solved.
        if (questionBean.getIsSlove() > 0) {
            tvSolve.setText(getString(R.string.question_solved));
            tvSolve.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            tvSolve.setBackgroundResource(R.drawable.shape_rect_f8f8f8_radius_4px);
        } else {
            tvSolve.setText(getString(R.string.question_unsolve));
            tvSolve.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvSolve.setBackgroundResource(R.drawable.shape_rect_f1f1f1_radius_4px);
        }

        // More than one photo shows a 3-column grid; exactly one shows the single image view. A
        // null or empty list changes neither view's visibility.
        if (questionBean.getPhotoList() != null && questionBean.getPhotoList().size() > 1) {
            photoRecycler.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            photoRecycler.setLayoutManager(layoutManager);
            QuestionPhotoAdapter photoAdapter = new QuestionPhotoAdapter(questionBean.getPhotoList());
            // Tapping a grid photo opens the viewer with every photo URL and the tapped index.
            photoAdapter.setOnItemClickListener(( adapter,view, position) -> {
                if (questionBean != null) {
                    Intent intent = new Intent(this, PhotoDetailActivity.class);
                    ArrayList<String> data = new ArrayList<>();
                    if (questionBean.getPhotoList() != null) {
                        for (QuestionBean.Photo p : questionBean.getPhotoList()) {
                            data.add(UrlBuilder.getImageUrl(p.getPictrue()));
                        }
                        intent.putStringArrayListExtra("photos", data);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });
            photoRecycler.setAdapter(photoAdapter);
        } else if (questionBean.getPhotoList() != null && questionBean.getPhotoList().size() == 1) {
            photoView.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.GONE);
            ImageLoader.load(UrlBuilder.getImageUrl(questionBean.getPhotoList().get(0).getPictrue()), 710, 464, photoView, R.drawable.no_image_homepage);
        }
        // Each showQuestion, including refreshes, posts an AddReply event whose position carries
        // the current reply count.
        QuestionMessageEvent event = new QuestionMessageEvent(QuestionMessageEvent.MsgType.AddReply);
        event.setPosition(questionBean.getReplyNum());
        org.greenrobot.eventbus.EventBus.getDefault().post(event);

    }

    @Override
    public void setBusy(boolean isBusy) {
        replyTitleLayout.setVisibility(View.VISIBLE);
        noReplyLayout.setVisibility(View.GONE);
        replyAdapter.notifyDataSetChanged();
        if (isBusy && replyAdapter.getItemCount() > 1) {
            int offset = headView.getHeight() - allReplyLayout.getHeight();
            mRecyclerView.scrollBy(0, offset - scrollOffset);
        }
    }

    @Override
    public void showFailure() {
        ToastUtils.show("删除成功");
    }

    @Override
    public void showProgress() {
        replyAdapter.loadMoreEnd();
    }

    @Override
    public void hideProgress() {
        hideLoading();
        replyAdapter.loadMoreComplete();
        mSpringView.finishRefresh();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > layoutThreshold)) {
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > layoutThreshold) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected QuestionDetailPresenter initTitleLayout() {
        return new QuestionDetailPresenter(this);
    }

    public void initBackClick() {
        // The header is inflated without a parent and its views are looked up here. They must
        // exist before showQuestion or showComplete writes to them.
        headView = View.inflate(this, R.layout.activity_question_detail_head_view, null);
        tvName = (TextView) headView.findViewById(R.id.textview_name);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTop = (TextView) headView.findViewById(R.id.tv_top);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        tvDate = (TextView) headView.findViewById(R.id.tv_date);
        tvCompany = (TextView) headView.findViewById(R.id.company_name);
        tagView = (CustomTextView) headView.findViewById(R.id.tagview);
        ivHead = (ImageView) headView.findViewById(R.id.iv_head);
        tvSolve = (TextView) headView.findViewById(R.id.tv_solve);
        noReplyLayout = headView.findViewById(R.id.layout_no_reply);
        replyTitleLayout = headView.findViewById(R.id.layout_reply_title);
        allReplyLayout = (LinearLayout) headView.findViewById(R.id.layout_all_reply);
        photoRecycler = (RecyclerView) headView.findViewById(R.id.photo_recycler);
        photoView = (ImageView) headView.findViewById(R.id.iv_photo);
        tvReplyCount = (TextView) headView.findViewById(R.id.tv_count);
        replyAdapter.addHeaderView(headView);
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        if (checkNetwork()) {
                            // The position indexes replies directly.
                            showDeleteReplyDialog(((QuestionDetailPresenter) presenter).replies.get(position).getReplyId());
                        }
                        break;
                    case R.id.layout_thumb_up:
                        if (initScrollRight()) {
                            QuestionReplyBean replyBean = ((QuestionDetailPresenter) presenter).replies.get(position);
                            if (replyBean != null) {
                                // Optimistic update: the reply is marked as praised and its count
                                // is raised locally before the presenter call, then the +1 effect
                                // plays and the list is redrawn.
                                replyBean.setIsPraise(1);
                                replyBean.setPraiseNum(replyBean.getPraiseNum() + 1);
                                ((QuestionDetailPresenter) presenter).praise(replyBean.getReplyId(), 5);
                                PraiseEffect prise = new PraiseEffect(QuestionDetailActivity.this);
                                prise.setText("+1", getResources().getColor(R.color.color_e04647), 12);
                                prise.show(view.findViewById(R.id.tv_thumb_up));
                                replyAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });
        replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a reply opens the reply screen for it with request 100, after the login
                // check.
                if (initScrollRight()) {
                    Intent intent = new Intent(QuestionDetailActivity.this, QuestionCommentReplyActivity.class);
                    intent.putExtra("ObjectReply", ((QuestionDetailPresenter) presenter).replies.get(position));
                    startActivityForResult(intent, 100);
                }
            }
        });
        //图片查看
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // photoView is only made visible when the list holds exactly one photo, so only
                // the first entry is shown in the viewer.
                if (question != null && question.getPhotoList().get(0) != null) {
                    Intent intent = new Intent(QuestionDetailActivity.this, PhotoDetailActivity.class);
                    ArrayList<String> data = new ArrayList<>();
                    data.add(UrlBuilder.getImageUrl(question.getPhotoList().get(0).getPictrue()));
                    intent.putStringArrayListExtra("photos", data);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        if (checkNetwork()) {
            ((QuestionDetailPresenter) presenter).loadReplies(false);
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            ((QuestionDetailPresenter) presenter).loadQuestion(questionId);
        }
    }

    /**
     * Null until showQuestion runs; onClick and the photo handler check it before use.
     */
    private QuestionBean question;

    @Override
    public void showComplete() {
        tvReplyCount.setText("0");
        replyTitleLayout.setVisibility(View.GONE);
        noReplyLayout.setVisibility(View.VISIBLE);
    }
}
