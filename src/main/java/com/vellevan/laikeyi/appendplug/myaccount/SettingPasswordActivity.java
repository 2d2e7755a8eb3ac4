/*
 * Lets the logged-in user change their password through two server calls chained by loader ids.
 * Commit runs local checks on the three fields, then starts the check-password loader, which sends
 * the user's name and type with the typed current password to checkPassword. If that status is 0,
 * handleLoadResult restarts loader 16, which sends the new password to modifyPassword. On success
 * the stored user is cleared and LoginActivity is opened. The static nested loaders read the typed
 * text through the static view fields, so setupViews must have filled those fields before either
 * loader runs.
 */
package com.vellevan.laikeyi.appendplug.myaccount;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.AsyncDataLoader;
import com.vellevan.laikeyi.DialogCustomNoTitleLoaderActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.login.LoginActivity;
import com.vellevan.laikeyi.appendplug.login.bean.UserBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.api.LogoutHelper;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.InputValidator;
import com.vellevan.laikeyi.util.KeyboardUtils;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.ClearEditTextView;

/**
 * 密码设置界面
 * 
 */
public class SettingPasswordActivity extends DialogCustomNoTitleLoaderActivity implements View.OnClickListener {

	/**
	 * Static so the static loader classes can read the typed text; setupViews assigns it again on
	 * every onCreate.
	 */
	static ClearEditTextView currentPasswordView;     // 输入当前密码
	static ClearEditTextView newPasswordView;         // 输入新密码
	/**
	 * An instance field, read only by this activity's onClick and never by the loaders.
	 */
	ClearEditTextView verifyPasswordView;  // 验证新密码
	

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The cast holds because onCreateLoader only builds loaders that return
		// DataWithError<UserBean>.
		DataWithError<UserBean> dataObj = (DataWithError<UserBean>) data;
		handleLoadResult(loader, dataObj);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_password);
		MyApplication.getInstance().addActivity(this);//加入activity管理类
		setupViews();
	}

	private void setupViews() {
		TextView tv= (TextView) findViewById(R.id.tv_title);
		tv.setText("修改密码");
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		currentPasswordView = (ClearEditTextView) findViewById(R.id.clear_eidt1);
		newPasswordView = (ClearEditTextView) findViewById(R.id.clear_eidt2);
		verifyPasswordView = (ClearEditTextView) findViewById(R.id.clear_eidt3);
		
		currentPasswordView.setHint(getResources().getString(R.string.Now_Password));
		newPasswordView.setHint(getResources().getString(R.string.NewPassword));
		verifyPasswordView.setHint(getResources().getString(R.string.Verify_Password));
		
		currentPasswordView.setPasswordMode();
		newPasswordView.setPasswordMode();
		verifyPasswordView.setPasswordMode();
		
		currentPasswordView.setDigits(AppConstants.PASSWORD_CHARS);
		newPasswordView.setDigits(AppConstants.PASSWORD_CHARS);
		verifyPasswordView.setDigits(AppConstants.PASSWORD_CHARS);
		
		currentPasswordView.setFocusChangeListener(new CurrentPasswordFocusListener(this));
		newPasswordView.setFocusChangeListener(new NewPasswordFocusListener(this));
		verifyPasswordView.setFocusChangeListener(new VerifyPasswordFocusListener(this));
		
		// Tapping any one field resets all three backgrounds, clearing the red marker that a
		// failed commit check puts on an empty field.
		currentPasswordView.setOnClickListener(new ClearEditTextView.IsOnClickListener() {
			
			@Override
			public void onClick() {
				currentPasswordView.setBackgroundResource(R.drawable.edit_bg);
				newPasswordView.setBackgroundResource(R.drawable.edit_bg);
				verifyPasswordView.setBackgroundResource(R.drawable.edit_bg);
			}
		});
		newPasswordView.setOnClickListener(new ClearEditTextView.IsOnClickListener() {
			
			@Override
			public void onClick() {
				currentPasswordView.setBackgroundResource(R.drawable.edit_bg);
				newPasswordView.setBackgroundResource(R.drawable.edit_bg);
				verifyPasswordView.setBackgroundResource(R.drawable.edit_bg);
			}
		});
		verifyPasswordView.setOnClickListener(new ClearEditTextView.IsOnClickListener() {
			
			@Override
			public void onClick() {
				currentPasswordView.setBackgroundResource(R.drawable.edit_bg);
				newPasswordView.setBackgroundResource(R.drawable.edit_bg);
				verifyPasswordView.setBackgroundResource(R.drawable.edit_bg);
			}
		});


		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	private static class VerifyPasswordLoader extends
			AsyncDataLoader<DataWithError<UserBean>> {
		private LogoutHelper userService = new LogoutHelper();

		public VerifyPasswordLoader(Context context) {
			super(context);
		}

		@Override
		public DataWithError<UserBean> loadData() {
			DataWithError<UserBean> datawitherr = verifyCurrentPassword();
			return datawitherr;
		}

		public DataWithError<UserBean> verifyCurrentPassword() {
			DataWithError<UserBean> datewitherr = null;
			// The application must hold a logged-in user here, because its name and type are read
			// without a null check.
			UserBean u = MyApplication.getInstance().getUser();
			UserBean bean=new UserBean();
			bean.setUSERNAME(u.getUSERNAME());
			// Trimmed the same way as in onClick, so the value sent is the one that passed
			// validation.
			bean.setPASSWORD(currentPasswordView.getEdit().trim());
			bean.setTYPE(u.getTYPE());
			Log.i("haha", "bean:"+bean.getUSERNAME()+bean.getTYPE());
			// onResult is empty; the result reaches the activity through onLoadFinished and
			// handleLoadResult.
			datewitherr=userService.checkPassword(bean);
			return datewitherr;
		}
		
		@Override
		public void onResult(DataWithError<UserBean> data) {
		}
	}

	private static class ChangePasswordLoader extends
			AsyncDataLoader<DataWithError<UserBean>> {
		private LogoutHelper userService = new LogoutHelper();

				
		public ChangePasswordLoader(Context context) {
			super(context);
		}

		@Override
		public DataWithError<UserBean> loadData() {
			DataWithError<UserBean> datawitherr = changePassword();
			return datawitherr;
		}

		public DataWithError<UserBean> changePassword() {
			DataWithError<UserBean> db = null;
			UserBean user = MyApplication.getInstance().getUser();
			UserBean u = new UserBean();
			u.setUSERNAME(user.getUSERNAME());			
			// Only the new password is sent; the current one was already checked by the previous
			// loader in the chain.
			u.setNEWPWD(newPasswordView.getEdit().trim());
			u.setTYPE(user.getTYPE());
			db = userService.modifyPassword(u);
			return db;
		}
		
		@Override
		public void onResult(DataWithError<UserBean> data) {
		}

		
	}

	public void handleLoadResult(Loader<DataWithError<UserBean>> loader,
			DataWithError<UserBean> data) {
		// Status 0 counts as success in both branches; any other value stops the chain with a
		// toast.
		if (loader.getId() == AppConstants.LOADER_ID_CHECK_PASSWORD) {
			if (data.getJniResultStatus().getStatus() == 0) {					
				// restartLoader replaces any earlier loader with id 16, so a new change request
				// runs on every successful check.
				getLoaderManager().restartLoader(16, null,
						SettingPasswordActivity.this);
			} else {
				Toast.makeText(this, "当前密码错误", Toast.LENGTH_SHORT).show();
			}
		} else if (loader.getId() == 16) {
			if (data.getJniResultStatus().getStatus() == 0) {
				Intent intent = new Intent(this, LoginActivity.class);
				Bundle bd = new Bundle();
				bd.putParcelable("UserInfo", null);
				intent.putExtras(bd);
				Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
				// The stored user is cleared before LoginActivity starts, and finish removes this
				// screen from the back stack.
				MyApplication.getInstance().setUser(null);
				startActivity(intent);
				finish();
				
			}else{
				// On failure the server's error description is shown as is.
				Toast.makeText(this, data.getJniResultStatus().getERRORDESC(), Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	public Loader<DataWithError<UserBean>> onCreateLoader(int id, Bundle args) {
		// Any id other than the two handled here makes this return null.
		AsyncDataLoader<DataWithError<UserBean>> loader = null;
		if (id == AppConstants.LOADER_ID_CHECK_PASSWORD) {
			loader = new VerifyPasswordLoader(this);
		} else if (id == 16) {
			loader = new ChangePasswordLoader(this);
		}
		return loader;
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	/**
	 * Only hides the soft keyboard for each of the three fields; no background is changed.
	 */
	private void resetEditBackgrounds() {
		KeyboardUtils.hideSoftInput(this, currentPasswordView);
		KeyboardUtils.hideSoftInput(this, newPasswordView);
		KeyboardUtils.hideSoftInput(this, verifyPasswordView);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
			resetEditBackgrounds();
			finish();
			break;
		case R.id.btn_commit:
			String editOld = currentPasswordView.getEdit().trim();
			String editNew = newPasswordView.getEdit().trim();
			String editVf = verifyPasswordView.getEdit().trim();
			// Checks run in order and stop at the first failure: an empty field turns red with no
			// toast, then come format, reuse, mismatch and network. For example, with old
			// "abc123", new "abc123" and verify "abc124", the reuse check is skipped because
			// verify differs, so the mismatch toast is shown.
			if (!InputValidator.isNotEmpty(editOld)) {
				currentPasswordView.setBackgroundResource(R.drawable.edit_bg_red);
			} else if (!InputValidator.isNotEmpty(editNew)) {
				newPasswordView.setBackgroundResource(R.drawable.edit_bg_red);
			} else if (!InputValidator.isNotEmpty(editVf)) {
				verifyPasswordView.setBackgroundResource(R.drawable.edit_bg_red);
			} else if (!InputValidator.isValidPassword(editNew)
					|| !InputValidator.isValidPassword(editVf)) {
				Toast.makeText(this, "请输入6-16个字母、数字、标点符号组合、区分大小写",
						Toast.LENGTH_LONG).show();
			} else if (editOld.equals(editNew) && editOld.equals(editVf)) {
				Toast.makeText(this, "不能与原密码重复", Toast.LENGTH_LONG).show();
			} else if (!editNew.equals(editVf)) {
				Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_LONG).show();
			} else if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "抱歉，网络无法连通，请检查网络后重试", Toast.LENGTH_LONG).show();
			} else {
				// Only here, after every local check passes, does the server chain start with the
				// check-password loader.
				getLoaderManager().restartLoader(AppConstants.LOADER_ID_CHECK_PASSWORD, null,
						SettingPasswordActivity.this);
			}
			break;
		}
	}

}
