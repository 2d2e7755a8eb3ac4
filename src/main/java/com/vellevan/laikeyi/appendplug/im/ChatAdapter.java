/*
 * Turns a list of IMChatMsgBean into chat rows, picking one of two row layouts per message by
 * comparing the message's recipient JID with selfJid. getView recycles rows by tagging each view
 * with its row type and a view holder, formats the message time, and shows or hides that time
 * depending on the gap from the message before it. Rows whose message is flagged for resend show
 * an icon; tapping it opens a full-screen dialog, and confirming passes the stored row position to
 * ChatActivity.resendMessage. The adapter keeps the caller's list itself, so list changes made
 * here and by the caller are shared.
 */
package com.vellevan.laikeyi.appendplug.im;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vellevan.laikeyi.ContextListAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.bean.IMChatMsgBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends ContextListAdapter implements OnClickListener {

	/**
	 * Replaced in the constructor by the caller's list, so addMessage and prependMessages also
	 * change that list; neither calls notifyDataSetChanged, so callers must.
	 */
	private List<IMChatMsgBean> messages = new ArrayList<IMChatMsgBean>();
	private Context context;
	/**
	 * Must be non-null, because getItemViewType calls selfJid.equals on every row.
	 */
	private String selfJid;
	private Dialog resendDialog = null;
	/**
	 * Set when the resend icon is tapped and read when the dialog's confirm button is tapped, so
	 * only the most recently tapped row is resent.
	 */
	private int resendPosition;
	private String sendHeadUrl;
	private String receiveHeadUrl;

	private DisplayImageOptions sendOptions;
	private DisplayImageOptions receiveOptions;

	@Override
	public Object getItem(int i) {
		return getMessage(i);
	}

	public ChatAdapter(Context ctx, List<IMChatMsgBean> messages, String selfJid) {
		super(ctx);
		this.context = ctx;
		this.messages = messages;
		this.selfJid = selfJid;

		receiveOptions = MyApplication.getInstance().getHeadOptions();
		sendOptions = MyApplication.getInstance().getAvatarOptions();
	}

	public void setMessages(List<IMChatMsgBean> messages) {
		this.messages = messages;
	}

	public List<IMChatMsgBean> getMessages() {
		return messages;
	}

	/**
	 * On an empty adapter the given list is adopted as is; otherwise it is inserted in front with
	 * its order kept, e.g. current [c, d] plus [a, b] gives [a, b, c, d].
	 */
	public void prependMessages(List<IMChatMsgBean> messages) {
		if (this.messages.size() == 0) {
			setMessages(messages);
		} else {
			this.messages.addAll(0, messages);
		}
	}

	public void addMessage(IMChatMsgBean msg) {
		this.messages.add(msg);
	}

	public String getSendHeadUrl() {
		return sendHeadUrl;
	}

	public void setSendHeadUrl(String sendHeadUrl) {
		this.sendHeadUrl = sendHeadUrl;
	}

	public String getReceiveHeadUrl() {
		return receiveHeadUrl;
	}

	public void setReceiveHeadUrl(String receiveHeadUrl) {
		this.receiveHeadUrl = receiveHeadUrl;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public IMChatMsgBean getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns 1 when USERJIDTO equals selfJid and 0 otherwise, including when USERJIDTO is null;
	 * the result must stay below getViewTypeCount().
	 */
	@Override
	public int getItemViewType(int position) {
		IMChatMsgBean msg = messages.get(position);
		String jidTo = msg.getUSERJIDTO();
		if (selfJid.equals(jidTo)) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		SendViewHolder supHolder = null;
		ReceiveViewHolder subHolder = null;
		IMChatMsgBean message = messages.get(position);

		// A recycled view is reused only when the Integer type tag it got at inflation matches
		// this row's type; otherwise a new view of the right layout is inflated.
		if (convertView != null
				&& ((Integer) convertView.getTag(R.id.CHAT_ITEM_TYPE_TAG)) == type) {
			if (type == 1) {
				supHolder = (SendViewHolder) convertView
						.getTag(R.id.CHAT_ITEM_SEND_TAG);
			} else {
				subHolder = (ReceiveViewHolder) convertView
						.getTag(R.id.CHAT_ITEM_RECEIVE_TAG);
			}
		} else {
			if (type == 1) {
				convertView = View.inflate(context, R.layout.chat_send_item,
						null);
				supHolder = new SendViewHolder();
				supHolder.dateView = (TextView) convertView
						.findViewById(R.id.tv_send_date);
				supHolder.defeatIcon = (ImageView) convertView
						.findViewById(R.id.iv_send_defeat);
				supHolder.contentView = (TextView) convertView
						.findViewById(R.id.tv_send_content);

				// 用户头像
				supHolder.headView = ((ImageView) convertView
						.findViewById(R.id.iv_send_head));

				convertView.setTag(R.id.CHAT_ITEM_SEND_TAG, supHolder);
			} else {
				convertView = View.inflate(context, R.layout.chat_receive_item,
						null);
				subHolder = new ReceiveViewHolder();
				subHolder.dateView = (TextView) convertView
						.findViewById(R.id.tv_receive_date);
				subHolder.contentView = (TextView) convertView
						.findViewById(R.id.tv_receive_content);

				// 用户头像
				subHolder.headView = ((ImageView) convertView
						.findViewById(R.id.iv_receive_head));

				convertView.setTag(R.id.CHAT_ITEM_RECEIVE_TAG, subHolder);
			}

			// Set for both layouts so the type check above works the next time this view is
			// recycled.
			convertView.setTag(R.id.CHAT_ITEM_TYPE_TAG, type);
		}

		long msgDate = message.getTIME();
		String sendTimeText;
		// Today gives "HH:mm", yesterday adds a prefix to that, and anything older gets the full
		// year, month and day before the time.
		if (TimeUtils.isToday(msgDate)) {
			sendTimeText = new SimpleDateFormat("HH:mm").format(new Date(msgDate));
		} else if (TimeUtils.isYesterday(msgDate)) {
			sendTimeText = "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(msgDate));
		} else {
			sendTimeText = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(msgDate));
		}

		// The first row always shows its time; a later row shows it only if it is more than 60000
		// ms after the previous message, e.g. 45000 ms later hides it and 90000 ms later shows it.
		// The flag is written back to the bean on every bind.
		if (position == 0) {
			message.setIsShowTime(true);
		} else if (getCount() > 0) {
			long sendTime = messages.get(position - 1).getTIME();
			if ((message.getTIME() - sendTime) > (1000 * 60)) {
				message.setIsShowTime(true);
			} else {
				message.setIsShowTime(false);
			}
		}
		if (type == 1) {
			if (message.isShowTime()) {
				supHolder.dateView.setVisibility(View.VISIBLE);
			} else {
				supHolder.dateView.setVisibility(View.GONE);
			}

			// The row position goes in the icon's tag so onClick knows which message to resend;
			// the adapter itself is the listener.
			if (message.isShowResend()) {
				supHolder.defeatIcon.setVisibility(View.VISIBLE);
				supHolder.defeatIcon.setTag(position);
				supHolder.defeatIcon.setOnClickListener(this);
			} else {
				supHolder.defeatIcon.setVisibility(View.GONE);
			}

			supHolder.dateView.setText(sendTimeText);
			supHolder.contentView.setText(message.getMSGBODY());
			supHolder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					0, 0);
			// With no URL set, no image is loaded, so a recycled row keeps whatever head image it
			// last showed.
			if (!TextUtils.isEmpty(this.getSendHeadUrl())) {
				imageLoader.displayImage(this.getSendHeadUrl(),
						supHolder.headView, sendOptions);

			}

		} else {
			if (message.isShowTime()) {
				subHolder.dateView.setVisibility(View.VISIBLE);
			} else {
				subHolder.dateView.setVisibility(View.GONE);
			}

			subHolder.dateView.setText(sendTimeText);
			subHolder.contentView.setText(message.getMSGBODY());
			subHolder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					0, 0);

			if (!TextUtils.isEmpty(this.getReceiveHeadUrl())) {
				imageLoader.displayImage(this.getReceiveHeadUrl(),
						subHolder.headView, receiveOptions);

			}

		}

		return convertView;
	}

	// 发送方ViewHolder
	static class SendViewHolder {
		public TextView dateView;
		public ImageView defeatIcon;
		public TextView contentView;
		public ImageView headView;
	}

	// 接受方ViewHolder
	static class ReceiveViewHolder {
		public TextView dateView;
		public TextView contentView;
		public ImageView headView;
	}

	/**
	 * One listener serves three ids: the resend icon, and the dialog's cancel and confirm buttons,
	 * which are wired to this adapter as the dialog is built. Confirm casts context to
	 * ChatActivity, so the adapter must be built with that activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_send_defeat:
			resendPosition = (Integer) v.getTag();
			resendDialog = new Dialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);
			resendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = View.inflate(context, R.layout.dialog_resend, null);
			view.findViewById(R.id.tv_cancel).setOnClickListener(this);
			view.findViewById(R.id.tv_confirm).setOnClickListener(this);
			resendDialog.setContentView(view);
			resendDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			resendDialog.show();
			break;

		case R.id.tv_cancel:
			dismissResendDialog();
			break;
		case R.id.tv_confirm:
			((ChatActivity) context).resendMessage(resendPosition);
			dismissResendDialog();
			break;
		}

	}

	/**
	 * Dismisses only a showing dialog, then drops the reference so the next tap builds a new one.
	 */
	private void dismissResendDialog() {
		if (resendDialog != null && resendDialog.isShowing()) {
			resendDialog.dismiss();
			resendDialog = null;
		}
	}
}
