/*
 * Wraps the chapter list response, with its status and book, and serves the chapters by position
 * through ChapterList.
 */
package com.lordarex.mibook.lib.sogou.response;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

import java.util.List;

public class SGChapterList implements ChapterList {

	private String status;
	private SGBook book;
	private List<SGChapter> chapter;


	@Override
	public Chapter getItem(int position) {
		return (chapter.get(position));
	}

	@Override
	public int getCount() {
		// A missing list counts as zero chapters; getItem has no such guard and needs a list.
		return (chapter == null ? 0 : chapter.size());
	}

	public List<SGChapter> getChapter() {
		return chapter;
	}

	public String getStatus() {
		return status;
	}


	public SGBook getBook() {
		return book;
	}
}
