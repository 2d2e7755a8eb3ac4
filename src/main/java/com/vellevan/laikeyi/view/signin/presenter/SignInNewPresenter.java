/*
 * Gathers one sign-in into a single SigninNewBean and posts it to the server. startLocation runs a
 * one-shot location whose callback stores the address and coordinates in signInfo. uploadImage
 * sends a file and, on the main thread, puts the uploaded name at the front of signInfo's picture
 * list. submit serializes whatever signInfo holds at that moment. detachView releases the location
 * client and clears view, and the location and upload callbacks check view for null before using
 * it.
 */
package com.vellevan.laikeyi.view.signin.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.pelvalia.android.wxtlib.app.AppContext;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.signin.bean.SigninNewBean;
import com.vellevan.laikeyi.view.signin.contract.SignInNewView;
import com.vellevan.laikeyi.view.signin.view.MapBaseActivity;
import com.vellevan.laikeyi.view.signin.view.SignInNewActivity;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 新建签到：定位、上传图片、提交签到信息
 */
public class SignInNewPresenter implements BasePresenter, AMapLocationListener {

    private SignInNewView view;
    /**
     * The one object that location, uploads and submit all share; getSignInfo returns this same
     * instance, so caller edits are sent by submit.
     */
    private SigninNewBean signInfo = new SigninNewBean();
    /**
     * Created on the first startLocation call, and released and set to null in detachView.
     */
    private AMapLocationClient locationClient;

    public SignInNewPresenter(SignInNewView view) {
        this.view = view;
    }

    public SigninNewBean getSignInfo() {
        return signInfo;
    }

    /**
     * 单次定位，结果经 onLocationChanged 显示
     */
    public void startLocation() {
        // Built once and reused, so later calls only start another location with the same options.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(AppContext.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Battery-saving mode, one result per start and address lookup on, since the address
            // is what gets shown; mock locations are refused.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            option.setMockEnable(false);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // After detachView the view is null and a late location result is dropped.
        if (view == null) {
            return;
        }
        // On failure signInfo is left unchanged, so an earlier successful location stays in place.
        if (location == null || location.getErrorCode() != 0) {
            view.showAddress("定位失败");
            return;
        }
        PoiItem poi = MapBaseActivity.toPoiItem(location);
        // Prefers the POI title and falls back to the location's own address; if both are empty it
        // reports failure and stores nothing.
        String address = TextUtils.isEmpty(poi.getTitle()) ? location.getAddress() : poi.getTitle();
        if (TextUtils.isEmpty(address)) {
            view.showAddress("定位失败");
            return;
        }
        signInfo.setSignAddr(address);
        // Coordinates are stored as strings by concatenation, so 116.39 becomes "116.39".
        signInfo.setLongitude(location.getLongitude() + "");
        signInfo.setLatitude(location.getLatitude() + "");
        signInfo.setFullAddress(SignInNewActivity.formatPoiAddress(poi));
        view.showAddress(address);
    }

    /**
     * 在后台线程调用 (上传是同步的)；结果回到主线程。新图片放在最前，与图片列表的顺序一致。
     */
    public void uploadImage(File file) {
        // The same UploadBean is read in the success callback to get the name returned by
        // getNewName.
        final UploadBean uploadBean = new UploadBean();
        uploadBean.setFile(file);
        ApiClient.uploadFile(uploadBean, "signin", new ApiClient.UploadCallback() {
            @Override
            public void onUploadSuccess() {
                // The picture list is created and changed only inside this main-thread task, never
                // on the upload thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    SigninNewBean.Image image = new SigninNewBean.Image();
                    image.setSourceImg(uploadBean.getNewName());
                    if (signInfo.getPicList() == null) {
                        signInfo.setPicList(new ArrayList<>());
                    }
                    // Inserting at index 0 puts the newest image first: uploading A and then B
                    // gives [B, A].
                    signInfo.getPicList().add(0, image);
                    if (view != null) {
                        view.showSearchKeyword(uploadBean.getNewName());
                    }
                });
            }

            @Override
            public void onUploadFailure() {
                // A failed upload leaves signInfo's picture list untouched.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (view != null) {
                        view.initBaseViews();
                    }
                });
            }
        });
    }

    public void submit() {
        ApiClient.getInstance().post("user/AccountSignin/addSign.do", JSON.toJSONString(signInfo))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        if ("0".equals(code)) {
                            // On success the view gets onSubmitSuccess and then clearSearch, and
                            // loading is not hidden here. On failure loading is hidden and the
                            // server message is shown, or "签到失败" when the message is empty.
                            view.onSubmitSuccess();
                            view.clearSearch();
                        } else {
                            view.hideLoading();
                            ToastUtils.show(TextUtils.isEmpty(msg) ? "签到失败" : msg);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        if (locationClient != null) {
            // Stops and destroys the client and sets it to null, so a later startLocation would
            // build a fresh one.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        view = null;
    }
}
