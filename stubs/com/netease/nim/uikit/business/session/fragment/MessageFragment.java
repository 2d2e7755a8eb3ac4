// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One session's messages in a plain list (own messages on the right) above the input panel.
 * Arguments: "account" (session id), "type" (SessionTypeEnum), "customization" (SessionCustomization).
 */
public class MessageFragment extends Fragment implements InputPanel.MessageSender {

    /**
     * The history is loaded once, in onCreateView, in one batch of this size; unlike the kit's
     * list, nothing loads older messages when the user scrolls up.
     */
    private static final int HISTORY_LIMIT = 100;

    public InputPanel inputPanel;

    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private SessionCustomization customization;

    private final List<IMMessage> items = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("account");
            Serializable type = args.getSerializable("type");
            if (type instanceof SessionTypeEnum) {
                sessionType = (SessionTypeEnum) type;
            }
            Serializable custom = args.getSerializable("customization");
            if (custom instanceof SessionCustomization) {
                customization = (SessionCustomization) custom;
            }
        }
        observe(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The views are built in code here, while the kit's fragment inflates a layout resource.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        inputPanel = new InputPanel(getActivity(), sessionId, sessionType, customization, this);
        root.addView(inputPanel.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadHistory();
        return root;
    }

    /**
     * This only clears the unread count on each resume. The kit's fragment instead sets the
     * session as the chatting account, so messages that arrive while it is open also count as
     * read.
     */
    @Override
    public void onResume() {
        super.onResume();
        // the session is on screen: its messages count as read
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        listView = null;
    }

    @Override
    public void onDestroy() {
        observe(false);
        super.onDestroy();
    }

    /** Shows the message at once, then sends it; its status comes back through observeMsgStatus. */
    @Override
    public void sendMessage(IMMessage message) {
        items.add(message);
        refresh(true);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || result == null) {
                            return;
                        }
                        for (IMMessage m : result) {
                            if (indexOf(m.getUuid()) < 0) {
                                items.add(m);
                            }
                        }
                        Collections.sort(items, new Comparator<IMMessage>() {
                            @Override
                            public int compare(IMMessage a, IMMessage b) {
                                return Long.compare(a.getTime(), b.getTime());
                            }
                        });
                        refresh(true);
                    }
                });
    }

    private void observe(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingObserver, register);
        service.observeMsgStatus(statusObserver, register);
    }

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage m : messages) {
                if (isThisSession(m) && indexOf(m.getUuid()) < 0) {
                    items.add(m);
                    added = true;
                }
            }
            if (added) {
                refresh(true);
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = indexOf(message.getUuid());
            if (index >= 0) {
                items.set(index, message);
                refresh(false);
            }
        }
    };

    private boolean isThisSession(IMMessage m) {
        return m.getSessionType() == sessionType && m.getSessionId() != null && m.getSessionId().equals(sessionId);
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh(boolean toBottom) {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (toBottom && !items.isEmpty()) {
            listView.setSelection(items.size() - 1);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                Context context = parent.getContext();
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(dp(12), dp(6), dp(12), dp(6));
                holder = new Holder();
                holder.text = new TextView(context);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.text.setTextColor(0xFF232F43);
                holder.text.setPadding(dp(10), dp(8), dp(10), dp(8));
                holder.text.setMaxWidth(dp(260));
                holder.status = new TextView(context);
                holder.status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.status.setTextColor(Color.GRAY);
                row.addView(holder.text, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(holder.status, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Each message is drawn as a text bubble from getContent with a status line. The kit's
            // list instead picks a view for each message type (image, audio, location and so on)
            // and shows avatars and times.
            IMMessage message = items.get(position);
            String me = NimUIKit.getAccount();
            boolean mine = me != null && me.equals(message.getFromAccount());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(6));
            bubble.setColor(mine ? 0xFFB5E0FF : Color.WHITE);
            holder.text.setBackground(bubble);
            holder.text.setText(message.getContent());
            MsgStatusEnum status = message.getStatus();
            if (mine && status == MsgStatusEnum.sending) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("发送中…");
                holder.status.setTextColor(Color.GRAY);
            } else if (mine && status == MsgStatusEnum.fail) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("发送失败");
                holder.status.setTextColor(Color.RED);
            } else {
                holder.status.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private static class Holder {
        TextView text;
        TextView status;
    }
}
