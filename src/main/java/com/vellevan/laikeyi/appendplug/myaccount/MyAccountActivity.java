/*
 * Shows the account screen: a title, a company-name text view, a menu list and a quit button.
 * onCreate registers the activity with the application, wires the back button and calls
 * setupViews. setupViews builds the menu from a string-array resource plus the icon array and then
 * starts a LoadTask. A menu tap is matched by its title text to choose which activity to open, and
 * the quit button opens a ConfirmDialog2 whose confirm and cancel listeners are bound to this
 * activity.
 */
package com.vellevan.laikeyi.appendplug.myaccount;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevan.laikeyi.NoActionBarBaseActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.setting.SettingActivity;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.mainframe.MainFrameTabActivity;
import com.vellevan.laikeyi.util.ConfirmDialog2;

public class MyAccountActivity extends NoActionBarBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private String[] menuTitles;// 设置菜单标题
	private Dialog exitDialog;// 确认对话框
	/**
	 * Package-visible and looked up in setupViews; no code in this class sets its text.
	 */
	TextView companyNameView;

	// 存储菜单图标
	private int[] menuIcons = { R.drawable.passwd, R.drawable.set };
	/**
	 * Built with this activity as its argument when the activity object is created, before
	 * onCreate runs.
	 */
	Handler handler = new MessageHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		MyApplication.getInstance().addActivity(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		setupViews();
	}

	private void setupViews() {
		ListView lv = (ListView) findViewById(R.id.content);

		TextView tv= (TextView) findViewById(R.id.tv_title);
		tv.setText("我的账户");
		companyNameView = (TextView) findViewById(R.id.tv_company);
		findViewById(R.id.btn_quite).setOnClickListener(this);
		// The null check means the titles are read from resources at most once per activity
		// instance.
		if (menuTitles == null)
			menuTitles = getResources().getStringArray(R.array.my_account);
		// 给ListView提供Adapter
		MenuAdapter myadapter = new MenuAdapter(this, menuTitles, menuIcons);
		lv.setAdapter(myadapter);
		// 监听ListView菜单点击事件
		
		lv.setOnItemClickListener(this);
		// Started last, after every view lookup above, so the views already exist when the task
		// begins.
		startLoadTask();
		
	}

	private void setupActionBar() {
		ActionBar ab = getActionBar();

		TextView actionBarTitle = (TextView) ab.getCustomView();
		actionBarTitle.setText(R.string.setting_title);
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_actionbar_bg));
		ab.setTitle(getString(R.string.title_cancel));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes menuTitles directly, so the rows must follow the order of the same
		// array that was given to the adapter.
		String title = menuTitles[position];
		String Set_Password = getString(R.string.Set_Password);
		String Setting = getString(R.string.Setting);
		
		Intent intent = new Intent();
		// The choice is made on the displayed text, so the entries of the my_account array must
		// equal the Set_Password and Setting strings exactly.
		if (Set_Password.equals(title)) {
			intent.setClass(this, SettingPasswordActivity.class);			
		} else if (Setting.equals(title)) {			
			intent.setClass(this, SettingActivity.class);					
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:		
			finish();
			break;
		case R.id.btn_quite:
			final String s1 = "退出后，您将不能查看来客易数据,";
			final String s2 = "确认退出？";
			final ConfirmDialog2 hhh = ConfirmDialog2.getInstance();
			hhh.showDialog(this, s1, s2, null, "退出", new ConfirmQuitListener(
					this),new CancelDialogListener(this));
				break;
		default:
			break;
		}
	}

	
	public void initActionBar() {
		SyncTask task = new SyncTask(this);
		task.start();
	}

	public void startLoadTask() {
		LoadTask task = new LoadTask(this);
		task.start();
	}

	
	@Override
	public void onBackPressed() {
		// The bundle is empty, so MainFrameTabActivity is opened with no data.
		Intent intent=new Intent(this,MainFrameTabActivity.class);
		Bundle bundle=new Bundle();
	
		intent.putExtras(bundle);
		startActivity(intent);
		// Runs after startActivity, so the main frame is launched before this activity finishes.
		super.onBackPressed();
	}

}
