package com.lordarex.mibook.lib.sogou.task;

import com.lordarex.mibook.lib.sogou.request.params.SGBookParams;
import com.lordarex.mibook.lib.sogou.response.SGBook;

public abstract class SGBookTask extends SGBaseTask<SGBookParams, SGBook> {

  public SGBookTask() {
    // Fetches one SGBook from SGBookParams, read under the data key "book".
    super(SGBookParams.class, SGBook.class, "book");
  }

}
