/*
 * Shows a paged list of inquiries for one period (year, month or week, taken from the fragment
 * arguments), guarded by a permission check. Creating the view binds the widgets, builds the
 * shared query bean and starts a refresh. Permission and inquiry requests each run in a loader
 * keyed by id, and onLoadResult tells them apart by that id. A permission reply picks the list or
 * no-permission view and may reload page one. An inquiry reply replaces or appends adapter rows.
 * queryBean and loaderId are shared state that reloadInquiries and loadMore change before every
 * request, and the four state views are shown one at a time.
 */
package com.vellevan.laikeyi.mainframe.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.member.bean.PermissionBean;
import com.vellevan.laikeyi.client.api.InquiryApi;
import com.vellevan.laikeyi.client.api.PermissionApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.inquiry.bean.InquiryInBean;
import com.vellevan.laikeyi.mainframe.inquiry.bean.InquiryOutBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.ErrorHandler;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.util.TimeUtils;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.AutoLoadListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class InquiryListFragment extends LoaderFragment
    implements View.OnClickListener, AdapterView.OnItemClickListener, AutoLoadListener {

  /**
   * Background loader for one inquiry page: it reads the query bean under "data" and the mode
   * under "updateAction" from its bundle, and packs the API reply with that mode so onLoadResult
   * knows whether to replace or append rows.
   */
  public static class InquiryRefreshLoader extends DataListLoader {

    /**
     * The empty default is overwritten in the constructor, so fetchInquiries reads the bundle that
     * was passed to restartLoader.
     */
    private Bundle arguments = new Bundle();

    private InquiryApi inquiryApi = new InquiryApi();

    @Override
    public Object loadData() {
      return fetchInquiries();
    }

    @Override
    public void releaseData(Object obj) {
      onResult((LoaderResult) obj);
    }

    public InquiryRefreshLoader(Context context, Bundle bundle) {
      super(context);
      arguments = bundle;
    }

    public LoaderResult fetchInquiries() {
      InquiryInBean queryBean = (InquiryInBean) arguments.getParcelable("data");
      LoaderResult result = new LoaderResult();
      result.setInquiryResult(inquiryApi.getInquiryList(queryBean));
      // Bundle.getInt yields 0 when the key is absent, and onLoadResult treats 0 as neither
      // replace nor append.
      result.setUpdateAction(arguments.getInt("updateAction"));
      return result;
    }

    /**
     * Empty hook called from releaseData.
     */
    public void onResult(LoaderResult result) {

    }
  }

  /**
   * Background loader that sends the permission bean found under "data" and returns the reply in a
   * LoaderResult whose inquiry fields stay unset.
   */
  public static class PermissionLoader extends DataListLoader {

    private Bundle arguments = new Bundle();

    private PermissionApi permissionApi = new PermissionApi();

    @Override
    public Object loadData() {
      return fetchPermission();
    }

    @Override
    public void releaseData(Object obj) {
      onResult((LoaderResult) obj);
    }


    public PermissionLoader(Context context, Bundle bundle) {
      super(context);
      arguments = bundle;
    }

    public LoaderResult fetchPermission() {
      PermissionBean permission = (PermissionBean) arguments.getParcelable("data");
      DataWithError<PermissionBean> resultData = permissionApi.checkPermission(permission);
      LoaderResult result = new LoaderResult();
      result.setPermissionResult(resultData);
      return result;
    }

    public void onResult(LoaderResult result) {

    }
  }

  /**
   * Single result type shared by both loaders: the permission loader fills permissionResult, the
   * inquiry loader fills inquiryResult and updateAction, and onLoadResult reads the fields that
   * match the loader id.
   */
  public static class LoaderResult {

    private DataWithError<PermissionBean> permissionResult;

    private DataWithError<InquiryOutBean> inquiryResult;

    private int updateAction;

    public DataWithError<PermissionBean> getPermissionResult() {
      return permissionResult;
    }

    public void setPermissionResult(DataWithError<PermissionBean> permissionResult) {
      this.permissionResult = permissionResult;
    }

    public DataWithError<InquiryOutBean> getInquiryResult() {
      return inquiryResult;
    }

    public void setInquiryResult(DataWithError<InquiryOutBean> inquiryResult) {
      this.inquiryResult = inquiryResult;
    }

    public int getUpdateAction() {
      return updateAction;
    }

    public void setUpdateAction(int updateAction) {
      this.updateAction = updateAction;
    }
  }

  /**
   * Loader id for the permission check; inquiry loaders use 40, 41 or 42, so the two kinds never
   * share an id.
   */
  private static final int PERMISSION_LOADER_ID = 11;

  /**
   * Query shared by reloadInquiries, loadMore and onItemClick; its ID field serves as the paging
   * cursor and is changed in place before each load.
   */
  private InquiryInBean queryBean;

  PtrClassicFrameLayout refreshLayout;

  AutoLoadListView listView;

  private View noNetworkView;

  private View emptyView;

  private View noPermissionView;

  /**
   * Inquiry loader id chosen in initQuery from the period.
   */
  private int loaderId;

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
      Bundle paramBundle) {
    View layoutView =
        paramLayoutInflater.inflate(R.layout.fragment_classic_header_with_list_view, null);
    bindViews(layoutView);
    return layoutView;
  }

  private void bindViews(View paramView) {
    // Built before the views are wired so that queryBean and loaderId exist before refresh below
    // posts its delayed task.
    initQuery();
    this.noNetworkView = paramView.findViewById(R.id.internet_no_used_llyt);
    this.emptyView = paramView.findViewById(R.id.data_is_empty_llyt);
    this.noPermissionView = paramView.findViewById(R.id.ll_no_permission);
    this.listView =
        ((AutoLoadListView) paramView.findViewById(R.id.fragment_classic_pulltr_listview));
    this.listView.setOnItemClickListener(this);
    this.listView.setAutoLoadListener(this);
    paramView.findViewById(R.id.internet_retry).setOnClickListener(this);
    this.refreshLayout =
        ((PtrClassicFrameLayout) paramView.findViewById(R.id.rotate_header_list_view_frame));
    this.refreshLayout.setLastUpdateTimeRelateObject(this);
    this.refreshLayout.setPtrHandler(new InquiryRefreshHandler(this));
    // Starts the first load once the views are bound; without network it shows the no-network view
    // instead.
    refresh();
  }

  public void checkPermission() {
    Bundle arguments = new Bundle();
    PermissionBean permission = new PermissionBean();
    // The request fixes FUNCODE to "2" and ISLOGIN to "1"; restartLoader discards any earlier
    // check under the same id, so only the newest reply is handled.
    permission.setFUNCODE("2");
    permission.setISLOGIN("1");
    arguments.putParcelable("data", permission);
    getLoaderManager().restartLoader(PERMISSION_LOADER_ID, arguments, this);
  }

  public void reloadInquiries() {
    // Clearing ID restarts paging from the first page, and updateAction 2 makes onLoadResult
    // replace the adapter contents.
    queryBean.setID("");
    Bundle arguments = new Bundle();
    arguments.putInt("updateAction", 2);
    arguments.putParcelable("data", queryBean);
    getLoaderManager().restartLoader(loaderId, arguments, this);
  }

  /**
   * "年" starts the range at the year start with loader 42, "月" at the month start with 41, and "周"
   * at the week start with 40; the range ends now, and the page size of 40 matches the footer
   * threshold in onLoadResult.
   */
  public void initQuery() {
    String date = getArguments().getString("INQUIRY_DATE");
    queryBean = new InquiryInBean();
    queryBean.setPAGESIZE(String.valueOf(40));
    queryBean.setCURRENTPAGE("1");
    queryBean.setADDETIME(String.valueOf(System.currentTimeMillis()));
    if (date.equals("年")) {
      queryBean.setADDSTIME(String.valueOf(TimeUtils.getYearStartTime()));
      loaderId = 42;
    } else if (date.equals("月")) {
      queryBean.setADDSTIME(String.valueOf(TimeUtils.getMonthStartTime()));
      loaderId = 41;
    } else if (date.equals("周")) {
      queryBean.setADDSTIME(String.valueOf(TimeUtils.getWeekStartTime()));
      loaderId = 40;
    }
  }

  /**
   * Returns the InquiryListAdapter behind the list, creating and attaching one on the first call;
   * when the list has wrapped it in a HeaderViewListAdapter, it unwraps it so callers reach the
   * same underlying adapter.
   */
  private InquiryListAdapter ensureAdapter() {
    InquiryListAdapter adapter = null;
    if (listView.getAdapter() == null) {
      adapter = new InquiryListAdapter(getActivity());
      listView.setAdapter(adapter);
    } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
      adapter = (InquiryListAdapter) ((HeaderViewListAdapter) listView.getAdapter())
          .getWrappedAdapter();
    } else if (listView.getAdapter() instanceof InquiryListAdapter) {
      adapter = (InquiryListAdapter) listView.getAdapter();
    }
    return adapter;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public Loader<LoaderResult> onCreateLoader(int id, Bundle arguments) {
    // Only the permission id gets a PermissionLoader; every other id, including 40 to 42, builds
    // an inquiry loader from the same bundle.
    if (id == PERMISSION_LOADER_ID) {
      return new PermissionLoader(getActivity(), arguments);
    }
    return new InquiryRefreshLoader(getActivity(), arguments);
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    onLoadResult(loader, (LoaderResult) data);
  }

  public void onLoadResult(Loader<LoaderResult> loader, LoaderResult loaderResult) {
    switch (loader.getId()) {
      case PERMISSION_LOADER_ID:
        DataWithError<PermissionBean> permissionResult = loaderResult.getPermissionResult();
        // ErrorHandler sees every status first; the switch then picks the view: 0, 310003, 310004
        // and 310005 show the list and reload page one, 310001, 310002 and 310006 show the
        // no-permission view, and any other status changes neither.
        ErrorHandler.handleStatus(getActivity(), permissionResult.getJniResultStatus().getStatus(),
            permissionResult.getJniResultStatus().getERRORDESC());
        switch (permissionResult.getJniResultStatus().getStatus()) {
          case 0:
            showList();
            reloadInquiries();
            break;
          case 310001:
            showNoPermission();
            break;
          case 310002:
            showNoPermission();
            break;
          case 310003:
            showList();
            reloadInquiries();
            break;
          case 310004:
            showList();
            reloadInquiries();
            break;
          case 310005:
            showList();
            reloadInquiries();
            break;
          case 310006:
            showNoPermission();
            break;
        }
        break;
      default:
        DataWithError<InquiryOutBean> inquiryResult = loaderResult.getInquiryResult();
        if (inquiryResult.getJniResultStatus().getStatus() == 0) {
          List<InquiryOutBean> inquiryList = inquiryResult.getDataList();
          int updateAction = loaderResult.getUpdateAction();
          InquiryListAdapter adapter = ensureAdapter();
          // updateAction 2 replaces the list, 1 appends the next page
          if ((updateAction & 3) > 0) {
            if ((updateAction & 2) > 0) {
              adapter.setData(inquiryList);
            } else if ((updateAction & 1) > 0) {
              adapter.addData(inquiryList);
            }
            adapter.notifyDataSetChanged();
            // A full page of 40 rows means more may follow, so the footer stays for auto-loading;
            // 39 or fewer rows hide it.
            if (inquiryList != null && inquiryList.size() >= 40) {
              this.listView.showFooter();
            } else {
              this.listView.hideFooter();
            }
          }
          // The empty view appears only when this reply is empty and the adapter also holds
          // nothing, so an empty append after earlier pages keeps the list visible.
          if (inquiryList != null && inquiryList.size() == 0
              && ensureAdapter().getData().size() == 0) {
            showEmpty();
          }
        } else {
          // A non-zero status leaves the adapter untouched and shows the server's error text in a
          // short toast.
          Toast.makeText(getActivity(),
              inquiryResult.getJniResultStatus().getERRORDESC(), 0).show();
        }
        break;
    }
    // Runs after either loader kind, success or error status, to end the pull-to-refresh and
    // auto-load states.
    this.refreshLayout.refreshComplete();
    this.listView.finishLoading();
  }

  @Override
  public void onLoaderReset(Loader loader) {

  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.internet_retry:
        // Retry switches to the list view and posts the retry task 300 ms later; without network
        // it only shows a toast and keeps the current view.
        if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
          showList();
          refreshLayout.postDelayed(new RetryRefreshTask(this), 300L);
        } else
          Toast.makeText(getActivity(), "抱歉，网络无法连接，请检查网络后重试！",
              Toast.LENGTH_SHORT).show();
            break;

    }
  }

  @Override
  public void loadMore() {
    Bundle arguments = new Bundle();
    InquiryListAdapter adapter = ensureAdapter();
    InquiryOutBean inquiry = adapter.getInquiry(adapter.getCount() - 1);
    queryBean.setID(inquiry.getID());
    arguments.putParcelable("data", queryBean);
    arguments.putInt("updateAction", 1);
    getLoaderManager().restartLoader(loaderId, arguments, this);
  }

  private boolean isListVisible() {
    // 0 is View.VISIBLE; the refresh layout's visibility stands for the list state.
    return this.refreshLayout.getVisibility() == 0;
  }

  /**
   * Each show method leaves exactly one of the four state views visible; 8 is View.GONE and 0 is
   * View.VISIBLE.
   */
  final void showNoNetwork() {
    refreshLayout.setVisibility(8);
    noNetworkView.setVisibility(0);
    emptyView.setVisibility(8);
    noPermissionView.setVisibility(8);
  }

  private void showList() {
    noNetworkView.setVisibility(8);
    refreshLayout.setVisibility(0);
    emptyView.setVisibility(8);
    noPermissionView.setVisibility(8);
  }

  private void showEmpty() {
    noNetworkView.setVisibility(8);
    refreshLayout.setVisibility(8);
    emptyView.setVisibility(0);
    noPermissionView.setVisibility(8);
  }

  private void showNoPermission() {
    noNetworkView.setVisibility(8);
    refreshLayout.setVisibility(8);
    emptyView.setVisibility(8);
    noPermissionView.setVisibility(0);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Opens the detail screen with the tapped inquiry and the current query, including whatever ID
    // cursor the last load left in it.
    Intent intent = new Intent(getActivity(), InquiryDetailActivity.class);
    Bundle bundle = new Bundle();
    InquiryOutBean inquiry = ensureAdapter().getInquiry(position);
    bundle.putParcelable(AppConstants.KEY_INQUIRY_DETAIL, inquiry);
    bundle.putParcelable(AppConstants.KEY_INQUIRY_QUERY, queryBean);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Without network only the no-network view is shown; otherwise the list scrolls to the top if it
   * has rows, is made visible, and the refresh task is posted after 300 ms.
   */
  public void refresh() {
    if (!NetworkUtils.isNetworkAvailable((Context) getActivity())) {
      showNoNetwork();
    } else {
      if (listView.getAdapter() != null && ensureAdapter().getData() != null
          && ensureAdapter().getData().size() != 0) {
        listView.setSelection(0);
      }
      if (!isListVisible()) {
        showList();
      }
      refreshLayout.postDelayed(new InitialRefreshTask(this), 300L);
    }
  }
}
