/*
 * Wraps a list of feedback types, each with an integer id, a name and a checked flag. The outer
 * items list is null until it is set, so callers reading getItems must handle null.
 */
package com.vellevan.laikeyi.view.mine.bean;

import java.util.List;

/**
 * 意见反馈的问题类型，来自配置项 app_feedback_settings：{"items":[{"id":1,"name":"..."}]}。
 */
public class FeedBackTypeBean {

    private List<Type> items;

    public List<Type> getItems() {
        return items;
    }

    public void setItems(List<Type> items) {
        this.items = items;
    }

    public static class Type {
        private int id;
        private String name;
        /**
         * checked is not part of the items JSON shape described above, so a parsed Type starts
         * with it false until setChecked is called.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
