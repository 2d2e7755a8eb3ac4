/*
 * Click listener for one product row. It opens LkyShareActivity with the product share type and
 * that row's ProductShareBean under "data", and starts it from the adapter's context.
 */
package com.vellevan.laikeyi.appendplug.onkeybroadcast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellevan.laikeyi.appendplug.onkeybroadcast.bean.ProductShareBean;
import com.vellevan.laikeyi.appendplug.share.LkyShareActivity;
import com.vellevan.laikeyi.util.AppConstants;

class ProductShareClickListener implements View.OnClickListener {

    /**
     * Each listener holds a single bean, so every row needs its own instance.
     */
    final ProductShareBean bean;
    final ProductShareAdapter adapter;

    ProductShareClickListener(ProductShareAdapter adapter, ProductShareBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.EXTRA_SHARE_TYPE, AppConstants.SHARE_TYPE_PRODUCT);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        intent.putExtras(bundle);
        intent.setClass(adapter.context, LkyShareActivity.class);
        adapter.context.startActivity(intent);
    }
}
