/*
 * Holds a chapter entry's title and cid, which have no setters and are filled only through their
 * columns; getSrcLink hands out cid as the chapter's link.
 */
package com.lordarex.mibook.lib.leidian.response;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.Response;

/**
 * One entry of a chapter list; its cid is the link that keys the chapter's cached text.
 */
public class LDChapter extends Chapter implements Response {

  @DatabaseHelper.Column
  private String cid;
  @DatabaseHelper.Column
  private String title;

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSrcLink() {
    return cid;
  }
}
