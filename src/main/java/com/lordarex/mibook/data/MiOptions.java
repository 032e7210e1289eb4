/*
 * Option values with defaults set in the constructor: filtering is off and the default search
 * engine index is 2.
 */
package com.lordarex.mibook.data;

public class MiOptions {

  public MiOptions() {
    this.shareLink = "http://t.cn/Rw1QNZU";
    this.enableFilter = false;
    this.defaultSearchEngineIndex = 2;
  }
  
  public String shareLink;

  public boolean enableFilter;
  public int defaultSearchEngineIndex;

}
