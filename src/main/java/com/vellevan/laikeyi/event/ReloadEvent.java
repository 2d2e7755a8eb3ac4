package com.vellevan.laikeyi.event;

/**
 * 签到图片上传中，签到页收到后显示上传加载框。
 */
public class ReloadEvent {
}
