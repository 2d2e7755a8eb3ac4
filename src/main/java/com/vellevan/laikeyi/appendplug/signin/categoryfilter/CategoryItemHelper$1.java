/*
 * Click listener that dismisses the CategoryItem passed to its constructor, whatever view was
 * clicked.
 */
package com.vellevan.laikeyi.appendplug.signin.categoryfilter;

import android.view.View;

class CategoryItemHelper$1 implements View.OnClickListener {
    final CategoryItem cate;

    CategoryItemHelper$1(CategoryItem categoryItem) {
        this.cate = categoryItem;
    }

    @Override
    public void onClick(View view) {
        this.cate.dismiss();
    }
}
