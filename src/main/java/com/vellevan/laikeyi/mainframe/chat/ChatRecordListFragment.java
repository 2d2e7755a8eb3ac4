/*
 * Shows the recent-chat contact list and lets the user open a chat or move a contact to the block
 * list. Each network call is wrapped in a static loader whose result object comes back to the
 * single onLoadFinished, which branches on that object's type. Four loader ids cover refreshing
 * the whole list, fetching profile data for a sender not yet listed, moving a contact to the block
 * list, and looking up a contact's status when no contact id is known. Blocking is a chain: dialog
 * confirm, then an optional status lookup, then the move, with the list position carried through
 * each bundle and result.
 */
package com.vellevan.laikeyi.mainframe.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.ChatActivity;
import com.vellevan.laikeyi.appendplug.im.ChatBreakListActivity;
import com.vellevan.laikeyi.appendplug.im.IMService;
import com.vellevan.laikeyi.appendplug.im.RecentContactsAdapter;
import com.vellevan.laikeyi.appendplug.im.bean.BreakContactsBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMChatMsgBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMRecentContactsBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMUserInfoBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ContactService;
import com.vellevan.laikeyi.client.api.ChatClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.MainFrameTabActivity;
import com.vellevan.laikeyi.mainframe.chat.bean.ContactStatusBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.ConfirmDialog2;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.MySwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the click listener for the delete dialog's buttons and the error retry
 * view, and the item click listener for the list, so onClick routes by view id.
 */
