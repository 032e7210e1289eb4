/*
 * Passes the list to DataResult as its data and adds no other state.
 */
package com.lordarex.libcomm.result;

import java.util.List;

/**
 * Success result holding a parsed list; DataTask hands the list to onSuccess.
 */
public class ListResult<E> extends DataResult<List<E>> {

  public ListResult(List<E> list) {
    super(list);
  }
}
