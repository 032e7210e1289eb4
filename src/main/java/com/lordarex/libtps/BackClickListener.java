/*
 * Click listener that finishes the symetorConversation it was built with, closing that screen.
 */
package com.lordarex.libtps;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final symetorConversation activity;
  BackClickListener(symetorConversation activity) {
    this.activity =activity;
  }
  
  public void onClick(View v) {
    this.activity.finish();
  }

}
