/*
 * Holds one forum thread's fields with getters and a setter for the title only, and builds the
 * thread's first-poster-only page URL from tid.
 */
package com.lordarex.mibook.lib.uwjtp.response;

/**
 * One forum thread found by the thread search.
 */
public class TBThread {

	/**
	 * The thread's poster.
	 */
	public static class Author {
		private String name;

		public String getName() {
			return name;
		}
	}

	private String tid;
	private String title;
	private String forum;
	private Integer replay;
	private Author author;

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getForum() {
		return forum;
	}

	public Integer getReplay() {
		return replay;
	}

	public Author getAuthor() {
		return author;
	}

	/**
	 * The thread page showing only the first poster's posts.
	 */
	public String getSeeLZThreadUrl() {
		// The tid is placed in the path, and see_lz=1 is the only query parameter.
		return "http://tieba.uwjtp.com/p/" + tid + "?see_lz=1";
	}
}
