/*
 * Response that holds chapter contents in a list, which is created on the first addChapterContent
 * call.
 */
package com.lordarex.mibook.lib.leidian.response;

import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.LinkedList;
import java.util.List;

public class SOContentList implements Response {

  private List<LDChapterContent> chapter;

  public SOContentList() {

  }

  /**
   * Returns null, not an empty list, until at least one chapter has been added.
   */
  public List<LDChapterContent> getChapterContentList() {
    return chapter;
  }

  public void addChapterContent(LDChapterContent chapterContent) {
    if (this.chapter == null) {
      this.chapter = new LinkedList<LDChapterContent>();
    }
    this.chapter.add(chapterContent);
  }

}
