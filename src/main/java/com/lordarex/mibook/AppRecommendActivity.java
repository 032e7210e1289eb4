/*
 * Shows the app recommendation layout inside the shared BaseActivity frame and sets up its action
 * bar.
 */
package com.lordarex.mibook;

import android.os.Bundle;

public class AppRecommendActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_recommend);
    initActionBar();
  }

}
