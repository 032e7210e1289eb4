/*
 * A named URL item with a drawable id taken from the constructor, whose domain is computed from
 * its URL by BookIdChecker.extractDomain.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.R;
import com.lordarex.mibook.helper.BookIdChecker;

public class MiPage extends MiUrlItem {
  public int resid = R.drawable.noimg;

  public MiPage(String name, String url, int resid) {
    super(name, url);
    this.resid = resid;
  }

  public String getDomain() {
    return BookIdChecker.extractDomain(getUrl());
  }

}
