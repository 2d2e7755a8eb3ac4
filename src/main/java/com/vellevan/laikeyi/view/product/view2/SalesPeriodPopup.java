/*
 * A full-width popup that lists four sales periods, highlights the current one and reports the
 * user's choice. The constructor stores the caller's height and listener, inflates the layout, and
 * then configures the window and options from the given period. A tap on an option dismisses the
 * popup and then passes that option's period code and label to the listener. A tap anywhere else
 * in the layout only dismisses it.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;

public class SalesPeriodPopup extends BasePopupWindow {
    private Activity mActivity;
    private PeriodSelectListener mListener;
    /**
     * Height chosen by the caller; ProductSalesActivity passes the screen height minus the
     * title-bar offset, so the popup covers the area below the title.
     */
    private int mPopupHeight;
    private View mPopupView;

    public SalesPeriodPopup (Activity activity,
                             int height,
                             int period,
                             PeriodSelectListener listener) {
        mActivity = activity;
        mPopupHeight = height;
        mListener = listener;
        // Inflating must come first, because setupOptions uses mPopupView.
        inflateView();
        setupOptions(period);
    }

    private void inflateView() {
        mPopupView = ResourceUtils.inflate(R.layout.popup_product_sales);
    }

    //设置选项
    private void setupOptions(int period) {
        setContentView(mPopupView);
        // -1 is the match-parent width, so the popup spans the whole window.
        setWidth(-1);
        setHeight(mPopupHeight);
        // Focusable, so the popup receives touch and key input while it is shown.
        setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // Taps that land on the layout but not on an option reach this root listener and close the
        // popup.
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView day = (TextView) mPopupView.findViewById(R.id.tv_sales_day);
        TextView week = (TextView) mPopupView.findViewById(R.id.tv_sales_week);
        TextView month = (TextView) mPopupView.findViewById(R.id.tv_sales_month);
        TextView quarter = (TextView) mPopupView.findViewById(R.id.tv_sales_quarter);
        // All four options are first reset to grey; the switch then recolours the one that matches
        // the period.
        day.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        week.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        month.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        quarter.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));

        // A period other than 0, 7, 30 or 90 leaves every option grey.
        switch (period) {
            case 0:
                day.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                break;
            case 7:
                week.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                break;
            case 30:
                month.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                break;
            case 90:
                quarter.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                break;
        }

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before notifying means the refetch the listener starts runs with the
                // popup already closed.
                dismiss();
                mListener.onPeriodSelected(0, ResourceUtils.getString(R.string.string_sales_day));
            }
        });

        week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onPeriodSelected(7, ResourceUtils.getString(R.string.string_sales_week));
            }
        });

        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onPeriodSelected(30, ResourceUtils.getString(R.string.string_sales_month));
            }
        });

        quarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onPeriodSelected(90, ResourceUtils.getString(R.string.string_sales_quarter));
            }
        });
    }

    /**
     * Only calls super; dismissing needs no extra cleanup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives one of the codes 0, 7, 30 or 90 and the matching label, which the activity shows as
     * its title.
     */
    public interface PeriodSelectListener {
        void onPeriodSelected(int period, String msg);
    }
}
