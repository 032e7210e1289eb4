/*
 * Lets a caller read a data object's items and swap in another list.
 */
package com.lordarex.libcomm.result;

import java.util.List;

/**
 * Data whose items CachedListTask stores and replaces with the cached page.
 */
public interface ListData<E> {

  List<E> getList();

  void setList(List<E> list);
}
