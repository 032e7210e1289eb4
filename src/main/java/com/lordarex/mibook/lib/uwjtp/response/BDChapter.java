/*
 * A chapter entry that is both a parsed response and a database row, with cid, title and src
 * stored as columns. getTitle and getSrcLink expose it through the Chapter type, while getCid is
 * specific to this source.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.Response;

/**
 * One entry of a book's chapter group; src is the link that keys the chapter's cached text.
 */
public class BDChapter extends Chapter implements Response {

	@DatabaseHelper.Column
	private String cid;
	@DatabaseHelper.Column
	private String title;
	@DatabaseHelper.Column
	private String src;

	public String getCid() {
		return cid;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSrcLink() {
		return src;
	}
}
