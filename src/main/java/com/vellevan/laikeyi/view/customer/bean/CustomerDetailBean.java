/*
 * One row of the customer detail list, where itemType says which of the three row kinds it is. The
 * presenter sets userBean only on the info row and prodVisitRecordBean only on each history row,
 * and the title row carries neither.
 */
package com.vellevan.laikeyi.view.customer.bean;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailBean implements MultiItemEntity,Serializable {

    /**
     * These three distinct values are what getItemType returns through MultiItemEntity, one per
     * row kind.
     */
    public static final int CUSTOMER_INFO = 1000;
    public static final int CUSTOMER_HISTORY_TITLE = 1001;
    public static final int CUSTOMER_HISTORY = 1002;



    private int itemType;
    /**
     * These fields are public as well as having getters, so they can be changed without going
     * through the setters.
     */
    public CustomerBean userBean;
    public StatisticProdBean prodVisitRecordBean;

    private List<StatisticProdBean> datas;

    public List<StatisticProdBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StatisticProdBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CustomerBean getUserBean() {
        return userBean;
    }

    public void setUserBean(CustomerBean userBean) {
        this.userBean = userBean;
    }

    public StatisticProdBean getProdVisitRecordBean() {
        return prodVisitRecordBean;
    }

    public void setProdVisitRecordBean(StatisticProdBean prodVisitRecordBean) {
        this.prodVisitRecordBean = prodVisitRecordBean;
    }
}
