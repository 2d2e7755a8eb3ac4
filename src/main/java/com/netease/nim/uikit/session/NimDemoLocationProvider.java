package com.netease.nim.uikit.session;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 提供给UIKit的地理位置提供者（聊天界面只发文字消息，UIKit不向它请求位置）
 */
public class NimDemoLocationProvider implements LocationProvider {
}
