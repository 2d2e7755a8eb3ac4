/*
 * Shows the current user's blacklisted contacts in a swipe list and removes a contact from the
 * blacklist on request. Two loaders do the client calls: one fetches the list for the user's ID,
 * the other removes one contact and carries back the row position it was started for. Both return
 * a BreakListResult, which onLoadFinished tells apart by loader ID to refill the adapter or drop
 * one row, showing the server's error text on failure. After either load, the progress overlay is
 * hidden and the empty view or the list is shown according to the adapter's row count.
 */
package com.vellevan.laikeyi.appendplug.im;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.bean.BreakContactsBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.ChatClient;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.MySwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ChatBreakListActivity extends BaseAppCompatLoadActivity implements
		OnClickListener {

	/**
	 * Built at field init with an empty list, so the list view has an adapter before any data
	 * arrives.
	 */
	private BreakContactsAdapter adapter = new BreakContactsAdapter(this,
			new ArrayList<BreakContactsBean>());
	/**
	 * Bundle keys shared between the activity and the static loaders, which read the arguments
	 * back by the same names.
	 */
	private static final String BLACK_ID = "BLACK_ID";
	private static final String MOVE_TO_CHAT_ID = "MOVE_TO_CHAT_ID";
	private static final String POSITION_MOVE = "POSITION_MOVE";
	/**
	 * Loader IDs that onCreateLoader and onLoadFinished both switch on.
	 */
	private static final int LOADER_GET_BLACK_LIST = 11;
	private static final int LOADER_MOVE_OUT = 12;
	private MySwipeListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatbreaklist);

		Toolbar toolbar = (Toolbar) findViewById(R.id.action_tool_bar);
		setSupportActionBar(toolbar);
		this.setupToolbar(toolbar);
		this.initListView();
		this.loadBlackList();
	}

	private void setupToolbar(Toolbar toolbar) {
		TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
		titleView.setText("黑名单");
		toolbar.findViewById(R.id.iv_back).setOnClickListener(this);
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_title);
		TextView customView = (TextView) actionBar.getCustomView();
		customView.setTextColor(Color.BLACK);
		customView.setText("黑名单");
	}

	/**
	 * Load-more is turned off and onLoadComplete called at once, so the list has no paging footer;
	 * menu items act through BreakMenuItemClickListener, which is given this activity.
	 */
	private void initListView() {
		TextView emptyView = (TextView) findViewById(R.id.tv_no_msg);
		emptyView.setText("暂无数据");
		listView = (MySwipeListView) findViewById(R.id.slv_chat);
		listView.setAdapter(adapter);
		listView.setCanLoadMore(false);
		listView.onLoadComplete();
		MySwipeMenuCreator creator = new MySwipeMenuCreator(this);
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new BreakMenuItemClickListener(this));
		listView.setSwipeDirection(1);

	}

	private void showProgress(String text) {
		ImageView progressView = (ImageView) findViewById(R.id.iv_progress);
		progressView.setBackgroundResource(R.drawable.progress_img);
		AnimationDrawable animation = (AnimationDrawable) progressView.getBackground();
		// Not one-shot, so the frame animation loops until the overlay is hidden.
		animation.setOneShot(false);
		animation.start();
		((TextView) findViewById(R.id.tv)).setText(text);
		findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		findViewById(R.id.rl_progress).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	/**
	 * Returns null for any ID other than the two known ones.
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		DataListLoader loader = null;
		if (id == LOADER_GET_BLACK_LIST) {
			loader = new GetDataLoader(this, args);
		} else if (id == LOADER_MOVE_OUT) {
			loader = new MoveOutBreakLoader(this, args);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		int loaderId = loader.getId();
		BreakListResult value = (BreakListResult) data;
		DataWithError<BreakContactsBean> result = value.getResult();
		if (loaderId == LOADER_GET_BLACK_LIST) {
			if (result.getJniResultStatus().getStatus() == 0) {
				List<BreakContactsBean> dataList = result.getDataList();
				adapter.setContacts(dataList);
				adapter.notifyDataSetChanged();
				listView.onLoadComplete();
			} else {
				Toast.makeText(this, result.getJniResultStatus().getERRORDESC(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (loaderId == LOADER_MOVE_OUT) {
			if (result.getJniResultStatus().getStatus() == 0) {
				// The position was recorded when the move-out request was made, and the row at
				// that index is the one removed.
				int position = value.getPosition();
				adapter.removeContact(position);
				adapter.notifyDataSetChanged();
				Toast.makeText(this, "已将该客户移出黑名单!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, result.getJniResultStatus().getERRORDESC(),
						Toast.LENGTH_SHORT).show();
			}
		}
		// Runs after success and failure alike, so the progress overlay is always hidden and the
		// view choice follows the adapter's current count.
		this.hideProgress();
		if (adapter.getCount() == 0) {
			this.showEmptyView();
		} else {
			this.showListView();
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	/**
	 * Without a network only a toast is shown and no loader starts; restartLoader drops any
	 * earlier list loader, so a repeat call runs a fresh request.
	 */
	private void loadBlackList() {
		if (!(NetworkUtils.isNetworkAvailable(this))) {
			Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(BLACK_ID, MyApplication.getInstance()
					.getUser().getUSERID());
			bundle.putInt("updateAction", 2);
			this.getSupportLoaderManager().restartLoader(LOADER_GET_BLACK_LIST, bundle, this);
		}
	}

	/**
	 * Packs the contact ID and the row position into the bundle; restartLoader makes a second
	 * removal run with its new arguments instead of reusing the previous loader.
	 */
	public void moveOutBreak(int position) {
		BreakContactsBean bean = adapter.getContact(position);
		Bundle bundle = new Bundle();
		bundle.putString(MOVE_TO_CHAT_ID, bean.getCONTACTID());
		bundle.putInt(POSITION_MOVE, position);
		this.getSupportLoaderManager().restartLoader(LOADER_MOVE_OUT, bundle, this);
	}

	/**
	 * Carries the client response and, for a move-out, the row position; for a list fetch the
	 * position stays 0.
	 */
	private static class BreakListResult {
		private int position;
		private DataWithError<BreakContactsBean> result;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public DataWithError<BreakContactsBean> getResult() {
			return result;
		}

		public void setResult(DataWithError<BreakContactsBean> result) {
			this.result = result;
		}

	}

	public void showEmptyView() {
		this.findViewById(R.id.tv_no_msg).setVisibility(View.VISIBLE);
		this.findViewById(R.id.slv_chat).setVisibility(View.GONE);
	}

	public void showListView() {
		this.findViewById(R.id.tv_no_msg).setVisibility(View.GONE);
		this.findViewById(R.id.slv_chat).setVisibility(View.VISIBLE);
	}

	/**
	 * Static, so it keeps only the Context given to it rather than an implicit reference to the
	 * activity.
	 */
	public static class GetDataLoader extends DataListLoader {
		private Context context;
		private ChatClient clientApi = new ChatClient();
		private Bundle args;

		@Override
		public Object loadData() {
			return loadContacts();
		}

		@Override
		public void releaseData(Object paramObject) {
			consumeResult((BreakListResult) paramObject);
		}

		public GetDataLoader(Context context, Bundle bundle) {
			super(context);
			this.context = context;
			this.args = bundle;
		}

		/**
		 * Reads the user ID from BLACK_ID and wraps the client's response without a position.
		 */
		public BreakListResult loadContacts() {
			String fromId = args.getString(BLACK_ID);
			DataWithError<BreakContactsBean> response = null;
			response = clientApi.getBlackList(fromId);
			BreakListResult blr = new BreakListResult();
			blr.setResult(response);
			return blr;
		}

		/**
		 * Called from releaseData and does nothing, so releasing a result has no effect.
		 */
		public void consumeResult(BreakListResult result) {

		}
	}

	public static class MoveOutBreakLoader extends DataListLoader {
		private ChatClient clientApi = new ChatClient();
		private Bundle args;

		@Override
		public Object loadData() {
			return loadMoveOut();
		}

		@Override
		public void releaseData(Object paramObject) {
			consumeResult((BreakListResult) paramObject);
		}

		public MoveOutBreakLoader(Context context, Bundle bundle) {
			super(context);
			this.args = bundle;
		}

		/**
		 * The position read from the bundle is echoed back so onLoadFinished knows which row to
		 * drop.
		 */
		public BreakListResult loadMoveOut() {
			String moveToId = args.getString(MOVE_TO_CHAT_ID);
			BreakListResult blr = new BreakListResult();
			int position = args.getInt(POSITION_MOVE);
			blr.setPosition(position);
			blr.setResult(clientApi.moveOutBlackList(moveToId, "1"));
			return blr;
		}

		public void consumeResult(BreakListResult result) {

		}
	}

}
