/*
 * parseBody forwards the body unchanged to parseList, so a subclass implements only parseList.
 */
package com.lordarex.libcomm.result;

/**
 * Parser whose 200 body is a list; subclasses read the body in parseList.
 */
public abstract class ListResultParser<E> extends ResultParser {

  @Override
  protected Result parseBody(String body) {
    return parseList(body);
  }

  protected abstract Result parseList(String body);
}