public class ChatRecordListFragment extends LoaderFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View rootView;

    private IMService.LocalBinder imBinder;

    private RecentContactsAdapter adapter;

    private MySwipeListView listView;

    /**
     * Holds the list position of the open delete dialog until the confirm button reads it; -1
     * means no dialog has been opened yet.
     */
    private int dialogPosition = -1;

    public int pendingPosition = -1;

    private int pageOffset = 0;
    private int pageSize = 0;

    /**
     * Set by showDeleteDialog and reset to null on every dismissal, so a second dismiss call is a
     * no-op.
     */
    private Dialog deleteDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because the empty, no-network and progress helpers look up their
        // child views from it on each call.
        rootView = View.inflate(getActivity(), R.layout.activity_chattingrecordslist, null);
        initListView();
        return rootView;
    }


    private void initListView() {
        // The list starts empty; rows arrive only when a refresh or new-message loader finishes.
        adapter = new RecentContactsAdapter(getActivity(), new ArrayList());
        listView = (MySwipeListView) rootView.findViewById(R.id.slv_chat);
        listView.setAdapter(adapter);
        // Paging is turned off and any refresh indicator is cleared, since a refresh always
        // reloads the full list through refreshContacts.
        listView.setCanLoadMore(false);
        listView.onRefreshComplete();
        ChatRecordMenuCreator creator = new ChatRecordMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new ChatRecordMenuItemClickListener(this));
        listView.setSwipeDirection(1);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The host activity must be a MainFrameTabActivity or this cast throws; the list reloads
        // on start only while the message tab is the current tab.
        MainFrameTabActivity activity = (MainFrameTabActivity) getActivity();
        if (getString(R.string.MESSAGE).equals(activity.getCurrentTabName())) {
            refreshContacts();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.internet_retry:
                refreshContacts();
                break;
            case R.id.breaklist_btn:
                startActivity(new Intent(getActivity(), ChatBreakListActivity.class));
                break;
            // tv_cancel 在对话框中显示为“确定”
            case R.id.tv_cancel:
                dismissDeleteDialog();
                showProgress(getString(R.string.ISDONING));
                // Uses the position stored when the dialog opened, because the click handler is
                // given only the button view.
                startMoveToBreak(dialogPosition);
                break;
            // tv_delete 在对话框中显示为“取消”
            case R.id.tv_delete:
                dismissDeleteDialog();
                break;
        }
    }

    /**
     * The dialog fills the screen with a translucent theme; the two buttons send their clicks back
     * to onClick, where the ids decide confirm or cancel.
     */
    public void showDeleteDialog(int position) {
        dialogPosition = position;
        deleteDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(getActivity(), R.layout.dialog_delete, null);
        TextView tv1 = (TextView) v.findViewById(R.id.tv_delete);
        tv1.setText("取消");
        tv1.setOnClickListener(this);
        TextView v2 = (TextView) v.findViewById(R.id.tv_cancel);
        v2.setText("确定");
        v2.setOnClickListener(this);
        TextView desc = (TextView) v.findViewById(R.id.error_desc);
        desc.setText("移入黑名单，你将不再收到对方的消息");
        deleteDialog.setContentView(v);
        // The -1 values are MATCH_PARENT for width and height.
        deleteDialog.getWindow().setLayout(-1, -1);
        deleteDialog.show();
    }

    private void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
    }

    /**
     * 没有联系人ID时先查询联系人状态，否则直接移入黑名单
     */
    private void startMoveToBreak(int position) {
        // A contact without a contact id needs one more round trip: its user JID is sent to the
        // status loader, whose result later starts the same move through loadMoveToBreak.
        IMRecentContactsBean bean = adapter.getContact(position);
        if (TextUtils.isEmpty(bean.getCONTACTID())) {
            loadContactStatus(position, bean.getUSERJID());
        } else {
            loadMoveToBreak(position, bean.getCONTACTID());
        }

    }

    private void loadMoveToBreak(int position, String contactid) {
        Bundle b = new Bundle();
        b.putString(MOVE_TO_BREAK_ID_KEY, contactid);
        b.putInt(POSITION_BREAK_KEY, position);
        // restartLoader drops any unfinished loader with the same id, so a second request issued
        // before the first returns replaces it.
        getLoaderManager().restartLoader(AppConstants.LOADER_MOVE_TO_BREAK, b, this);
    }

    private void loadContactStatus(int position, String userid) {
        Bundle b = new Bundle();
        b.putString(USER_ID_KEY, userid);
        b.putInt(POSITION_BREAK_KEY, position);
        getLoaderManager().restartLoader(AppConstants.LOADER_CONTACT_STATUS, b, this);
    }

    /**
     * Bundle keys shared by the fragment, which writes the requests, and the static loaders, which
     * read them back.
     */
    private static final String POSITION_BREAK_KEY = "POSITION_BREAK";
    private static final String MOVE_TO_BREAK_ID_KEY = "MOVE_TO_BREAK_ID";
    private static final String USER_ID_KEY = "USER_ID";

    /**
     * 刷新最近联系人列表
     */
    public void refreshContacts() {
        // With no network, only a toast is shown, and the current list and empty view stay as they
        // are.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(getString(R.string.loading));
            Bundle b = new Bundle();
            // The value 2 is copied by LoderDataTask into RecentContactsResult.updateAction.
            b.putInt("updateAction", 2);
            getLoaderManager().restartLoader(AppConstants.LOADER_RECENT_CONTACTS, b, this);
        }
    }

    /**
     * Builds a contact row from an incoming message and stamps the message with the current time.
     * A sender already in the adapter gets the row updated in place. A new sender goes through the
     * user-info loader first so that company name and logo can be filled in before the row is
     * added.
     */
    public void onNewMessage(IMChatMsgBean bean) {
        IMRecentContactsBean contact = new IMRecentContactsBean();
        contact.setUSERJID(bean.getUSERJIDFROM());
        bean.setTIME(System.currentTimeMillis());
        contact.setLASTRECORD(bean);
        if (adapter.containsUser(contact.getUSERJID())) {
            // The count starts from whatever the new bean holds by default, not from the existing
            // row's count.
            contact.setUNREADMSGNUM(contact.getUNREADMSGNUM() + 1);
            adapter.updateContact(contact);
            adapter.notifyDataSetChanged();
        } else {
            Bundle b = new Bundle();
            b.putParcelable("data", contact);
            getLoaderManager().restartLoader(AppConstants.LOADER_USER_INFO, b, this);
        }
    }

    /**
     * Maps each loader id to its loader class; an unknown id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        DataListLoader l = null;
        if (id == AppConstants.LOADER_RECENT_CONTACTS) {
            l = new LoderDataTask(getActivity(), args);
        } else if (id == AppConstants.LOADER_USER_INFO) {
            l = new UserInfoLoderDataTask(getActivity(), args);
        } else if (id == AppConstants.LOADER_MOVE_TO_BREAK) {
            l = new MoveToBreakLoader(getActivity(), args);
        } else if (id == AppConstants.LOADER_CONTACT_STATUS) {
            l = new GetContactStatusLoader(getActivity(), args);
        }
        return l;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Each branch checks that the result's status is 0 before using its data; any other status
        // shows the result's error description.
        if (data instanceof RecentContactsResult) {
            DataWithError<IMRecentContactsBean> list = ((RecentContactsResult) data).getContacts();
            if (list.getJniResultStatus().getStatus() == 0) {
                List<IMRecentContactsBean> result = list.getDataList();
                adapter.setContacts(result);
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            } else {
                ConfirmDialog2.getInstance().showErrorDialog(getActivity(), list.getJniResultStatus().getERRORDESC());
            }
        } else if (data instanceof UserInfoResult) {
            DataWithError<IMUserInfoBean> list = ((UserInfoResult) data).getUserInfo();
            IMRecentContactsBean contact = ((UserInfoResult) data).getRecord();
            // The contact is null when the loader's bundle had no "data" entry, and then nothing
            // is added. A failed lookup or an empty info list still adds the contact, just without
            // company and logo.
            if (contact != null) {
                if (list.getJniResultStatus().getStatus() == 0) {
                    List<IMUserInfoBean> info = list.getDataList();
                    if (info != null && info.size() > 0) {
                        IMUserInfoBean bean = info.get(0);
                        contact.setCOMPNAME(bean.getCOMPANY());
                        contact.setLOGOURL(bean.getLOGOURL());
                    }
                }
                // The empty view is hidden before the first row is added so the list becomes
                // visible.
                if (adapter.getCount() == 0) {
                    hideEmptyView();
                }
                contact.setUNREADMSGNUM(contact.getUNREADMSGNUM() + 1);
                adapter.addContact(contact);
                adapter.notifyDataSetChanged();
            }
        } else if (data instanceof MoveToBreakResult) {
            MoveToBreakResult result = (MoveToBreakResult) data;
            DataWithError<BreakContactsBean> bean = result.getResult();
            if (bean.getJniResultStatus().getStatus() == 0) {
                int position = result.getPosition();
                // Removes the row at the position stored when the request began, then asks the
                // host activity to reload its block list.
                adapter.removeContact(position);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "移入成功！", Toast.LENGTH_SHORT).show();
                MainFrameTabActivity activity = (MainFrameTabActivity) getActivity();
                activity.refreshBreakList();
            } else {
                Toast.makeText(getActivity(), bean.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (data instanceof ContactStatusResult) {
            ContactStatusResult result = (ContactStatusResult) data;
            DataWithError<ContactStatusBean> error = result.getStatus();
            if (error.getJniResultStatus().getStatus() == 0) {
                List<ContactStatusBean> contacts = error.getDataList();
                if (contacts != null && contacts.size() != 0) {
                    ContactStatusBean bean = contacts.get(0);
                    // Only the first status entry is read. Role "1" shows a cannot-move toast.
                    // Role "2" starts the move with that entry's content id. Any other role, or an
                    // empty list, ends the chain here.
                    if (bean.getROLE().equals("1")) {
                        Toast.makeText(getActivity(), R.string.CANNOT_MOVE_TO_BREAKLIST, Toast.LENGTH_SHORT).show();
                    } else if (bean.getROLE().equals("2")) {
                        String contactid = bean.getCONTENTID();
                        loadMoveToBreak(result.getPosition(), contactid);
                    }
                }
            } else {
                Toast.makeText(getActivity(), error.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every result type, so the progress overlay shown by refreshContacts or the
        // confirm button is hidden here. The empty view then follows the adapter's row count.
        hideProgress();
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IMRecentContactsBean bean = adapter.getContact(position);
        Intent goChat = new Intent(getActivity(), ChatActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("parcel_data", bean);
        goChat.putExtras(b);
        startActivity(goChat);
    }


    /**
     * The empty message and the list are toggled as a pair, so only one of them is visible at a
     * time.
     */
    public void showEmptyView() {
        rootView.findViewById(R.id.tv_no_msg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.slv_chat).setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        rootView.findViewById(R.id.tv_no_msg).setVisibility(View.GONE);
        rootView.findViewById(R.id.slv_chat).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list but does not touch the empty message view, which keeps its own visibility.
     */
    public void showNoNetworkView() {
        rootView.findViewById(R.id.internet_no_used_llyt).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.slv_chat).setVisibility(View.GONE);
    }

    public void hideNoNetworkView() {
        rootView.findViewById(R.id.internet_no_used_llyt).setVisibility(View.GONE);
        rootView.findViewById(R.id.slv_chat).setVisibility(View.VISIBLE);
    }

    private void showMessage(String msg) {
        ConfirmDialog2.getInstance().showMessageDialog(getActivity(), msg);
    }

    private void dismissLoading() {
        ConfirmDialog2.getInstance().dismiss();
    }

    /**
     * Loops the progress_img frame animation indefinitely until hideProgress hides the overlay;
     * the overlay's visibility is changed, but the animation is not stopped.
     */
    private void showProgress(String msg) {
        rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        ImageView i = (ImageView) rootView.findViewById(R.id.iv_progress);
        i.setBackgroundResource(R.drawable.progress_img);
        AnimationDrawable anim = (AnimationDrawable) i.getBackground();
        anim.setOneShot(false);
        anim.start();
        TextView tv = (TextView) rootView.findViewById(R.id.tv);
        tv.setText(msg);
    }

    private void hideProgress() {
        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
    }

    /**
     * Loads the full recent-contact list. The nested loaders are static, so none of them holds a
     * reference to the fragment.
     */
    public static class LoderDataTask extends DataListLoader {

        private int updateAction;

        private int offset;

        public LoderDataTask(Context context, Bundle bundle) {
            super(context);
            updateAction = bundle.getInt("updateAction");
            // The constructor reads "offset" only when the bundle has that key; otherwise offset
            // stays 0.
            if (bundle.containsKey("data")) {
            }
            if (bundle.containsKey("offset")) {
                offset = bundle.getInt("offset");
            }

        }

        @Override
        public Object loadData() {
            return buildContactListResult();
        }

        public RecentContactsResult buildContactListResult() {
            RecentContactsResult result = new RecentContactsResult();
            ChatClient client = new ChatClient();
            // Requests the recent contacts with a null bean and stores them together with the
            // updateAction value from the bundle.
            DataWithError<IMRecentContactsBean> list = client.getRecentContacts((IMRecentContactsBean) null);
            result.setContacts(list);
            result.setUpdateAction(updateAction);
            return result;
        }

        /**
         * The Object overload casts and forwards to the typed overload, so a result of any other
         * type throws ClassCastException.
         */
        @Override
        public void releaseData(Object o) {
            releaseData((RecentContactsResult) o);
        }

        public void releaseData(RecentContactsResult o) {

        }

    }

    /**
     * Fetches profile data for one contact parceled under "data"; the record stays null when that
     * key is absent.
     */
    public static class UserInfoLoderDataTask extends DataListLoader {

        private ChatClient client = new ChatClient();

        private IMRecentContactsBean record;

        public UserInfoLoderDataTask(Context context, Bundle bundle) {
            super(context);
            if (bundle.containsKey("data")) {
                record = bundle.getParcelable("data");
            }
        }

        @Override
        public Object loadData() {
            return buildUserInfoResult();
        }

        @Override
        public void releaseData(Object o) {
            releaseData((UserInfoResult) o);
        }

        public UserInfoResult buildUserInfoResult() {
            UserInfoResult userInfoResult = new UserInfoResult();
            // The lookup is made on behalf of the logged-in user, whose id comes from the
            // application singleton.
            String userid = MyApplication.getInstance().getUser().getUSERID();
            DataWithError<IMUserInfoBean> list = client.getUserInfo(record, userid);
            userInfoResult.setUserInfo(list);
            // The original record is returned with the profile data so onLoadFinished can fill it
            // in and add it as a row.
            userInfoResult.setRecord(record);
            return userInfoResult;
        }


        public void releaseData(UserInfoResult o) {

        }
    }

    /**
     * Pairs a profile lookup result with the contact row it belongs to.
     */
    public static class UserInfoResult {

        private IMRecentContactsBean record;

        private DataWithError<IMUserInfoBean> list;

        public IMRecentContactsBean getRecord() {
            return record;
        }

        public void setRecord(IMRecentContactsBean record) {
            this.record = record;
        }

        public DataWithError<IMUserInfoBean> getUserInfo() {
            return list;
        }

        public void setUserInfo(DataWithError<IMUserInfoBean> list) {
            this.list = list;
        }
    }

    /**
     * Holds the recent-contact list together with the update action copied from the request
     * bundle.
     */
    public static class RecentContactsResult {

        private int updateAction;

        private DataWithError<IMRecentContactsBean> list;

        public DataWithError<IMRecentContactsBean> getContacts() {
            return list;
        }

        public void setContacts(DataWithError<IMRecentContactsBean> list) {
            this.list = list;
        }

        public int getUpdateAction() {
            return updateAction;
        }

        public void setUpdateAction(int updateAction) {
            this.updateAction = updateAction;
        }
    }

    /**
     * Moves one contact to the block list, using the contact id and position read from its bundle.
     */
    public static class MoveToBreakLoader extends DataListLoader {

        private Bundle bundle;

        private ChatClient client = new ChatClient();

        public MoveToBreakLoader(Context context, Bundle bundle) {
            super(context);
            this.bundle = bundle;
        }

        @Override
        public Object loadData() {
            return buildMoveResult();
        }

        public MoveToBreakResult buildMoveResult() {
            String contactid = bundle.getString(MOVE_TO_BREAK_ID_KEY);
            MoveToBreakResult result = new MoveToBreakResult();
            // The position is copied into the result so onLoadFinished knows which row to remove
            // once the call returns.
            result.setPosition(bundle.getInt(POSITION_BREAK_KEY));
            DataWithError<BreakContactsBean> error = client.moveToBreakList(contactid, "0");
            result.setResult(error);
            return result;
        }

        @Override
        public void releaseData(Object o) {
            releaseData((MoveToBreakResult) o);
        }

        public void releaseData(MoveToBreakResult o) {

        }

    }

    /**
     * Pairs the block-list call's outcome with the list position of the contact it affected.
     */
    public static class MoveToBreakResult {

        private DataWithError<BreakContactsBean> list;

        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public DataWithError<BreakContactsBean> getResult() {
            return list;
        }

        public void setResult(DataWithError<BreakContactsBean> list) {
            this.list = list;
        }
    }

    /**
     * Looks up a contact's status by user id, for contacts whose recent-contact row has no contact
     * id.
     */
    public static class GetContactStatusLoader extends DataListLoader {

        private Bundle bundle;

        private ContactService service = new ContactService();

        public GetContactStatusLoader(Context context, Bundle bundle) {
            super(context);
            this.bundle = bundle;

        }

        @Override
        public Object loadData() {
            return buildContactStatusResult();
        }

        public ContactStatusResult buildContactStatusResult() {
            ContactStatusResult result = new ContactStatusResult();
            String userid = bundle.getString(USER_ID_KEY);
            // Like the move loader, it passes the position forward so the follow-up move targets
            // the same row.
            result.setPosition(bundle.getInt(POSITION_BREAK_KEY));
            DataWithError<ContactStatusBean> status = service.getContactStatus(userid);
            result.setStatus(status);
            return result;
        }

        @Override
        public void releaseData(Object o) {
            releaseData((ContactStatusResult) o);
        }

        public void releaseData(ContactStatusResult o) {

        }
    }

    /**
     * Carries the status lookup result and the list position from the original delete request.
     */
    public static class ContactStatusResult {

        private DataWithError<ContactStatusBean> s;

        private int position;

        public DataWithError<ContactStatusBean> getStatus() {
            return s;
        }

        public void setStatus(DataWithError<ContactStatusBean> s) {
            this.s = s;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

}
