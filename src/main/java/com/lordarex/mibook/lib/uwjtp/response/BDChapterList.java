/*
 * Parses a book and its chapters from one response: the BDBook fields come from the superclass and
 * the chapter entries from group, which backs the ChapterList methods.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.ArrayList;

public class BDChapterList extends BDBook implements ChapterList, Response{

	private ArrayList<BDChapter> group;

	@Override
	public Chapter getItem(int position) {
		// Plain ArrayList.get, so position must lie in 0 to getCount() - 1.
		return group.get(position);
	}

	@Override
	public int getCount() {
		// A missing group counts as zero chapters.
		return group == null? 0 : group.size();
	}

	public ArrayList<BDChapter> getGroup() {
		return group;
	}

	public void setGroup(ArrayList<BDChapter> group) {
		this.group = group;
	}
}
