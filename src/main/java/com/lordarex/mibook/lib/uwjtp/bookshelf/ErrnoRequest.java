package com.lordarex.mibook.lib.uwjtp.bookshelf;

import com.lordarex.libcomm.result.JsonListParser;

/**
 * List parser that reads the status from the "errno" field and the message from "errmsg"; the list
 * comes from listFiled.
 */
public class ErrnoRequest<E> extends JsonListParser<E> {

  public ErrnoRequest(Class<E> clazz, String listFiled, boolean checkSucccess) {
    super(clazz, "errno", "errmsg", listFiled, 0, checkSucccess);
  }

  public ErrnoRequest(Class<E> clazz, String listFiled, boolean checkSucccess,
      int countPerPage) {
    super(clazz, "errno", "errmsg", listFiled, 0, checkSucccess, countPerPage);
  }
}
