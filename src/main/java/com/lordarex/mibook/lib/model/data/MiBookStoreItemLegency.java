/*
 * Maps the same "bookstore" table as MiBookStoreItem, but with only bookId and addTime, to match
 * rows that have no flagTop column.
 */
package com.lordarex.mibook.lib.model.data;

import com.common.util.DatabaseHelper;

/**
 * The shelf row as older versions stored it, without the pin flag.
 */
@DatabaseHelper.Table(name = "bookstore")
public class MiBookStoreItemLegency {

  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String bookId;

  @DatabaseHelper.Column
  private Long addTime;
}
