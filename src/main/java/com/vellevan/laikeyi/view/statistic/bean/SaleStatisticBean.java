/*
 * Holds one sales comparison figure with its old and new values kept as raw strings; the string
 * getters pass them through NumberFormatUtil.formatStringWan for display, while getOldValNum
 * parses the raw old value for numeric use.
 */
package com.vellevan.laikeyi.view.statistic.bean;

import com.vellevan.laikeyi.util.NumberFormatUtil;

public class SaleStatisticBean {

    private String increasePercentage;
    private int lable;
    private String newVal;
    private String oldVal;
    private String type;

    public String getIncreasePercentage() {
        return increasePercentage;
    }

    public int getLable() {
        return lable;
    }

    public String getNewVal() {
        return NumberFormatUtil.formatStringWan(newVal);
    }

    public String getOldVal() {
        return NumberFormatUtil.formatStringWan(oldVal);
    }

    /**
     * Parses the raw oldVal, not the formatted form, so "12.5" gives 12.5f; a null or non-numeric
     * value makes Float.parseFloat throw, which is caught and leaves 0.
     */
    public float getOldValNum() {
        float fVal = 0f;
        try{
            fVal = Float.parseFloat(oldVal);
        }catch (NumberFormatException | NullPointerException e){
            // not a number, fall back to 0
        }
        return fVal;
    }

    public String getType() {
        return type;
    }

    public void setIncreasePercentage(String increasePercentage) {
        this.increasePercentage = increasePercentage;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }

    public void setNewVal(String newVal) {
        this.newVal = newVal;
    }

    public void setOldVal(String oldVal) {
        this.oldVal = oldVal;
    }

    public void setType(String type) {
        this.type = type;
    }
}
