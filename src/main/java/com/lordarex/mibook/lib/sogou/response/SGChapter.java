/*
 * One chapter of a sogou book, stored as a row made unique by its chapter md and exposed as a
 * generic Chapter with a title and a source link.
 */
package com.lordarex.mibook.lib.sogou.response;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.Response;

public class SGChapter extends Chapter implements Response {

	@DatabaseHelper.Column(name = "chapter_md")
	@DatabaseHelper.Unique
	private String cmd;

	@DatabaseHelper.Column(name = "title")
	private String name;

	@DatabaseHelper.Column(name = "link")
	private String url;

	@DatabaseHelper.AutoIncrement
	@DatabaseHelper.Column
	private Integer _id;


	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public String getSrcLink() {
		// This link is also the key under which SGChapterContentCache looks up the chapter's text.
		return url;
	}

	public String getCmd() {
		return cmd;
	}
}
