/*
 * Item click handler for the archive tag grid; tapping a tag has no effect.
 */
package com.lordarex.mibook.fragment;

import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {

  final TagsFragment fragment;

  TagItemClickListener(TagsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
