/*
 * Extends BaseView with a single onRefresh callback that implementers must provide.
 */
package com.vellevan.laikeyi.view.message.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface MessageView extends BaseView {
    void onRefresh();
}
