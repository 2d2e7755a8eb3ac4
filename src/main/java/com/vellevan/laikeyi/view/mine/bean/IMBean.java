/*
 * Carries an imId, an imToken string and an int userTy as a mutable holder; setters store values
 * as given with no checks, and userTy reads 0 until set.
 */
package com.vellevan.laikeyi.view.mine.bean;

public class IMBean {

    private String imId;
    private String imToken;
    private int userTy;

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public int getUserTy() {
        return userTy;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setUserTy(int userTy) {
        this.userTy = userTy;
    }
}
