/*
 * Maps one sogou book onto the app's generic Book and onto a database row. The md value is both
 * the unique key and the source id. The pairs book and bookname, and id and bookid, are
 * alternatives, and the first one that is not empty is used. Status and date are turned into
 * display text, with fallbacks when they are missing or can't be parsed.
 */
package com.lordarex.mibook.lib.sogou.response;

import android.text.TextUtils;

import com.common.util.DatabaseHelper;
import com.lordarex.libmars.utils.DateUtils;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SGBook extends Book {

	@DatabaseHelper.Column
	private String desc;

	@DatabaseHelper.Column
	private String picurl;

	@DatabaseHelper.Column
	private String book;

	@DatabaseHelper.Column
	private String bookname;

	@DatabaseHelper.Column
	private String author;

	/**
	 * Two id columns: getSourceUrl uses id and falls back to bookid when id is empty.
	 */
	@DatabaseHelper.Column(name = "bookid")
	private String id;

	@DatabaseHelper.Column(name = "search_bookid")
	private String bookid;

	@DatabaseHelper.Column
	private String type;

	@DatabaseHelper.Column
	@DatabaseHelper.Unique
	private String md;

	@DatabaseHelper.Column
	private Integer status; // 0 未完结, 1已完结

	@DatabaseHelper.Column
	private String chapter;

	@DatabaseHelper.Column
	private Integer chapterNum;

	@DatabaseHelper.Column
	private String authorid;

	@DatabaseHelper.Column(name = "date_string")
	private String date;

	/**
	 * Local row number assigned by the database, separate from any sogou id.
	 */
	@DatabaseHelper.AutoIncrement
	@DatabaseHelper.Column
	private Integer _id;

  @Override
  public String getSourceName() {
    return "sogou";
	}

	@Override
	public String getSourceId() {
		return md;
	}

	@Override
	public String getBookName() {
		// Prefers book and falls back to bookname when book is null or empty.
		return TextUtils.isEmpty(book)? bookname : book;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public String getCover() {
		return picurl;
	}

  @Override
  public void setCover(String cover) {
    picurl = cover;
  }

  @Override
	public String getShortIntro() {
		return desc;
	}

	@Override
	public String getLastChapter() {
		return chapter;
	}

	@Override
	public String getStatus() {
		// null gives an empty string, 0 gives the ongoing label, and any other value gives the
		// finished label.
		return status == null ? "" : status != 0 ? "已完结" : "连载中";
	}

	@Override
	public String getCategory() {
		return type;
	}

	@Override
	public String getSourceUrl() {
		return "http://novel.mse.sogou.com/detail.php?md=" + md + "&id=" + (TextUtils.isEmpty(id)?bookid:id);
	}

	@Override
	public Date getLastUpdated() {
		// Expects the yyyy-MM-dd pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			// A null or unparseable date is caught here and the method returns null.
			d = sdf.parse(date);
		} catch (Exception ignored) {
		}
		return d;
	}

	@Override
  public String getUpdateDateString() {
    Date d = getLastUpdated();
    // When parsing fails, the raw stored string is shown unchanged.
    return d == null ? date : DateUtils.formatDate(d);
  }

	public void setSourceId(String sourceId) {
		md = sourceId;
	}

  public void setLastChapter(String chapter) {
    this.chapter = chapter;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public Integer getChapterNum() {
    return chapterNum;
  }

  public void setChapterNum(Integer chapterNum) {
    this.chapterNum = chapterNum;
  }
}
