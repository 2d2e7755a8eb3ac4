/*
 * Models a statistics response: todayRs carries today's counters read from JSON keys given by the
 * string constants, and compareRs is a list of period comparisons. Each CompareRsBean turns
 * queryStartTime and queryEndTime, parsed as millisecond counts, into a whole-day span; getDesc,
 * getOldVal and getStatisticCompareDate each pick a prefix from that span, and getName supplies
 * the metric label that getDesc appends.
 */
package com.vellevan.laikeyi.view.statistic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.vellevan.laikeyi.util.ColorUtil;
import com.vellevan.laikeyi.util.NumberFormatUtil;

import java.util.List;

public class StatBean {
    /**
     * Type codes shared by CompareRsBean.type, the getName switch and the TodayRsBean JSON keys;
     * they are compared as strings, so "1" and "01" differ.
     */
    public static final String LKY_STAT_PROD_FAV = "1";
    public static final String LKY_STAT_PROD_VISIT = "2";
    public static final String LKY_STAT_PROD_INQUIRY = "4";
    public static final String LKY_STAT_PROD_COMPARE = "7";
    public static final String LKY_STAT_COMP_VISIT = "8";
    public static final String LKY_STAT_COMP_ORDER_COUNT = "9";
    public static final String LKY_STAT_COMP_ORDER_AMOUNT = "10";
    public static final String LKY_STAT_COMP_ORDER_AVGAMOUNT = "11";


    private List<CompareRsBean> compareRs;

    private TodayRsBean todayRs;

    public List<CompareRsBean> getCompareRs() {
        return compareRs;
    }

    public TodayRsBean getTodayRs() {
        return todayRs;
    }

    public void setCompareRs(List<CompareRsBean> compareRs) {
        this.compareRs = compareRs;
    }

    public void setTodayRs(TodayRsBean todayRs) {
        this.todayRs = todayRs;
    }

    public static class CompareRsBean {
        private String increasePercentage;
        private int lable;
        private String name = "";
        private int newVal;
        private int oldVal;
        /**
         * Both times default to "0" so the parsing getters see a zero span rather than a null when
         * no value was set; a non-numeric value still makes Long.parseLong throw
         * NumberFormatException.
         */
        private String queryEndTime = "0";
        private String queryStartTime = "0";
        private String type;

        public int getColor() {
            return ColorUtil.getColorByCode(type);
        }

        /**
         * Integer division truncates the span to whole days, so 30 days (2592000000 ms) gives
         * "30日" followed by getName() and "总量". Spans outside the listed ranges, such as exactly
         * 7, 15 or 31 days or 200 to 360, reach the else branch and get the same prefix as spans
         * under 7 days, as do negative spans.
         */
        public String getDesc() {
            long aLong = Long.parseLong(queryEndTime);
            long bLong = Long.parseLong(queryStartTime);
            long qDays = (aLong - bLong) / 1000 / 60 / 60 / 24;
            String scDesc;
            if (qDays < 7) {
                scDesc = "7日";
            } else if (qDays > 7 && qDays < 15) {
                scDesc = "近2周";
            } else if (qDays > 15 && qDays < 31) {
                scDesc = "30日";
            } else if (qDays > 31 && qDays < 100) {
                scDesc = "近3月";
            } else if (qDays > 100 && qDays < 200) {
                scDesc = "近6月";
            } else if (qDays > 360 && qDays < 366) {
                scDesc = "年度";
            }else{
                scDesc = "7日";
            }
            scDesc += getName()+"总量";
            return scDesc;
        }

        public String getIncreasePercentage() {
            return NumberFormatUtil.clampNumberString(increasePercentage);
        }

        public int getLable() {
            return lable;
        }

        public String getName() {
            // known statistic types have a fixed label, others use the given name
            String label = name;
            // The null check is needed because a switch on a null String throws
            // NullPointerException; types "4" and "7", like any other code, keep the name field,
            // which defaults to "" rather than null.
            if (type != null) {
                switch (type) {
                    case LKY_STAT_PROD_FAV:
                        label = "产品收藏";
                        break;
                    case LKY_STAT_PROD_VISIT:
                        label = "产品访问";
                        break;
                    case LKY_STAT_COMP_VISIT:
                        label = "企业访问";
                        break;
                    case LKY_STAT_COMP_ORDER_COUNT:
                        label = "订单量(OQ)";
                        break;
                    case LKY_STAT_COMP_ORDER_AMOUNT:
                        label = "销售金额(元)";
                        break;
                    case LKY_STAT_COMP_ORDER_AVGAMOUNT:
                        label = "订单均价(元)";
                        break;
                }
            }

            return label;
        }

