/*
 * Chapter text that is both a parsed response and a database row keyed on src. Every
 * ChapterContent method reads the content string directly, and isEmpty is true for null or empty
 * text.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import android.text.TextUtils;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.Response;

/**
 * A chapter's text, stored under src, the chapter's link.
 */
public class BDChapterContent extends ChapterContent implements Response {

	@DatabaseHelper.Column
	@DatabaseHelper.PrimaryKey
	private String src;
	@DatabaseHelper.Column
	private String content;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getContent(int from, int to) {
		return content.substring(from, to);
	}

	@Override
	public int getContentLength() {
		return content.length();
	}

	@Override
	public boolean isEmpty() {
		return TextUtils.isEmpty(content);
	}

	/**
	 * The reply carries no chapter title.
	 */
	@Override
	public String getTitle() {
		return null;
	}
}
