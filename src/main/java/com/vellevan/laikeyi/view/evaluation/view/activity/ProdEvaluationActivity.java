/*
 * Shows the reviews of one product: a header with the product image, the name, the review count
 * and comment tags sits above a paged review list with pull-to-refresh. The product id from the
 * launching intent goes to the presenter. The presenter's reload results come back through
 * showProduct, showCommentItem and showEvaluationList, and later pages are requested by the id of
 * the last loaded comment. Tapping a review opens another screen with request code 1000. A result
 * of 2000 from that screen makes the presenter refresh that one comment at its list position.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.adapter.ProdEvaluationListAdapter;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;
import com.vellevan.laikeyi.view.evaluation.model.CompanySeq;
import com.vellevan.laikeyi.view.evaluation.model.EvaluationListBean;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.view.evaluation.presenter.ProductEvaluationPresenter;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationListView;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.flowlayout.FlowLayout;
import com.vellevan.laikeyi.widget.flowlayout.TagAdapter;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class ProdEvaluationActivity extends BaseMvpActivity implements SpringView.RefreshListener, EvaluationListView {
    @BindView(R.id.evaluation_recycler)
    RecyclerView evaluationRecycler;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /**
     * Tag indexes to mark as selected. This is a field and nothing here clears it, so indexes
     * added by earlier showCommentItem calls stay in it.
     */
    private HashSet<Integer> selectedPositions = new HashSet();
    private ProdEvaluationListAdapter evaluationAdapter;
    private View headView;
    TagFlowLayout tagLayout;
    TextView evaluationNum;
    private ImageView productImage;
    private TextView productName;
    private RelativeLayout evaluationLayout;
    /**
     * Read once in initData and reused by onRefresh and onActivityResult, so every request in this
     * screen is for the same product.
     */
    private String productId;
    private TagAdapter<CompanySeq> tagAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prod_evaluation;
    }

    @Override
    protected void initData() {
        // The presenter params (product id, null, null) are set before the first reload, and
        // onRefresh sets the same values again before each later reload.
        productId = getIntent().getStringExtra("productId");
        springView.setListener(this);
        ((ProductEvaluationPresenter) presenter).setParams(productId,null,null);
        // With no network, nothing is requested and the loading indicator is not shown. The header
        // and adapter below are still built.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((ProductEvaluationPresenter) presenter).reload();
        }
        // Builds the header views and the adapter. showEvaluationList, showProduct,
        // showCommentItem and endRefresh use these fields without null checks.
        initBackClick();

    }

    @Override
    protected BasePresenter createPresenter() {
        // Every cast to ProductEvaluationPresenter in this class relies on this presenter type.
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.titleText = getResources().getString(R.string.prod_evaluation);
        config.titleTextColor = R.color.color_232f43;
        config.hideTitle = false;
    }

    @Override
    public void onRequestComplete() {
        // Calls the base hideLoading on purpose, because this class overrides hideLoading to end
        // load-more instead.
        super.hideLoading();
        if (springView != null) {
            springView.finishRefresh();
        }
        if (evaluationAdapter != null)
            evaluationAdapter.loadMoreComplete();
    }

    @Override
    public void endRefresh() {
        // Hides only the header row that shows the review count. The list itself is left as it is.
        evaluationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh resets the params to the same values that initData set, then reloads
        // from the first page.
        if (checkNetworkWithView()) {
            ((ProductEvaluationPresenter) presenter).setParams(productId,null,null);
            ((ProductEvaluationPresenter) presenter).reload();
        }
    }


    private void initBackClick() {
        // The header is inflated with no parent and is added to the adapter as a header view, so
        // it scrolls with the reviews.
        headView = LayoutInflater.from(this).inflate(R.layout.evaluation_list_head_view, null);
        tagLayout = headView.findViewById(R.id.flowlayout);
        evaluationNum = headView.findViewById(R.id.evaluation_num);
        productImage = headView.findViewById(R.id.iv_product);
        productName = headView.findViewById(R.id.tv_product_name);
        evaluationLayout = headView.findViewById(R.id.prod_evaluation);
        // Starts with no data. showEvaluationList fills it later through setNewData.
        evaluationAdapter = new ProdEvaluationListAdapter(null);
        evaluationAdapter.addHeaderView(headView);
        evaluationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list returned by adapter.getData(). Request code 1000 is
                // shared with the listener in showEvaluationList, so one onActivityResult branch
                // handles both.
                CommentProduct commentProduct = (CommentProduct) adapter.getData().get(position);
                Intent intent = new Intent(ProdEvaluationActivity.this, PopupActivity.class);
                intent.putExtra("CommentProduct",commentProduct);
                intent.putExtra("position",position);
                startActivityForResult(intent,1000);
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        evaluationRecycler.setAdapter(evaluationAdapter);
        evaluationRecycler.setLayoutManager(layoutManager);
        evaluationRecycler.setFocusable(false);
    }

    @Override
    public void showEvaluationList(EvaluationListBean bean) {
        // A total above zero shows the count header, with the total put into the comment_num
        // string. A total of zero hides it.
        if (bean.getToltalNum()>0){
            evaluationLayout.setVisibility(View.VISIBLE);
            evaluationNum.setText(getString(R.string.comment_num,bean.getToltalNum()));
        }else {
            evaluationLayout.setVisibility(View.GONE);
        }
        evaluationAdapter.setNewData(bean.getProductCommentList());
        evaluationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the comment from the bean given to this call, not from adapter.getData().
                // The position and request code 1000 match the child-click path.
                if (bean.getProductCommentList()!=null) {
                    CommentProduct commentProduct = bean.getProductCommentList().get(position);
                    Intent goAlcoholic = new Intent(ProdEvaluationActivity.this, EvaluationDetailActivity.class);
                    goAlcoholic.putExtra("CommentProduct",commentProduct);
                    goAlcoholic.putExtra("position",position);
                    startActivityForResult(goAlcoholic,1000);
                }
            }
        });
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        evaluationAdapter.setLoadMoreView(loadMoreView);
        evaluationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Compares the size of this bean's list with its total. For example, with 10
                // loaded and a total of 25, it asks for the comments after the 10th comment's id.
                // With 25 of 25 loaded, it ends load-more.
                if (bean.getProductCommentList().size()<bean.getToltalNum()) {
                    // Without network no request is sent, so the load-more footer stays as it is
                    // until the next completion call.
                    if (checkNetwork()) {
                        ((ProductEvaluationPresenter) presenter).loadComments(bean.getProductCommentList().get(bean.getProductCommentList().size()-1).getProductCommentId());
                    }
                } else {
                    evaluationAdapter.loadMoreEnd();
                }
            }
        }, evaluationRecycler);
    }

    @Override
    public void showCommentItem(ProductBean.CommentItemBean bean) {
        if (bean!=null) {
            if (bean.getLength()>0) {
                // Tags are built only when the bean is non-null and its length is above zero.
                // Otherwise the tag layout keeps whatever it had.
                tagAdapter = new TagAdapter<CompanySeq>(bean.getCommentRsList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, CompanySeq seq) {
                        View view = View.inflate(ProdEvaluationActivity.this, R.layout.layout_flowlayout_tag_text, null);
                        final TextView tagView = (TextView) view.findViewById(R.id.tv_tag);
                        tagView.setText(seq.getCommentDesc());
                        return view;
                    }
                };
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // Each selected tag's child view is disabled, so a selected tag shows as
                        // inactive.
                        for (int i : selectPosSet) {
                            tagLayout.getChildAt(i).setEnabled(false);
                        }
                    }
                });
                // Marks the tag at index i as selected when its seq is 0 or more. For example,
                // seqs of -1, 0 and 3 select indexes 1 and 2.
                for (int i = 0; i < bean.getCommentRsList().size(); i++) {
                    if (bean.getCommentRsList().get(i).getSeq() >= 0) {
                        selectedPositions.add(i);
                    }
                }
                tagAdapter.setSelectedList(selectedPositions);
            }
        }
    }

    @Override
    public void showProduct(ProductBean bean) {
        ImageLoader.load(UrlBuilder.getImageUrl(bean.getThumbnail()), productImage);
        // With an empty brand, only the title is shown. Otherwise the brand and the title are
        // joined by one space, as in "B T".
        if (TextUtils.isEmpty(bean.getBrandName())){
            productName.setText(bean.getTitle());
        }else {
            productName.setText(bean.getBrandName()+" "+bean.getTitle());
        }
    }

    @Override
    public void hideLoading() {
        // Overrides the base hideLoading so that it only ends load-more. onRequestComplete reaches
        // the base version through super.
        if (evaluationAdapter != null)
            evaluationAdapter.loadMoreEnd();
    }

    protected ProductEvaluationPresenter initTitleLayout() {
        return new ProductEvaluationPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles both launch paths, which use request 1000. The returned position (default -1)
        // and the comment id make the presenter refresh that single item.
        if (requestCode == 1000 && resultCode == 2000) {
            int position = data.getIntExtra("position", -1);
            CommentProduct commentProduct = (CommentProduct) data.getSerializableExtra("CommentProduct");
            ((ProductEvaluationPresenter) presenter).refreshComment(commentProduct.getProductCommentId(), productId,position);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Returns the launching intent with result code 2000, so the caller gets 2000 whenever the
        // user backs out.
        setResult(2000, intent);
        super.onBackPressed();
    }
}
