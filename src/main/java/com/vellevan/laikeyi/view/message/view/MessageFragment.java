/*
 * Shows the conversation list screen: a header with official and system notice summaries and
 * shortcuts, followed by the recent NIM conversations held by MessagePresenter. The presenter
 * refills its contact list asynchronously and calls onRefresh, which redraws the adapter and ends
 * the pull-to-refresh; the NIM observers for contact changes and deletions and the pull-to-refresh
 * listener all trigger that same reload. Notice summaries arrive as MessageNoticeResultBean events
 * on EventBus, and saveContacts is called on creation, resume, reveal and on a "refresh"
 * ValueEvent. The EventBus registration and both observers made in initView are undone in
 * onDestroyView.
 */
package com.vellevan.laikeyi.view.message.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.event.ValueEvent;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.view.message.contract.MessageView;
import com.vellevan.laikeyi.view.message.adapter.RecentContactAdapter;
import com.vellevan.laikeyi.view.message.bean.MessageNoticeResultBean;
import com.vellevan.laikeyi.view.message.presenter.MessagePresenter;
import com.vellevan.laikeyi.view.remind.view.OfficialMsgActivity;
import com.vellevan.laikeyi.view.remind.view.RemindActivity;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.UnreadMsgView;
import com.vellevan.laikeyi.widget.popupwindow.ComingSoonPopUpWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseMvpFragment implements MessageView {

    @BindView(R.id.sv_message)
    SpringView mSpringView;

    @BindView(R.id.rv_message)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_right)
    ImageView mImageRight;

    @BindView(R.id.iv_right02)
    ImageView mImageRight02;

    @BindView(R.id.tv_title)
    TextView mTextTitle;

    @OnClick(R.id.iv_right02)
    void addressBook(){
        startActivity(new Intent(getContext(),AddressBookActivity.class));
    }

    /**
     * Header views filled in by initHeader; they stay null until then, so showMessageNotice and
     * onRefresh depend on initView having run.
     */
    TextView noticeContent;

    TextView officialNotice;
    View loadEndView;
    UnreadMsgView systemUnreadView;
    UnreadMsgView officialUnreadView;

    private RecentContactAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // Registered before saveContacts runs, since a non-sticky EventBus event posted before
        // registration is never delivered to showMessageNotice.
        EventBus.getDefault().register(this);

        ((MessagePresenter) presenter).saveContacts();

        mTextTitle.setText("消息");
        mImageRight.setVisibility(View.VISIBLE);
        mImageRight02.setVisibility(View.VISIBLE);
        mImageRight.setImageResource(R.mipmap.icon_msg_add);
        mImageRight02.setImageResource(R.mipmap.icon_msg_book);

        ((MessagePresenter) presenter).refresh();
        // The adapter is given the presenter's own list object, which refresh refills in place, so
        // onRefresh only has to notify the adapter.
        adapter = new RecentContactAdapter(((MessagePresenter) presenter).getContacts());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The whole list arrives in one load and onRefresh marks load-more ended each time, so
        // this listener is left empty.
        adapter.setOnLoadMoreListener(() -> {

        }, mRecyclerView);
        // Must follow adapter creation, since initHeader adds the header to the adapter.
        initHeader();

        mSpringView.setListener(() -> ((MessagePresenter) presenter).refresh());

        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (itemAdapter, itemView, position) -> {
            switch (itemView.getId()) {
                // 删除会话
                case R.id.tv_delete:
                    String contactId = ((MessagePresenter) presenter).getContacts().get(position).getContactId();
                    ClearChatPopup clearChatPopup = new ClearChatPopup(getContext(),() -> {
                        // The contact is taken when tapped, so a later list reload does not change it.
                        NIMClient.getService(MsgService.class).deleteRecentContact2(contactId,SessionTypeEnum.P2P);  // 删除指定会话（本地会话将被删除）
                        NIMClient.getService(MsgService.class).clearChattingHistory(contactId,SessionTypeEnum.P2P);
                    });
                    // No list change happens here; recentDeletedObserver reloads the list when a
                    // deletion is reported.
                    clearChatPopup.showAtLocation(rootView, Gravity.BOTTOM,0, 0);
                    break;

                // 点击跳到聊天
                case R.id.layout_item:
                    ChatActivity.start(getContext(), ((MessagePresenter) presenter).getContacts().get(position).getContactId());
                    overrideAnim();
                    break;
                default:
                    break;
            }
        });

        // 注册会话信息变更
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentListObserver, true);

        // 注册会话删除监听
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentDeletedObserver, true);

    }

    /**
     * A field rather than a local so the same instance can be passed to the unregister call in
     * onDestroyView; null or empty change lists are ignored.
     */
    Observer<List<RecentContact>> recentListObserver = (list) -> {
        if (list != null && list.size() > 0) {
            ((MessagePresenter) presenter).refresh();
        }
    };

    /**
     * Any reported deletion reloads the whole list.
     */
    Observer<RecentContact> recentDeletedObserver = (Observer<RecentContact>) recentContact -> ((MessagePresenter) presenter).refresh();

    private void initHeader() {
        View header = ResourceUtils.inflate(R.layout.view_message_header);
        noticeContent = header.findViewById(R.id.tv_notice_content); //系统消息
        officialNotice = header.findViewById(R.id.tv_official_notice);//官方消息

        systemUnreadView = header.findViewById(R.id.umv_notice_num);
        officialUnreadView = header.findViewById(R.id.umg_official_num);

        // load_more_load_end lives in the header and is shown by onRefresh only when there are no
        // contacts.
        loadEndView = header.findViewById(R.id.load_more_load_end);


        // Both notice screens use request code 1000; onActivityResult does nothing extra with it.
        header.findViewById(R.id.layout_msg_office).setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), OfficialMsgActivity.class), 1000);
        });
        header.findViewById(R.id.layout_msg_notification).setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), RemindActivity.class), 1000);
        });
        header.findViewById(R.id.layout_msg_express).setOnClickListener(v -> {
            ComingSoonPopUpWindow.show(rootView);
        });

        adapter.addHeaderView(header);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Every cast to MessagePresenter in this class depends on this returning a
        // MessagePresenter.
        return showNoNetworkView();
    }

    protected MessagePresenter showNoNetworkView() {
        return new MessagePresenter(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRefresh() {
        // Example: zero contacts shows the empty-state view in the header; one or more hides it.
        if (((MessagePresenter) presenter).getContacts().size() == 0) {
            loadEndView.setVisibility(View.VISIBLE);
        } else {
            loadEndView.setVisibility(View.GONE);
        }
        // Both calls together end load-more for this load; then the adapter redraws and the spring
        // view's refresh indicator stops.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
        mSpringView.finishRefresh();
    }

    @Subscribe
    public void messageRefresh(ValueEvent event) {
        // Only the value "refresh" triggers a fetch; other ValueEvents are ignored.
        if ("refresh".equals(event.getValue())) {
            ((MessagePresenter) presenter).saveContacts();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering passes false with the same observer instances registered in initView.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentListObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(recentDeletedObserver, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void showMessageNotice(MessageNoticeResultBean messageNoticeBean) {
        // A null section leaves that header row as it was.
        if (messageNoticeBean.getOfficialMessage() != null) {

            // Zero unread shows the no-message string and hides the badge; e.g. unReadNum 3 shows
            // "3" on the badge and the latest content as text.
            if (messageNoticeBean.getOfficialMessage().getUnReadNum() == 0) {
                officialNotice.setText(ResourceUtils.getString(R.string.string_no_official_msg));
                officialUnreadView.setVisibility(View.GONE);
            } else {
                officialUnreadView.setText("" + messageNoticeBean.getOfficialMessage().getUnReadNum());
                officialNotice.setText(messageNoticeBean.getOfficialMessage().getContent());
                officialUnreadView.setVisibility(View.VISIBLE);
            }

        }

        if (messageNoticeBean.getSystemMessage() != null) {
            if (messageNoticeBean.getSystemMessage().getUnReadNum() == 0) {
                noticeContent.setText(ResourceUtils.getString(R.string.string_no_msg));
                systemUnreadView.setVisibility(View.GONE);
            } else {
                systemUnreadView.setText("" + messageNoticeBean.getSystemMessage().getUnReadNum());
                systemUnreadView.setVisibility(View.VISIBLE);
                noticeContent.setText(messageNoticeBean.getSystemMessage().getContent());
            }
        }
    }


    @OnClick(R.id.iv_right)
    void showPopWindow(){
        MessageMorePopup popup = new MessageMorePopup(getActivity());
        // The negative y offset of 11dp pulls the popup up from its default drop-down position
        // below the icon.
        popup.showAsDropDown(mImageRight,0,-ResourceUtils.dp2px(11));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Revealed again: refetch; hidden: reset the chatting account to none, as onPause does.
        if (!hidden) {
            ((MessagePresenter) presenter).saveContacts();
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set while the list is in front and reset to none in onPause and when hidden;
        // saveContacts then refetches on every return.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        ((MessagePresenter) presenter).saveContacts();
    }
}
