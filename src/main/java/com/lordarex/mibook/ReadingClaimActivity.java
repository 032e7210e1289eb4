/*
 * Shows a static screen: the claim layout and its title, with initActionBar called after setTitle.
 */
package com.lordarex.mibook;

import android.os.Bundle;

/**
 * Shows the reading claim, opened from the settings.
 */
public class ReadingClaimActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reading_claim);
    setTitle(R.string.reading_claim_title);
    initActionBar();
  }

}
