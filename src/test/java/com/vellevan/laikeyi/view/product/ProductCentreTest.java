/*
 * Exercises the product list screen opened on tab position 3: sales figures, tab counts, row
 * rendering, the dismissible low-stock header, pull-to-refresh, opening a product and sharing
 * links. launch logs in and builds the activity before each test. currentList resolves the
 * ViewPager's current fragment, returns its list adapter and stores that fragment's view in
 * currentPage. Code that reads currentPage must therefore run after currentList. listOf is
 * package-visible so ProductBrowseTest can reuse it.
 */
package com.vellevan.laikeyi.view.product;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.product.adapter.ProductAdapter;
import com.vellevan.laikeyi.view.product.view2.ProductListActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product centre (tabs, counts, daily sales, rows), a product's detail page and sharing, against
 * the company server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCentreTest {

    /**
     * Rebuilt by launch before every test.
     */
    private ProductListActivity activity;

    @Before
    public void launch() {
        ProductTestSupport.logInAndLoadHome();
        // Position 3 selects the tab that the first test confirms through getCurrentTab() == 3,
        // the low-stock tab.
        activity = Robolectric.buildActivity(ProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("position", 3))
                .setup().get();
    }

    /**
     * Casts the adapter of the rv_product found under root. It returns null while no adapter is
     * set, and throws NullPointerException when root has no rv_product.
     */
    static ProductAdapter listOf(View root) {
        return (ProductAdapter) ((RecyclerView) root.findViewById(R.id.rv_product)).getAdapter();
    }

    /**
     * View of the fragment last resolved by currentList; null until currentList runs.
     */
    private View currentPage;

    /**
     * Waits for the pager and its adapter to exist before touching them. It then asks the adapter
     * for the fragment at the current item and waits until that fragment's view carries a list
     * adapter.
     */
    private ProductAdapter currentList() {
        TestServer.awaitMain(() -> activity.findViewById(R.id.vp_product) != null
                && ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_product)).getAdapter() != null);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.vp_product);
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment)
                pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        TestServer.awaitMain(() -> f.getView() != null && listOf(f.getView()) != null);
        currentPage = f.getView();
        return listOf(currentPage);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void productCentreShowsTabCountsDailySalesAndTheTabsRows() {
        // Waiting for today's sales of 20 shows the figures have loaded. The expected 42.86%
        // equals (20 - 14) / 14 = 0.42857, at two decimals.
        TestServer.awaitMain(() -> text(R.id.tv_sales).equals("20"));
        assertEquals("14", text(R.id.tv_sales_yesterday));
        assertEquals("42.86%", text(R.id.tv_sales_ratio));
        ProductTabLayout tabs = activity.findViewById(R.id.tab_product);
        TestServer.awaitMain(() -> tabs.getCurrentTab() == 3);
        // tab counts: all 5, promotion 3, new 2, low stock 2
        assertEquals("5", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab_count)).getText().toString());
        assertEquals("3", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_count)).getText().toString());
        // The low-stock tab holds two products. Its first row's brand and name, joined by a space,
        // must read as given.
        ProductAdapter lowStock = currentList();
        TestServer.awaitMain(() -> lowStock.getData().size() == 2);
        assertEquals("明辉 LED 射灯 7W", lowStock.getData().get(0).getBrandName() + " " + lowStock.getData().get(0).getProductName());
        // The one header is the low-stock notice at adapter position 0. Position 1 is the first
        // product and position 2 the second.
        assertEquals(1, lowStock.getHeaderLayoutCount());
        // Idling lets the RecyclerView lay out its rows, so findViewByPosition finds them
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) currentPage.findViewById(R.id.rv_product)).getLayoutManager().findViewByPosition(2);
        // The second product shows stock 0 and both tag2 and tag4.
        assertEquals("库存:0", ((TextView) row.findViewById(R.id.tv_stock)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tag2).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tag4).getVisibility());

        // closing the low-stock notice, then pulling to refresh reloads the tab, which shows it again
        ((RecyclerView) currentPage.findViewById(R.id.rv_product)).getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.iv_close).performClick();
        assertEquals(0, lowStock.getHeaderLayoutCount());
        ((PtrFrameLayout) activity.findViewById(R.id.sv_product)).autoRefresh();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));   // the header's scroll runs to its end
        TestServer.awaitMain(() -> lowStock.getHeaderLayoutCount() == 1);
    }

    @Test
    public void tappingARowOpensTheProductPageInTheWebView() {
        // The tapped row's detail opens in MyWebViewActivity. Its URL begins with TestServer's
        // host and port, and productId 60002 comes first in the query.
        ProductAdapter list = currentList();
        TestServer.awaitMain(() -> list.getData().size() == 2);
        TestServer.tapRow(currentPage.findViewById(R.id.rv_product), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url")
                .startsWith("http://127.0.0.1:" + TestServer.port() + "/h5/3/product/detail.html?productId=60002&"));
    }

    @Test
    public void sharingTheListAndARowCopiesTheirConfiguredLinks() {
        // iv_right opens the menu pop-up. Its share entry then shows the share pop-up for the
        // whole list, whose copied link carries only the company id.
        activity.findViewById(R.id.iv_right).performClick();
        // butterknife lets the next click through once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:" + TestServer.port() + "/h5/3/product/list.html?compId=1001", copyLinkOfSharePopup());

        ProductAdapter list = currentList();
        TestServer.awaitMain(() -> list.getData().size() == 2);
        // Calls the adapter's child-click listener directly for data position 0, with the view
        // found by R.id.iv_share, instead of tapping a laid-out row. The copied link holds the
        // company, product 60004, user and industry ids.
        list.getOnItemChildClickListener().onItemChildClick(list, activity.findViewById(R.id.iv_share), 0);
        assertEquals("http://127.0.0.1:" + TestServer.port()
                + "/h5/3/product/share.html?companyId=1001&productId=60004&userId=20001&industryId=21", copyLinkOfSharePopup());
    }

    /** Taps 复制链接 (item 4) of the share pop-up just shown and returns what it copied. */
    static String copyLinkOfSharePopup() {
        // Reads the newest pop-up, which must be showing. It taps item 4 of its rv_share list,
        // then returns the clipboard text.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        RecyclerView items = share.getContentView().findViewById(R.id.rv_share);
        TestServer.tapRow(items, 4);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getText().toString();
    }
}
