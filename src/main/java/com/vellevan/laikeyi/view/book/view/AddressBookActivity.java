/*
 * Address book screen that shows contacts grouped by letter, with a letter side bar for jumping
 * and a header for search, blacklist and categories. ContactsPresenter's getBookList feeds the
 * BookLetterAdapter, the side-bar handler and the scroll handler, so all three use the same
 * indices. With the customer_only extra, the screen becomes a picker: it returns the tapped
 * PersonBean to its caller and hides the blacklist and category entries. It reloads when an
 * enabled StatusEvent arrives on EventBus; it registers in initView and unregisters in onDestroy.
 */
package com.vellevan.laikeyi.view.book.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.StatusEvent;
import com.vellevan.laikeyi.view.book.adapter.BookLetterAdapter;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.ContactsView;
import com.vellevan.laikeyi.view.book.presenter.ContactsPresenter;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.widget.MovePostionRecyclerView;
import com.vellevan.laikeyi.widget.SideBarMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressBookActivity extends BaseMvpActivity implements ContactsView {

    @BindView(R.id.side_bar)
    SideBarMenu mSideBarMenu;

    @BindView(R.id.rv_address_book)
    MovePostionRecyclerView mRecyclerView;

    private BookLetterAdapter adapter;

    /**
     * Set once in initConfig from the intent. It decides picker mode for the title, the header,
     * the search type and item taps.
     */
    private boolean customerOnly;

    /**
     * Opens the screen in picker mode for a result with request code 1004; the chosen person comes
     * back under "person_bean" with result code 1005.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, AddressBookActivity.class);
        intent.putExtra("customer_only",true);
        activity.startActivityForResult(intent, 1004);
    }

    private View headerView;

    /**
     * Adds the header to the adapter, so it must run after the adapter exists. The header takes
     * adapter position 0, which shifts every letter section down by one.
     */
    private void onRefresh(){
        headerView = ResourceUtils.inflate(R.layout.view_book_header);
        View blackList = headerView.findViewById(R.id.layout_black_list);
        View category = headerView.findViewById(R.id.layout_category);
        TextView search = (TextView) headerView.findViewById(R.id.tv_search);

        if (customerOnly){
            blackList.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
            search.setText("搜索客户");
        }else{
            blackList.setVisibility(View.VISIBLE);
            category.setVisibility(View.VISIBLE);
            blackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BlackListActivity.class);
                    startActivity(intent);
                }
            });
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContactsCategoryActivity.class);
                    startActivity(intent);
                }
            });

        }
        // Sends search type 2 in picker mode and 1 otherwise; SearchClientActivity decides what
        // each value means.
        headerView.findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchClientActivity.class);

                if (customerOnly){
                    intent.putExtra("type",2);
                }else{
                    intent.putExtra("type",1);
                }
                startActivity(intent);
            }
        });
        adapter.addHeaderView(headerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initView() {
        backgroundView.setFocusableInTouchMode(true);
        backgroundView.requestFocus();
        EventBus.getDefault().register(this);
        ((ContactsPresenter) presenter).setExcludeBlack(customerOnly);
        // Without network, no load starts here.
        if (checkNetworkWithView()){
            showDefaultLoading();
            ((ContactsPresenter) presenter).loadContacts();
        }

        adapter = new BookLetterAdapter(((ContactsPresenter) presenter).getBookList());
        adapter.setItemClickListener(new BookLetterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In picker mode, the tapped PersonBean, which is Serializable, goes back in the
                // result intent and the screen closes; otherwise the person's detail screen opens.
                if (customerOnly){
                    Intent intent = new Intent();
                    intent.putExtra("person_bean", (PersonBean)adapter.getItem(position));
                    setResult(1005,intent);
                    finish();
                }else{
                    CustomerDetailActivity.start(context,((PersonBean)adapter.getItem(position)).getUserId());
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        mSideBarMenu.setOnWordsChangeListener(new SideBarMenu.OnWordsChangeListener() {
            @Override
            public void onWordsChanged(String words) {
                // Searches linearly for the first group whose letter equals the side-bar word. For
                // example, groups A, C and F with the word "C" give index 1, which moves to
                // position 2; a word with no group, such as "B", scrolls to the top.
                for (int i = 0; i < ((ContactsPresenter) presenter).getBookList().size(); i++) {
                    if (((ContactsPresenter) presenter).getBookList().get(i).getLetter().equals(words)) {
                        // the header view takes position 0
                        mRecyclerView.moveToPosition(i + 1);
                        return;
                    }
                }
                mRecyclerView.moveToPosition(0);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Subtracts 1 for the header. pos is -1 while the header is the first visible row,
                // and the side bar is then left as it is.
                int pos = layoutManager.findFirstVisibleItemPosition() - 1;
                if (pos >= 0) {
                    String tag = ((ContactsPresenter) presenter).getBookList().get(pos).getLetter();
                    mSideBarMenu.setCurrentLetter(tag);
                }
            }
        });

        onRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Runs before initView, since initView casts presenter to ContactsPresenter.
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        config.showBackIcon = true;
        // Read before the title is set; initView and onRefresh also read it later.
        customerOnly = getIntent().getBooleanExtra("customer_only",false);
        if (customerOnly){
            config.titleText = ResourceUtils.getString(R.string.string_address_book_choose_customer);
        }else{
            config.titleText = ResourceUtils.getString(R.string.string_address_book);
            config.showRightButton = true;
            config.rightIcon = R.mipmap.icon_add_person;
        }
    }

    /**
     * Hides the loading view, redraws the list and gives the side bar the letters from
     * getCategories.
     */
    @Override
    public void onPostInit() {
        hideLoading();
        adapter.notifyDataSetChanged();
        mSideBarMenu.setWords(((ContactsPresenter) presenter).getCategories());
    }

    protected ContactsPresenter initBaseViews() {
        return new ContactsPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refresh(StatusEvent event){
        // Only a non-null event whose getEnabled is true causes a reload. The old groups are
        // cleared and the list redrawn first, so no stale rows stay on screen while loadContacts
        // runs.
        if (event != null && event.getEnabled()){
            ((ContactsPresenter) presenter).getBookList().clear();
            adapter.notifyDataSetChanged();
            ((ContactsPresenter) presenter).loadContacts();
        }
    }

    /**
     * The right title icon, which is configured only outside picker mode, opens AddClientActivity.
     */
    @OnClick(R.id.iv_right)
    void search(){
        startActivity(new Intent(this,AddClientActivity.class));
    }
}
