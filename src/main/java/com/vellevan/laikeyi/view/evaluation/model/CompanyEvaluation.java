/*
 * Carries a list of CompanySeq evaluation entries with a separate length value. length is set on
 * its own and is not derived from commentRsList.size().
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;
import java.util.List;

// 公司评价
public class CompanyEvaluation implements Serializable {

    private int length;
    private List<CompanySeq> commentRsList;

    public List<CompanySeq> getCommentRsList() {
        return commentRsList;
    }

    public int getLength() {
        return length;
    }

    public void setCommentRsList(List<CompanySeq> commentRsList) {
        this.commentRsList = commentRsList;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
