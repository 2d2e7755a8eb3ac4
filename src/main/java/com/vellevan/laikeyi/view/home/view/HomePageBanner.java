/*
 * An image carousel for the top of the home page, built on the library's indicator banner over
 * BannerBean items. Every constructor funnels into the three-argument one. That constructor sets a
 * bottom margin for the indicator, sets up the indicator bar and creates a grey colour drawable.
 * For each position, onCreateItemView inflates the simple image layout and fills its ImageView
 * with the local ad_index image, stretched to the parent's size.
 */
package com.vellevan.laikeyi.view.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.widget.banner.widget.Banner.BaseIndicatorBanner;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.home.bean.BannerBean;

/**
 * title：首页顶部图片轮播
 */
public class HomePageBanner extends BaseIndicatorBanner<BannerBean, HomePageBanner> {

    private ColorDrawable placeholderDrawable;

    public HomePageBanner(Context context) {
        // Passes null attributes and a zero default style on to the full constructor.
        this(context, null, 0);
    }

    public HomePageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HomePageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before setupIndicatorBar() so the base class uses this value during that call.
        this.mIndicatorMarginBottom = 50;
        setupIndicatorBar();
        placeholderDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    /**
     * 创建轮播项视图
     */
    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
        BannerBean bannerBean = mDatas.get(position);

        // Scales the screen width by 495/1000; for a screen 1080 pixels wide, 534.6 is truncated
        // to 534.
        int mImageHeight2 = (int) (mDisplayMetrics.widthPixels * (495) * 1.0f / (670+330));
        // FIT_XY together with MATCH_PARENT params stretches the image to fill the item, whatever
        // its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        bannerBean.getThumb1();
        // The image comes from a local resource, so every item shows the same picture whatever its
        // bean holds.
        ImageLoader.loadResource(R.mipmap.ad_index, iv);
        return inflate;
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {
        BannerBean bannerBean = mDatas.get(position);
    }
}
