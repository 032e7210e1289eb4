/*
 * Asks for confirmation before clearing search history, with the clearing handler on the positive
 * button and a do-nothing handler on the negative one.
 */
package com.lordarex.mibook;

import android.view.View;

import com.lordarex.dialog.DialogBuilder;

class ClearSearchHistoryClickListener implements View.OnClickListener {
  final SearchPage page;

  ClearSearchHistoryClickListener(SearchPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    DialogBuilder.with(this.page).setTitle("清空历史")
        .setMessage("确定要删除全部历史搜索记录吗？")
        .setPositiveListener(new ClearSearchHistoryConfirmListener(this))
        .setNegativeListener(new ClearSearchHistoryCancelListener(this)).show();
  }
}
