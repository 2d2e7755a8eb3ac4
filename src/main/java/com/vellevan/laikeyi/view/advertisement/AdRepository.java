/*
 * Fetches the popup ad and keeps one ad, with its image bytes, in the local AdBean table for later
 * display. fetchPopupAd downloads the image only when the server's update date differs from the
 * cached row. Otherwise it reuses the stored bytes. getCachedAd, loadAdImage and isAdValid all
 * read the first row of loadAll, so they see the same cached ad. The adDismissed flag, shared in
 * static state, vetoes display for the rest of the process.
 */
package com.vellevan.laikeyi.view.advertisement;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.base.MyApplication;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.BitmapDecoder;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.advertisement.bean.AdBean;
import com.vellevan.laikeyi.view.advertisement.bean.AdBeanDao;

import java.util.List;

public class AdRepository {

    /**
     * 广告是否被用户关闭了
     */
    public static boolean adDismissed = false;

    public static void fetchPopupAd() {

        RequestParameter parameter = new RequestParameter();
        // Fixed column id that selects the popup slot.
        parameter.columnId = "104001003";

        ApiClient.getInstance().postJson("mainpage/loadPopUpAdByColumnId.do",
                JSON.toJSONString(parameter))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String obj) {

                        // Any code other than "0" leaves the cached ad untouched.
                        if (code.equals("0")) {
                            List<AdBean> list = JSON.parseArray(obj, AdBean.class);

                            if (list != null && list.size() > 0) {
                                // Only the first ad returned is used.
                                AdBean bean = list.get(0);

                                // 接口无效即退出
                                if (bean == null || TextUtils.isEmpty(bean.getInfo_img_url()))
                                    return;

                                try {
                                    // True when nothing is cached, the cache read failed, or the
                                    // dates differ, so a new image is fetched.
                                    if (isAdOutdated(bean.getLastUpdateDate())) {
                                        // 下载图片
                                        byte[] image = ApiClient.downloadBytes(UrlBuilder.getImageUrl(bean.getInfo_img_url()));
                                        bean.setImage(image);

                                        AdBeanDao dao = MyApplication.getInstances().getDaoSession().getAdBeanDao();
                                        // Stores the bean, replacing a stored row with the same
                                        // key.
                                        dao.insertOrReplace(bean);
                                    } else {

                                        // Reached only when isAdOutdated found a cached ad with
                                        // the same date. The stored bytes are copied over so the
                                        // fresh metadata is saved without downloading again.
                                        byte[] image = getCachedAd().getImage();

                                        bean.setImage(image);

                                        AdBeanDao dao = MyApplication.getInstances().getDaoSession().getAdBeanDao();
                                        dao.insertOrReplace(bean);
                                    }
                                } catch (Exception e) {e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Example: a cached date of 100 with currentAdDate 100 gives false, while 200, no cached row,
     * or a read error gives true.
     */
    public static boolean isAdOutdated(long currentAdDate) {

        boolean oldAd = true;

        try {
            AdBean cachedAd = getCachedAd();

            if (cachedAd != null && cachedAd.getLastUpdateDate() == currentAdDate)
                oldAd = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldAd;
    }

    /**
     * Returns the decoded image of the first stored row, or null when the table is empty or
     * anything throws.
     */
    public static Bitmap loadAdImage() {
        Bitmap bitmap = null;
        try {
            AdBeanDao dao = MyApplication.getInstances().getDaoSession().getAdBeanDao();
            if (dao.getAllColumns().length > 0) {
                List<AdBean> adBeanList = dao.loadAll();

                if (adBeanList != null && adBeanList.size() > 0) {
                    byte[] data = adBeanList.get(0).getImage();
                    bitmap =  BitmapDecoder.decodeBitmap(data);
                }
            }
        } catch (Exception e) {e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null when no row is stored or the DAO access throws.
     */
    public static AdBean getCachedAd() {

        AdBean adBean = null;
        try {
            AdBeanDao dao = MyApplication.getInstances().getDaoSession().getAdBeanDao();
            if (dao.getAllColumns().length > 0) {
                List<AdBean> adBeanList = dao.loadAll();

                if (adBeanList != null && adBeanList.size() > 0) {
                    adBean =  adBeanList.get(0);
                }

            }
        } catch (Exception e) {e.printStackTrace();
        }
        return adBean;
    }

    /**
     * Example: an endDate one hour ahead in milliseconds with adDismissed false gives true. A past
     * endDate, no cached row, or a dismissed ad gives false.
     */
    public static boolean isAdValid() {

        boolean valid = false;
        try {
            AdBean cachedAd =  getCachedAd();
            // ad exists, not expired and not dismissed
            if (cachedAd != null && cachedAd.getEndDate() > System.currentTimeMillis() && ! adDismissed)
                valid = true;
        } catch (Exception e) {e.printStackTrace();
        }
        return valid;
    }
}
