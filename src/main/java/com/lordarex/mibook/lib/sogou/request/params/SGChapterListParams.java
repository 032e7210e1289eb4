/*
 * Request parameters for a book's chapter list, sending bookname, author and md as GET parameters
 * to getChapterList.php. Each field is set through its own setter and stays null until then.
 */
package com.lordarex.mibook.lib.sogou.request.params;

import com.lordarex.libcomm.http.request.annotation.GetParam;

public class SGChapterListParams extends SGGetParams {

	@GetParam
	private String bookname;

	@GetParam
	private String author;

	@GetParam
	private String md;

	@Override
	public String getRequestMethod() {
		return "getChapterList.php";
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setMd(String md) {
		this.md = md;
	}
}
