/*
 * Request parameters for a chapter's text: md and url are sent as GET parameters to the
 * getContent.php method, and each stays null until its setter is called.
 */
package com.lordarex.mibook.lib.sogou.request.params;

import com.lordarex.libcomm.http.request.annotation.GetParam;

/**
 * Asks for one chapter's text by the book's md and the chapter's url.
 */
public class SGChapterContentParams extends SGGetParams {

	@GetParam
	private String md;

	@GetParam
	private String url;

	@Override
	public String getRequestMethod() {
		return "getContent.php";
	}

	public void setMd(String md) {
		this.md = md;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
