/*
 * Thread list screen that shows its layout with the action bar and adds an options menu whose
 * download-list item opens DownloaderActivity.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class TBThreadListActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbthread_list);

    initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.tbthread, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Only the download-list item is handled here; any other item falls through to the
		// superclass.
		if (itemId == R.id.action_download_list) {
			openActivity(DownloaderActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


}
