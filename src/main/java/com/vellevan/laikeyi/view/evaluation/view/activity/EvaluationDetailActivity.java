/*
 * Shows one product comment in a list header, with its seller replies, follow-up comment and
 * photos, lists the replies to it underneath with paging, and lets the user post a reply. initView
 * builds the header and adapter first. It then fills the header from a serialized CommentProduct
 * extra, or asks ProductCommentPresenter to load the comment by id, and requests the first page of
 * replies. Results come back through the EvaluationDetailView callbacks: showCommentDetail rebinds
 * the header, showCommentList replaces the reply rows and installs the paging listener, and
 * hideLoading or endLoadMore stop the spinners. Pull-to-refresh resets the presenter and reloads
 * both the detail and the first page.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.adapter.AdapterPhotoList;
import com.vellevan.laikeyi.view.evaluation.adapter.EvaluationCommentAdapter;
import com.vellevan.laikeyi.view.evaluation.model.CommentListBean;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;
import com.vellevan.laikeyi.view.evaluation.presenter.ProductCommentPresenter;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationDetailView;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;

import java.util.ArrayList;

/**
 * Acts both as the SpringView refresh listener and as the presenter's view. Only the four fields
 * bound here sit in the activity layout; the other widgets live in the adapter's header row, so
 * they are looked up by hand from the inflated header.
 */
