package com.vellevan.laikeyi.view.customer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.view.customer.bean.CustomerDetailBean;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerRecommendActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerRemarkActivity;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.product.ProductTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.vellevan.laikeyi.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommended key customers, the customer detail, changing the relation and the remark,
 * against the company server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    /**
     * Static, so it lives across tests; it is emptied by `destroyOpened` after each one.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void logIn() {
        ProductTestSupport.logInAndLoadHome();
    }

    /** Screens are closed after each test, so none stays registered for the next test's events. */
    @After
    public void closeScreens() {
        destroyOpened();
    }

    /**
     * Destroys every recorded screen and ignores a `RuntimeException` from any single one, so one
     * failure does not stop the rest; clearing the list afterwards keeps controllers from being
     * destroyed twice.
     */
    public static void destroyOpened() {
        for (ActivityController<?> c : OPENED) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        OPENED.clear();
    }

    /** Opens a screen as a user reaches it (kept to be closed after the test). */
    public static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // `setup()` brings the screen to the resumed state, so its data requests are sent before
        // the caller gets it.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    public static BaseQuickAdapter adapter(android.app.Activity a, int id) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /**
     * Calls the adapter's child-click listener directly, passing a bare `View` whose `getId`
     * returns `id`, so the screen's handler chooses its action by id with no row laid out; the
     * screen must have set that listener.
     */
    public static void childClick(BaseQuickAdapter adapter, android.content.Context c, final int id, int position) {
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, new View(c) {
            @Override
            public int getId() {
                return id;
            }
        }, position);
    }

    /**
     * Each item must be a `PersonBean`; any other type throws `ClassCastException`.
     */
    public static List<String> names(List<?> people) {
        List<String> names = new ArrayList<>();
        for (Object p : people) {
            names.add(((PersonBean) p).getUserName());
        }
        return names;
    }

    /** The server's answer to an app call (through the app's session). */
    public static JSONObject ask(String path, String json) {
        // A one-element array holds the reply, because the lambdas can only capture effectively
        // final locals.
        final JSONObject[] reply = new JSONObject[1];
        // An error is turned into an empty `JSONObject`, so the wait below still ends and the
        // caller gets an object without `data`.
        ApiClient.getInstance().post(path, json).subscribe(s -> reply[0] = JSON.parseObject(s), e -> reply[0] = new JSONObject());
        TestServer.awaitMain(() -> reply[0] != null);
        return reply[0];
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static CustomerDetailActivity openDetail(int userId, String name) {
        CustomerDetailActivity a = open(CustomerDetailActivity.class, new Intent().putExtra("id", userId));
        // The title and the list arrive apart, so both are waited for; checking only the title
        // could leave `customer` returning null.
        TestServer.awaitMain(() -> name.equals(((TextView) a.findViewById(R.id.tv_title)).getText().toString())
                && customer(a) != null);
        return a;
    }

    private static CustomerBean customer(CustomerDetailActivity a) {
        List<?> data = adapter(a, R.id.recycler_view).getData();
        // Returns null while the list is empty, so it can be polled in a wait; the first row's
        // bean carries the `CustomerBean`.
        return data.isEmpty() ? null : ((CustomerDetailBean) data.get(0)).getUserBean();
    }

    @Test
    public void recommendedCustomerIsAddedAndLeavesTheList() {
        CustomerRecommendActivity a = open(CustomerRecommendActivity.class, new Intent());
        BaseQuickAdapter list = adapter(a, R.id.recycler_view);
        // The recommendation list loads asynchronously, so rows are looked up only after the
        // expected name appears.
        TestServer.awaitMain(() -> names(list.getData()).contains("钱程"));
        int row = names(list.getData()).indexOf("钱程");

        childClick(list, a, R.id.iv_operate_more, row);
        click(latestPopup().getContentView().findViewById(R.id.iv_message));
        TestServer.awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat account is the recommended user's id followed by `_lky`.
        assertEquals("41006_lky", chat.getStringExtra("account"));

        childClick(list, a, R.id.iv_operate_more, row);
        click(latestPopup().getContentView().findViewById(R.id.iv_add));
        // Adding removes the row locally; the toast is read only after that.
        TestServer.awaitMain(() -> !names(list.getData()).contains("钱程"));
        assertEquals("添加客户成功", ShadowToast.getTextOfLatestToast());

        CustomerRecommendActivity again = open(CustomerRecommendActivity.class, new Intent());
        BaseQuickAdapter reloaded = adapter(again, R.id.recycler_view);
        // Waiting for another name first proves the reloaded list has arrived, so the absence
        // check below cannot pass on an empty list.
        TestServer.awaitMain(() -> names(reloaded.getData()).contains("孙悦"));
        assertFalse(names(reloaded.getData()).contains("钱程"));
    }

    @Test
    public void detailShowsTheCustomerAndHistoryMarksReadAndCallsBehindMembership() {
        CustomerDetailActivity a = openDetail(40001, "赵磊");
        BaseQuickAdapter rows = adapter(a, R.id.recycler_view);
        // The third row must exist before its item type can be read as customer history.
        TestServer.awaitMain(() -> rows.getData().size() > 2);
        assertEquals(CustomerDetailBean.CUSTOMER_HISTORY, ((CustomerDetailBean) rows.getData().get(2)).getItemType());
        assertEquals("已添加", ((TextView) a.findViewById(R.id.tv_customer_status)).getText().toString());
        assertEquals("老客户，月结", customer(a).getNotes());
        // the card's rows are labelled, and without the membership the phone row offers the call
        View phone = a.findViewById(R.id.layout_info_phone);
        assertEquals("职位", ((TextView) a.findViewById(R.id.tv_position).findViewById(R.id.tv_left)).getText().toString());
        assertEquals("手机", ((TextView) phone.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("打电话", ((TextView) phone.findViewById(R.id.tv_right)).getText().toString());
        // opening it marked the customer read
        TestServer.awaitMain(() -> {
            JSONObject book = ask("user/contact/getContactList.do", "{\"keyword\":\"赵磊\"}");
            return book.getJSONObject("data").getJSONArray("contactList").getJSONObject(0).getIntValue("readStatus") == 1;
        });

        // an existing customer can't be added again: no request, nothing changes
        click(a.findViewById(R.id.ll_add_customer));
        // No toast appeared in this test, which shows the tap sent no request for an existing
        // customer.
        assertNull(ShadowToast.getLatestToast());

        click(a.findViewById(R.id.tv_call));
        // Without the permission the tap shows a dialog and starts nothing, as the next line
        // confirms.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\"}");
        try {
            click(a.findViewById(R.id.tv_call));
            // After the grant, the same tap starts a dial intent carrying the customer's number.
            TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:13700000001"), dial.getData());
        } finally {
            TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\",\"granted\":false}");
        }

        click(a.findViewById(R.id.ll_send_message));
        TestServer.awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("40001_lky", shadowOf(a).getNextStartedActivity().getStringExtra("account"));

        // the list scrolled past the title bar turns the dark bar white
        ((RecyclerView) a.findViewById(R.id.recycler_view)).scrollBy(0, 100);
        // The title bar's background must be a `ColorDrawable` for this cast to work.
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.rl_title_bar).getBackground()).getColor());
    }

    @Test
    public void relationIsMarkedUnmarkedBlacklistedDeletedAndAddedAgain() {
        CustomerDetailActivity a = openDetail(41002, "冯涛");
        click(a.findViewById(R.id.iv_right));
        // The popup is taken once and reused for every later menu entry, which relies on the
        // screen showing the same `PopupWindow` each time `iv_right` is tapped.
        PopupWindow menu = latestPopup();
        TextView fav = (TextView) menu.getContentView().findViewById(R.id.tv_fav_customer);
        assertEquals("标为意向客户", fav.getText().toString());
        click(menu.getContentView().findViewById(R.id.ll_remark_fav_customer));
        // The customer type goes to "1" when marked and back to "0" when unmarked, as the two
        // waits show.
        TestServer.awaitMain(() -> "1".equals(customer(a).getCustomerType()));
        assertEquals("撤销意向客户", fav.getText().toString());

        click(a.findViewById(R.id.iv_right));
        click(menu.getContentView().findViewById(R.id.ll_remark_fav_customer));
        TestServer.awaitMain(() -> "0".equals(customer(a).getCustomerType()));
        assertEquals("撤销意向客户成功", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.iv_right));
        click(menu.getContentView().findViewById(R.id.ll_clear_message));
        TestServer.awaitMain(() -> "清空消息记录成功".equals(ShadowToast.getTextOfLatestToast()));

        click(a.findViewById(R.id.iv_right));
        click(menu.getContentView().findViewById(R.id.ll_add_black));
        TestServer.awaitMain(() -> "1".equals(customer(a).getIsBlack()));
        // Once the customer is blacklisted, the blacklist entry is hidden from the menu.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.ll_add_black).getVisibility());

        click(a.findViewById(R.id.iv_right));
        click(menu.getContentView().findViewById(R.id.ll_delete_customer));
        // Deleting closes the detail screen, and the test waits on that before reading the toast.
        TestServer.awaitMain(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        CustomerDetailActivity b = openDetail(41002, "冯涛");
        // After deletion, a fresh detail offers adding again, and adding sets `isCustomer` to "1".
        assertEquals("添加客户", ((TextView) b.findViewById(R.id.tv_customer_status)).getText().toString());
        click(b.findViewById(R.id.ll_add_customer));
        TestServer.awaitMain(() -> "1".equals(customer(b).getIsCustomer()));
        assertEquals("已添加", ((TextView) b.findViewById(R.id.tv_customer_status)).getText().toString());
    }

    @Test
    public void remarkOverTwelveCharactersIsRefusedAndASavedOneShowsOnReload() {
        CustomerDetailActivity a = openDetail(41003, "陈晨");
        childClick(adapter(a, R.id.recycler_view), a, R.id.tv_edit, 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerRemarkActivity.class.getName(), edit.getComponent().getClassName());
        CustomerRemarkActivity r = open(CustomerRemarkActivity.class, edit);
        EditText text = r.findViewById(R.id.et_customer_remark);
        // This text is 14 characters, over the limit of 12, so saving is refused and the screen
        // stays open.
        text.setText("一二三四五六七八九十十一十二");
        click(r.findViewById(R.id.tv_right));
        assertEquals("限12字以内", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());

        // Five characters fit within the limit, so saving goes through and the screen finishes.
        text.setText("设计院渠道");
        click(r.findViewById(R.id.tv_right));
        TestServer.awaitMain(r::isFinishing);
        // The first detail screen, still open, shows the new remark without being reopened.
        TestServer.awaitMain(() -> "设计院渠道".equals(customer(a).getNotes()));
        // A freshly opened detail reads the remark from the server, which proves it was stored.
        assertEquals("设计院渠道", customer(openDetail(41003, "陈晨")).getNotes());
    }
}
