/*
 * Callback reporting a layout change with the first and last page numbers before and after it.
 */
package com.lordarex.mibook.callback;

public interface LayoutChangeListener {
	public void onLayoutChanged(int currFirstPage, int prevFirstPage, int currLastPage, int prevLastPage);
}
