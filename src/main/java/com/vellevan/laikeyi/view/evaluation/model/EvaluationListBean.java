/*
 * Wraps one batch of product comments (CommentProduct items) with a count. toltalNum is stored
 * apart from productCommentList, and nothing here keeps it equal to the list size.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;
import java.util.List;

public class EvaluationListBean implements Serializable {

    private int toltalNum;
    private List<CommentProduct> productCommentList;

    public List<CommentProduct> getProductCommentList() {
        return productCommentList;
    }

    public int getToltalNum() {
        return toltalNum;
    }

    public void setProductCommentList(List<CommentProduct> productCommentList) {
        this.productCommentList = productCommentList;
    }

    public void setToltalNum(int toltalNum) {
        this.toltalNum = toltalNum;
    }
}
