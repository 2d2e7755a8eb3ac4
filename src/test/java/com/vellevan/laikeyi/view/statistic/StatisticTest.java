/*
 * Robolectric tests that drive the statistic screens and check the figures, lists and navigation
 * they produce from the test server's seeded data. Each test logs an account in through
 * TestServer, builds an activity, and uses TestServer.awaitMain to wait for asynchronously loaded
 * values before asserting. Taps go through the private helpers: click for Butter Knife views, pick
 * for the period or sort pop-up, and TestServer.tapRow for list rows. Rows are read back through
 * the screens' BaseQuickAdapter data and turned into compact strings, so one assertion checks both
 * the order and the counts. The server is started once for the class, so its state, such as
 * granted permissions or added customers, carries from one test into the next.
 */
package com.vellevan.laikeyi.view.statistic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.BaseLoadMoreView;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;
import com.vellevan.laikeyi.view.statistic.view.StatisticCompanyVisitorActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticCurrentActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticHistoryActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticProdCollectionActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticProdVisitorActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticSalesActivity;
import com.vellevan.laikeyi.view.statistic.view.StatisticVisitorFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics jobs (Home tab 数据 and the reports it opens), against the company server's
 * replacement, whose visits and favourites (seed-statistic.json) are dated relative to today.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class rather than per test, so every test talks to the same
        // server and sees what earlier tests changed on it.
        TestServer.start();
    }

    @Test
    public void dashboardShowsTodayAndPeriodFigures() {
        // Each test logs in before building its screen, because the screens request their data
        // while being set up.
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CommonTabLayout tabs = home.findViewById(R.id.tablayout_common);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        TestServer.awaitMain(() -> "4".equals(text(home, R.id.tv_prod_visit_num)));
        RecyclerView cards = home.findViewById(R.id.horizontal_recycler_view);
        LineChart chart = home.findViewById(R.id.chart);
        // The card list and the chart fill in separately, so the wait covers both; checking only
        // the card could leave chart.getData() null on the next lines.
        TestServer.awaitMain(() -> "8".equals(card(cards, 0).getNewVal()) && chart.getData() != null);
        assertEquals("2", text(home, R.id.tv_comp_visit_num));
        assertEquals("1", text(home, R.id.tv_prod_fav_num));
        // 近1周: 8 product visits against 3 the week before.
        assertEquals("上周[3]", card(cards, 0).getOldVal());
        // Percentage growth to one decimal: (8 − 3) / 3 × 100 = 166.67, shown as 166.7.
        assertEquals("166.7", card(cards, 0).getIncreasePercentage());
        ILineDataSet line = chart.getData().getDataSetByIndex(0);
        assertEquals(7, line.getEntryCount());
        // Index 6 is the last of the 7 daily points, today, and its 4 matches the product-visit
        // figure of today checked above.
        assertEquals(4f, line.getEntryForIndex(6).getY(), 0f);

        // Swiping to the second card (product favourites) draws its trend: 1 favourite today.
        cards.scrollBy(cards.getChildAt(0).getWidth(), 0);
        // The chart is redrawn for the card now in view, so the wait is on today's point changing
        // to that card's value.
        TestServer.awaitMain(() -> chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY() == 1f);

        click(home.findViewById(R.id.tv_month));
        // After switching to the month period, the first card reports 11 product visits, against 1
        // for the month before.
        TestServer.awaitMain(() -> "11".equals(card(cards, 0).getNewVal()));
        assertEquals("上月度[1]", card(cards, 0).getOldVal());

        click(home.findViewById(R.id.layout_switch));
        // The layout switch swaps the chart view for the vertical list; the row tap below relies
        // on that list being shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.vertical_recycler_view).getVisibility());
        assertEquals(View.GONE, chart.getVisibility());
        // A row opens its report on the period picked (近1月 = 3).
        TestServer.tapRow(home.findViewById(R.id.vertical_recycler_view), 0);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StatisticProdVisitorActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("date_type", -1));

        click(home.findViewById(R.id.iv_today_stat));
        assertEquals(StatisticCurrentActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todayReportComparesWithYesterdayAndOpensTheType() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        StatisticCurrentActivity a = Robolectric.buildActivity(StatisticCurrentActivity.class).setup().get();
        BaseQuickAdapter rows = adapter(a, R.id.recycler_view);
        // The today report lists 6 comparison rows; waiting on the size ensures the reply has been
        // applied before rows are cast and read.
        TestServer.awaitMain(() -> rows.getData().size() == 6);
        StatBean.CompareRsBean visits = (StatBean.CompareRsBean) rows.getData().get(0);
        assertEquals("4", visits.getNewVal());
        assertEquals("昨日[1]", visits.getOldVal());
        // (4 − 1) / 1 × 100 = 300, shown with one decimal.
        assertEquals("300.0", visits.getIncreasePercentage());
        StatBean.CompareRsBean company = (StatBean.CompareRsBean) rows.getData().get(2);
        assertEquals("企业访问", company.getName());
        assertEquals("2", company.getNewVal());

        TestServer.tapRow(a.findViewById(R.id.recycler_view), 2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StatisticCompanyVisitorActivity.class.getName(), next.getComponent().getClassName());
        // A row of the today report passes date_type 0, whereas the dashboard passed the period
        // chosen there.
        assertEquals(0, next.getIntExtra("date_type", -1));
    }

    @Test
    public void productVisitorsAndVisitedProductsByPeriod() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        StatisticProdVisitorActivity a = Robolectric.buildActivity(StatisticProdVisitorActivity.class,
                new Intent().putExtra("date_type", 1)).setup().get();
        TestServer.awaitMain(() -> "6".equals(text(a, R.id.tv_visit_num)));
        assertEquals("2", text(a, R.id.tv_anonymous_num));
        BaseQuickAdapter visitors = adapter(a.getSupportFragmentManager().getFragments().get(0), R.id.recycler_view);
        // Rows come ordered by visit count, highest first, as "name count" strings built by
        // visitorRows.
        assertEquals("[赵磊 3, 孙悦 2, 刘洋 1]", visitorRows(visitors));

        click(a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_sort_date));
        pick(0);
        // Picking the first period option reloads the page; the anonymous count dropping from 2 to
        // 1 signals that the new reply has arrived.
        TestServer.awaitMain(() -> "1".equals(text(a, R.id.tv_anonymous_num)));
        assertEquals("[赵磊 2, 孙悦 1]", visitorRows(visitors));

        ((RadioButton) a.findViewById(R.id.rb_prod)).setChecked(true);
        // Checking the radio button adds a second fragment whose view and data come later, so all
        // three conditions are waited on before its adapter is read.
        TestServer.awaitMain(() -> a.getSupportFragmentManager().getFragments().size() == 2
                && a.getSupportFragmentManager().getFragments().get(1).getView() != null
                && adapter(a.getSupportFragmentManager().getFragments().get(1), R.id.recycler_view).getData().size() == 2);
        BaseQuickAdapter products = adapter(a.getSupportFragmentManager().getFragments().get(1), R.id.recycler_view);
        assertEquals("[LED 筒灯 12W 5, LED 面板灯 600x600 3]", productRows(products));
        TestServer.tapRow(a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view), 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StatisticHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The product list of this screen passes op_set "2"; the favourites screen passes "1", as
        // its test shows.
        assertEquals("2", next.getStringExtra("op_set"));
        // Row 1 is the second product listed, whose id is carried in the serialized bean.
        assertEquals("60002", ((StatisticProdBean) next.getSerializableExtra("statistic_prod_bean")).getProductId());
    }

    @Test
    @Config(qualifiers = "w400dp-h840dp")
    public void companyPageVisitorsByVisits() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        ActivityController<StatisticCompanyVisitorActivity> screen = Robolectric.buildActivity(
                StatisticCompanyVisitorActivity.class, new Intent().putExtra("date_type", 1)).setup();
        StatisticCompanyVisitorActivity a = screen.get();
        TestServer.awaitMain(() -> "4".equals(text(a, R.id.tv_visit_num)));
        assertEquals("1", text(a, R.id.tv_anonymous_num));
        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        BaseQuickAdapter visitors = adapter(f, R.id.recycler_view);
        assertEquals("[刘洋 2, 孙悦 1, 赵磊 1]", visitorRows(visitors));
        // The list asks for page 2, which is empty: paging ends and the rows stay.
        BaseLoadMoreView loadMore = ReflectionHelpers.getField(visitors, "mLoadMoreView");
        TestServer.awaitMain(() -> loadMore.getLoadMoreStatus() == BaseLoadMoreView.STATUS_END);
        // Still 3 rows, so the empty second page added nothing and removed nothing.
        assertEquals(3, visitors.getData().size());

        click(f.getView().findViewById(R.id.tv_sort_date));
        // Option 6 of the period pop-up is the one the sales test shows as 近1年.
        pick(6);
        TestServer.awaitMain(() -> "5".equals(text(a, R.id.tv_visit_num)));
        // Two visitors now have 2 visits each; the expected string fixes their order as well as
        // the counts.
        assertEquals("[赵磊 2, 刘洋 2, 孙悦 1]", visitorRows(visitors));

        // Turned (recreated), the screen takes back its restored list instead of adding a second one.
        StatisticCompanyVisitorActivity turned = screen.recreate().get();
        int lists = 0;
        for (Fragment g : turned.getSupportFragmentManager().getFragments()) {
            // Only StatisticVisitorFragment instances placed in layout_content count, so other
            // fragments the manager holds are ignored.
            if (g instanceof StatisticVisitorFragment && g.getId() == R.id.layout_content) {
                lists++;
            }
        }
        // Exactly one list means the restored fragment was reused; 2 would mean a new one was
        // added on top of it.
        assertEquals(1, lists);
    }

    @Test
    public void actOnAListedPerson() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        StatisticCompanyVisitorActivity a = Robolectric.buildActivity(StatisticCompanyVisitorActivity.class,
                new Intent().putExtra("date_type", 1)).setup().get();
        TestServer.awaitMain(() -> "4".equals(text(a, R.id.tv_visit_num)));
        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        BaseQuickAdapter visitors = adapter(f, R.id.recycler_view);
        // 孙悦 (row 1): call without the membership permission shows the membership dialog.
        visitors.getOnItemChildClickListener().onItemChildClick(visitors, new View(a) {
            @Override
            public int getId() {
                return R.id.iv_more;
            }
        }, 1);
        // The more action opens a pop-up, taken here as the latest one; its content view supplies
        // the call, message and add buttons used through the rest of the test.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.iv_call).performClick();
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Without the permission, the call tap shows a dialog and starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Grants permission 100505 to company 1001 on the test server; the same popup is then
        // tapped again.
        TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\"}");
        try {
            popup.getContentView().findViewById(R.id.iv_call).performClick();
            TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:13700000002"), dial.getData());
        } finally {
            // Revoked in finally, so later tests see the permission absent even if an assertion
            // above fails.
            TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\",\"granted\":false}");
        }
        // The add button is still visible for this row, which the add step further down depends
        // on.
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.iv_add).getVisibility());

        popup.getContentView().findViewById(R.id.iv_message).performClick();
        TestServer.awaitMain(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the person's account string as the server returned it.
        assertEquals("40002_lky", chat.getStringExtra("account"));

        TestServer.tapRow(f.getView().findViewById(R.id.recycler_view), 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 刘洋 (row 0) is no customer yet: the detail still shows the person
        TestServer.tapRow(f.getView().findViewById(R.id.recycler_view), 0);
        // The detail intent is launched as its own activity here, because Robolectric only records
        // started intents and does not build the activity they name.
        CustomerDetailActivity visitor = Robolectric.buildActivity(CustomerDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.awaitMain(() -> "刘洋".equals(((TextView) visitor.findViewById(R.id.tv_title)).getText().toString()));

        // add as customer: the row turns a customer, and so it lists next time
        popup.getContentView().findViewById(R.id.iv_add).performClick();
        TestServer.awaitMain(() -> "客户添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row object in the adapter is updated in place after the add, before any reload.
        assertEquals("1", ((StatisticVisitorBean.CustAccessListBean) visitors.getData().get(1)).getIsCompanyCust());
        StatisticCompanyVisitorActivity again = Robolectric.buildActivity(StatisticCompanyVisitorActivity.class,
                new Intent().putExtra("date_type", 1)).setup().get();
        BaseQuickAdapter rows = adapter(again.getSupportFragmentManager().getFragments().get(0), R.id.recycler_view);
        // A freshly built screen loads from the server again, so the check on row 1 below shows
        // the change was stored there, not only in the first screen's list.
        TestServer.awaitMain(() -> rows.getData().size() == 3);
        assertEquals("1", ((StatisticVisitorBean.CustAccessListBean) rows.getData().get(1)).getIsCompanyCust());
    }

    @Test
    public void productFavouritesSortedByTime() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        StatisticProdCollectionActivity a = Robolectric.buildActivity(StatisticProdCollectionActivity.class,
                new Intent().putExtra("date_type", 1)).setup().get();
        BaseQuickAdapter products = adapter(a, R.id.recycler_view);
        TestServer.awaitMain(() -> products.getData().size() == 2);
        assertEquals("[LED 筒灯 12W 2, LED 面板灯 600x600 1]", productRows(products));

        click(a.findViewById(R.id.tv_sort_all));
        // Option 1 of the sort pop-up reorders the list so the product with fewer favourites comes
        // first; the wait is on that reorder.
        pick(1);
        TestServer.awaitMain(() -> "LED 面板灯 600x600".equals(((StatisticProdBean) products.getData().get(0)).getProductNm()));
        TestServer.tapRow(a.findViewById(R.id.recycler_view), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Rows of the favourites screen pass op_set "1" to the history screen.
        assertEquals("1", next.getStringExtra("op_set"));
    }

    /** chenjing's only favourite is yesterday's: switched to today, the list empties instead of keeping it. */
    @Test
    public void productFavouritesOfAnEmptyPeriodShowNone() {
        TestServer.logIn(1002, "chenjing", "cj123456");
        StatisticProdCollectionActivity a = Robolectric.buildActivity(StatisticProdCollectionActivity.class,
                new Intent().putExtra("date_type", 1)).setup().get();
        BaseQuickAdapter products = adapter(a, R.id.recycler_view);
        TestServer.awaitMain(() -> products.getData().size() == 1);

        click(a.findViewById(R.id.tv_sort_date));
        pick(0);
        // the reply of 100006 (no data) sets the empty view; the row of the week must go with it
        TestServer.awaitMain(() -> ReflectionHelpers.getField(products, "mEmptyLayout") != null);
        // The week's row must be gone as well, so the empty view is not shown alongside stale
        // data.
        assertEquals("[]", productRows(products));
        assertEquals("暂无数据", TestServer.emptyText(a.findViewById(R.id.recycler_view)));
    }

    @Test
    public void oneProductsVisitorHistory() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        // The product bean is built by hand with only the id and name the history screen reads for
        // this test.
        StatisticProdBean product = new StatisticProdBean();
        product.setProductId("60001");
        product.setProductNm("LED 筒灯 12W");
        StatisticHistoryActivity a = Robolectric.buildActivity(StatisticHistoryActivity.class, new Intent()
                .putExtra("statistic_prod_bean", product).putExtra("op_set", "2")).setup().get();
        BaseQuickAdapter visitors = adapter(a, R.id.recycler_view);
        TestServer.awaitMain(() -> visitors.getData().size() == 3);
        // The name comes from the bean passed in the intent.
        assertEquals("LED 筒灯 12W", text(a, R.id.tv_product_name));
        assertEquals("[赵磊 4, 孙悦 2, 刘洋 1]", visitorRows(visitors));
    }

    @Test
    public void historyWithoutVisitorsShowsEmptyAndWithoutExtrasLoadsNothing() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        StatisticProdBean other = new StatisticProdBean();
        // Product 60003 has no visitors on the server, so the screen should reach its empty view.
        other.setProductId("60003");
        StatisticHistoryActivity a = Robolectric.buildActivity(StatisticHistoryActivity.class, new Intent()
                .putExtra("statistic_prod_bean", other).putExtra("op_set", "2")).setup().get();
        BaseQuickAdapter visitors = adapter(a, R.id.recycler_view);
        TestServer.awaitMain(() -> "暂无数据".equals(TestServer.emptyText(a.findViewById(R.id.recycler_view))));
        assertEquals(0, visitors.getData().size());

        // No statistic_prod_bean extra is given, only op_set.
        StatisticHistoryActivity bare = Robolectric.buildActivity(StatisticHistoryActivity.class,
                new Intent().putExtra("op_set", "2")).setup().get();
        long until = System.currentTimeMillis() + 1000;
        // With nothing to wait for, the test lets the main looper run for one wall-clock second so
        // any request the screen might send would have had time to finish.
        TestServer.awaitMain(() -> System.currentTimeMillis() > until);
        // An empty string here means no empty view was set, so no reply was applied; zero rows
        // shows nothing was loaded either.
        assertEquals("", TestServer.emptyText(bare.findViewById(R.id.recycler_view)));
        assertEquals(0, adapter(bare, R.id.recycler_view).getData().size());
    }

    @Test
    public void salesByPeriodWithRepeatBuyers() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        StatisticSalesActivity a = Robolectric.buildActivity(StatisticSalesActivity.class,
                new Intent().putExtra("date_type", 1)).setup().get();
        // 近1周: the two paid orders of today or yesterday, 3900.00 and 660.00 (with freight).
        TestServer.awaitMain(() -> text(a, R.id.tv_sales_money).startsWith("4560"));
        assertTrue(text(a, R.id.tv_order_money).startsWith("2"));
        // Average per order: 4560 / 2 = 2280.
        assertTrue(text(a, R.id.tv_order_average_money).startsWith("2280"));
        assertEquals("2", text(a, R.id.tv_buy_customer_num));
        // each of the two bought once within the week (赵磊's other orders are older)
        assertEquals("0", text(a, R.id.tv_rebuy_customer_num));
        PieChart pie = a.findViewById(R.id.pc_chart);
        // The pie's first entry is 0.
        assertEquals(0f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);

        click(a.findViewById(R.id.layout_date));
        pick(6);
        // Picking the year period relabels the period, and the total is still 4560, so no further
        // paid orders fall in the wider range.
        TestServer.awaitMain(() -> "近1年".equals(text(a, R.id.tv_static_period)) && text(a, R.id.tv_sales_money).startsWith("4560"));
    }

    /**
     * A tap on a Butter Knife bound view. Its click debouncer stays off when the looper of an
     * earlier test was reset before the re-enabling post ran, so it is switched back on first.
     */
    private static void click(View v) {
        try {
            // The private static field enabled of DebouncingOnClickListener is set back to true by
            // reflection; passing null to setBoolean is allowed because the field is static.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once rather than leaving later clicks
            // silently ignored.
            throw new IllegalStateException(e);
        }
        // performClick returns true only when a listener handled the click, so a tap that did
        // nothing fails the test here.
        assertTrue(v.performClick());
    }

    /** Taps item i of the tag pop-up shown last. */
    private static void pick(int i) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting the pop-up is showing keeps a closed pop-up left over from an earlier step
        // from being tapped by mistake.
        assertTrue(popup.isShowing());
        TestServer.tapRow(popup.getContentView().findViewById(R.id.recycler_view), i);
    }

    private static BaseQuickAdapter adapter(Activity a, int id) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    private static BaseQuickAdapter adapter(Fragment f, int id) {
        return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(id)).getAdapter();
    }

    /** The text of the empty view the list shows, or "" when it shows none. */
    private static String visitorRows(BaseQuickAdapter adapter) {
        // Each row becomes "userName accessNum", and List.toString joins them as "[a 3, b 2]", the
        // form the assertions compare against; no rows give "[]".
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            StatisticVisitorBean.CustAccessListBean v = (StatisticVisitorBean.CustAccessListBean) o;
            rows.add(v.getUserName() + " " + v.getAccessNum());
        }
        return rows.toString();
    }

    private static String productRows(BaseQuickAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            StatisticProdBean p = (StatisticProdBean) o;
            // Uses the product name and getTotalAccessNum; the favourites screens list their
            // counts through this same field.
            rows.add(p.getProductNm() + " " + p.getTotalAccessNum());
        }
        return rows.toString();
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view gives null rather than an exception, so awaitMain conditions of the form
        // "x".equals(text(...)) simply stay false until the view exists.
        return v == null ? null : v.getText().toString();
    }

    private static StatBean.CompareRsBean card(RecyclerView list, int i) {
        // Reads the adapter's data item at position i, not a visible child, so it works whatever
        // the list has scrolled to.
        return (StatBean.CompareRsBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(i);
    }

}
