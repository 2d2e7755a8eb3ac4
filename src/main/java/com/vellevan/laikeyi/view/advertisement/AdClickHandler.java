/*
 * Handles a tap on an ad. It first reports the click to the server, then opens the ad's link
 * either in the in-app web view or in an external browser, depending on the ad's type. Other ad
 * types are counted but open nothing.
 */
package com.vellevan.laikeyi.view.advertisement;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.IntentUtils;
import com.vellevan.laikeyi.view.advertisement.bean.AdBean;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

public class AdClickHandler {

    public static void handleAdClick(Context context, AdBean bean, int actualPosition) {
        // Offline taps or a null bean do nothing at all, so no click is reported either.
        if ( (! NetworkUtils.isConnected()) || bean == null)
            return;

        // The click is reported before navigation, and the report is fire-and-forget.
        reportClick( bean.getInfo_id() + "");

        switch (bean.getD_type()) {
            case AdBean.AD_INNER://webView广告
                MyWebViewActivity.start(context, bean.getInfo_link_url(), "webview_title_no_transparent", bean.getInfo_title());
                break;
            case AdBean.AD_OUTER://外部浏览器打开
                String infoStr;
                if (bean.getInfo_link_url().startsWith("http://") || bean.getInfo_link_url().startsWith("https://")) {
                    infoStr = bean.getInfo_link_url();
                } else {
                    infoStr = "http://" + bean.getInfo_link_url();
                }
                IntentUtils.openBrowser(Uri.parse(infoStr), context);
                break;
            default:
                break;
        }
    }

    private static void reportClick(String adId) {
        RequestParameter parameter = new RequestParameter();
        parameter.id = adId;
        // The empty anonymous observer only subscribes so the request is sent. Its result is
        // ignored.
        ApiClient.getInstance().postJson("mainpage/addAdClickCount.do", JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                });
    }
}
