/*
 * A ranking entry: a title and URL held by MiUrlItem, plus a description and a drawable id;
 * getDomain derives the domain from the URL through BookIdChecker.extractDomain.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.R;
import com.lordarex.mibook.helper.BookIdChecker;

public class MiRank extends MiUrlItem {
  public String descript;
  public int resid = R.drawable.noimg;

  public MiRank(String title, String url, String descript, int resid) {
    super(title, url);
    this.descript = descript;
    this.resid = resid;
  }

  public String getDomain() {
    return BookIdChecker.extractDomain(getUrl());
  }
}
