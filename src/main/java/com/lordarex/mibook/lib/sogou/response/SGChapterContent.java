/*
 * Holds one chapter's text. The text arrives as a list of blocks and is later joined into
 * contentStr, then stored under its url as primary key. Only contentStr and url are database
 * columns; the block list is never stored.
 */
package com.lordarex.mibook.lib.sogou.response;

import android.text.TextUtils;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;

import java.util.List;

public class SGChapterContent extends ChapterContent {
	private List<SGContentBlock> content;

	@DatabaseHelper.Column
	private String contentStr;

	@DatabaseHelper.Column
	@DatabaseHelper.PrimaryKey
	private String url;

	public String getContent() {
		return contentStr;
	}

  @Override
  public String getContent(int from, int to) {
    // Bounds follow String.substring, and contentStr must not be null.
    return contentStr.substring(from, to);
  }

  @Override
  public int getContentLength() {
    return contentStr.length();
  }

  @Override
	public boolean isEmpty() {
		// A null string and an empty string both count as empty.
		return TextUtils.isEmpty(contentStr);
	}

	@Override
	public String getTitle() {
		return null;
	}

	public List<SGContentBlock> getContentBlocks() {
		return content;
	}

	public void setContent(String content) {
		contentStr = content;
	}

	public void setContentBlocks(List<SGContentBlock> content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
  }
}
