/*
 * Holds the same cd, decode and suppcd strings as QuestionCategoryBean plus a boolean select flag,
 * so a list of these items can record which ones are chosen.
 */
package com.vellevan.laikeyi.view.question.bean;

public class QuestionReportBean {

    /**
     * select : 是否是已经选中的
     */

    private String cd;
    private String decode;
    private String suppcd;
    /**
     * Starts false for every new instance; only setSelect changes it.
     */
    private boolean select;

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getDecode() {
        return decode;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public String getSuppcd() {
        return suppcd;
    }

    public void setSuppcd(String suppcd) {
        this.suppcd = suppcd;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
