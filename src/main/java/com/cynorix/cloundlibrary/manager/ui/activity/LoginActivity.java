/*
 * Login screen that acts as the LoginView for a LoginPresenter. The presenter reads the library
 * number, user name and password through the getters. It then drives showLoading, hideLoading, the
 * error callbacks and openMainActivity. onCreate creates the presenter first, then binds views,
 * prefills the saved library number and user name from AccountCache, and attaches listeners. The
 * login button and the keyboard GO action both hide the keyboard and call login. One CustomDialog
 * is built lazily and reused for every message.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.MainActivity;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.logic.cache.AccountCache;
import com.cynorix.cloundlibrary.manager.logic.presenter.LoginPresenter;
import com.cynorix.cloundlibrary.manager.logic.view.LoginView;
import com.cynorix.cloundlibrary.manager.ui.widget.CustomProgressDialog;
import com.cynorix.cloundlibrary.manager.util.CommonUtils;
import com.cynorix.cloundlibrary.manager.util.KeyboardUtils;
import com.cynorix.cloundlibrary.manager.util.MaskTransformationMethod;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

/**
 * Function: App登录界面
 */

public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
		LoginView {

	private LoginPresenter loginPresenter;
	/**
	 * Static and bound to the main looper, so one handler is shared by every instance of this
	 * activity; onDestroy clears all of its pending callbacks.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	//控件
	private RelativeLayout loginLayout;
	private EditText libraryNumEdit;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private CustomProgressDialog progressDialog;
	private CustomDialog errorDialog;

	/**
	 * Opens the login screen as the only one left, as after a session that has ended.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// CLEAR_TASK takes effect only together with NEW_TASK, and NEW_TASK also lets a
		// non-activity context start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * Same as start.
	 */
	public static void launch(Context context) {
		start(context);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void openMainActivity(String libraryOperatorName) {
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		// The extra is never null: a null or empty name is sent as "".
		intent.putExtra("operatorName", (TextUtils.isEmpty(libraryOperatorName) ? "" : libraryOperatorName));
		startActivity(intent);
		// Finishing here removes the login screen, so back from the main screen does not return to
		// it.
		finish();
	}


	@Override
	public void showLoginError(String msg) {
		showDialog(msg);
	}

	@Override
	public void showMessage(String msg) {
		if (!TextUtils.isEmpty(msg))
			showDialog(msg);
	}

	/**
	 * The first call builds the dialog with its message; later calls reuse it and only replace the
	 * text, even while it is showing. Null or empty messages are ignored, and any exception is
	 * swallowed.
	 */
	public void showDialog(String msg) {
		try {
			if (msg != null && !TextUtils.isEmpty(msg)) {
				if (errorDialog == null) {
					errorDialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, msg);
					// Not cancelable, so back or an outside tap cannot close it; only the two
					// buttons dismiss it.
					errorDialog.setCancelable(false);
					errorDialog.hasNoCancel(false);
					errorDialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
						@Override
						public void onClickCancel() {
							errorDialog.dismiss();
						}

						@Override
						public void onClickOk() {
							errorDialog.dismiss();
						}
					});
				}
				errorDialog.setText(msg);
				if (!errorDialog.isShowing())
					errorDialog.show();
			}

		} catch (Exception e) {
		}
	}

	public void initViews() {
		loginLayout = (RelativeLayout) findViewById(R.id.mLoginLayout);
		libraryNumEdit = (EditText) findViewById(R.id.editTextLibraryNum);
		userNameEdit = (EditText) findViewById(R.id.editTextUserName);
		passwordEdit = (EditText) findViewById(R.id.editTextPassword);
		loginButton = (Button) findViewById(R.id.buttonLogin);

		// Built once and reused for every login attempt; not cancelable, so the user cannot
		// dismiss it while a request runs.
		progressDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
		progressDialog.setMessage("加载中...");
		progressDialog.setCancelable(false);
	}

	public void restoreSavedAccount() {
		String savedlibraryNum = AccountCache.getSavedLibraryNum();
		String savedUserName = AccountCache.getSavedUserName();
		// Prefill happens only when both saved values are non-empty; otherwise both fields stay
		// blank.
		if (!TextUtils.isEmpty(savedlibraryNum)
				&& !TextUtils.isEmpty(savedUserName)) {
			libraryNumEdit.setText(savedlibraryNum);
			userNameEdit.setText(savedUserName);
			// 让密码编辑框获取焦点
			passwordEdit.requestFocus();
		}
	}

	public void setListeners() {
		loginButton.setOnClickListener(this);
		loginLayout.setOnClickListener(this);

		passwordEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						boolean ret = false;
						// Only GO triggers login and returns true to consume the action; other
						// actions return false and keep their default handling.
						if (actionId == EditorInfo.IME_ACTION_GO) {// 点击软键盘上的GO
							KeyboardUtils.hideKeyboard(LoginActivity.this);
							loginPresenter.login();
							ret = true;
						}
						return ret;
					}
				});
		//设置图书馆编号输入框掩码
		libraryNumEdit.setTransformationMethod(new MaskTransformationMethod());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//创建P层对象
		loginPresenter = new LoginPresenter(this);
		initViews();
		restoreSavedAccount();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginPresenter != null) {
			loginPresenter = null;
		}
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
	}


	@Override
	public String getLibraryNum() {
		// Trimmed and upper-cased, so " ab12 " is returned as "AB12".
		return libraryNumEdit.getText().toString().trim().toUpperCase();
	}

	@Override
	public String getUserName() {
		return userNameEdit.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		// Trimming also removes any leading or trailing spaces that are part of the typed
		// password.
		return passwordEdit.getText().toString().trim();
	}

	@Override
	public void showLoading() {
		// Disabling the button blocks a second tap while a login request is in progress.
		loginButton.setEnabled(false);
		loginButton.setBackgroundResource(R.drawable.login_button_pressed);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		// The button is re-enabled at once, but the progress dialog closes 200 ms later.
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.btn_login_bg);

		// If the activity is destroyed first, onDestroy removes this pending runnable.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		}, 200);
	}

	@Override
	public void showNetworkError() {
		showDialog(getString(R.string.network_fault));
	}

	@Override
	public void onClick(View v) {
		// Taps that isFastDoubleClick rejects are ignored; a tap on the background layout only
		// hides the keyboard.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v == loginButton) {
				KeyboardUtils.hideKeyboard(LoginActivity.this);
				loginPresenter.login();
			} else if (v == loginLayout) {
				KeyboardUtils.hideKeyboard(LoginActivity.this);
			}
		}
	}
}
