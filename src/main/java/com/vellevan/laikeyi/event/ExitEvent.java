package com.vellevan.laikeyi.event;

/**
 * 开屏广告结束（倒计时完或点击跳过）时发出，登录页与首页收到后隐藏广告。
 */
public class ExitEvent {
}
