/*
 * Hosts two tab buttons and two fragments declared in the activity_main layout, and switches
 * between them by hiding both and showing the chosen one. onCreate must run initTabs and
 * initFragments before the first showFragment(0), because showFragment indexes both arrays.
 * currentIndex records the visible tab, so the back key first returns to tab 0. On the home tab,
 * two presses within 2000 ms call exitApp, which tears down app state and opens the home screen. A
 * back press goes to HomePageFragment first while it reports a sub page.
 */
package com.cynorix.cloundlibrary.manager;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cynorix.cloundlibrary.manager.logic.cache.AccountCache;
import com.cynorix.cloundlibrary.manager.ui.fragment.HomePageFragment;
import com.cynorix.cloundlibrary.manager.ui.widget.CustomTabButton;
import com.cynorix.cloundlibrary.manager.util.ActivityStack;
import com.cynorix.cloundlibrary.manager.util.singleton.AppSingleton;

/**
 * Function: 主导航tab
 */

public class MainActivity extends AppCompatActivity {

	/**
	 * Slot 0 is the home page and slot 1 the messages tab, in both this array and fragments.
	 */
	private CustomTabButton[] tabButtons;
	private Fragment[] fragments;
	private int currentIndex = 0;
	/**
	 * Starts at 0, so the first back press on the home tab always shows the toast instead of
	 * exiting.
	 */
	private long lastBackPressTime;
	private FragmentTransaction fragmentTransaction;

	/* -----------------------Fragment管理---------------------- */
	private void initFragments() {
		fragments = new Fragment[2];
		// The fragments are looked up by id from the inflated layout, not created here.
		fragments[0] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_homepage);
		fragments[1] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_message);
	}

	private void initTabs() {
		tabButtons = new CustomTabButton[2];
		tabButtons[0] = (CustomTabButton) findViewById(R.id.tabbutton_homepage);
		tabButtons[1] = (CustomTabButton) findViewById(R.id.tabbutton_message);

		// Each button gets the same index as its slot in tabButtons and fragments.
		tabButtons[0].setTitle(getString(R.string.home_page));
		tabButtons[0].setIndex(0);
		tabButtons[1].setTitle(getString(R.string.home_message));
		tabButtons[1].setIndex(1);
	}


	// 点击返回键弹出退出应用的提醒
	private void handleBackPress() {
		// Example: with lastBackPressTime 10000, a press at 11500 gives 1500, which is not over
		// 2000, so the app exits; a press at 12500 shows the toast again.
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			Toast.makeText(getApplicationContext(),
					R.string.click_to_leave, Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}

	/**
	 * 退出应用
	 */
	private void exitApp() {
		// Teardown order: finishAll on ActivityStack, clear the AccountCache user info and cache,
		// release AppSingleton, then launch the launcher and finish this activity.
		ActivityStack.getInstance().finishAll();

		/**
		 * 清除持久化用户信息，缓存用户信息
		 */
		AccountCache.clearUserInfo();
		AccountCache.clearCache();

		//释放单例对象持有的资源
		AppSingleton.getInstance().release();

		//回到Home页面
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// setFlags replaces any flags with FLAG_ACTIVITY_CLEAR_TOP.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * index must be 0 or 1; any other value throws when indexing fragments.
	 */
	public void showFragment(int index) {
		fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.hide(fragments[0]).hide(fragments[1]);
		fragmentTransaction.show(fragments[index]);
		fragmentTransaction.commit();
		// hide and show do not change a fragment's lifecycle state, so onResume is called directly
		// to run the fragment's resume logic on every tab switch.
		if (fragments[index].isAdded()) {
			fragments[index].onResume();
		}
		// Clearing both buttons before selecting one leaves exactly one button marked as selected.
		tabButtons[0].setSelectedButton(false);
		tabButtons[1].setSelectedButton(false);
		tabButtons[index].setSelectedButton(true);
		currentIndex = index;
	}

	public void showHomePage() {
		try {
			// Any exception from the switch is discarded.
			showFragment(0);
		} catch (Exception e) {
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		// Tabs and fragments must be set up before showFragment(0) reads them.
		initTabs();
		initFragments();
		showFragment(0);
	}

	// 点击两次返回键退出应用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The result is null if the layout holds no fragment with that id; the check below
			// covers that case.
			HomePageFragment homePageFragment = (HomePageFragment) fragments[0];
			if ((homePageFragment != null) && (homePageFragment.isInSubPage())) {
				homePageFragment.backToMain();
			} else {
				// On the messages tab, back returns to the home tab instead of counting toward
				// exit.
				if (currentIndex != 0) {
					currentIndex = 0;
					showFragment(0);
				} else {
					handleBackPress();
				}
			}

		}
		return false;
	}
}
