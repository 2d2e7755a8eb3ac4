/*
 * Wraps the list of k-line entries from a statistics response; each KlineRsBean stores a list of
 * float values and four time fields, two as strings and two as longs, with plain getters and
 * setters and no conversion.
 */
package com.vellevan.laikeyi.view.statistic.bean;

import java.util.List;

public class StatisticBean {

    private List<KlineRsBean> klineRs;

    public List<KlineRsBean> getKlineRs() {
        return klineRs;
    }

    public void setKlineRs(List<KlineRsBean> klineRs) {
        this.klineRs = klineRs;
    }

    public static class KlineRsBean {

        private List<Float> num;
        private String time2;
        private String time1;
        private long time4;
        private long time3;

        /**
         * Returns the stored list itself, so changes made through it show in this bean; it is null
         * until setNum is called.
         */
        public List<Float> getNum() {
            return num;
        }

        public String getTime1() {
            return time1;
        }

        public String getTime2() {
            return time2;
        }

        public long getTime3() {
            return time3;
        }

        public long getTime4() {
            return time4;
        }

        public void setNum(List<Float> num) {
            this.num = num;
        }

        public void setTime1(String time1) {
            this.time1 = time1;
        }

        public void setTime2(String time2) {
            this.time2 = time2;
        }

        public void setTime3(long time3) {
            this.time3 = time3;
        }

        public void setTime4(long time4) {
            this.time4 = time4;
        }
    }
}
