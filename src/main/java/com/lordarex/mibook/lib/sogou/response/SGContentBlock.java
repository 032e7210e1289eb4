/*
 * Read-only pair of a text block and its chapter url, with no setters or constructor of its own.
 */
package com.lordarex.mibook.lib.sogou.response;

/**
 * One piece of a chapter's text and the url of the chapter it belongs to.
 */
public class SGContentBlock {

	private String block;

	private String url;

	public String getBlock() {
		return block;
	}

	public String getUrl() {
		return url;
	}
}
