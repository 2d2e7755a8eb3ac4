/*
 * Describes one list entry: an int icon, a name, a des text and a showDevider flag. Fields read 0,
 * null and false until their setters run, and nothing checks the values.
 */
package com.vellevan.laikeyi.view.mine.bean;

public class MineItemBean {
    private int icon;
    private String name;
    private String des;

    private boolean showDevider;

    public String getDes() {
        return des;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isShowDevider() {
        return showDevider;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowDevider(boolean showDevider) {
        this.showDevider = showDevider;
    }
}
