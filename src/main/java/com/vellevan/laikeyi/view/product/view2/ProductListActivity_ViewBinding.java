/*
 * Connects ProductListActivity to its layout. The constructor looks up nine required views by id
 * into the activity's fields and wires three clickable views to category, popup and salesDetail
 * through debouncing listeners. The clickable views are kept in fields so that unbind can detach
 * their listeners. unbind then nulls every bound field and the target, and a second unbind call
 * throws.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.VerticalScrollLayout;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.product.ProductTabLayout;

public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder
{
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    protected T target;

    private View categoryView;
    private View popupView;
    private View salesDetailView;

    @UiThread
    public ProductListActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // the view has another type, so the layout must contain all nine views.
        target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_product, "field 'mSpringView'", SpringView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.vertical_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_product, "field 'mTabLayout'", ProductTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'mViewPager'", ViewPager.class);
        target.mTextSalesCount = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'mTextSalesCount'", TextView.class);
        target.mTextCountYesterday = Utils.findRequiredViewAsType(source, R.id.tv_sales_yesterday, "field 'mTextCountYesterday'", TextView.class);
        target.mTextCountRatio = Utils.findRequiredViewAsType(source, R.id.tv_sales_ratio, "field 'mTextCountRatio'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_right02, "method 'category'");
        categoryView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.category();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_right, "method 'popup'");
        popupView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.popup();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sales_detail, "method 'salesDetail'");
        salesDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.salesDetail();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Checked first, so a second call fails loudly instead of touching cleared fields.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBlurView = null;
        target.mSpringView = null;
        target.mScrollLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTextSalesCount = null;
        target.mTextCountYesterday = null;
        target.mTextCountRatio = null;
        target.mRootView = null;

        // The listeners are removed before the references are dropped, so these views stop calling
        // into the activity.
        categoryView.setOnClickListener(null);
        categoryView = null;

        popupView.setOnClickListener(null);
        popupView = null;

        salesDetailView.setOnClickListener(null);
        salesDetailView = null;

        this.target = null;
    }

}
