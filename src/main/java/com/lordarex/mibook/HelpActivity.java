/*
 * Shows the static help layout with the standard action bar.
 */
package com.lordarex.mibook;

import android.os.Bundle;

public class HelpActivity extends BaseActivity {
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
    initActionBar();    
  }
    
}
