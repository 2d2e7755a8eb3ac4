/*
 * Builds the five-entry menu of the mine screen and fills in the subtitles of some entries from
 * server calls. loadItems must run first: it fills menuItems and then starts the VIP info,
 * new-customer count and today's sign-in requests. The last two write into entries 1 and 0, so
 * running them on an empty list would throw. Each count callback edits the shared list in place,
 * which the view reads through getItems, and then calls showEmpty as its refresh cue. The VIP info
 * goes to showCompanyVip and is also stored in UserInfoCache.
 */
package com.vellevan.laikeyi.view.mine.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.mine.bean.CompanyVipBean;
import com.vellevan.laikeyi.view.mine.bean.MineItemBean;
import com.vellevan.laikeyi.view.mine.contract.CompanyVipView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：公司vip信息的接口
 */

public class MinePresenter implements BasePresenter {
    /**
     * This list is owned here and edited by the callbacks. loadItems appends without clearing, so
     * a second call adds five more entries.
     */
    private List<MineItemBean> menuItems = new ArrayList<>();
    private CompanyVipView view;

    public MinePresenter(CompanyVipView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * icons and titles are parallel arrays, and index i pairs icon i with title i. Their order
     * matters because the callbacks address the sign-in entry as 0 and the contact entry as 1.
     */
    int[] icons = new int[]{R.mipmap.icon_sign, R.mipmap.icon_contact, R.mipmap.icon_mine_scan, R.mipmap.icon_mine_service, R.mipmap.icon_mine_setting};
    /**
     * The titles are resolved from resources once, when the presenter is constructed.
     */
    String[] titles = new String[]{ResourceUtils.getString(R.string.string_sign_in), ResourceUtils.getString(R.string.string_contact),
            ResourceUtils.getString(R.string.string_scan), ResourceUtils.getString(R.string.string_service), ResourceUtils.getString(R.string.string_setting)};

    public void loadItems() {
        for (int i = 0; i < titles.length; i++) {
            MineItemBean bean = new MineItemBean();
            bean.setIcon(icons[i]);
            bean.setName(titles[i]);
            // Entries 0 and 3 get a divider; the others keep the bean's default.
            if (i == 0 || i == 3) {
                bean.setShowDevider(true);
            }
            // Each subtitle starts empty until a count callback fills it.
            bean.setDes("");
            menuItems.add(bean);
        }
        // The requests start only after the list is filled, since two of the callbacks index into
        // it.
        loadVipInfo();
        loadNewCustomerCount();
        loadTodaySignCount();
    }

    /**
     * 加载公司的vip信息
     */
    private void loadVipInfo() {
        ApiClient.getInstance().request("company/CompanyService/getCompanyVipInfo.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // A failure code or an empty body leaves the view and the cache unchanged.
                        if (!code.equals("0") || TextUtils.isEmpty(response)) {
                            return;
                        }
                        CompanyVipBean vipInfoBean = JSON.parseObject(response, CompanyVipBean.class);
                        view.showCompanyVip(vipInfoBean);
                        // The cache is written only after the view has been given the same bean.
                        UserInfoCache.getInstance().setVipInfo(vipInfoBean);
                    }
                });
    }

    /**
     * 读取新增客户数量
     */
    public void loadNewCustomerCount() {
        ApiClient.getInstance().request("user/contact/getNewCustomerNum.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        // On failure the contact subtitle keeps its current text and the view is
                        // not refreshed.
                        if (!"0".equals(code)) {
                            return;
                        }
                        JSONObject json = JSON.parseObject(response);
                        int newCustNum = json.getInteger("newCustNum");
                        if (newCustNum != 0) {
                            // For example, newCustNum 3 sets entry 1 to 新增3名客户, and 0 clears it.
                            menuItems.get(1).setDes("新增" + newCustNum + "名客户");
                        } else {
                            menuItems.get(1).setDes("");
                        }
                        view.showEmpty();
                    }
                });
    }

    /**
     * 查询今日签到
     */
    public void loadTodaySignCount() {
        JSONObject json = new JSONObject();
        // The start and end are both today, which limits the query to a single day.
        json.put("startTime", DateUtil.today());
        json.put("endTime", DateUtil.today());
        // A non-admin sends their own accountId. An admin sends none, so the query is not narrowed
        // to one account.
        if (UserInfoCache.getInstance().getUserBean().getRole() != UserCache.ROLE_ADMIN) {
            json.put("accountId", UserInfoCache.getInstance().getUserBean().getAccountId());
        }

        ApiClient.getInstance().request("user/AccountSignin/getSignCountByCondition.do", JSON.toJSONString(json))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String desc, String response) {
                        if (!"0".equals(code)) {
                            return;
                        }
                        JSONObject data = JSON.parseObject(response);
                        int totalCount = data.getInteger("totalCount");
                        // A count of 0 marks the sign-in entry 今日未签到, and any other count clears
                        // the text.
                        if (totalCount == 0) {
                            menuItems.get(0).setDes("今日未签到");
                        } else {
                            menuItems.get(0).setDes("");
                        }
                        view.showEmpty();
                    }
                });
    }

    /**
     * Returns the live list rather than a copy, so the view sees each later subtitle change.
     */
    public List<MineItemBean> getItems() {
        return menuItems;
    }

}
