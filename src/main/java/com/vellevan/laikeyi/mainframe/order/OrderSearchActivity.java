/*
 * Lets the user search orders by keyword from a toolbar text field, lists the matches, and opens
 * an order's details on tap. A search is started by the search button or the keyboard's search
 * action. It builds an OrderParamBean with only the keyword set and restarts the shared
 * OrderListFragment.OrderListLoader with update action 2. handleResult then replaces the adapter's
 * contents with the results, or clears them when none came back. Both entry points trim the input,
 * only hide the keyboard when it is empty, and show a toast when offline, while a text watcher
 * keeps the clear button visible only while the field holds text.
 */
package com.vellevan.laikeyi.mainframe.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.order.bean.OrderBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderParamBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.KeyboardUtils;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;

import java.util.List;

public class OrderSearchActivity extends BaseAppCompatLoadActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private static final String TAG = "ContactsSearchActivity";
    private Toolbar toolbar;
    private EditText keywordInput;
    private ImageView cancelButton;

    private AutoLoadListView resultList;
    private OrderListAdapter adapter;

    private String keyword = "";

    private boolean hasSearched = false;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleResult(loader, (OrderListFragment.OrderPageResult) data);
    }

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.order_search_main);
        toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        initViews();
    }

    private void initViews() {
        // No paging is set up here: the footer is hidden and no auto-load listener is attached, so
        // each search shows a single result set.
        resultList = (AutoLoadListView) findViewById(R.id.fragment_classic_pulltr_listview);
        resultList.setOnItemClickListener(this);
        adapter = new OrderListAdapter(this);
        resultList.setAdapter(adapter);
        resultList.hideFooter();

        toolbar.findViewById(R.id.search_btn).setOnClickListener(this);
        toolbar.findViewById(R.id.search_back).setOnClickListener(this);
        cancelButton = (ImageView) toolbar.findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);
        keywordInput = (EditText) toolbar.findViewById(R.id.search_keyword);
        keywordInput.setOnEditorActionListener(this);
        keywordInput.addTextChangedListener(this);
        // Focuses the field and raises the keyboard so typing can start at once.
        showKeyboard();
    }

    private void showKeyboard() {
        keywordInput.requestFocus();
        KeyboardUtils.showSoftInput(this, keywordInput);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this, keywordInput);
    }

    private void search(String key) {
        keyword = key;
        // Offline, nothing is requested; both callers have already checked the network and shown
        // the toast themselves.
        if (NetworkUtils.isNetworkAvailable((Context) this)) {
            Bundle args = new Bundle();
            // Action 2 means replace. ORDERID and PAGESIZE are left empty, unlike loadMore in the
            // order list, which sets both.
            args.putInt("updateAction", 2);
            OrderParamBean requestBean = new OrderParamBean();
            requestBean.setKEYWORD(keyword);
            requestBean.setORDERID("");
            requestBean.setPAGESIZE("");
            args.putParcelable("data", requestBean);
            getSupportLoaderManager().restartLoader(AppConstants.ORDER_LIST_LOADER_ID, args, this);
        }
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        // Only the order list ID yields a loader; any other ID returns null.
        switch (id) {
            case AppConstants.ORDER_LIST_LOADER_ID:
                loader = new OrderListFragment.OrderListLoader(this, args);
                break;
        }
        return loader;
    }

    public void handleResult(Loader loader, OrderListFragment.OrderPageResult result) {

        int loadId = loader.getId();
        if (AppConstants.ORDER_LIST_LOADER_ID == loadId) {
            DataWithError<OrderBean> data = result.getData();
            if (data.getJniResultStatus().getStatus() == 0) {
                List<OrderBean> beans = data.getDataList();
                // An empty result clears the adapter, so rows from an earlier search do not stay
                // on screen under a new keyword.
                if (EmptyCheckUtils.isEmpty(beans)) {
                    Log.i(TAG, "返回数据为空");
                    adapter.clearData();
                } else {
                    adapter.setData(beans);
                }
                adapter.notifyDataSetChanged();
                // Scrolls back to the top so a new result set starts at its first row.
                if (adapter.getCount() > 0)
                    resultList.setSelection(0);
            } else {
                Toast.makeText(this, data.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_cancel:
                // Hides the clear button and empties the field; afterTextChanged then sees empty
                // text and leaves the button hidden.
                v.setVisibility(View.INVISIBLE);
                keywordInput.setText(null);
                break;
            case R.id.search_btn:
                // Trimming means input of only spaces counts as empty and just closes the
                // keyboard.
                String keyword = keywordInput.getText().toString().trim();
                if (EmptyCheckUtils.isEmpty(keyword)) {
                    hideKeyboard();
                } else {
                    if (NetworkUtils.isNetworkAvailable((Context) this)) {
                        search(keyword);
                        hideKeyboard();
                    } else {
                        Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = keywordInput.getText().toString().trim();
        boolean flag = false;
        // Returning true consumes the action. Empty text with the search action hides the keyboard
        // and returns true. Online, text with the search action searches and returns true, and any
        // other action returns false for default handling. Offline, every case except an empty
        // search shows the toast and returns true.
        if (EmptyCheckUtils.isEmpty(keyword) && actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            flag = true;
        } else {
            if (NetworkUtils.isNetworkAvailable((Context) this)) {
                if (!EmptyCheckUtils.isEmpty(keyword) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(keyword);
                    hideKeyboard();
                    flag = true;
                }
            } else {
                Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This text is not trimmed, unlike on the search paths, so a field holding only spaces
        // still shows the clear button.
        String keyword = keywordInput.getText().toString();
        /**
         * 控制叉按钮显示
         */
        if (EmptyCheckUtils.isEmpty(keyword)) {
            // Only switches between INVISIBLE and VISIBLE, the same two states the cancel click
            // uses.
            if (cancelButton.getVisibility() == View.VISIBLE) {
                cancelButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (cancelButton.getVisibility() == View.INVISIBLE) {
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the detail screen with the tapped order and its read status, without first
            // checking the network.
            Intent intent = new Intent(this, OrderInfoActivity.class);
        OrderBean bean = adapter.getOrder(position);
        intent.putExtra(AppConstants.EXTRA_ORDER, bean);
        intent.putExtra(AppConstants.EXTRA_READ_STATUS, bean.getREADSTATUS());
        startActivity(intent);
    }
}
