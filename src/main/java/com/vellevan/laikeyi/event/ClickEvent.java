package com.vellevan.laikeyi.event;

/**
 * 询价被忽略或加入询价池后发出，询价列表与询价池收到后刷新。
 */
public class ClickEvent {
}
