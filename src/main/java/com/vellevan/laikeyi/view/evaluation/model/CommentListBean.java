/*
 * Wraps one batch of replies (CommentBean items) together with a count. Nothing here keeps
 * toltalNum equal to productCommentReplyList.size(), so code should not assume the two match.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {

    private int toltalNum;
    private List<CommentBean> productCommentReplyList;

    public List<CommentBean> getProductCommentReplyList() {
        return productCommentReplyList;
    }

    public int getToltalNum() {
        return toltalNum;
    }

    public void setProductCommentReplyList(List<CommentBean> productCommentReplyList) {
        this.productCommentReplyList = productCommentReplyList;
    }

    public void setToltalNum(int toltalNum) {
        this.toltalNum = toltalNum;
    }
}
