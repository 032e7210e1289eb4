/*
 * Builds the query that fetches a single book: md is sent as a GET parameter to getContData.php.
 */
package com.lordarex.mibook.lib.sogou.request.params;

import com.lordarex.libcomm.http.request.annotation.GetParam;

public class SGBookParams extends SGGetParams {

	@GetParam
	private String md;

	@Override
	public String getRequestMethod() {
		return "getContData.php";
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}
}
