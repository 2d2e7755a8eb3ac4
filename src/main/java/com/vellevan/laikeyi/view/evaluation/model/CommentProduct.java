/*
 * Holds one customer comment on a product: author, rating, text and time, a follow-up comment with
 * its own time, seller replies and a reply count. It carries two photo lists of the same
 * PhotoListBean shape. Whether a follow-up exists is kept as a string flag, compared against the
 * two constants below. The setters store lists by reference as given, and null means none was
 * supplied.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;
import java.util.List;

public class CommentProduct implements Serializable {

    private int addUserId;
    private String addUserLogo;
    private String addUserName;
    /**
     * Follow-up text and time, paired with hasAddtionalComment; nothing here checks that they
     * agree with that flag.
     */
    private String addtionalComment;
    private long addtionalCommentAddTime;
    private String comment;
    private long commentTime;
    private int companyId;
    /**
     * This flag is a String, not a boolean. Test it with HAS_ADDTIONAL_COMMENT.equals(value),
     * which also handles null, rather than with ==.
     */
    private String hasAddtionalComment;
    private int productCommentId;
    private int productId;
    private String productName;
    /**
     * Rating as an int. No range is enforced here, and an unset rating reads 0.
     */
    private int rate;
    /**
     * Reply count as supplied; it is stored, not counted, so it is not tied to any reply list held
     * elsewhere.
     */
    private int replyNum;
    private String sellerReply;
    private String sellerReplyAddComment;
    private String thumb;
    private List<PhotoListBean> addPhotoList;
    private List<PhotoListBean> photoList;
    /**
     * The two values hasAddtionalComment is compared against: "1" when a follow-up exists, "0"
     * when there is none.
     */
    public static final String HAS_ADDTIONAL_COMMENT = "1";
    public static final String NO_ADDTIONAL_COMMENT = "0";
    public List<PhotoListBean> getAddPhotoList() {
        return addPhotoList;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public String getAddUserLogo() {
        return addUserLogo;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public String getAddtionalComment() {
        return addtionalComment;
    }

    public long getAddtionalCommentAddTime() {
        return addtionalCommentAddTime;
    }

    public String getComment() {
        return comment;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getHasAddtionalComment() {
        return hasAddtionalComment;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public int getProductCommentId() {
        return productCommentId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRate() {
        return rate;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getSellerReply() {
        return sellerReply;
    }

    public String getSellerReplyAddComment() {
        return sellerReplyAddComment;
    }

    public String getThumb() {
        return thumb;
    }

    public void setAddPhotoList(List<PhotoListBean> addPhotoList) {
        this.addPhotoList = addPhotoList;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public void setAddUserLogo(String addUserLogo) {
        this.addUserLogo = addUserLogo;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public void setAddtionalComment(String addtionalComment) {
        this.addtionalComment = addtionalComment;
    }

    public void setAddtionalCommentAddTime(long addtionalCommentAddTime) {
        this.addtionalCommentAddTime = addtionalCommentAddTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setHasAddtionalComment(String hasAddtionalComment) {
        this.hasAddtionalComment = hasAddtionalComment;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    public void setProductCommentId(int productCommentId) {
        this.productCommentId = productCommentId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setSellerReply(String sellerReply) {
        this.sellerReply = sellerReply;
    }

    public void setSellerReplyAddComment(String sellerReplyAddComment) {
        this.sellerReplyAddComment = sellerReplyAddComment;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * One photo as three strings: pictrue, pictruePixels and thumbnail. It is static, so it needs
     * no CommentProduct instance. It is Serializable, so both photo lists can be serialized along
     * with the outer object.
     */
    public static class PhotoListBean implements Serializable{

        private String pictrue;
        private String pictruePixels;
        private String thumbnail;

        public String getPictrue() {
            return pictrue;
        }

        public String getPictruePixels() {
            return pictruePixels;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setPictrue(String pictrue) {
            this.pictrue = pictrue;
        }

        public void setPictruePixels(String pictruePixels) {
            this.pictruePixels = pictruePixels;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
