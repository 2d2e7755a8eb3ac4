/*
 * Pairs a display name with a string id for one filter choice, and implements Serializable so
 * instances can go through Java serialization. SignInListPresenter puts an entry with an empty id
 * first to mean no filter.
 */
package com.vellevan.laikeyi.view.signin.bean;

import java.io.Serializable;

/**
 * 签到筛选项：名称与 id (日期筛选的 id 为 "开始,结束")
 */
public class FilterBean implements Serializable {

    private String name;
    private String id;

    public FilterBean() {
    }

    public FilterBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
