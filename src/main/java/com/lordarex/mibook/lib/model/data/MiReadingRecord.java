/*
 * Stores reading progress for one book source under its source string, and can also be written to
 * and read from an Android Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a new field must be added to both at the same position.
 */
package com.lordarex.mibook.lib.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.util.DatabaseHelper;

/**
 * Where the reader stands in one book source: chapter (0-based) and page within it.
 */
public class MiReadingRecord implements Parcelable {

  /**
   * The primary key is the "name|id" string that ChapterListFactory.toSourceString builds, and
   * getReadingRecord looks records up by that same string.
   */
  @DatabaseHelper.Column
  @DatabaseHelper.PrimaryKey
  private String sourceString;

  @DatabaseHelper.Column
  private String bookName;

  @DatabaseHelper.Column
  private Integer chapterIndex;

  @DatabaseHelper.Column
  private Integer contentIndex;

  @DatabaseHelper.Column
  private Integer contentSize;

  @DatabaseHelper.Column
  private String chapterLink;

  @DatabaseHelper.Column
  private String chapterTitle;

  /**
   * Android finds this field by its name, CREATOR, when it rebuilds records from a Parcel.
   */
  public static final Parcelable.Creator<MiReadingRecord> CREATOR = new ReadingRecordCreator();

  public MiReadingRecord() {
  }

  /**
   * Reached through ReadingRecordCreator, which is in the same package.
   */
  MiReadingRecord(Parcel in) {
    sourceString = in.readString();
    bookName = in.readString();
    chapterIndex = in.readInt();
    contentIndex = in.readInt();
    contentSize = in.readInt();
    chapterLink = in.readString();
    chapterTitle = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(sourceString);
    dest.writeString(bookName);
    // The getters turn null into 0 before writing, so a record with unset indexes comes back from
    // the Parcel with 0 rather than null.
    dest.writeInt(getChapterIndex());
    dest.writeInt(getContentIndex());
    dest.writeInt(getContentSize());
    dest.writeString(chapterLink);
    dest.writeString(chapterTitle);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getSourceString() {
    return sourceString;
  }

  public void setSourceString(String sourceString) {
    this.sourceString = sourceString;
  }

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public int getChapterIndex() {
    return chapterIndex == null ? 0 : chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public int getContentIndex() {
    return contentIndex == null ? 0 : contentIndex;
  }

  public void setContentIndex(int contentIndex) {
    this.contentIndex = contentIndex;
  }

  public int getContentSize() {
    return contentSize == null ? 0 : contentSize;
  }

  public void setContentSize(int contentSize) {
    this.contentSize = contentSize;
  }

  public String getChapterLink() {
    return chapterLink;
  }

  public void setChapterLink(String chapterLink) {
    this.chapterLink = chapterLink;
  }

  public String getChapterTitle() {
    return chapterTitle;
  }

  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;
  }
}
