/*
 * Loads the signed-in records page by page into one shared list that the view displays. The view
 * sets the type, dates and optional member or client, then calls refresh for page 1 or
 * loadNextPage for the next one. loadSignInList builds the request from that state and, on
 * success, appends records through addRecords, which inserts date header rows. The first page also
 * drives onFirstPage, which confirms filters, reports totals for the today tab and, when the today
 * list is empty, fetches yesterday's count. loadMemberFilters and loadClientFilters fill the
 * manager screen's filter menus separately.
 */
package com.vellevan.laikeyi.view.signin.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;
import com.vellevan.laikeyi.view.signin.bean.SignInListAllBean;
import com.vellevan.laikeyi.view.signin.bean.SignInListBean;
import com.vellevan.laikeyi.view.signin.contract.SignInListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到列表：今日签到、我的签到记录、签到管理 (全部成员，可按成员与客户筛选)，每页 20 条。
 * 列表按日期分组，每个新日期前插入一个日期行 (今日签到除外)。
 */
public class SignInListPresenter implements BasePresenter {

    /**
     * ALL and TODAY always query the current user's account; MANAGER sends accountId and
     * customerId only when a member or client is chosen.
     */
    public enum SignType {
        ALL, TODAY, MANAGER
    }

    /**
     * Also the end-of-data test: a page with fewer than 20 records means there are no more pages.
     */
    private static final int PAGE_SIZE = 20;

    private SignInListView view;
    /**
     * The adapters are built on this list, so it is changed in place and never replaced.
     */
    private List<SignInListBean> signInList = new ArrayList<>();
    private SignType signType = SignType.ALL;
    /**
     * Both dates default to DateUtil.today() and are sent to the server as they are.
     */
    private String startDate = DateUtil.today();
    private String endDate = DateUtil.today();
    /**
     * An empty string means no member filter; the setters turn null into an empty string, so one
     * isEmpty check covers both.
     */
    private String memberId = "";
    private String clientId = "";
    /**
     * 1-based page number of the most recent request.
     */
    private int page = 1;

    public SignInListPresenter(SignInListView view) {
        this.view = view;
    }

    public void setSignType(SignType signType) {
        this.signType = signType;
    }

    /**
     * Only stores the dates; no reload happens until refresh is called.
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId == null ? "" : memberId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId == null ? "" : clientId;
    }

    /**
     * 与日期筛选项的 id 相同的格式："开始,结束"
     */
    public String getSelectedDate() {
        // For example, a start of a and an end of b give "a,b".
        return startDate + "," + endDate;
    }

    public String getSelectedMember() {
        return memberId;
    }

    public String getSelectedClient() {
        return clientId;
    }

    public List<SignInListBean> getSignInList() {
        return signInList;
    }

    public void refresh() {
        // Resetting to 1 makes the response clear the list before adding, so a refresh replaces
        // the old rows.
        page = 1;
        loadSignInList();
    }

    public void loadNextPage() {
        // The page is advanced before the request; a failed later page steps it back in the
        // response handler.
        page++;
        loadSignInList();
    }

