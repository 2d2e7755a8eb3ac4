/*
 * Shows a contact list in a RecyclerView, grouped under section letters, with a NavView letter
 * index for jumping between sections. Loading is a chain of loaders. loadContacts restarts the
 * permission loader. handleLoadResult stores the returned flag in hasPermission and then starts
 * loader 44, which fetches the letter-grouped nav data; buildNavContactMap turns that into the
 * adapter's letter-to-contacts map. A separate read loader (id 3) is restarted on every view
 * creation and refresh, and it only reports errors. The host activity decides the index letters,
 * the header, the initial load and what an item click opens; the shared filterBean field drives
 * the first row's background and is passed on to the filter and detail screens.
 */
package com.vellevan.laikeyi.mainframe.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.filter.ContactFilterActivity;
import com.vellevan.laikeyi.appendplug.filter.bean.FilterConvertBean;
import com.vellevan.laikeyi.appendplug.signin.newsignin.CustomSelActivity;
import com.vellevan.laikeyi.appendplug.signin.newsignin.SigninNewActivity;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ContactService;
import com.vellevan.laikeyi.client.api.StatisticsApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.MainFrameTabActivity;
import com.vellevan.laikeyi.mainframe.contacts.common.ContactItemListener;
import com.vellevan.laikeyi.mainframe.contacts.common.PinyinAware;
import com.vellevan.laikeyi.mainframe.contacts.bean.ContactBean;
import com.vellevan.laikeyi.mainframe.contacts.bean.ContactNavBean;
import com.vellevan.laikeyi.mainframe.contacts.bean.ContactSearchBean;
import com.vellevan.laikeyi.mainframe.contacts.view.NavView;
import com.vellevan.laikeyi.mainframe.homepage.bean.EventRemindBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactFragment extends LoaderFragment
        implements View.OnClickListener, RefreshFragmentListener, ContactItemListener, NavView.NavListener {
    private static final String TAG = "ContactFragment";
    /**
     * Letters for the NavView index, in display order. The last entry "#" equals SECTION_OTHER,
     * which groupByInitial uses for contacts without pinyin. The first entry sits above "A".
     */
    private static final String[] SECTION_LETTERS = new String[]{"︽",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Bucket key for contacts whose pinyin is null or empty.
     */
    public static final String SECTION_OTHER = "#";
    private View rootView;
    /**
     * Loader id for the read loader. onCreateLoader and handleLoadResult test the literal 3 rather
     * than this constant, so changing it means changing those too.
     */
    private static final int READ_LOADER_ID = 3;
    /**
     * Bundle key for the search bean. The loader constructors read the literal
     * "SEARCHBEAN_FOR_REFRESH", so the two must stay equal.
     */
    private static final String KEY_SEARCH_BEAN = "SEARCHBEAN_FOR_REFRESH";
    private RecyclerView recyclerView;
    private ContactAdapter adapter;
    private List<String> navLetters;
    /**
     * The last filter given to loadContacts. It is null after an unfiltered load and decides the
     * background of the first row.
     */
    private FilterConvertBean filterBean;
    /**
     * Permission flag taken from the permission loader's first data element and handed to
     * adapter.setData with every non-empty result.
     */
    private boolean hasPermission = false;
    public static final String CONTACT_ITEM_KEY = "contact_item";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSectionLetters();
    }

    /**
     * Returns a fresh mutable copy on each call, so callers can change their list without touching
     * SECTION_LETTERS.
     */
    public static List<String> getSectionLetters() {
        return new ArrayList<String>(Arrays.asList(SECTION_LETTERS));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contact_frag_view, container, false);

        rootView.findViewById(R.id.internet_retry)
                .setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.contact_recyvle_id);
        // Installs a LinearLayoutManager. The view is new here, so it has no manager yet and the
        // scroll target stays 0.
        setupLayoutManager(recyclerView);
        adapter = new ContactAdapter(getContext());

        // With the footer on, onItemClick treats the last adapter position as the footer and
        // ignores clicks on it.
        adapter.setShowFooter(true);


        // The host picks the index letters and whether the filter header row is shown. In any
        // other host, navLetters keeps its previous value, which is null on a first creation.
        if (getActivity() instanceof CustomSelActivity) {
            navLetters = MemberFragment.getSectionLetters();
            adapter.setHeaderEnabled(false);
        } else if (getActivity() instanceof MainFrameTabActivity) {
            navLetters = getSectionLetters();

            adapter.setHeaderEnabled(true);
        } else if (getActivity() instanceof ContactMainActivity) {
            navLetters = getSectionLetters();
            adapter.setHeaderEnabled(true);
        }


        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ContactDividerDecoration(getResources().getDrawable(R.drawable.contact_division)));

        NavView navView = (NavView) rootView.findViewById(R.id.nav_id);
        navView.setLetters(navLetters);
        navView.invalidate();
        adapter.setItemListener(this);
        navView.setNavListener(this);

        // For these hosts, contacts load only once per ContactMainFragment, found by the
        // ContactList string tag. isLoaded/markLoaded stop a recreated view from loading again.
        // CustomSelActivity loads every time its view is built.
        if (getActivity() instanceof MainFrameTabActivity) {
            ContactMainFragment contactMainFragment = (ContactMainFragment) getFragmentManager().findFragmentByTag(getString(R.string.ContactList));
            if (!contactMainFragment.isLoaded()) {
                contactMainFragment.markLoaded();
                loadContacts(null, null);
            }
        } else if (getActivity() instanceof CustomSelActivity) {
            loadContacts(null, null);
        } else if (getActivity() instanceof ContactMainActivity) {
            ContactMainFragment contactMainFragment = (ContactMainFragment) getFragmentManager().findFragmentByTag(getString(R.string.ContactList));
            if (!contactMainFragment.isLoaded()) {
                contactMainFragment.markLoaded();
                loadContacts(null, null);
            }
        }
        // The read loader runs on every view creation, whether or not contacts were loaded above.
        restartReadLoader();
        return rootView;

    }


    /**
     * Restarts the read loader with an empty bundle. SetContactRead keeps the bundle but never
     * reads it.
     */
    public void restartReadLoader() {
        Bundle bundle = new Bundle();
        getLoaderManager().restartLoader(READ_LOADER_ID, bundle, this);
    }

    /**
     * Starts the load chain: the permission check, then the nav search in handleLoadResult. The
     * filter is stored before the network check, so an offline call still replaces it. Offline,
     * only a toast is shown and no progress overlay appears. Online, the overlay stays up until
     * handleLoadResult hides it.
     */
    public void loadContacts(ContactSearchBean searchBean, FilterConvertBean filterBean) {
        this.filterBean = filterBean;
        if (!NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            Toast.makeText(getActivity(), R.string.no_net, Toast.LENGTH_SHORT).show();
        } else {
            showProgress(getString(R.string.loading));
            Bundle args = new Bundle();
            args.putParcelable(KEY_SEARCH_BEAN, searchBean);
            // restartLoader drops any running loader with this id, so the new search bean is used
            // even if an earlier load is still in progress.
            getLoaderManager().restartLoader(AppConstants.PERMISSION_LOADER_ID, args, this);
        }
    }

    /**
     * Starts the nav search loader (id 44). ConsultRefreshLoader reads KEYWORD with getString,
     * which gives null here, so the search is driven only by searchBean.
     */
    public void searchContacts(ContactSearchBean searchBean) {
        Bundle args = new Bundle();
        args.putParcelable("KEYWORD", null);
        args.putParcelable(KEY_SEARCH_BEAN, searchBean);
        getLoaderManager().restartLoader(44, args, this);
    }

    /**
     * Maps each loader id to its loader class. Any other id returns null.
     */
    @Override
    public Loader<LoaderResult> onCreateLoader(int id, Bundle args) {
        DataListLoader<LoaderResult> loader = null;
        if (id == AppConstants.PERMISSION_LOADER_ID) {
            loader = new ContactFragment.UserPermissionLoader(getContext(), args);
        } else if (id == 44) {
            loader = new ContactFragment.ConsultRefreshLoader(getContext(), args);
        } else if (id == 3) {
            loader = new ContactFragment.SetContactRead(getActivity(), args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (LoaderResult) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Sends each result to its branch by loader id. A LoaderResult fills only the field for that
     * loader, so each branch reads just one getter. Status 0 means success in every branch.
     */
    public void handleLoadResult(Loader<LoaderResult> loader, LoaderResult result) {
        ContactSearchBean searchBean;
        if (loader.getId() == AppConstants.PERMISSION_LOADER_ID) {
            DataWithError<Boolean> perResult = result.getPermissionResult();
            // On success, the first data element is the permission flag, and the search bean
            // carried in the result is passed straight into the nav search. The progress overlay
            // stays up across this step and is hidden only when loader 44 finishes or the
            // permission check fails.
            if (perResult.getJniResultStatus().getStatus() == 0) {
                hasPermission = perResult.getDataList().get(0).booleanValue();
                searchBean = result.getSearchBean();
                this.searchContacts(searchBean);
            } else {
                hideProgress();
                Toast.makeText(getActivity(), perResult.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (loader.getId() == 44) {
            DataWithError<ContactNavBean> result2 = result.getNavResult();
            if (result2.getJniResultStatus().getStatus() == 0) {
                List<ContactNavBean> navs = result2.getDataList();
                // An empty nav list clears the adapter and returns early. It still updates the
                // first row's background and hides progress, because the shared hideProgress below
                // is skipped.
                if (EmptyCheckUtils.isEmpty(navs)) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                    // Filter background rule: a filter whose first class id is not "-1" gets
                    // filter_bg; no filter, or "-1", gets the normal item background. For example,
                    // a first class id of "12" selects filter_bg.
                    if (filterBean == null) {
                        updateFirstItemBackground(false);
                    } else if (!filterBean.getFirst_CLASSID().equals("-1")) {
                        updateFirstItemBackground(true);
                    } else {
                        updateFirstItemBackground(false);
                    }
                    hideProgress();
                    return;
                }
                // The map is keyed by the server's letters, while navLetters gives the section
                // order used for the index.
                adapter.setData(buildNavContactMap(navs), navLetters, this.hasPermission);
                adapter.notifyDataSetChanged();
                if (filterBean == null) {
                    updateFirstItemBackground(false);
                } else if (!filterBean.getFirst_CLASSID().equals("-1")) {
                    updateFirstItemBackground(true);
                } else {
                    updateFirstItemBackground(false);
                }
            } else {
                Toast.makeText(getActivity(), result2.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
            // Reached after both the success path and the error toast for the nav result.
            hideProgress();
        } else if (loader.getId() == 3) {
            // The read loader's result is shown only when it fails; success changes nothing on
            // screen.
            DataWithError<EventRemindBean> perResult = result.getRemindResult();
            if (perResult.getJniResultStatus().getStatus() != 0) {
                Toast.makeText(getActivity(), perResult.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces the layout manager but keeps the first fully visible position, then scrolls back to
     * it. Without an existing manager it scrolls to 0.
     */
    public void setupLayoutManager(RecyclerView recyclerView) {

        int retain = 0;
        if (recyclerView.getLayoutManager() != null) {
            retain = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.scrollToPosition(retain);
    }

    /**
     * Buckets contacts by the first character of their pinyin, as stored and without case change.
     * For example, "zhang" goes under "z". Null or empty pinyin goes to "#", and null beans are
     * skipped. The map keeps no order.
     */
    protected Map<String, List<ContactBean>> groupByInitial(List<ContactBean> list) {
        Map<String, List<ContactBean>> map = new HashMap<String, List<ContactBean>>();
        for (ContactBean bean : list) {
            if (bean != null) {
                String name = bean.getPinyin();
                String key;
                if (name != null && !"".equals(name)) {
                    key = name.substring(0, 1);
                } else {
                    key = SECTION_OTHER;
                }
                if (map.containsKey(key)) {
                    map.get(key).add(bean);
                } else {
                    List<ContactBean> list2 = new ArrayList<ContactBean>();
                    list2.add(bean);
                    map.put(key, list2);
                }
            }
        }
        return map;
    }

    /**
     * Builds the letter-to-contacts map from the server's nav groups. Groups with an empty letter
     * or an empty contact list are dropped. If a letter appears twice, the later group replaces
     * the earlier one. The HashMap keeps no order.
     */
    public static Map<String, List<ContactBean>> buildNavContactMap(List<ContactNavBean> navs) {
        Map<String, List<ContactBean>> map = new HashMap<String, List<ContactBean>>();
        for (ContactNavBean bean : navs) {
            String letter = bean.getCONT_LETTER();
            List<ContactBean> list = bean.getContactList();
            if (EmptyCheckUtils.isEmpty(letter) || EmptyCheckUtils.isEmpty(list)) {
                continue;
            }
            map.put(bean.getCONT_LETTER(), bean.getContactList());
        }
        return map;
    }

    /**
     * Fills pinyin from the name only for PinyinAware beans, then sorts the given list in place
     * with PinyinComparator and returns that same list.
     */
    protected List<ContactBean> sortContacts(List<ContactBean> list) {
        for (ContactBean clientBean : list) {
            if (clientBean instanceof PinyinAware) {
                clientBean.setPinyin(
                        PinyinConverter.toPinyin(clientBean.getName()));
            }
        }
        Collections.sort(list, new PinyinComparator());
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.internet_retry:
                // The retry button reloads without any search or filter.
                loadContacts(null, null);
                break;
        }
    }

    /**
     * Loader for id 44. It fetches the letter-grouped contact list for the keyword and search
     * bean; only navResult is set in its result.
     */
    public static class ConsultRefreshLoader extends DataListLoader {
        private ContactService contactService = new ContactService();
        private String keyword;
        private ContactSearchBean searchBean;

        public ConsultRefreshLoader(Context context, Bundle args) {
            super(context);
            this.keyword = args.getString("KEYWORD");
            this.searchBean = (ContactSearchBean) args.getParcelable("SEARCHBEAN_FOR_REFRESH");
        }

        @Override
        public Object loadData() {
            return this.fetchSearchResult();
        }

        public ContactFragment.LoaderResult fetchSearchResult() {
            // Calls getUserPermission for the current user; its return value is not placed in the
            // result.
            this.contactService.getUserPermission(MyApplication.getInstance().getUser().getUSERID());
            ContactFragment.LoaderResult r = new ContactFragment.LoaderResult();
            r.setNavResult(this.contactService.getContactNavList(this.keyword, this.searchBean));
            return r;
        }

        @Override
        public void onDataLoaded(Object data) {
            this.handleResult((ContactFragment.LoaderResult) data);
        }

        public void handleResult(ContactFragment.LoaderResult result) {
        }
    }

    /**
     * progress_img must be an AnimationDrawable, because the background is cast to one.
     * setOneShot(false) makes the animation loop while the overlay is visible.
     */
    private void showProgress(String msg) {
        this.rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        ImageView progresImg = (ImageView) this.rootView.findViewById(R.id.iv_progress);
        progresImg.setBackgroundResource(R.drawable.progress_img);
        AnimationDrawable anim = (AnimationDrawable) progresImg.getBackground();
        anim.setOneShot(false);
        anim.start();
        TextView tView = (TextView) this.rootView.findViewById(R.id.tv);
        tView.setText(msg);
    }

    /**
     * Hides the overlay shown by showProgress.
     */
    private void hideProgress() {
        this.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
    }

    /**
     * Loader for id 3. It calls setContactRead and returns only remindResult.
     */
    public static class SetContactRead extends DataListLoader {
        private StatisticsApi readService;
        private Bundle args;

        public SetContactRead(Context context, Bundle bundle) {
            super(context);
            this.readService = new StatisticsApi();
            this.args = bundle;
        }

        @Override
        public Object loadData() {
            return this.fetchReadStatus();
        }

        public ContactFragment.LoaderResult fetchReadStatus() {
            ContactFragment.LoaderResult r = new ContactFragment.LoaderResult();
            r.setRemindResult(this.readService.setContactRead("", "50000"));
            return r;
        }

        @Override
        public void onDataLoaded(Object data) {
            this.handleResult((ContactFragment.LoaderResult) data);
        }

        public void handleResult(ContactFragment.LoaderResult result) {
        }
    }

    /**
     * Loader for the permission check. It queries the current user's permission and carries the
     * search bean through, so handleLoadResult can start the nav search with the same bean.
     */
    public static class UserPermissionLoader extends DataListLoader {
        private ContactService contactService;
        private ContactSearchBean searchBean;

        public UserPermissionLoader(Context context, Bundle args) {
            super(context);
            this.contactService = new ContactService();
            this.searchBean = (ContactSearchBean) args.getParcelable("SEARCHBEAN_FOR_REFRESH");
        }

        @Override
        public Object loadData() {
            return this.fetchPermission();
        }

        public ContactFragment.LoaderResult fetchPermission() {
            ContactFragment.LoaderResult r = new ContactFragment.LoaderResult();
            DataWithError<Boolean> perResult = this.contactService.getUserPermission(MyApplication.getInstance().getUser().getUSERID());
            r.setPermissionResult(perResult);
            r.setSearchBean(this.searchBean);
            return r;
        }

        @Override
        public void onDataLoaded(Object data) {
            this.handleResult((ContactFragment.LoaderResult) data);
        }

        public void handleResult(ContactFragment.LoaderResult result) {
        }
    }

    /**
     * One result holder shared by all three loaders. Each loader sets only its own field, and the
     * others stay null, so callers must read the field that matches the loader id.
     */
    public static class LoaderResult {
        private DataWithError<EventRemindBean> remindResult;
        private DataWithError<Boolean> permissionResult;
        private DataWithError<ContactNavBean> navResult;
        private ContactSearchBean searchBean;

        public LoaderResult() {
        }

        public DataWithError<EventRemindBean> getRemindResult() {
            return this.remindResult;
        }

        public void setRemindResult(DataWithError<EventRemindBean> remindResult) {
            this.remindResult = remindResult;
        }

        public ContactSearchBean getSearchBean() {
            return this.searchBean;
        }

        public void setSearchBean(ContactSearchBean searchBean) {
            this.searchBean = searchBean;
        }

        public DataWithError<Boolean> getPermissionResult() {
            return this.permissionResult;
        }

        public void setPermissionResult(DataWithError<Boolean> permissionResult) {
            this.permissionResult = permissionResult;
        }

        public DataWithError<ContactNavBean> getNavResult() {
            return this.navResult;
        }

        public void setNavResult(DataWithError<ContactNavBean> navResult) {
            this.navResult = navResult;
        }
    }

    /**
     * Shows the no-network layout in place of the list; hideEmptyView below reverses this.
     */
    public void showEmptyView() {
        this.rootView.findViewById(R.id.internet_no_used_llyt).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.contact_recyvle_id).setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        this.rootView.findViewById(R.id.internet_no_used_llyt).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.contact_recyvle_id).setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshCallback() {
        this.loadContacts(null, null);
        this.restartReadLoader();
    }

    @Override
    public void onItemClick(View view) {
        // In the contact list screen, offline clicks show a toast and open nothing.
        if (getActivity() instanceof ContactMainActivity) {
            if (!NetworkUtils.isNetworkAvailable((Context) getActivity())) {
                Toast.makeText(getActivity(), R.string.internet_no_connect,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            int position = recyclerView.getChildAdapterPosition(view);
            // the first item is the filter entry
            if (position == 0) {
                Intent intent = new Intent(getActivity(), ContactFilterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.FILTER_TYPE, 1);
                if (filterBean != null)
                    bundle.putParcelable(AppConstants.FILTER_BEAN, filterBean);

                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            // Skips only the footer. It lies at the last position when the footer is on and the
            // list is not empty. For example, with 10 items and a footer, position 9 is ignored
            // and positions 1–8 open ContactInfoActivity.
            if (!adapter.hasFooter() || adapter.getItemCount() == 0
                    || position != adapter.getItemCount() - 1) {
                ContactBean contact = adapter.getContact(position);
                Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
                intent.putExtra(AppConstants.CONTACT_BEAN, contact);
                intent.putExtra(AppConstants.SOURCE_PAGE, AppConstants.SOURCE_CONTACT_LIST);
                if (filterBean != null)
                    intent.putExtra(AppConstants.FILTER_BEAN, filterBean);
                ((ContactMainActivity) getActivity()).startActivity(intent);
                Log.i(TAG, "item position" + position);
            }

        } else if (getActivity() instanceof CustomSelActivity) {
            int position = recyclerView.getChildAdapterPosition(view);
            ContactBean contact = adapter.getContact(position);
            Intent intent = new Intent(getActivity(), SigninNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(CONTACT_ITEM_KEY, contact);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK);
            startActivity(intent);
            Log.i(TAG, "back signin" + position);
        }
    }

    @Override
    public boolean onItemLongClick(View view) {
        return false;
    }


    @Override
    public void onNavLetterSelected(String letter) {
        Log.i(TAG, letter);
        // Values above -1 are valid adapter positions. With an offset of 0, the section's first
        // row is scrolled to the very top instead of just into view.
        final int position = adapter.getPositionForLetter(letter);
        if (position > -1) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * getChildAt(0) is the first attached child view, which is the header only while the list is
     * scrolled to the top. With no children, nothing changes.
     */
    public void updateFirstItemBackground(boolean isSetBackgroud) {
        View firstItem = recyclerView.getChildAt(0);
        if (firstItem != null) {
            if (isSetBackgroud) {
                firstItem.setBackgroundResource(R.drawable.filter_bg);
            } else {
                firstItem.setBackgroundResource(R.drawable.contact_item_bg);
            }
        }
    }
}
