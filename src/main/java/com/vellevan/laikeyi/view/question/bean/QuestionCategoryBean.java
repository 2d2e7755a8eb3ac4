/*
 * Holds three strings, cd, decode and suppcd, each with a plain getter and setter and no checks;
 * unlike QuestionBean it is not Serializable.
 */
package com.vellevan.laikeyi.view.question.bean;

public class QuestionCategoryBean {

    private String cd;
    private String decode;
    private String suppcd;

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
}
