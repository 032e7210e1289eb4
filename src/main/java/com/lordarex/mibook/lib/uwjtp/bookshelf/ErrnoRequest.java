package com.lordarex.mibook.lib.uwjtp.bookshelf;

import com.lordarex.libcomm.result.JsonListParser;

/**
 * List parser that reads the status from the "errno" field and the message from "errmsg"; the list
 * comes from listKey.
 */
public class ErrnoRequest<E> extends JsonListParser<E> {

  public ErrnoRequest(Class<E> clazz, String listKey, boolean wrapped) {
    super(clazz, "errno", "errmsg", listKey, 0, wrapped);
  }

  public ErrnoRequest(Class<E> clazz, String listKey, boolean wrapped,
      int countPerPage) {
    super(clazz, "errno", "errmsg", listKey, 0, wrapped, countPerPage);
  }
}
