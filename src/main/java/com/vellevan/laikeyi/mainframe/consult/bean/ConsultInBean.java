/*
 * Query parameters for the consult list, reusing InquiryInBean unchanged.
 */
package com.vellevan.laikeyi.mainframe.consult.bean;

import com.vellevan.laikeyi.mainframe.inquiry.bean.InquiryInBean;

public class ConsultInBean extends InquiryInBean {
}
