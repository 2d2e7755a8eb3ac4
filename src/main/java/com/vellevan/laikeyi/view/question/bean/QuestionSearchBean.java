/*
 * Models a search result in three nested levels: an outer int code, an RsBean with paging figures,
 * and a list of RsListBean rows, one per found question. Each level is plain state with getters
 * and setters, so a reader walks getRs, then getRsList, then each row, and must handle null at
 * every step since nothing sets defaults. Rows reuse QuestionBean.Photo for their photos, so a
 * search row and a QuestionBean share one photo type. None of these classes is Serializable.
 */
package com.vellevan.laikeyi.view.question.bean;

import java.util.List;

public class QuestionSearchBean {

    /**
     * Kept apart from rs; nothing here ties whether rs is filled to the value of code.
     */
    private int code;
    private RsBean rs;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RsBean getRs() {
        return rs;
    }

    public void setRs(RsBean rs) {
        this.rs = rs;
    }

    /**
     * Static nested, so it can be created without an outer QuestionSearchBean instance.
     */
    public static class RsBean {

        /**
         * page, totalNum, from and queryTime are independent ints; nothing here computes one from
         * another or checks that page and from fit within totalNum.
         */
        private int page;
        private int totalNum;
        private int from;
        private int queryTime;
        /**
         * May be null or empty; the getter returns the stored list itself rather than a copy.
         */
        private List<RsListBean> rsList;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getQueryTime() {
            return queryTime;
        }

        public void setQueryTime(int queryTime) {
            this.queryTime = queryTime;
        }

        public List<RsListBean> getRsList() {
            return rsList;
        }

        public void setRsList(List<RsListBean> rsList) {
            this.rsList = rsList;
        }

        /**
         * One row of the result; it carries both an int questionId and a String id, and the class
         * keeps no link between them.
         */
        public static class RsListBean {

            private String name;
            private String desc;
            private String addUserName;
            private String addUserCompany;
            private String industryDesc;
            private int replyNum;
            private int questionId;
            /**
             * The row has two time fields of different types, this long and the String timeStamp,
             * and each is set on its own.
             */
            private long sortTimeStamp;
            /**
             * industryId with industryDesc, and categoryId with catTypeName, are pairs of id and
             * text stored separately and never checked against each other.
             */
            private int industryId;
            private String addUserLogo;
            private String timeStamp;
            private int categoryId;
            private String id;
            private String catTypeName;
            /**
             * An int, as in QuestionBean, rather than a boolean.
             */
            private int isSlove;
            /**
             * Typed with QuestionBean.Photo, so these entries can go to code expecting
             * QuestionBean photos but not to code expecting QuestionReplyBean.Photo.
             */
            private List<QuestionBean.Photo> photoList;

            public int getIsSlove() {
                return isSlove;
            }

            public void setIsSlove(int isSlove) {
                this.isSlove = isSlove;
            }

            public List<QuestionBean.Photo> getPhotoList() {
                return photoList;
            }

            public void setPhotoList(List<QuestionBean.Photo> photoList) {
                this.photoList = photoList;
            }

            public String getCatTypeName() {
                return catTypeName;
            }

            public void setCatTypeName(String catTypeName) {
                this.catTypeName = catTypeName;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAddUserLogo() {
                return addUserLogo;
            }

            public void setAddUserLogo(String addUserLogo) {
                this.addUserLogo = addUserLogo;
            }

            public int getIndustryId() {
                return industryId;
            }

            public void setIndustryId(int industryId) {
                this.industryId = industryId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getAddUserName() {
                return addUserName;
            }

            public void setAddUserName(String addUserName) {
                this.addUserName = addUserName;
            }

            public String getAddUserCompany() {
                return addUserCompany;
            }

            public void setAddUserCompany(String addUserCompany) {
                this.addUserCompany = addUserCompany;
            }

            public String getIndustryDesc() {
                return industryDesc;
            }

            public void setIndustryDesc(String industryDesc) {
                this.industryDesc = industryDesc;
            }

            public long getSortTimeStamp() {
                return sortTimeStamp;
            }

            public void setSortTimeStamp(long sortTimeStamp) {
                this.sortTimeStamp = sortTimeStamp;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(int replyNum) {
                this.replyNum = replyNum;
            }

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
    }
}
