package com.vellevan.laikeyi.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.MemberLevelDialog;

public class PermissionChecker {
    private static volatile PermissionChecker instance = null;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                instance = new PermissionChecker();
            }
        }
        return instance;
    }

    public void checkPermission(int permissionCode, PermissionCallback callback, final Context context) {
        RequestParameter parameter = new RequestParameter();
        parameter.permissionCode = permissionCode;
        ApiClient.getInstance()
                .post("common/Permission/checkPermission.do", JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String status, String msg, String data) {
                        if (status.equals("0")) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            Integer permissionStatus = jsonObject.getInteger("permissionStatus");
                            final Integer vipLevel = jsonObject.getInteger("vipLevel");
                            if (permissionStatus == 1) {
                                if (callback != null) {
                                    callback.onGranted();
                                }
                            } else {
                                final MemberLevelDialog memberLevelDialog = new MemberLevelDialog(context);
                                memberLevelDialog.setOnMoreClickListener(new MemberLevelDialog.OnMoreClickListener() {
                                    @Override
                                    public void onClick() {
                                        MyWebViewActivity.start(context, UrlBuilder.getMembershipUrl("" + String.valueOf(vipLevel)), "webview_title_transparent", "");
                                        memberLevelDialog.dismiss();
                                    }
                                });
                                memberLevelDialog.show();
                            }
                        }
                    }
                });
    }

    public interface PermissionCallback {
        void onGranted();
    }

}
