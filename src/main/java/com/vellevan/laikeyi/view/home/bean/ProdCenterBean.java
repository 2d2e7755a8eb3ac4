/*
 * Plain holder pairing a display name with an integer count.
 */
package com.vellevan.laikeyi.view.home.bean;

/**
 * 产品中心的一格：名称与数量。
 */
public class ProdCenterBean {
    public String name;
    public int value;
}
