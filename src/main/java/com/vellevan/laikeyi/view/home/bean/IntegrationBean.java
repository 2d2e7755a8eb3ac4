/*
 * Holds the home page data: company name and logo, to-do counts, system messages, product counts,
 * an ad object, recommended customers and Q&A entries, each group in its own nested class. Every
 * nested class is a plain getter/setter holder except RecommendCustomerBean, whose two combined
 * getters build display text from several fields. Getters return the stored objects themselves, so
 * a list handed out is the bean's own, and changes made through it show up in the bean. Any part
 * never set stays null, and its getter returns null.
 */
package com.vellevan.laikeyi.view.home.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 首页数据（integration/MainPageService/loadLkyMainPageInfo.do）。
 */
public class IntegrationBean {

    private String companyName;
    private String companyLogo;
    private ReadCountInfoBean readCountInfo;
    private SystemMessageBean systemMessage;
    private ProductCountsBean productCounts;
    /**
     * Declared as Object, so its shape is not fixed here; callers must check the runtime type
     * before casting.
     */
    private Object mainPageAd;
    /**
     * Both lists are null if never set, so check before iterating.
     */
    private List<RecommendCustomerBean> recommendCustomer;
    private List<QuestionListBean> questionList;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public ReadCountInfoBean getReadCountInfo() {
        return readCountInfo;
    }

    public void setReadCountInfo(ReadCountInfoBean readCountInfo) {
        this.readCountInfo = readCountInfo;
    }

    public SystemMessageBean getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(SystemMessageBean systemMessage) {
        this.systemMessage = systemMessage;
    }

    public ProductCountsBean getProductCounts() {
        return productCounts;
    }

    public void setProductCounts(ProductCountsBean productCounts) {
        this.productCounts = productCounts;
    }

    public Object getMainPageAd() {
        return mainPageAd;
    }

    public void setMainPageAd(Object mainPageAd) {
        this.mainPageAd = mainPageAd;
    }

    public List<RecommendCustomerBean> getRecommendCustomer() {
        return recommendCustomer;
    }

    public void setRecommendCustomer(List<RecommendCustomerBean> recommendCustomer) {
        this.recommendCustomer = recommendCustomer;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * 待办数量：商品评价、订单、询价
     */
    public static class ReadCountInfoBean {
        /**
         * Plain int counts; a bean that was never filled reports 0 for each.
         */
        private int productCommentsCount;
        private int orderCount;
        private int inquiryCount;

        public int getProductCommentsCount() {
            return productCommentsCount;
        }

        public void setProductCommentsCount(int productCommentsCount) {
            this.productCommentsCount = productCommentsCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public int getInquiryCount() {
            return inquiryCount;
        }

        public void setInquiryCount(int inquiryCount) {
            this.inquiryCount = inquiryCount;
        }
    }

    /**
     * 系统消息：未读数与最近消息
     */
    public static class SystemMessageBean {
        private int unReadNum;
        /**
         * Null until set. unReadNum is kept separately, so nothing here makes it equal the list
         * size.
         */
        private List<MessageListBean> messageList;

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        public static class MessageListBean {
            private String content;
            /**
             * Kept as a raw long; this class does no date conversion.
             */
            private long createDate;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }
        }
    }

    /**
     * 产品中心数量：全部、促销、新品、库存不足
     */
    public static class ProductCountsBean {
        /**
         * Four independent counts; nothing here ties the three subsets to totalProducts.
         */
        private int totalProducts;
        private int promotionProducts;
        private int newArriveProducts;
        private int stockLackProducts;

        public int getTotalProducts() {
            return totalProducts;
        }

        public void setTotalProducts(int totalProducts) {
            this.totalProducts = totalProducts;
        }

        public int getPromotionProducts() {
            return promotionProducts;
        }

        public void setPromotionProducts(int promotionProducts) {
            this.promotionProducts = promotionProducts;
        }

        public int getNewArriveProducts() {
            return newArriveProducts;
        }

        public void setNewArriveProducts(int newArriveProducts) {
            this.newArriveProducts = newArriveProducts;
        }

        public int getStockLackProducts() {
            return stockLackProducts;
        }

        public void setStockLackProducts(int stockLackProducts) {
            this.stockLackProducts = stockLackProducts;
        }
    }

    /**
     * 实施交流（问答）
     */
    public static class QuestionListBean {
        private int questionId;
        private String title;
        private String catTypeName;
        private String content;
        /**
         * Raw long time value, stored and returned without conversion.
         */
        private long addTime;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCatTypeName() {
            return catTypeName;
        }

        public void setCatTypeName(String catTypeName) {
            this.catTypeName = catTypeName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }
    }

    /**
     * 推荐客户
     */
    public static class RecommendCustomerBean {
        private int userId;
        private String userName;
        private String userLogo;
        private String province;
        private String city;
        private String companyName;
        private String position;
        /**
         * Preset display text; when it is empty, getCompanyAndPosition builds the text from
         * companyName and position.
         */
        private String companyAndPosition;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Has no plain getter: getCompanyAndPosition returns this value only when it is non-empty.
         */
        public void setCompanyAndPosition(String companyAndPosition) {
            this.companyAndPosition = companyAndPosition;
        }

        /**
         * 公司与职位，如 "某某公司 销售经理"；服务端直接给出时以其为准。
         */
        public String getCompanyAndPosition() {
            // A non-empty preset takes precedence over the separate fields.
            if (!TextUtils.isEmpty(companyAndPosition)) {
                return companyAndPosition;
            }
            // Joins the non-empty parts with one space. Examples: company "A" and position "B"
            // give "A B"; only position "B" gives "B"; both empty give "".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(companyName)) {
                sb.append(companyName);
            }
            if (!TextUtils.isEmpty(position)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(position);
            }
            return sb.toString();
        }

        /**
         * 省份与城市，如 "浙江 杭州"
         */
        public String getProviceAndCity() {
            // Joins province and city with one space. Examples: "X" and "Y" give "X Y"; empty
            // province and "Y" give "Y"; both empty give "".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(province)) {
                sb.append(province);
            }
            // City is dropped when it is empty or equals province, so "X" and "X" give "X" rather
            // than "X X".
            if (!TextUtils.isEmpty(city) && !city.equals(province)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(city);
            }
            return sb.toString();
        }
    }
}
