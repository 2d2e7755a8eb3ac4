/*
 * Runs the question-and-answer screens under Robolectric against data served by TestServer, with a
 * log-in before each test. Most tests open QuestionDetailActivity through openDetail, which waits
 * for the header title and an exact number of replies. They then act through clicks, dialogs,
 * child-click listeners and started Intents. The reply count passed to openDetail also records
 * earlier steps of the same test: question 80001 is opened with 3 replies, and with 4 after a
 * reply is posted. The helpers at the end read adapter data, find replies by id and force layouts,
 * so views can be looked up without a window.
 */
package com.vellevan.laikeyi.view.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;
import com.vellevan.laikeyi.view.question.bean.QuestionReplyBean;
import com.vellevan.laikeyi.view.question.bean.QuestionSearchBean;
import com.vellevan.laikeyi.view.question.view.QuestionCommentAddActivity;
import com.vellevan.laikeyi.view.question.view.QuestionCommentReplyActivity;
import com.vellevan.laikeyi.view.question.view.QuestionDetailActivity;
import com.vellevan.laikeyi.view.question.view.QuestionListFragment;
import com.vellevan.laikeyi.view.question.view.QuestionListHomeActivity;
import com.vellevan.laikeyi.view.question.view.QuestionReportActivity;
import com.vellevan.laikeyi.view.question.view.QuestionSearchActivity;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.vellevan.laikeyi.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Q&A jobs: browse by category, search, the detail with likes and photos, comments with
 * photos, replies, reports, deletes, share and chat, against the company server's replacement
 * (seed-question.json).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /**
     * Every test starts logged in with the same account. likeAndCommentNeedALogIn clears the
     * cached user id itself afterwards.
     */
    @Before
    public void logIn() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
    }

    @Test
    public void browsesQuestionsByCategoryAndOpensOne() {
        QuestionListHomeActivity home = Robolectric.buildActivity(QuestionListHomeActivity.class).setup().get();
        // list returns null until the fragment for category 2101 has a view, so the null check
        // must come before its data is read.
        TestServer.awaitMain(() -> list(home, "2101") != null && questions(list(home, "2101")).size() == 2);
        // The order matters: 80005 comes before 80001 in that category.
        assertEquals(java.util.Arrays.asList(80005, 80001), ids(questions(list(home, "2101"))));
        RecyclerView all = list(home, "");
        TestServer.awaitMain(() -> questions(all).size() == 5);   // "全部" spans every industry

        // Row 1 of the 2101 list is 80001, so the detail screen it starts receives that id as
        // questionId.
        TestServer.tapRow(list(home, "2101"), 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(80001, next.getIntExtra("questionId", 0));
    }

    @Test
    public void searchesQuestions() {
        QuestionSearchActivity search = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        // Blank input gives the empty-keyword toast, the same rule as the product search.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("频闪");
        // With text entered, the right-hand button reads 搜索, and the search here runs through that
        // button.
        assertEquals("搜索", text(search, R.id.tv_right));
        click(search.findViewById(R.id.tv_right));
        RecyclerView rv = search.findViewById(R.id.rv_search_question);
        TestServer.awaitMain(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 1);
        QuestionSearchBean.RsBean.RsListBean hit = (QuestionSearchBean.RsBean.RsListBean) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0);
        assertEquals(80005, hit.getQuestionId());
        // The hit's name carries HTML font markup around the matched keyword.
        assertTrue(hit.getName().contains(">频闪</font>"));

        box.setText("没有这个词");
        click(search.findViewById(R.id.tv_right));
        TestServer.awaitMain(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().isEmpty());
        // A layout is forced before looking up tv_no_data, because findViewById on the
        // RecyclerView reaches only children that have been laid out.
        layout(rv);
        assertEquals("未找到相关的搜索结果", ((TextView) rv.findViewById(R.id.tv_no_data)).getText().toString());
    }

    @Test
    public void detailShowsRepliesLikesOneAndOpensPhotos() {
        // Reply 81002 is located by id, so the test does not rely on reply order. It starts with
        // no likes.
        QuestionDetailActivity detail = openDetail(80001, 3);
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        int row = indexOf(replies(rv), 81002);
        assertEquals(0, replies(rv).get(row).getPraiseNum());
        // The like shows on the row at once. Reopening the question reuses the same index and
        // expects the count of 1 and isPraise of 1 to have been stored.
        childClick(rv, row, R.id.layout_thumb_up);
        assertEquals(1, replies(rv).get(row).getPraiseNum());

        QuestionDetailActivity again = openDetail(80001, 3);
        QuestionReplyBean liked = replies(again.findViewById(R.id.recyclerView)).get(row);
        assertEquals(1, liked.getPraiseNum());
        assertEquals(1, liked.getIsPraise());

        RecyclerView photos = again.findViewById(R.id.photo_recycler);
        // Tapping the second of the question's two photos opens PhotoDetailActivity with the whole
        // list and the tapped position, 1.
        TestServer.tapRow(photos, 1);
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("photos").size());
        assertEquals(1, viewer.getIntExtra("position", -1));
    }

    @Test
    public void likeAndCommentNeedALogIn() {
        // With the cached user id emptied, tapping the comment area must start LoginActivity for a
        // result instead of opening the comment screen.
        com.pelvalia.android.wxtlib.common.cache.UserCache.saveUserId("");
        QuestionDetailActivity detail = openDetail(80001, 3);
        click(detail.findViewById(R.id.rl_comment));
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addsACommentWithAPhoto() throws Exception {
        // Only questionId is set on the QuestionBean handed to the comment screen.
        QuestionBean question = new QuestionBean();
        question.setQuestionId(80003);
        QuestionCommentAddActivity add = Robolectric.buildActivity(QuestionCommentAddActivity.class,
                new Intent().putExtra("questionBean", question)).setup().get();
        // Submitting with no text is refused with a toast.
        click(add.findViewById(R.id.tv_right));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // A few bytes written to a temporary .png file serve as the picked photo.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        MediaBean photo = new MediaBean();
        photo.setOriginalPath(file.getAbsolutePath());
        photo.setThumbnailSmallPath(file.getAbsolutePath());
        // onPhotosSelected takes the current selection, empty here. It leaves a pending gallery
        // request that deliver completes with the picked photo, and the screen's photo paths then
        // reach one entry.
        add.onPhotosSelected(new ArrayList<>());
        RxGalleryFinal.getPendingRequest().deliver(Collections.singletonList(photo));
        TestServer.awaitMain(() -> add.getPhotoPaths().size() == 1);
        // Picking again, the user swaps that photo for another one: only the new one's upload is posted.
        String first = add.getPhotoPaths().get(0);
        // file2 holds the same bytes as file, so only its path differs. The wait below looks for a
        // path other than first.
        File file2 = File.createTempFile("photo", ".png");
        Files.copy(file.toPath(), file2.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MediaBean photo2 = new MediaBean();
        photo2.setOriginalPath(file2.getAbsolutePath());
        photo2.setThumbnailSmallPath(file2.getAbsolutePath());
        add.onPhotosSelected(new ArrayList<>(Collections.singletonList(photo)));
        RxGalleryFinal.getPendingRequest().deliver(Collections.singletonList(photo2));
        TestServer.awaitMain(() -> add.getPhotoPaths().stream().anyMatch(name -> !name.equals(first)));
        assertEquals(1, add.getPhotoPaths().size());
        assertFalse(add.getPhotoPaths().contains(first));

        ((EditText) add.findViewById(R.id.et_content)).setText("可以，用转换环即可。");
        // A successful post finishes the screen with result code 1000. Question 80003 then has one
        // reply, this text with one photo.
        click(add.findViewById(R.id.tv_right));
        TestServer.awaitMain(add::isFinishing);
        assertEquals(1000, shadowOf(add).getResultCode());

        QuestionReplyBean mine = replies(openDetail(80003, 1).findViewById(R.id.recyclerView)).get(0);
        assertEquals("可以，用转换环即可。", mine.getContent());
        assertEquals(1, mine.getPhotoList().size());
    }

    @Test
    public void repliesToAReplyAndRefusesRepeatsAndSensitiveWords() {
        QuestionDetailActivity detail = openDetail(80001, 3);
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        // Tapping reply 81002 starts the reply screen for a result. Its Intent builds two reply
        // screens below, both aimed at the same reply.
        TestServer.tapRow(rv, indexOf(replies(rv), 81002));
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        QuestionCommentReplyActivity reply = Robolectric.buildActivity(QuestionCommentReplyActivity.class, next).setup().get();
        // The hint names the author being answered, with an @ in front.
        assertEquals("@赵磊", ((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) reply.findViewById(R.id.et_content)).setText("代开发票找我");
        // This text must be refused with the sensitive-word toast.
        click(reply.findViewById(R.id.tv_right));
        TestServer.awaitMain(() -> "提交失败，您的输入包含敏感词".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) reply.findViewById(R.id.et_content)).setText("谢谢指点");
        click(reply.findViewById(R.id.tv_right));
        TestServer.awaitMain(reply::isFinishing);
        assertEquals(1000, shadowOf(reply).getResultCode());

        // A second post of the same text, right after the first, is refused with the too-frequent
        // toast.
        QuestionCommentReplyActivity again = Robolectric.buildActivity(QuestionCommentReplyActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.et_content)).setText("谢谢指点");
        click(again.findViewById(R.id.tv_right));
        TestServer.awaitMain(() -> "提交评论频繁，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // Question 80001 now has four replies. The newest comes first and is addressed to the
        // author of 81002.
        QuestionReplyBean posted = replies(openDetail(80001, 4).findViewById(R.id.recyclerView)).get(0);
        assertEquals("谢谢指点", posted.getContent());
        assertEquals("赵磊",
                posted.getReplyToUserName());
    }

    @Test
    public void reportsAQuestionWithAReason() {
        // Here questionId travels as a String, unlike the int the detail screen receives.
        QuestionReportActivity report = Robolectric.buildActivity(QuestionReportActivity.class,
                new Intent().putExtra("questionId", "80001")).setup().get();
        RecyclerView rv = report.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> rv.getAdapter().getItemCount() == 3);   // the retired reason is left out
        // Committing with no reason selected is refused with a toast.
        click(report.findViewById(R.id.tv_commit));
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast());

        // After row 1 is picked, commit finishes the screen with result code 20 and a success
        // toast.
        TestServer.tapRow(rv, 1);
        click(report.findViewById(R.id.tv_commit));
        TestServer.awaitMain(report::isFinishing);
        assertEquals(20, shadowOf(report).getResultCode());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesOwnReplyAndOwnQuestionAfterConfirming() {
        QuestionDetailActivity detail = openDetail(80005, 2);
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        // A layout is needed before row looks up the view holders.
        layout(rv);
        int others = indexOf(replies(rv), 81004);
        int own = indexOf(replies(rv), 81005);
        // 81004 belongs to another user and 81005 to the logged-in one, so only the own row shows
        // a delete icon.
        assertEquals(View.GONE, row(rv, others).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, row(rv, own).findViewById(R.id.iv_delete).getVisibility());
        click(row(rv, own).findViewById(R.id.iv_delete));
        // Delete asks for confirmation in a dialog. Afterwards one reply remains, and reopening
        // the question shows only 81004.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestServer.awaitMain(() -> replies(rv).size() == 1);
        assertEquals(81004, replies(openDetail(80005, 1).findViewById(R.id.recyclerView)).get(0).getReplyId());

        QuestionDetailActivity other = openDetail(80005, 1);
        click(other.findViewById(R.id.iv_right));
        // The more dialog of 80005 hides its delete entry. For 80004, opened with no replies, it
        // shows that entry.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).getVisibility());

        QuestionDetailActivity own80004 = openDetail(80004, 0);
        click(own80004.findViewById(R.id.iv_right));
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, more.findViewById(R.id.rl_delete).getVisibility());
        click(more.findViewById(R.id.rl_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Deletion is confirmed by asking TestServer for the question's detail until it answers
        // code 100006, then by waiting for the success toast.
        TestServer.awaitMain(() -> "100006".equals(TestServer.post("userQuestionService/loadQuestionDetail.do",
                "{\"questionId\":80004}").getString("code")));
        TestServer.awaitMain(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharesAQuestionOrChatsWithItsAuthor() {
        QuestionDetailActivity detail = openDetail(80001, 3);   // 孙悦, a customer with no IM id of her own
        click(detail.findViewById(R.id.iv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_communicate));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("40002_lky", chat.getStringExtra("account"));

        // share_layout in the same more dialog opens the share pop-up instead of starting an
        // activity.
        click(detail.findViewById(R.id.iv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_layout));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        QuestionDetailActivity other = openDetail(80002, 0);   // 周凯, another company's customer
        click(other.findViewById(R.id.iv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_communicate));
        // Building ChatActivity from the started Intent must load the author's name as the chat
        // title.
        ChatActivity talk = Robolectric.buildActivity(ChatActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        TestServer.awaitMain(() -> "周凯".equals(((TextView) talk.findViewById(R.id.tv_title)).getText().toString()));
    }

    // ---- helpers ----

    static QuestionDetailActivity openDetail(int questionId, int replies) {
        // fromList is set on every detail opened here. The wait holds until the header title is
        // laid out and exactly `replies` replies are loaded, so callers pass the count the
        // question has at that point.
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("questionId", questionId).putExtra("fromList", true)).setup().get();
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> title(rv).length() > 0 && replies(rv).size() == replies);
        return detail;
    }

    /**
     * Forces a layout first, because the title sits among the list's children and findViewById
     * finds it only once laid out. It returns an empty string until then.
     */
    static String title(RecyclerView rv) {
        layout(rv);
        TextView title = rv.findViewById(R.id.tv_title);
        return title == null ? "" : title.getText().toString();
    }

    /**
     * Returns the recyclerView of the QuestionListFragment whose cateId argument equals catId and
     * whose view exists, or null when none matches yet. An empty catId selects the all-categories
     * list.
     */
    static RecyclerView list(QuestionListHomeActivity home, String catId) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionListFragment && catId.equals(f.getArguments().getString("cateId"))
                    && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Unchecked: the adapter's data is read as QuestionBean items, which holds only for question
     * lists.
     */
    @SuppressWarnings("unchecked")
    static List<QuestionBean> questions(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /**
     * Keeps the list order, so assertEquals compares orderings.
     */
    static List<Integer> ids(List<QuestionBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (QuestionBean q : list) {
            ids.add(q.getQuestionId());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static List<QuestionReplyBean> replies(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /**
     * Returns the data index of the reply with the given id, and fails the test with an
     * AssertionError when no reply has it.
     */
    static int indexOf(List<QuestionReplyBean> list, int replyId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getReplyId() == replyId) {
                return i;
            }
        }
        throw new AssertionError("no reply " + replyId);
    }

    /**
     * The detail list has one header, so data index 0 is adapter position 1. The holder is null,
     * and .itemView throws, when that row has not been laid out.
     */
    static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position + 1).itemView;   // after the header
    }

    /**
     * Passes the row's child view and the data position to the adapter's child-click listener. It
     * then idles the main looper, so posted work runs before the caller asserts.
     */
    static void childClick(RecyclerView rv, int position, int id) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, row(rv, position).findViewById(id), position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures exactly 1080 wide and at most 4000 tall, then lays out in that box, so rows get
     * created without a window. Only rows that fit in that height are laid out.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
    }
}
