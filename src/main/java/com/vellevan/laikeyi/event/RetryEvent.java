package com.vellevan.laikeyi.event;

/**
 * 请求显示我的二维码名片，首页收到后弹出二维码层。
 */
public class RetryEvent {
}
