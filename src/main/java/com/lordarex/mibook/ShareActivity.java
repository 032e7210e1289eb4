/*
 * Share screen that lays out its view under the action bar and offers three click handlers: two
 * call the config singleton's share methods, and one sends a plain text share that includes the
 * app's share link.
 */
package com.lordarex.mibook;

import android.os.Bundle;
import android.view.View;

import com.lordarex.mibook.application.MiConfigSingleton;

public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

    initActionBar();
	}

    public void onShareCircleClick(View view) {
        MiConfigSingleton.getInstance().shareToWeixinCircle(this);
    }

    public void onShareFriendsClick(View view) {
      MiConfigSingleton.getInstance().shareToWeixinFriends(this);
    }

    public void onMoreShareClick(View view) {
        shareText("淘小说分享", getString(R.string.wxshare_title) + " 猛击下载: " + MiConfigSingleton.getInstance().getAppConfig().shareLink);
    }

}
