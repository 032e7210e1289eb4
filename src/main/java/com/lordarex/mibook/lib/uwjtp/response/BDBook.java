/*
 * Holds one book record from the uwjtp source, both as a Response parsed from its replies and as a
 * row of the bd_books table through the DatabaseHelper column annotations, with gid as primary
 * key. The abstract Book getters read these fields directly: gid gives the source id, title the
 * name, summary the intro and last_chapter_title the last chapter. Two spots need care: the cover
 * is picked from two image fields, and the update time is stored in seconds and turned into a Date
 * on demand.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import android.text.TextUtils;

import com.common.util.DatabaseHelper;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.Date;
import java.util.TimeZone;

@DatabaseHelper.Table(name = "bd_books")
public class BDBook extends Book implements Response {
	/**
	 * Primary key of the table; getSourceId returns it unchanged and getSourceUrl appends it to
	 * the page address.
	 */
	@DatabaseHelper.Column
	@DatabaseHelper.PrimaryKey
	private String gid;
	@DatabaseHelper.Column
	private String title;
	@DatabaseHelper.Column
	private String author;
	@DatabaseHelper.Column
	private String keywords;
	@DatabaseHelper.Column
	private String summary;
	@DatabaseHelper.Column
	private String category;
	@DatabaseHelper.Column
	private String sub_category;

	@DatabaseHelper.Column
	private String dir_url;
	@DatabaseHelper.Column
	private String last_chapter_cid;
	@DatabaseHelper.Column
	private String last_chapter_title;
	@DatabaseHelper.Column
	private String last_chapter_url;
	@DatabaseHelper.Column
	private Integer last_chapter_index;
	/**
	 * Read by getLastUpdated as seconds, not milliseconds; null means no update time is known.
	 */
	@DatabaseHelper.Column
	private Long last_chapter_update_time;

	@DatabaseHelper.Column
	private String coverImage;
	/**
	 * getCover prefers this field whenever it is non-empty; coverImage is only the fallback.
	 */
	@DatabaseHelper.Column
	private String originalCoverImage;
	
	@DatabaseHelper.Column
	private String status;
	@DatabaseHelper.Column
	private Integer chapter_count;
	@DatabaseHelper.Column
	private Integer total_wordsum;
	@DatabaseHelper.Column
	private Integer chapter_num;
	@DatabaseHelper.Column
	private Integer size;
	
	@Override
	public String getSourceName() {
		return "uwjtp";
	}

	@Override
	public String getSourceId() {
		return gid;
	}

	@Override
	public String getSourceUrl() {
		// Appends gid to a fixed query address; Java string concatenation writes the text null
		// when gid is null.
		return "http://m.uwjtp.com/tc?appui=alaxs&gid=" + gid;
	}

	@Override
	public String getBookName() {
		return title;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public String getCover() {
		// TextUtils.isEmpty is true for both null and the empty string, so either falls back to
		// coverImage, which itself may be null.
		return TextUtils.isEmpty(originalCoverImage) ? coverImage : originalCoverImage;
	}

	@Override
	public String getShortIntro() {
		return summary;
	}


	@Override
	public String getLastChapter() {
		return last_chapter_title;
	}

	@Override
	public Date getLastUpdated() {
		if (last_chapter_update_time == null) return null;
		// Seconds become milliseconds, then the zone's raw offset is subtracted: with 1000 stored
		// and a raw offset of +8 hours (28,800,000 ms), the Date is at 1,000,000 - 28,800,000 =
		// -27,800,000 ms. Daylight saving is not part of getRawOffset.
		return new Date(last_chapter_update_time * 1000 - TimeZone.getDefault().getRawOffset());
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Integer getChapter_num() {
		return chapter_num;
	}

	public void setChapter_num(Integer chapter_num) {
		this.chapter_num = chapter_num;
	}

	@Override
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getChapter_count() {
		return chapter_count;
	}

	public void setChapter_count(Integer chapter_count) {
		this.chapter_count = chapter_count;
	}

	public Integer getTotal_wordsum() {
		return total_wordsum;
	}

	public void setTotal_wordsum(Integer total_wordsum) {
		this.total_wordsum = total_wordsum;
	}

	public String getDir_url() {
		return dir_url;
	}

	public void setDir_url(String dir_url) {
		this.dir_url = dir_url;
	}

	public String getLast_chapter_url() {
		return last_chapter_url;
	}

	public void setLast_chapter_url(String last_chapter_url) {
		this.last_chapter_url = last_chapter_url;
	}

	public String getLast_chapter_cid() {
		return last_chapter_cid;
	}

	public void setLast_chapter_cid(String last_chapter_cid) {
		this.last_chapter_cid = last_chapter_cid;
	}

	public Integer getLast_chapter_index() {
		return last_chapter_index;
	}

	public void setLast_chapter_index(Integer last_chapter_index) {
		this.last_chapter_index = last_chapter_index;
	}

	public Long getLast_chapter_update_time() {
		return last_chapter_update_time;
	}

	public void setLast_chapter_update_time(Long last_chapter_update_time) {
		this.last_chapter_update_time = last_chapter_update_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getLast_chapter_title() {
		return last_chapter_title;
	}

	public void setLast_chapter_title(String last_chapter_title) {
		this.last_chapter_title = last_chapter_title;
	}

	public String getCoverImage() {
		return coverImage;
	}

	@Override
	public void setCover(String coverImage) {
		// Writes both cover fields, so getCover returns this value afterwards even if a different
		// originalCoverImage was loaded before.
		this.coverImage = coverImage;
		originalCoverImage = coverImage;
	}

	@Override
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSub_category() {
		return sub_category;
	}

	public void setSub_category(String sub_category) {
		this.sub_category = sub_category;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
