/*
 * Click listener that only shows a short toast on the given activity saying the content cannot be
 * empty; it submits nothing.
 */
package com.lordarex.libtps;

import android.view.View;
import android.widget.Toast;

class EmptyContentClickListener implements View.OnClickListener {
  final symetorConversation activity;
  EmptyContentClickListener(symetorConversation activity) {
    this.activity = activity;
  }
  
  public void onClick(View v) {
    Toast.makeText(this.activity, "内容不能为空哦！", Toast.LENGTH_SHORT).show();
  }

}
