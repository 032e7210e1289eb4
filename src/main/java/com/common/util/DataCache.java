/*
 * A two-call contract for a list store: save writes a batch, and load reads one page into the
 * caller's out list.
 */
package com.common.util;

import java.util.List;

/**
 * A database-backed list cache: saves fetched items and reads pages of them back.
 */
public interface DataCache<E> {

  void save(List<E> items);

  void load(List<E> out, int skip, int limit, String where, List<String> orderBy);
}
