/*
 * Drives the product search, sales-ranking and category screens under Robolectric, after
 * ProductTestSupport logs in and loads the home data before each test. Each test builds its
 * activity and acts as a user would, through editor actions, clicks, pop-up choices and row taps.
 * It then waits for the adapter data the screen fetches from TestServer to reach an expected size,
 * or checks the Intent the screen starts next. Lists that live inside fragments are reached
 * through listIn, so the fragment must exist before its adapter is read.
 */
package com.vellevan.laikeyi.view.product;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.product.adapter.ProductAdapter;
import com.vellevan.laikeyi.view.product.adapter.ProductCategoryAdapter;
import com.vellevan.laikeyi.view.product.adapter.ProductSalesAdapter;
import com.vellevan.laikeyi.view.product.view2.CategoryResultActivity;
import com.vellevan.laikeyi.view.product.view2.ProductAllActivity;
import com.vellevan.laikeyi.view.product.view2.ProductCategoryActivity;
import com.vellevan.laikeyi.view.product.view2.ProductSalesActivity;
import com.vellevan.laikeyi.view.product.view2.SearchProductActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching products, the sales ranking and the categories, against the company server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductBrowseTest {

    /**
     * Runs before every test, so each screen starts with a logged-in account and the configuration
     * its requests and links read.
     */
    @Before
    public void logIn() {
        ProductTestSupport.logInAndLoadHome();
    }

    /**
     * Waits for the fragment's view first, because listOf looks up rv_product under it and would
     * fail on a null root. The adapter returned is the one the screen keeps refilling, so later
     * waits can poll its data.
     */
    private static ProductAdapter listIn(Fragment fragment) {
        TestServer.awaitMain(() -> fragment.getView() != null);
        return ProductCentreTest.listOf(fragment.getView());
    }

    @Test
    public void searchShowsMatchingProductsAndRejectsAnEmptyKeyword() {
        // A keyword of three spaces is expected to give the empty-keyword toast, so whitespace
        // counts as empty.
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

        // The padded keyword still has to match exactly one product, id 60002.
        search.setText(" 面板 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results fragment sits in layout_container. The same adapter serves every later
        // search, so its emptying below shows that a new query replaces the earlier results
        // instead of adding to them.
        ProductAdapter list = listIn(activity.getSupportFragmentManager().findFragmentById(R.id.layout_container));
        TestServer.awaitMain(() -> list.getData().size() == 1);
        assertEquals(60002, list.getData().get(0).getProductId());

        search.setText("水晶吊灯XYZ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.awaitMain(() -> list.getData().isEmpty());
    }

    @Test
    public void salesRankingFollowsThePeriodChosen() {
        // The default period gives three rows headed by quantity 12, and the week period gives
        // four rows headed by 50. Both figures show which period was loaded.
        ProductSalesActivity activity = Robolectric.buildActivity(ProductSalesActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_product_sales);
        ProductSalesAdapter ranking = (ProductSalesAdapter) rows.getAdapter();
        TestServer.awaitMain(() -> ranking.getData().size() == 3);
        assertEquals(12, ranking.getData().get(0).getProductQuantity());

        // Tapping the title opens the period picker as a PopupWindow, read back as the latest one
        // the application shadow recorded.
        activity.findViewById(R.id.tv_title).performClick();
        // butterknife lets the next click through once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        periods.getContentView().findViewById(R.id.tv_sales_week).performClick();
        TestServer.awaitMain(() -> ranking.getData().size() == 4);
        assertEquals(50, ranking.getData().get(0).getProductQuantity());
        // The title takes the chosen period's label, compared with the same string resource.
        assertEquals(activity.getString(R.string.string_sales_week), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Row 0 is the top product, 60001. Its web page gets the id and the URL-encoded name as
        // query parameters, so the expected text holds percent escapes and a plus for the space.
        TestServer.tapRow(rows, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("productId=60001&productName=LED+%E7%AD%92%E7%81%AF+12W&"));
    }

    @Test
    public void categoriesOpenTheirProductsAndAllProducts() {
        // totalCount travels as a String extra and appears unchanged in tv_count.
        ProductCategoryActivity activity = Robolectric.buildActivity(ProductCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity.class).putExtra("totalCount", "5"))
                .setup().get();
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        ProductCategoryAdapter categories = (ProductCategoryAdapter)
                ((RecyclerView) activity.findViewById(R.id.rv_product_category)).getAdapter();
        TestServer.awaitMain(() -> categories.getData().size() == 3);
        assertEquals("室内照明", categories.getData().get(0).getTitle());
        assertEquals(3, categories.getData().get(0).getProdNumber());

        // The tapped category's ids travel in cargList. The started Intent then builds
        // CategoryResultActivity, as the app itself would launch it.
        TestServer.tapRow(activity.findViewById(R.id.rv_product_category), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new int[]{101, 102, 103}, next.getIntArrayExtra("cargList"));
        CategoryResultActivity result = Robolectric.buildActivity(CategoryResultActivity.class, next).setup().get();
        ViewPager pager = result.findViewById(R.id.vp_product);
        // instantiateItem gives the fragment for page 0, whose list must hold that category's
        // three products.
        ProductAdapter inCategory = listIn((Fragment) pager.getAdapter().instantiateItem(pager, 0));
        TestServer.awaitMain(() -> inCategory.getData().size() == 3);

        // The all-products entry must start ProductAllActivity, whose list reaches five products,
        // the same as the totalCount passed in.
        activity.findViewById(R.id.layout_all_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductAllActivity.class.getName(), next.getComponent().getClassName());
        ProductAllActivity all = Robolectric.buildActivity(ProductAllActivity.class, next).setup().get();
        ProductAdapter allProducts = listIn(all.getSupportFragmentManager().findFragmentById(R.id.layout_container));
        TestServer.awaitMain(() -> allProducts.getData().size() == 5);
    }
}
