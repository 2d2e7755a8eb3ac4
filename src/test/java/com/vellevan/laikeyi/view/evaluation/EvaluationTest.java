/*
 * Robolectric tests for the review screens of company 1001: the reviewed-product overview with its
 * counts and tags, one product's reviews with a reply sent through PopupActivity, and a review's
 * detail thread with the seller's reply. Before each test the account is fetched into
 * UserInfoCache and the test waits until it holds company 1001, so screens that read the cached
 * user see the right company. Adapter data is read directly from BaseQuickAdapter, and lists are
 * laid out at a fixed size before rows are looked up. Replies and read marks are stored on the
 * server, so a later screen in the same test sees them.
 */
package com.vellevan.laikeyi.view.evaluation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationDetailActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationListActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.PopupActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.ProdEvaluationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.vellevan.laikeyi.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evaluation jobs: the company's overview, one product's reviews, a review's detail with
 * its thread and the seller's reply, against the company server's replacement (seed-question.json).
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Before
    public void logIn() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        // fetchAccountInfo answers asynchronously; the wait below polls the cache until its compId
        // reads 1001.
        UserInfoCache.getInstance().fetchAccountInfo();
        TestServer.awaitMain(() -> "1001".equals(String.valueOf(UserInfoCache.getInstance().getUserBean().getCompId())));
    }

    @Test
    public void overviewShowsReviewedProductsAndTheCompanyTags() {
        EvaluationListActivity overview = Robolectric.buildActivity(EvaluationListActivity.class,
                new Intent().putExtra("switch_prod", true)).setup().get();
        RecyclerView rv = overview.findViewById(R.id.recyclerView);
        // Company 1001 has two reviewed products, listed with 60002 first and then 60001.
        TestServer.awaitMain(() -> products(rv).size() == 2);
        assertEquals(60002, products(rv).get(0).getProductId());
        ProductBean downlight = products(rv).get(1);
        assertEquals(60001, downlight.getProductId());
        // Product 60001 has two reviews in total, one of them new.
        assertEquals(2, downlight.getCommentNum().getTotal());
        assertEquals(1, downlight.getCommentNum().getNewNum());
        assertEquals("杭州明辉照明科技有限公司", ((TextView) overview.findViewById(R.id.tv_company_name)).getText().toString());
        // The flow layout holds one child per company tag, three for this company.
        assertEquals(3, ((android.view.ViewGroup) overview.findViewById(R.id.flowlayout)).getChildCount());

        TestServer.tapRow(rv, 1);
        // The row opens ProdEvaluationActivity for a result, passing the product id as the String
        // "60001" and not as an int.
        Intent next = shadowOf(overview).getNextStartedActivityForResult().intent;
        assertEquals(ProdEvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("60001", next.getStringExtra("productId"));
    }

    @Test
    public void productReviewsAreListedReadAndRepliedFromTheList() {
        ProdEvaluationActivity prod = Robolectric.buildActivity(ProdEvaluationActivity.class,
                new Intent().putExtra("productId", "60002")).setup().get();
        RecyclerView rv = prod.findViewById(R.id.evaluation_recycler);
        // Product 60002 has a single review, 90004.
        TestServer.awaitMain(() -> reviews(rv).size() == 1);
        assertEquals(90004, reviews(rv).get(0).getProductCommentId());
        layout(rv);
        // The only review sits at data index 0 but at adapter position 1, because the adapter
        // shows one row before the data.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_reply).getVisibility());
        click(row.findViewById(R.id.btn_reply));
        Intent popupIntent = shadowOf(prod).getNextStartedActivityForResult().intent;
        assertEquals(PopupActivity.class.getName(), popupIntent.getComponent().getClassName());

        // PopupActivity is built from the captured intent, so it receives whatever extras the list
        // put in for this review.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, popupIntent).setup().get();
        ((EditText) popup.findViewById(R.id.et_reply)).setText("已为您补发边框，抱歉！");
        click(popup.findViewById(R.id.btn_send));
        TestServer.awaitMain(popup::isFinishing);
        assertEquals(2000, shadowOf(popup).getResultCode());
        // Robolectric does not pass results between activities by itself, so the popup's result
        // code 2000 and intent are handed to the product screen explicitly.
        shadowOf(prod).receiveResult(popupIntent, 2000, shadowOf(popup).getResultIntent());
        TestServer.awaitMain(() -> "已为您补发边框，抱歉！".equals(reviews(rv).get(0).getSellerReply()));
        layout(rv);
        // Once the review has a seller reply, its row hides btn_reply.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_reply).getVisibility());

        // the review was read: the overview no longer counts it as new
        EvaluationListActivity overview = Robolectric.buildActivity(EvaluationListActivity.class,
                new Intent().putExtra("switch_prod", true)).setup().get();
        RecyclerView products = overview.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> products(products).size() == 2);
        // Index 0 is product 60002. Its new count dropped to 0 because opening its reviews marked
        // them read.
        assertEquals(0, products(products).get(0).getCommentNum().getNewNum());
    }

    @Test
    public void detailShowsTheThreadAndTakesTheSellersReply() {
        EvaluationDetailActivity detail = Robolectric.buildActivity(EvaluationDetailActivity.class,
                new Intent().putExtra("productCommentId", 90001)).setup().get();
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        // Waits for both thread entries and for the bottom reply bar, which shows only when the
        // review can still take a reply.
        TestServer.awaitMain(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2
                && detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);

        click(detail.findViewById(R.id.btn_comment));
        // With empty input the toast appears at once, before any request, so no wait is needed.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText(" 感谢追评！ ");
        // The text is padded with spaces; the reopened detail shows it trimmed after the
        // seller-reply prefix.
        click(detail.findViewById(R.id.btn_comment));
        // The reply bar hides once the reply is accepted, and the success toast follows.
        TestServer.awaitMain(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.GONE);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        EvaluationDetailActivity again = Robolectric.buildActivity(EvaluationDetailActivity.class,
                new Intent().putExtra("productCommentId", 90001)).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.recycler_view);
        // Rows arrive only after the load, and rv2.findViewById finds only laid-out children, so
        // the layout pass is repeated inside every poll.
        TestServer.awaitMain(() -> {
            layout(rv2);
            TextView reply = rv2.findViewById(R.id.merchant_add_reply_content);
            return reply != null && reply.getText().toString().equals("卖家回复：感谢追评！");
        });
        assertEquals(View.GONE, again.findViewById(R.id.layout_bottom).getVisibility());
    }

    @SuppressWarnings("unchecked")
    static List<ProductBean> products(RecyclerView rv) {
        List<ProductBean> data = ((BaseQuickAdapter) rv.getAdapter()).getData();
        // A null adapter list becomes an empty one, so size checks inside polls don't throw before
        // the first load.
        return data == null ? new ArrayList<>() : data;
    }

    @SuppressWarnings("unchecked")
    static List<CommentProduct> reviews(RecyclerView rv) {
        List<CommentProduct> data = ((BaseQuickAdapter) rv.getAdapter()).getData();
        return data == null ? new ArrayList<>() : data;
    }

    static void layout(RecyclerView rv) {
        // The 4000-pixel height lets the leading row and every thread row get a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
    }
}