    private void loadSignInList() {
        // Captured so the response is handled as the page that was asked for, even if page changes
        // while the request is in flight.
        final int requestPage = page;
        JSONObject json = new JSONObject();
        json.put("startTime", startDate);
        json.put("endTime", endDate);
        json.put("pageSize", PAGE_SIZE);
        json.put("currentPage", requestPage);
        if (signType == SignType.MANAGER) {
            if (!TextUtils.isEmpty(memberId)) {
                json.put("accountId", memberId);
            }
            if (!TextUtils.isEmpty(clientId)) {
                json.put("customerId", clientId);
            }
        } else {
            // For non-manager types the current user's accountId is always sent, regardless of
            // memberId.
            json.put("accountId", UserInfoCache.getInstance().getUserBean().getAccountId());
        }
        ApiClient.getInstance().request("user/AccountSignin/getSignListByCondition.do", json.toJSONString())
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        // Loading is hidden on every response code, before the branches.
                        view.hideLoading();
                        if ("0".equals(code)) {
                            SignInListAllBean bean = JSON.parseObject(data, SignInListAllBean.class);
                            // A null body or null listContent is treated as an empty page, so it
                            // ends paging and, on page 1, shows the empty state.
                            List<SignInListBean> records = bean == null || bean.getListContent() == null
                                    ? new ArrayList<>() : bean.getListContent();
                            int totalCount = bean == null ? 0 : bean.getTotalCount();
                            if (requestPage == 1) {
                                // Clearing before addRecords also resets its header scan, so page
                                // 1 starts with a fresh date header.
                                signInList.clear();
                            }
                            addRecords(records);
                            // The list was changed in place, so the view only needs to be told to
                            // redraw.
                            view.onRefresh();
                            if (requestPage == 1) {
                                onFirstPage(totalCount);
                            }
                            // For example, 20 records leave paging open, while 7 records call
                            // onLoadMoreFinished.
                            if (records.size() < PAGE_SIZE) {
                                view.onLoadMoreFinished();
                            }
                        } else if ("100006".equals(code)) {
                            if (requestPage == 1) {
                                signInList.clear();
                                view.onRefresh();
                                onFirstPage(0);
                            }
                            view.onLoadMoreFinished();
                        } else if (requestPage > 1) {
                            // the page is asked for again on the next scroll
                            page--;
                        }
                    }
                });
    }

    /**
     * Runs only after a page-1 response. The today type passes its total to setSelectedTab, and a
     * total of 0 shows the empty state; for the today type it also requests yesterday's count.
     */
    private void onFirstPage(int totalCount) {
        view.confirmFilters();
        if (signType == SignType.TODAY) {
            view.setSelectedTab(totalCount);
        }
        if (totalCount == 0) {
            view.showEmpty();
            if (signType == SignType.TODAY) {
                loadYesterdayCount();
            }
        }
    }

    /**
     * 日期变化处插入日期行 (今日签到不分组)
     */
    private void addRecords(List<SignInListBean> records) {
        // Scans back to the last SIGN_LIST row, skipping headers, so a new page that continues the
        // same date gets no duplicate header.
        String lastDate = null;
        for (int i = signInList.size() - 1; i >= 0; i--) {
            if (signInList.get(i).getItemType() == SignInListBean.SIGN_LIST) {
                lastDate = signInList.get(i).getSigninDate();
                break;
            }
        }
        for (SignInListBean record : records) {
            // For example, a list ending on date D followed by a page of D, D, E adds only one
            // header, before E. Records with a null date get no header and leave lastDate
            // unchanged. The today type never adds headers.
            if (signType != SignType.TODAY && record.getSigninDate() != null
                    && !record.getSigninDate().equals(lastDate)) {
                SignInListBean header = new SignInListBean(SignInListBean.HEADER_DATE);
                header.setSigninDate(record.getSigninDate());
                signInList.add(header);
                lastDate = record.getSigninDate();
            }
            signInList.add(record);
        }
    }

    /**
     * 今日没有签到时显示昨日的签到数
     */
    private void loadYesterdayCount() {
        JSONObject json = new JSONObject();
        // Yesterday is both start and end, and the query always uses the current user's account.
        json.put("startTime", DateUtil.daysAgo(1));
        json.put("endTime", DateUtil.daysAgo(1));
        json.put("accountId", UserInfoCache.getInstance().getUserBean().getAccountId());
        ApiClient.getInstance().request("user/AccountSignin/getSignCountByCondition.do", json.toJSONString())
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        if ("0".equals(code)) {
                            // A missing totalCount is passed to the view as 0.
                            Integer count = JSON.parseObject(data).getInteger("totalCount");
                            view.setSelectedType(count == null ? 0 : count);
                        }
                    }
                });
    }

    /**
     * 签到管理：成员筛选项
     */
    public void loadMemberFilters() {
        loadFilters("user/AccountSignin/getSignMemberList.do", "全部成员", true);
    }

    /**
     * 签到管理：客户筛选项
     */
    public void loadClientFilters() {
        loadFilters("user/AccountSignin/getSignCustomerList.do", "全部客户", false);
    }

    /**
     * members picks which view method receives the list. Any response code other than "0" is
     * ignored, so the view keeps its old menu.
     */
    private void loadFilters(String path, final String allName, final boolean members) {
        ApiClient.getInstance().request(path, "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        if (!"0".equals(code)) {
                            return;
                        }
                        List<FilterBean> filters = new ArrayList<>();
                        // The "all" entry comes first with an empty id, which the setters and
                        // loadSignInList treat as no filter.
                        filters.add(new FilterBean(allName, ""));
                        List<FilterBean> items = JSON.parseArray(data, FilterBean.class);
                        // A null parse result leaves the menu holding only the "all" entry.
                        if (items != null) {
                            filters.addAll(items);
                        }
                        if (members) {
                            view.showFilterList(filters);
                        } else {
                            view.showTypeList(filters);
                        }
                    }
                });
    }
}
