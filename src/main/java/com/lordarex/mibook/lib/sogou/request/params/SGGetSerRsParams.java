/*
 * Parameters for the keyword search sent to getSerRs.php, with keyword and page p as GET
 * parameters.
 */
package com.lordarex.mibook.lib.sogou.request.params;

import com.lordarex.libcomm.http.request.annotation.GetParam;

public class SGGetSerRsParams extends SGGetParams {

	@GetParam
	private String keyword;

	@GetParam
	private Integer p = 1;

	@Override
	public String getRequestMethod() {
		return "getSerRs.php";
	}


	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
