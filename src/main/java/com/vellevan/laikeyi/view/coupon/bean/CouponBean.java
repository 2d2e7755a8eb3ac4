/*
 * Holds one coupon's fields as a serializable value object, with a getter and setter for each
 * field and one derived getter that turns the usage window into display text. The detail screen
 * reads it field by field: the validity flag picks which panel is shown, the style picks the type
 * icon, the circulation and issue counts give the claim progress, and the use window becomes the
 * period label.
 */
package com.vellevan.laikeyi.view.coupon.bean;

import com.vellevan.laikeyi.util.DateUtil;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private int couponId;
    private int couponAddBy;
    private long couponAddTime;
    private int companyId;
    private String couponCode;
    private String couponName;
    /**
     * Rule text; the detail screen shows it alone or after the style description, joined by a
     * middle dot.
     */
    private String couponRule;
    private int couponLimitNumber;
    /**
     * Claimed count; the detail screen divides it by couponIssueNumber for the claim progress, so
     * 30 of 120 shows 25%.
     */
    private int couponCirculation;
    /**
     * Total issued; it is the denominator of that progress ratio.
     */
    private int couponIssueNumber;
    /**
     * Shelf flag read by the detail screen: 1 shows the active panel with the take-down action and
     * 0 shows the off-shelf panel; any other value changes neither panel.
     */
    private int couponIsValid;
    private int couponStatus;
    /**
     * Face value; the detail screen casts it to int before display, so 9.9 is shown as 9.
     */
    private double couponDiscountPrice;
    private long couponStartTime;
    private long couponEndTime;
    /**
     * Start of the usage window; together with couponUseEndTime it feeds getCouponDuration, while
     * couponStartTime and couponEndTime play no part there.
     */
    private long couponUseStartTime;
    private long couponUseEndTime;
    /**
     * Type code: the detail screen treats 1 as a store coupon and any other value as a goods
     * coupon when it picks the icon.
     */
    private int couponStyle;
    private double couponPrice;
    /**
     * Label text shown before the rule; if it is empty, only the rule is shown.
     */
    private String couponStyleDesc;
    private int offtheshelf;

    public int getCompanyId() {
        return companyId;
    }

    public int getCouponAddBy() {
        return couponAddBy;
    }

    public long getCouponAddTime() {
        return couponAddTime;
    }

    public int getCouponCirculation() {
        return couponCirculation;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public double getCouponDiscountPrice() {
        return couponDiscountPrice;
    }

    /**
     * Builds the period label by formatting the use start and use end through
     * DateUtil.formatDotDate and joining them with a hyphen.
     */
    public String getCouponDuration() {
        return DateUtil.formatDotDate(couponUseStartTime) + "-" + DateUtil.formatDotDate(couponUseEndTime);
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCouponIsValid() {
        return couponIsValid;
    }

    public int getCouponIssueNumber() {
        return couponIssueNumber;
    }

    public int getCouponLimitNumber() {
        return couponLimitNumber;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public int getCouponStyle() {
        return couponStyle;
    }

    public String getCouponStyleDesc() {
        return couponStyleDesc;
    }

    public long getCouponUseEndTime() {
        return couponUseEndTime;
    }

    public long getCouponUseStartTime() {
        return couponUseStartTime;
    }

    public int getOfftheshelf() {
        return offtheshelf;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCouponAddBy(int couponAddBy) {
        this.couponAddBy = couponAddBy;
    }

    public void setCouponAddTime(long couponAddTime) {
        this.couponAddTime = couponAddTime;
    }

    public void setCouponCirculation(int couponCirculation) {
        this.couponCirculation = couponCirculation;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDiscountPrice(double couponDiscountPrice) {
        this.couponDiscountPrice = couponDiscountPrice;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponIsValid(int couponIsValid) {
        this.couponIsValid = couponIsValid;
    }

    public void setCouponIssueNumber(int couponIssueNumber) {
        this.couponIssueNumber = couponIssueNumber;
    }

    public void setCouponLimitNumber(int couponLimitNumber) {
        this.couponLimitNumber = couponLimitNumber;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponStyle(int couponStyle) {
        this.couponStyle = couponStyle;
    }

    public void setCouponStyleDesc(String couponStyleDesc) {
        this.couponStyleDesc = couponStyleDesc;
    }

    public void setCouponUseEndTime(long couponUseEndTime) {
        this.couponUseEndTime = couponUseEndTime;
    }

    public void setCouponUseStartTime(long couponUseStartTime) {
        this.couponUseStartTime = couponUseStartTime;
    }

    public void setOfftheshelf(int offtheshelf) {
        this.offtheshelf = offtheshelf;
    }
}
