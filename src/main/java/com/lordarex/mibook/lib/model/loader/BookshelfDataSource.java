/*
 * Bookshelf access: books by cursor position or as a full list, adding books, saving chapter lists
 * for a ChapterInfo, and checks for sources and books. It also gives store items by book id, the
 * archive tables as ArchiveInfo entries, and the archived books of a named table.
 */
package com.lordarex.mibook.lib.model.loader;

import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiArchiveBookItem;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiBookStoreItem;
import com.lordarex.mibook.lib.model.data.abs.ChapterInfo;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.sqlite.orm.model.ArchiveInfo;

import java.util.List;

public interface BookshelfDataSource {

  BookWrapper getBook(int cursor);

  List<BookWrapper> getBooks();

  void addBook(MiBook book);

  void saveChapters(ChapterInfo chapterInfo, ChapterList chapterList);

  boolean addArchiveBook(MiArchiveBookItem item);

  boolean hasSource(String source);

  boolean hasBook(int pos, String bookId);

  boolean hasBookSource(String source, BookSource bookSource);

  MiBookStoreItem getStoreItem(String bookId);

  List<ArchiveInfo> getTableInfos();

  List<MiArchiveBookItem> getArchiveBooks(String archiveTableName);

}
