/*
 * List view contract for contact search, adding no methods to BaseListView.
 */
package com.vellevan.laikeyi.view.book.contract;

import com.pelvalia.android.wxtlib.base.BaseListView;

public interface ContactSearchView extends BaseListView {
}
