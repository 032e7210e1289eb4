/*
 * Gives a history entry the single URL it opens.
 */
package com.lordarex.mibook.lib.model.data.abs;

/**
 * An entry of a history list that opens a page.
 */
public interface UrlItem {

  String getUrl();
}
