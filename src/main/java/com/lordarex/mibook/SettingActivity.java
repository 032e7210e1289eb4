/*
 * Settings screen built from a preference resource placed inside a custom frame that carries its
 * own action bar. setContentView wraps every requested layout in that frame. onCreate then loads
 * the preferences, looks up the ones it handles and registers this activity as their click or
 * change listener. onPreferenceClick chooses by key among dialogs, other activities, a toast and a
 * QR-code popup. Cache clearing collects the user's choices in a multi-choice dialog, and
 * ClearCacheTask clears the selected data off the main thread behind the shared progress dialog.
 */
package com.lordarex.mibook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.libtps.FeedbackHelper;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.helper.StatsTracker;

import android.preference.SwitchPreference;

public class SettingActivity extends TranslucentStatusActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	  SwitchPreference showImagePref;

	  SwitchPreference autoSearchPref;
	  SwitchPreference autoFullscreenPref;

	  Preference clearCachePref;

	  Preference qrcodePref;

	  Preference readingClaimPref;

	  Preference softwareUpdatePref;

	  /**
	   * Shared with ClearCacheTask, which shows it before clearing and dismisses it afterwards. It
	   * is created in onCreate, so no task may run before onCreate has run.
	   */
	  ProgressDialog progressDialog;

	  /**
	   * Set in setContentView and read in onCreate, both for the title and as the popup anchor, so
	   * the content view must already be set when super.onCreate returns.
	   */
	  private View actionBarView;

    /**
     * Stays null until the first QR-code click that inflates its view successfully; after that it
     * is reused by later clicks.
     */
    PopupWindow popupWindow;

	  public void onBackClick(View v) {
		    finish();
	  }

	  @Override
	  public void setContentView(int layoutResID) {
		    // Inflating against a throwaway LinearLayout with attachToRoot false resolves the
		    // frame's root layout params without attaching the frame anywhere.
		    ViewGroup baseView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.settings_activity,
			        new LinearLayout(this), false);

		    actionBarView = baseView.findViewById(R.id.action_bar);

		    ViewGroup contentWrapper = (ViewGroup) baseView.findViewById(R.id.content_wrapper);
		    // The requested layout goes inside the frame's content_wrapper, so the frame's action
		    // bar stays part of the screen.
		    LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
		    getWindow().setContentView(baseView);
	  }

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    // Must come before the findPreference calls below, which look up keys from this
		    // resource.
		    addPreferencesFromResource(R.xml.setting);
		    // finish() plays the matching back transition.
		    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

		    TextView tvReadingTitle = (TextView) actionBarView.findViewById(R.id.tv_reading_title);
		    tvReadingTitle.setText(getTitle());

		    showImagePref = (SwitchPreference) findPreference(getString(R.string.show_image_pref_key));

		    autoSearchPref = (SwitchPreference) findPreference(getString(R.string.auto_search_pref_key));

		    autoFullscreenPref = (SwitchPreference) findPreference(getString(R.string.auto_fullscreen_pref_key));
		    autoSearchPref.setOnPreferenceClickListener(this);

		    clearCachePref = findPreference(getString(R.string.clear_cache_pref_key));
		    clearCachePref.setOnPreferenceClickListener(this);

		    qrcodePref = findPreference(getString(R.string.pref_qrcode_key));
		    qrcodePref.setOnPreferenceClickListener(this);

		    readingClaimPref = findPreference(getString(R.string.reading_claim_key));
		    readingClaimPref.setOnPreferenceClickListener(this);

		    // This preference is looked up by a literal key, while onPreferenceClick matches the
		    // string resource check_software_update_key, so the two values must stay equal for
		    // clicks to be handled.
		    softwareUpdatePref = findPreference("check_software_update_key");
		    softwareUpdatePref.setOnPreferenceClickListener(this);
		    String checkUpdateTitle = getResources().getString(R.string.check_software_update_title);
		    softwareUpdatePref.setTitle(checkUpdateTitle + " (" + MiConfigSingleton.getInstance().getVersionName() + ")");
		    findPreference(getString(R.string.rate_pref_key)).setOnPreferenceClickListener(this);
		    findPreference(getString(R.string.feedback_pref_key)).setOnPreferenceClickListener(this);
		    findPreference(getString(R.string.donate_pref_key)).setOnPreferenceClickListener(this);
		    findPreference(getString(R.string.weixin_share_pref_key)).setOnPreferenceClickListener(this);

		    progressDialog = new ProgressDialog(this);

		    ListPreference listPreference = (ListPreference) findPreference(getString(R.string.check_update_push_pref_key));
		    // Each list starts with its current entry as its summary; onPreferenceChange keeps the
		    // summary up to date after that.
		    listPreference.setSummary(listPreference.getEntry());
		    listPreference.setOnPreferenceChangeListener(this);
		    listPreference = (ListPreference) findPreference(getString(R.string.pref_push_interval_time));
		    listPreference.setSummary(listPreference.getEntry());
		    listPreference.setOnPreferenceChangeListener(this);

	  }

	  @Override
	  public boolean onPreferenceClick(Preference preference) {
		    String key = preference.getKey();

		    // A preference without a key is reported as not handled, as are keys matched by no
		    // branch below, such as the auto-search switch.
		    if (com.common.util.StringUtils.isEmpty(key)) {
			      return false;
		    }

		    if (key.equals(getString(R.string.clear_cache_pref_key))) {

			      // The order must match ClearCacheTask's indexes: 0 web history, 1 book history,
			      // 2 search history, 3 favorites. By default the three histories are ticked and
			      // favorites is not, and the same checkedItems array goes to both listeners, so
			      // they share the selection.
			      CharSequence[] items = new CharSequence[] {
			          "网页历史", "小说历史", "搜索历史", "我的收藏"};
			      boolean[] checkedItems = new boolean[] {true, true, true, false};

			      new AlertDialog.Builder(this)
			          .setTitle("请选择要删除的缓存项")
			          .setMultiChoiceItems(items, checkedItems, new SettingMultiChoiceListener(this, checkedItems))
			          .setNegativeButton(R.string.cancel, null)
			          .setPositiveButton(R.string.confirm, new SettingConfirmListener(this, checkedItems))
			          .show();

		          return true;
		    } else if (key.equals(getString(R.string.rate_pref_key))) {
			      com.lordarex.libmars.utils.RateUtils.rateNow(this);
			      return true;
		    } else if (key.equals(getString(R.string.feedback_pref_key))) {
			      FeedbackHelper.openFeedback(this);
			      return true;
		    } else if (key.equals(getString(R.string.donate_pref_key))) {
			      startActivity(new Intent(this, DonateActivity.class));
			      StatsTracker.trackDonateClick(this, "setting");
			      return true;
		    } else if (key.equals(getString(R.string.reading_claim_key))) {
			      startActivity(new Intent(this, ReadingClaimActivity.class));
			      return true;
		    }  else if (key.equals(getString(R.string.weixin_share_pref_key))) {
			      startActivity(new Intent(this, ShareActivity.class));
			      return true;
		    } else if (key.equals(getString(R.string.check_software_update_key))) {
			      StatsTracker.trackCheckUpdate(this);
			      // This branch records a stats event and shows the check-finished toast.
			      String checkUpdateFinish = getResources().getString(R.string.check_finish);
			      showToast(checkUpdateFinish);
			      return true;
		    } else if (key.equals(getString(R.string.pref_qrcode_key))) {
			      // The view is inflated again on each click. If inflation fails, the error is
			      // printed and dropView stays null; no new popup is built, and any popup from an
			      // earlier click is shown again.
			      LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dropView = null;
            try {
                dropView = inflater.inflate(R.layout.qrcode_preview, null);
            } catch (InflateException e) {
                System.out.println(e.getMessage());
            }
            if (dropView != null) {
                // Full-screen popup with a transparent background. The background drawable,
                // together with the focusable and outside-touchable settings, lets outside touches
                // and the back key dismiss it.
                popupWindow = new PopupWindow(dropView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.update();
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
            }
            if (popupWindow != null) {
                // The action bar view only supplies a window token; Gravity.CENTER with zero
                // offsets centres the popup in that window.
                popupWindow.showAtLocation(actionBarView, Gravity.CENTER, 0, 0);
            }
            popupWindow.setTouchInterceptor(new SettingTouchListener(this));
			      return true;
		    }
		    return false;
	  }

	  /**
	   * Clears the selected data on a background thread. checked needs at least four entries in
	   * the dialog's order; any combination is cleared, including none.
	   */
	  class ClearCacheTask extends AsyncTask<Void, Void, Void> {

		    boolean[] checked;

		    public ClearCacheTask(boolean[] checked) {
			      this.checked = checked;
		    }

		    @Override
		    protected Void doInBackground(Void... params) {
			      if (checked[0]) {
                MiConfigSingleton.getInstance().clearWebHistory();
			      }
			      if (checked[1]) {
                MiConfigSingleton.getInstance().clearBookHistory();

			      }
			      if (checked[2]) {
                MiConfigSingleton.getInstance().clearSearchHistory();
			      }
			      if (checked[3]) {
                MiConfigSingleton.getInstance().clearFavorites();
			      }
			      return null;
		    }

		    @Override
		    protected void onPreExecute() {
			      super.onPreExecute();
			      progressDialog.show();
		    }

		    @Override
		    protected void onPostExecute(Void result) {
			      super.onPostExecute(result);
			      onClearFinished(result);
		    }

		    protected void onClearFinished(Void params) {
			      progressDialog.dismiss();
			      Toast.makeText(SettingActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
		    }

	  }

	  public void showToast(String text) {
		    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	  }

	  @Override
	  public boolean onPreferenceChange(Preference preference, Object newValue) {
		    ListPreference listPreference = (ListPreference) preference;
		    int valueIndex = listPreference.findIndexOfValue(newValue.toString());
		    CharSequence[] entries = listPreference.getEntries();
		    preference.setSummary(entries[valueIndex]);
		    return true;
	  }

	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
			    case android.R.id.home:
				      finish();
				      return true;
			    default:
				      return super.onOptionsItemSelected(item);
		    }
	  }

	  @Override
	  public void finish() {
		    super.finish();
		    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
	  }

}
