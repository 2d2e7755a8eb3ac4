/*
 * Asks the server whether an entered account name can continue, for a screen implementing
 * AccountNameView. checkAccountName sends the name as userNm in a JSON body, and its response
 * callback either notifies the view or shows a toast. start is empty, so no setup call is needed
 * first.
 */
package com.vellevan.laikeyi.view.login.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.WxtLibPresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.login.contract.AccountNameView;

public class AccountNamePresenter implements WxtLibPresenter {

    private AccountNameView view;

    public AccountNamePresenter(AccountNameView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Only code 0 reaches the view. Codes 100013 and 100008 each show their own fixed toast, and
     * any other code produces no feedback at all.
     */
    public void checkAccountName(String accountName) {
        RequestParameter parameterBean = new RequestParameter();
        parameterBean.userNm = accountName;
        ApiClient.getInstance()
                .request("user/account/checkAccountName.do",JSON.toJSONString(parameterBean))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if ("0".equals(code)){
                            view.onAccountExists();
                        }else if("100013".equals(code)){
                            ToastUtils.show("用户名不存在");
                        }else if("100008".equals(code)){
                            ToastUtils.show("用户名存在未激活");
                        }
                    }
                });
    }
}
