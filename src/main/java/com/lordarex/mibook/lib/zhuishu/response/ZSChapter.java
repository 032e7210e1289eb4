/*
 * Chapter entry of an API chapter list, stored in the zschapters table with an auto-increment key,
 * a title and a link; the link serves as the chapter's source link.
 */
package com.lordarex.mibook.lib.zhuishu.response;

import com.common.util.DatabaseHelper.AutoIncrement;
import com.common.util.DatabaseHelper.Column;
import com.common.util.DatabaseHelper.Table;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.Response;

@Table(name = "zschapters")
public class ZSChapter extends Chapter implements Response {

  @Column
  @AutoIncrement
  private Integer _id;

  @Column
  private String title;

  @Column
  private String link;

  private Boolean unreadble;

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSrcLink() {
    return link;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public Boolean getUnreadble() {
    // A missing flag counts as unreadable, so callers get true unless the API sent false.
    return unreadble == null ? true : unreadble;
  }

  public void setUnreadble(Boolean unreadble) {
    this.unreadble = unreadble;
  }

}
