/*
 * Gson type token for LinkedList<MiBook> that BookHistoryDao uses to parse its history JSON. The
 * owner is only stored.
 */
package com.lordarex.mibook.lib.model.storage;

import com.google.gson.reflect.TypeToken;
import com.lordarex.mibook.lib.model.data.MiBook;

import java.util.LinkedList;

class HistoryListType extends TypeToken<LinkedList<MiBook>> {
  final BookHistoryDao owner;

  HistoryListType(BookHistoryDao owner) {
    super();
    this.owner = owner;
  }
}
