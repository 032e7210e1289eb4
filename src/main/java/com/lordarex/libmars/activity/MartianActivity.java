/*
 * A base activity with helpers used by the screens: toasts, several ways to start a screen by
 * class that all go through one Intent built by newIntent, and an action bar back arrow that
 * finishes the screen. It also blocks the back and menu keys for a screen started from the
 * launcher, sets status bar translucency and colour by API level, shows title bar progress, and
 * offers share and rate shortcuts, the latter through RateUtils.
 */
package com.lordarex.libmars.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.lordarex.libmars.utils.RateUtils;

/**
 * Base of every screen: toasts, starting screens by class, the action bar's back arrow, status
 * bar colour, a progress indicator, sharing and rating.
 */
public class MartianActivity extends FragmentActivity {

	/** The splash opened from the launcher ignores back and menu until enableReturnAndMenu(). */
	private boolean returnAndMenuEnabled;
	/**
	 * Created on the first KitKat colouring and reused, so later calls only repaint it.
	 */
	private View statusTintView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An activity started by the launcher arrives with ACTION_MAIN, so it starts with back and
		// menu blocked. Any other intent action, or none, leaves them enabled.
		returnAndMenuEnabled = !Intent.ACTION_MAIN.equals(getIntent().getAction());
		// Window features must be requested before content is added, which is why this sits in
		// onCreate. showLoading depends on it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same as showToast: a short toast.
	 */
	public void showMessage(String text) {
		showToast(text);
	}

	/** Shows or hides the indeterminate progress indicator in the title bar. */
	public void showLoading(boolean loading) {
		setProgressBarIndeterminateVisibility(loading);
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * openActivity, startActivity(Class...) and launchActivity all end here. extras may be null.
	 */
	public void openActivity(Class<?> cls, Bundle extras) {
		startActivity(newIntent(cls, extras));
	}

	/**
	 * These overloads take a Class rather than an Intent, so they sit beside the framework's
	 * startActivity(Intent) without clashing.
	 */
	public void startActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void startActivity(Class<?> cls, Bundle extras) {
		openActivity(cls, extras);
	}

	public void launchActivity(Class<?> cls, Bundle extras) {
		openActivity(cls, extras);
	}

	/**
	 * The result comes back to onActivityResult with this requestCode.
	 */
	public void launchActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
		startActivityForResult(newIntent(cls, extras), requestCode);
	}

	private Intent newIntent(Class<?> cls, Bundle extras) {
		// An explicit intent for cls. Extras are copied in only when given.
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	/** Shows the back arrow in the action bar; tapping it closes the screen. */
	public void initActionBar() {
		setBackable(true);
	}

	public void setBackable(boolean backable) {
		// Does nothing when the window has no action bar.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(backable);
			actionBar.setHomeButtonEnabled(backable);
		}
	}

	/** Replaces the action bar title with a drop-down list. */
	public void setupNavigationList(SpinnerAdapter adapter, ActionBar.OnNavigationListener listener) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(adapter, listener);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the id reported by the back arrow that setBackable shows.
		if (item.getItemId() == android.R.id.home) {
			// Finishing closes the screen as the back key would, rather than opening a parent
			// screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void enableReturnAndMenu() {
		returnAndMenuEnabled = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back and menu keys while they are blocked. Other keys, and
		// all keys once enabled, pass on.
		if (!returnAndMenuEnabled
				&& (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** KitKat and later only: lets the window draw under the status bar. */
	public void setTranslucentStatus(boolean on) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (on) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	/**
	 * Paints the status bar in the given colour resource. Lollipop and later colour the bar
	 * itself; KitKat, which draws nothing behind a translucent bar, gets a view of the bar's height
	 * laid over the top of the window. Older versions keep the system colour.
	 */
	public void applyStatusBarColor(int colorRes) {
		int color = getResources().getColor(colorRes);
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The translucent flag would let content show through the bar, so it is cleared.
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			// Content reaches under the bar only with FLAG_TRANSLUCENT_STATUS set, which is why
			// the tint view is added only in that case.
			if (statusTintView == null) {
				// Looks up the system dimen status_bar_height. When it is not found, id is 0 and
				// the view gets a height of 0.
				int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
				statusTintView = new View(this);
				((ViewGroup) window.getDecorView()).addView(statusTintView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						id > 0 ? getResources().getDimensionPixelSize(id) : 0, Gravity.TOP));
			}
			// Repaints on every call, including the first.
			statusTintView.setBackgroundColor(color);
		}
	}

	public void rateApp() {
		RateUtils.rateNow(this);
	}

	/** Offers the text to any app that can send it. */
	public void shareText(String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// createChooser shows the app picker every time, titled with subject.
		startActivity(Intent.createChooser(intent, subject));
	}
}