public class EvaluationDetailActivity extends BaseMvpActivity implements SpringView.RefreshListener, EvaluationDetailView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Header row of the reply list, handed to the adapter so it scrolls together with the replies.
     */
    private LinearLayout headerView;
    /**
     * Starts with no data; each showCommentList result replaces its rows.
     */
    private EvaluationCommentAdapter commentAdapter;
    private TextView merchantReplyText;
    private TextView merchantAddReplyText;
    RoundImage headImage;
    TextView dateText;
    TextView contentText;
    RecyclerView photoRecycler;
    ImageView photoImage;
    TextView userNameText;
    RatingBar ratingBar;
    TextView subContentText;
    private LinearLayout merchantReplyLayout;
    private LinearLayout merchantAddReplyLayout;
    RecyclerView subPhotoRecycler;
    ImageView subPhotoImage;
    private LinearLayout commentView;
    private TextView commentNumText;
    /**
     * The comment currently shown. It is set from the intent extra or by each showCommentDetail
     * call, and it is the target of every reply sent from the input box.
     */
    private CommentProduct commentProduct;
    LinearLayout subEvaluationLayout;
    TextView subDateText;
    FrameLayout evaluationLayout;
    FrameLayout subEvaluationFrame;
    /**
     * Id of the shown comment, taken from the comment itself or from the "productCommentId" extra;
     * it is -1 when neither supplies one.
     */
    private int productCommentId;
    // Vertical distance scrolled so far, used to jump back to the top after new replies arrive
    private int scrollOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prod_evaluation_detail;
    }

    @Override
    protected void initView() {
        // Must run first, because it finds the header widgets and creates the adapter that
        // showCommentDetail and showCommentList write to.
        initBackClick();
        springView.setListener(this);
        // A passed-in comment lets the header render at once without a detail request; otherwise
        // only an id is available and the detail must be fetched.
        commentProduct = (CommentProduct) getIntent().getSerializableExtra("CommentProduct");
        if (commentProduct != null) {
            showCommentDetail(commentProduct);
            productCommentId = commentProduct.getProductCommentId();
        } else {
            productCommentId = getIntent().getIntExtra("productCommentId", -1);
            // Ids of zero or below, including the -1 default, skip the detail request.
            if (productCommentId > 0) {
                ((ProductCommentPresenter) presenter).loadDetail(productCommentId);
            }
        }
        ((ProductCommentPresenter) presenter).setState(-1, productCommentId);
        // The first page is requested with -1 where paging later passes the id of the last reply
        // shown.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((ProductCommentPresenter) presenter).loadReplies(-1, productCommentId);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.titleText = getResources().getString(R.string.evaluation_detail);
        config.titleTextColor = R.color.color_232f43;
        config.showDivider = false;
    }

    @Override
    public void hideLoading() {
        // Besides the base loading indicator, this ends the pull-to-refresh animation and the
        // pending load-more state, so one call settles every spinner whichever request finished.
        super.hideLoading();
        springView.finishRefresh();
        if (commentAdapter != null) {
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void initBaseViews() {
        // Only closes the keyboard over the reply box and shows a fixed toast; etComment is not
        // cleared and the replies are not reloaded here.
        InputMethodUtils.hideSoftInput(this, etComment);
        ToastUtils.show("\u56de\u590d\u6210\u529f");
    }

    @Override
    public void onRefresh() {
        // The presenter is reset before reloading, then the detail and the first reply page are
        // fetched again. Without a network nothing is requested.
        if (checkNetwork()) {
            ((ProductCommentPresenter) presenter).reset();
            ((ProductCommentPresenter) presenter).loadDetail(productCommentId);
            ((ProductCommentPresenter) presenter).loadReplies(-1, productCommentId);
        }
    }

    @Override
    public void onReplyFailed() {
        // Same keyboard handling as initBaseViews but with a different fixed toast; the typed text
        // stays in etComment.
        InputMethodUtils.hideSoftInput(this, etComment);
        ToastUtils.show("\u56de\u590d\u5931\u8d25");
    }

    @Override
    public void onBackPressed() {
        // Returns result code 2000 with the launching intent each time the user leaves with the
        // back button.
        setResult(2000,getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_comment)
    void sendComment() {
        String content = etComment.getText().toString();
        // The emptiness test uses the raw text; only the value actually sent is trimmed.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u56de\u590d\u5185\u5bb9");
            return;
        }
        // The reply is posted against commentProduct, the comment shown in the header.
        if (checkNetwork()) {
            showDefaultLoading();
            ((ProductCommentPresenter) presenter).addReply(commentProduct, content.trim());
        }
    }

    /**
     * Protected, so a subclass can override it to supply a different presenter; createPresenter
     * uses whatever it returns.
     */
    protected ProductCommentPresenter initTitleLayout() {
        return new ProductCommentPresenter(this);
    }

    /**
     * Inflates the header that holds the comment, seller replies and follow-up, and caches its
     * widgets in fields. It wires an empty adapter with that header and a custom load-more footer
     * into the list, and tracks the scroll distance that showCommentList later undoes.
     */
    private void initBackClick() {
        // Inflated with a null parent because the adapter, not a layout, becomes its container.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.evaluation_comment_head_view, null);
        headImage = (RoundImage) headerView.findViewById(R.id.iv_head);
        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        photoRecycler = (RecyclerView) headerView.findViewById(R.id.photo_recycler);
        photoImage = (ImageView) headerView.findViewById(R.id.iv_photo);
        userNameText = (TextView) headerView.findViewById(R.id.tv_username);
        ratingBar = (RatingBar) headerView.findViewById(R.id.rating_bar);
        subContentText = (TextView) headerView.findViewById(R.id.sub_content);
        merchantReplyText = (TextView) headerView.findViewById(R.id.merchant_reply_content);
        merchantAddReplyText = (TextView) headerView.findViewById(R.id.merchant_add_reply_content);
        merchantReplyLayout = (LinearLayout) headerView.findViewById(R.id.merchant_reply);
        merchantAddReplyLayout = (LinearLayout) headerView.findViewById(R.id.merchant_add_reply);
        subPhotoRecycler = (RecyclerView) headerView.findViewById(R.id.photo_sub_recycler);
        subPhotoImage = (ImageView) headerView.findViewById(R.id.iv_sub_photo);
        subEvaluationLayout = (LinearLayout) headerView.findViewById(R.id.sub_evaluation);
        subDateText = (TextView) headerView.findViewById(R.id.add_sub_date);
        evaluationLayout = (FrameLayout) headerView.findViewById(R.id.layout_evaluation);
        subEvaluationFrame = (FrameLayout) headerView.findViewById(R.id.layout_sub_evaluation);
        commentView = (LinearLayout) headerView.findViewById(R.id.comment_view);
        commentNumText = (TextView) headerView.findViewById(R.id.comment_num);
        commentAdapter = new EvaluationCommentAdapter(null);
        commentAdapter.addHeaderView(headerView);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        commentAdapter.setLoadMoreView(loadMoreView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        // scrollOffset adds up every vertical delta, positive going down and negative going up.
        // Scrolling 300 px down and then 100 px up leaves 200.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });
    }

    @Override
    public void showCommentList(final CommentListBean commentList) {
        // A null result or a total of zero hides the whole reply section, including its count, and
        // leaves the adapter's current rows untouched.
        if (commentList == null || commentList.getToltalNum() == 0) {
            commentView.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
            // Shows the total reported by getToltalNum, not the size of the page received.
            commentNumText.setText(getString(R.string.all_prod_comment, commentList.getToltalNum()));
            if (commentAdapter != null) {
                commentAdapter.setNewData(commentList.getProductCommentReplyList());
                // A new listener is installed with each result and captures this commentList, so
                // paging decisions always use the latest result.
                commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Paging stops once the list holds every reply. With a total of 25, a
                        // 25-item list ends loading, while a 10-item list requests the replies
                        // after the tenth reply's id.
                        if (commentList.getProductCommentReplyList().size() == commentList.getToltalNum()) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            // Continue paging after the last reply already shown
                            if (checkNetwork()) {
                                ((ProductCommentPresenter) presenter).loadReplies(commentList.getProductCommentReplyList().get(commentList.getProductCommentReplyList().size() - 1).getReplyId(), commentList.getProductCommentReplyList().get(commentList.getProductCommentReplyList().size() - 1).getProductCommentId());
                            }

                        }
                    }
                }, recyclerView);
                // scrollBy reports its own movement through onScrolled, which subtracts that
                // distance from scrollOffset again. An offset of 200 scrolls by -200 and normally
                // ends back at 0 before scrollToPosition settles on the header.
                recyclerView.scrollBy(0, -scrollOffset);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void endLoadMore() {
        // Puts the footer into the same no-more-data state that the load-more listener sets when
        // the list is complete.
        if (commentAdapter != null) {
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showCommentDetail(final CommentProduct commentDetail) {
        // Stored so that a later reply goes to this comment; the header widgets are then rebound
        // from it on every call.
        commentProduct = commentDetail;
        if (!TextUtils.isEmpty(commentDetail.getSellerReply())) {
            merchantReplyLayout.setVisibility(View.VISIBLE);
            // boldSpan bolds the first five characters, which form the fixed prefix, and leaves
            // the seller's text plain.
            merchantReplyText.setText(SpannableUtils.boldSpan("\u5356\u5bb6\u56de\u590d\uff1a" + commentDetail.getSellerReply(), 0, 5));
        } else {
            merchantReplyLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentDetail.getSellerReplyAddComment())) {
            merchantAddReplyLayout.setVisibility(View.VISIBLE);
            // Same prefix and bolding, applied to the seller's answer to the follow-up comment.
            merchantAddReplyText.setText(SpannableUtils.boldSpan("\u5356\u5bb6\u56de\u590d\uff1a" + commentDetail.getSellerReplyAddComment(), 0, 5));
        } else {
            merchantAddReplyLayout.setVisibility(View.GONE);
        }

        // The reply box is shown only while the latest comment still has no seller reply
        if (!commentDetail.getHasAddtionalComment().equals("1")) {
            if (TextUtils.isEmpty(commentDetail.getSellerReply())) {
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                layoutBottom.setVisibility(View.GONE);
            }
        } else {
            if (commentDetail.getHasAddtionalComment().equals("1")) {
                if (TextUtils.isEmpty(commentDetail.getSellerReplyAddComment())) {
                    layoutBottom.setVisibility(View.VISIBLE);
                } else {
                    layoutBottom.setVisibility(View.GONE);
                }
            } else {
                layoutBottom.setVisibility(View.GONE);
            }
        }

        ImageLoader.load(UrlBuilder.getImageUrl(commentDetail.getAddUserLogo()), headImage, R.mipmap.ic_launcher);
        dateText.setText(DateUtil.formatSmart(commentDetail.getCommentTime()));
        contentText.setText(commentDetail.getComment());
        userNameText.setText(commentDetail.getAddUserName());
        // Read-only display of getRate on five stars.
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setRating(commentDetail.getRate());

        // The photo layout depends on the count. Two or more photos fill a three-column grid (five
        // photos make rows of 3 and 2), exactly one shows a single large image, and none or a null
        // list hide the photo frame.
        if (commentDetail.getPhotoList() != null && commentDetail.getPhotoList().size() > 1) {
            evaluationLayout.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.VISIBLE);
            photoImage.setVisibility(View.GONE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            photoRecycler.setLayoutManager(layoutManager);
            final AdapterPhotoList photoAdapter = new AdapterPhotoList(commentDetail.getPhotoList());
            photoRecycler.setAdapter(photoAdapter);
            // Tapping a grid photo opens PhotoDetailActivity with the URL of every photo and the
            // tapped index; position 2 opens on the third photo.
            photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.iv_media_image:
                        intent = new Intent(EvaluationDetailActivity.this, PhotoDetailActivity.class);
                        ArrayList<String> photoUrls = new ArrayList<String>();
                        // The photo list is read again at tap time from commentDetail, the object
                        // captured when the header was bound.
                        if (commentDetail.getPhotoList() != null) {
                            for (CommentProduct.PhotoListBean photo : commentDetail.getPhotoList()) {
                                photoUrls.add(UrlBuilder.getImageUrl(photo.getPictrue()));
                            }
                            intent.putStringArrayListExtra("photos", photoUrls);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        } else if (commentDetail.getPhotoList()!=null&&commentDetail.getPhotoList().size() ==1) {
            evaluationLayout.setVisibility(View.VISIBLE);
            photoImage.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.GONE);
            ImageLoader.load(UrlBuilder.getImageUrl(commentDetail.getPhotoList().get(0).getPictrue()), 710, 464, photoImage, R.drawable.no_image_homepage);
        } else{
            photoImage.setVisibility(View.GONE);
            photoRecycler.setVisibility(View.GONE);
            evaluationLayout.setVisibility(View.GONE);
        }

        // Attached in every case, but a GONE view receives no taps, so it only fires in the
        // single-photo branch; no position extra is sent from here.
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (commentDetail.getPhotoList().get(0) != null) {
                    intent = new Intent(EvaluationDetailActivity.this, PhotoDetailActivity.class);
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    photoUrls.add(UrlBuilder.getImageUrl(commentDetail.getPhotoList().get(0).getPictrue()));
                    intent.putStringArrayListExtra("photos", photoUrls);
                    startActivity(intent);
                }
            }
        });

        // The follow-up section is filled only when the flag is "1"; otherwise its views keep
        // whatever visibility they already had.
        if (commentDetail.getHasAddtionalComment().equalsIgnoreCase("1")) {
        subEvaluationLayout.setVisibility(View.VISIBLE);
        // The original and follow-up times go to describeDayGap, and its text is inserted into the
        // add_sub_evaluation_date string.
        String subDate = DateUtil.describeDayGap(commentDetail.getCommentTime(), commentDetail.getAddtionalCommentAddTime());
        subDateText.setText(getString(R.string.add_sub_evaluation_date, subDate));
        subContentText.setText(commentDetail.getAddtionalComment());
            // Same rule for none, one or many photos as for the main comment, applied to the
            // follow-up's photos.
            if (commentDetail.getAddPhotoList() != null && commentDetail.getAddPhotoList().size() > 1) {
                subEvaluationFrame.setVisibility(View.VISIBLE);
                subPhotoRecycler.setVisibility(View.VISIBLE);
                subPhotoImage.setVisibility(View.GONE);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                AdapterPhotoList photoAdapter = new AdapterPhotoList(commentDetail.getAddPhotoList());
                subPhotoRecycler.setAdapter(photoAdapter);
                subPhotoRecycler.setLayoutManager(layoutManager);
                photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent;
                        switch (view.getId()) {
                            case R.id.iv_media_image:
                                intent = new Intent(EvaluationDetailActivity.this, PhotoDetailActivity.class);
                                ArrayList<String> photoUrls = new ArrayList<String>();
                                if (commentDetail.getAddPhotoList() != null) {
                                    for (CommentProduct.PhotoListBean photo : commentDetail.getAddPhotoList()) {
                                        photoUrls.add(UrlBuilder.getImageUrl(photo.getPictrue()));
                                    }
                                    intent.putStringArrayListExtra("photos", photoUrls);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                });
            } else if (commentDetail.getAddPhotoList() != null && commentDetail.getAddPhotoList().size() == 1) {
                subEvaluationFrame.setVisibility(View.VISIBLE);
                subPhotoImage.setVisibility(View.VISIBLE);
                subPhotoRecycler.setVisibility(View.GONE);
                ImageLoader.load(UrlBuilder.getImageUrl(commentDetail.getAddPhotoList().get(0).getPictrue()), 710, 464, subPhotoImage, R.drawable.no_image_homepage);
            } else {
                subPhotoImage.setVisibility(View.GONE);
                subPhotoRecycler.setVisibility(View.GONE);
                subEvaluationFrame.setVisibility(View.GONE);
            }
        }

        // As with photoImage, this is set in every case but can only be tapped while subPhotoImage
        // is visible, that is, with exactly one follow-up photo.
        subPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (commentDetail.getAddPhotoList().get(0) != null) {
                    intent = new Intent(EvaluationDetailActivity.this, PhotoDetailActivity.class);
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    photoUrls.add(UrlBuilder.getImageUrl(commentDetail.getAddPhotoList().get(0).getPictrue()));
                    intent.putStringArrayListExtra("photos", photoUrls);
                    startActivity(intent);
                }
            }
        });
    }
}
