/*
 * Holds the list of recommended customers shown on one pager page; CardPagerAdapter builds one
 * page for each group.
 */
package com.vellevan.laikeyi.widget.pagercard;

import com.vellevan.laikeyi.view.home.bean.IntegrationBean;

import java.util.List;

public class CardGroup {
    /**
     * Given to the page's list adapter as it stands, so later changes to this list show up in that
     * page.
     */
    private List<IntegrationBean.RecommendCustomerBean> customers;

    public List<IntegrationBean.RecommendCustomerBean> getCustomers() {
        return customers;
    }

    public void setCustomers(List<IntegrationBean.RecommendCustomerBean> customers) {
        this.customers = customers;
    }
}
