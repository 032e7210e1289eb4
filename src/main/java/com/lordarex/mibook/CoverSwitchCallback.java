/*
 * Fills the cover picker grid. A load error shows the failure state. A loaded list is shown after
 * two bundled cover images are added to it, and it is then wrapped in a new CoverAdapter that is
 * set on the grid.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.data.MiFakeBook;
import com.lordarex.mibook.lib.model.callback.ListCallback;

import java.util.List;

class CoverSwitchCallback implements ListCallback {
  final CoverSwitchActivity activity;
  CoverSwitchCallback(CoverSwitchActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onLoading(boolean started) {

  }

  @Override
  public void onError(ErrorResult error) {
    this.activity.showLoadFailure();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onListLoaded(@SuppressWarnings("rawtypes") List list) {
    this.activity.showContent();

    MiFakeBook coverTxt1 = new MiFakeBook("assets://book_cover_txt_1.png");
    MiFakeBook coverTxt2 = new MiFakeBook("assets://book_cover_txt_2.png");
    // The bundled covers are appended after the loaded items, so they sit at the end of the grid,
    // and the list passed in is changed in place.
    list.add(coverTxt1);
    list.add(coverTxt2);

    this.activity.coverAdapter = this.activity.new CoverAdapter(list);
    this.activity.coverGrid.setAdapter(this.activity.coverAdapter);
  }
}
