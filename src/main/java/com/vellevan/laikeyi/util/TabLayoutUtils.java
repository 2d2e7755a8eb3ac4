/*
 * Narrows each tab of a support TabLayout to its text width and sets equal left and right margins.
 * It reaches the private tab strip and each tab's private text view by reflection. Both methods
 * post the work to the view's queue, so it runs after layout and the tab views already exist. They
 * differ only in where the margin comes from: a caller-given dp value or a fixed 10dp. Missing
 * fields and access errors are printed and swallowed, leaving the tabs unchanged from the failing
 * tab on.
 */
package com.vellevan.laikeyi.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;

import java.lang.reflect.Field;

/**
 * 对support design 的TabLayout 扩展属性，并非公有属性，加上反射！
 *
 */

public class TabLayoutUtils {

    /**
     * @param tabs        支持的TabLayout
     * @param margin      左右两侧margin（dp）
     */
    public static void setTabIndicatorMargin(final TabLayout tabs, final int margin) {
        // Posting defers the work until after the current layout pass, when the strip has its
        // children and the text views usually have a width.
        tabs.post(new Runnable() {
            @Override public void run() {
                try {
                    // getDeclaredField looks only at fields declared by the runtime class itself,
                    // so a TabLayout subclass throws NoSuchFieldException here, which the catch
                    // below swallows.
                    Field mTabStrip = tabs.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);

                    LinearLayout tabStrip = (LinearLayout) mTabStrip.get(tabs);

                    // Margin is taken in dp and converted once for all tabs.
                    int marginPx = ResourceUtils.dp2px(margin);

                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);

                        //获取指示器的实际宽度
                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextViewImpl = (TextView) mTextView.get(tabView);

                        // Clearing padding makes the tab's width equal the text width set below,
                        // with no extra inset.
                        tabView.setPadding(0, 0, 0, 0);

                        // 只要按照CONTENT 情况设置，得到的是应该实际content区域的宽
                        int width = mTextViewImpl.getWidth();
                        // A width of zero means the text view has not been laid out yet.
                        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the
                        // text's natural width.
                        if (width == 0) {
                            mTextViewImpl.measure(0, 0);
                            width = mTextViewImpl.getMeasuredWidth();
                        }

                        // The strip is a LinearLayout, so its children carry LinearLayout params
                        // with margins.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab view is resized to its text width, and the margins supply the
                        // spacing that the removed padding and width used to give.
                        params.width = width;
                        params.leftMargin = marginPx;
                        params.rightMargin = marginPx;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {e.printStackTrace();
                } catch (IllegalAccessException e) {e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same steps as setTabIndicatorMargin, with a fixed 10dp margin on each side.
     */
    public static void setTabIndicatorWidth(final TabLayout tabs) {

        tabs.post(new Runnable() {
            @Override public void run() {
                try {
                    Field mTabStrip = tabs.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);

                    LinearLayout tabStrip = (LinearLayout) mTabStrip.get(tabs);

                    int margin = ResourceUtils.dp2px(10);

                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);

                        //获取指示器的实际宽度
                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextViewImpl = (TextView) mTextView.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        // 只要按照CONTENT 情况设置，得到的是应该实际content区域的宽
                        int width = mTextViewImpl.getWidth();
                        if (width == 0) {
                            mTextViewImpl.measure(0, 0);
                            width = mTextViewImpl.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {e.printStackTrace();
                } catch (IllegalAccessException e) {e.printStackTrace();
                }

            }
        });

    }
}