        public String getNewVal() {
            return NumberFormatUtil.formatIntWan(newVal);
        }

        public String getOldVal() {
            // Uses the same day span as getDesc but its own ranges: 0 days gives the 昨日 prefix, 1
            // to 6 days (or a negative span) 上周, 16 to 30 上月度, 361 to 365 上年度, and any other span
            // 上周期, each wrapping the formatted old value in brackets; with both times left at "0"
            // the span is 0.
            long aLong = Long.parseLong(queryEndTime);
            long bLong = Long.parseLong(queryStartTime);
            long qDays = (aLong - bLong) / 1000 / 60 / 60 / 24;
            String scDesc = NumberFormatUtil.formatIntWan(oldVal);
            if (qDays == 0) {
                scDesc = "昨日" + "[" + scDesc + "]";
            } else if (qDays < 7) {
                scDesc = "上周" + "[" + scDesc + "]";
            } else if (qDays > 15 && qDays < 31) {
                scDesc = "上月度" + "[" + scDesc + "]";
            } else if (qDays > 360 && qDays < 366) {
                scDesc = "上年度" + "[" + scDesc + "]";
            } else {
                scDesc = "上周期" + "[" + scDesc + "]";
            }
            return scDesc;
        }
        /**
         * Returns the raw int, unlike getOldVal, for callers that need the number itself.
         */
        public int getOldValNum(){
            return oldVal;
        }

        public String getQueryEndTime() {
            return queryEndTime;
        }

        public String getQueryStartTime() {
            return queryStartTime;
        }

        /**
         * Mirrors the getOldVal ranges except that a zero span joins the under-7 branch, so with
         * default times this returns 较上周 while getOldVal returns 昨日.
         */
        public String getStatisticCompareDate() {
            long aLong = Long.parseLong(queryEndTime);
            long bLong = Long.parseLong(queryStartTime);
            long qDays = (aLong - bLong) / 1000 / 60 / 60 / 24;
            if (qDays < 7) {
                return "较上周";
            } else if (qDays > 15 && qDays < 31) {
                return "较上月度";
            } else if (qDays > 360 && qDays < 366) {
                return "较上年度";
            } else {
                return "较上周期";
            }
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

        public void setName(String name) {
            this.name = name;
        }

        public void setNewVal(int newVal) {
            this.newVal = newVal;
        }

        public void setOldVal(int oldVal) {
            this.oldVal = oldVal;
        }

        public void setQueryEndTime(String queryEndTime) {
            this.queryEndTime = queryEndTime;
        }

        public void setQueryStartTime(String queryStartTime) {
            this.queryStartTime = queryStartTime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Filled by fastjson from todayRs, where each field's JSON key is one of the type-code
     * constants, so the value under key "2" lands in prodVisit; a key absent from the JSON leaves
     * its int at 0.
     */
    public static class TodayRsBean {
        @JSONField(name = LKY_STAT_PROD_FAV)
        private int prodFav;
        @JSONField(name = LKY_STAT_PROD_VISIT)
        private int prodVisit;
        @JSONField(name = LKY_STAT_PROD_INQUIRY)
        private int prodInquiry;
        @JSONField(name = LKY_STAT_COMP_VISIT)
        private int compVisit;
        @JSONField(name = LKY_STAT_COMP_ORDER_COUNT)
        private int orderCount;

        public int getCompVisit() {
            return compVisit;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getProdFav() {
            return prodFav;
        }

        public int getProdInquiry() {
            return prodInquiry;
        }

        public int getProdVisit() {
            return prodVisit;
        }

        public void setCompVisit(int compVisit) {
            this.compVisit = compVisit;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setProdFav(int prodFav) {
            this.prodFav = prodFav;
        }

        public void setProdInquiry(int prodInquiry) {
            this.prodInquiry = prodInquiry;
        }

        public void setProdVisit(int prodVisit) {
            this.prodVisit = prodVisit;
        }
    }
}
