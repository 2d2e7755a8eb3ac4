/*
 * Screen callbacks for POI search: setting up views, showing an address, and setting or clearing
 * the keyword.
 */
package com.vellevan.laikeyi.view.signin.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface PoiSearchView extends BaseView {
    void initBaseViews();

    void showAddress(String address);

    void clearSearch();

    void showSearchKeyword(String trim);
}
