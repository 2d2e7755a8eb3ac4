/*
 * Models a push message as a title-and-body alert plus routing data whose cat, subCat and referId
 * decide which screen opens. The class and both nested beans implement Serializable so a whole
 * message can be put into an Intent or Bundle.
 */
package com.vellevan.laikeyi.view.message.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * alert : {"body":"您发布的商品正在在售卖","title":"商品售卖状态提醒"}
     * extData : {"cat":"product_info","referId":"100606","subCat":"product_unshelve"}
     *   cat 有两种值
     *  cat ： product_info 跳转到商品详情 referId为商品id ，否则跳转详情 referId为订单id
     *
     * subCat： product_unshelve审核不通过 ； product_verify 审核通过；order_receivable_new ； 手机收单；order_receivable_rec机构收单
     */

    private AlertBean alert;
    /**
     * Both nested types must stay Serializable, since Java serialization of MessageBean fails on
     * any non-transient field whose type is not.
     */
    private ExtDataBean extData;

    public AlertBean getAlert() {
        return alert;
    }

    public ExtDataBean getExtData() {
        return extData;
    }

    public void setAlert(AlertBean alert) {
        this.alert = alert;
    }

    public void setExtData(ExtDataBean extData) {
        this.extData = extData;
    }

    public static class AlertBean implements Serializable {
        /**
         * body : 您发布的商品正在在售卖
         * title : 商品售卖状态提醒
         */

        private String body;
        private String title;

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class ExtDataBean implements Serializable {
        /**
         * cat : product_info
         * referId : 100606
         * subCat : product_unshelve
         */

        private String cat;
        /**
         * A String even when it holds a numeric id such as 100606; no parsing into a number
         * happens in this class.
         */
        private String referId;
        private String subCat;

        public String getCat() {
            return cat;
        }

        public String getReferId() {
            return referId;
        }

        public String getSubCat() {
            return subCat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public void setReferId(String referId) {
            this.referId = referId;
        }

        public void setSubCat(String subCat) {
            this.subCat = subCat;
        }
    }
}
