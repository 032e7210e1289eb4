/*
 * Fills a book's introduction screen once its book loads. It shows the content view, creates and
 * saves a MiBook record when none exists yet, registers a cache listener, fills the cover and text
 * fields, and saves the book info. Most text fields are overwritten only when the loaded value is
 * non-empty, so the layout's existing text stays otherwise. On error it switches to the error view
 * and shows a failure toast. onLoading does nothing.
 */
package com.lordarex.mibook;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.callback.BookLoadListener;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.factory.ChapterListFactory;
import com.lordarex.mibook.lib.model.loader.BookSource;

class BookIntroCallback implements BookLoadListener {

	final BookIntroduction introduction;
	
	BookIntroCallback(BookIntroduction introduction) {
		this.introduction = introduction;
	}
  @Override
  public void onBookLoaded(Book book) {
	  introduction.showContentView();

	  introduction.book = book;
	  

	  // A MiBook is built only when the introduction has none; its URL comes from the source
	  // manager combining bookUrl with bookId, and it is saved at once.
	  if (introduction.miBook == null) {
		  introduction.miBook = new MiBook();
		  introduction.miBook.setBookId(introduction.bookId);
		  introduction.miBook.setAuthorName(book.getAuthor());
		  introduction.miBook.setBookName(book.getBookName());
		  introduction.miBook.setUrl(MiConfigSingleton.getInstance().sourceManager.buildUrlFromKey(introduction.bookUrl, introduction.bookId));
		  introduction.miBook.setSourceString(ChapterListFactory.toSourceString(introduction.source));
		  MiConfigSingleton.getInstance().bookManager.saveMiBook(introduction.miBook);
	  }
	  
	  // The cache listener is created as an inner instance of BookIntroduction and bound to the
	  // book just loaded.
	  BookIntroduction.BookCacheListener cacheListener = introduction.new BookCacheListener(introduction.book);
	  MiConfigSingleton.getInstance().cacheManager.addListener(introduction.book, cacheListener);

	  MiConfigSingleton.displayImage(book.getCover(), introduction.coverView);

	  if (!com.common.util.StringUtils.isEmpty(book.getAuthor())) {
		  introduction.authorView.setText(book.getAuthor());	
	  }
	   
	  if (!com.common.util.StringUtils.isEmpty(book.getBookName())) {
		  introduction.bookNameView.setText(book.getBookName());
	  }
	
	  if (!com.common.util.StringUtils.isEmpty(book.getCategory())) {
		  introduction.classView.setText(book.getCategory());
	  }
	  
	  if (!com.common.util.StringUtils.isEmpty(book.getStatus())) {
		  introduction.statusView.setText(book.getStatus());
	  }
	  
	  // Source and update time skip the empty check, so an empty value clears these fields.
	  introduction.sourceView.setText(book.getSourceUrl());
	
	  if (!com.common.util.StringUtils.isEmpty(book.getShortIntro())) {
		  introduction.introView.setText(book.getShortIntro());		  
	  }
	
	  introduction.updateTimeView.setText(book.getUpdateDateString());
	
	  if (!com.common.util.StringUtils.isEmpty(book.getLastChapter())) {
		  introduction.lastChapterView.setText(book.getLastChapter());
	  }
	
	  MiConfigSingleton.getInstance().bookManager.saveBookInfo(book);
	  // A stored reading record for this book relabels the read button to continue reading (继续阅读).
	  if (MiConfigSingleton.getInstance().bookManager.getReadingRecord((BookSource) book) != null) {
		  introduction.readingView.setText("继续阅读");
	  }
	  
	  // When isOnBookrack is true, the rack button offers removal (移出书架) instead of adding.
	  if (introduction.isOnBookrack()) {
		  introduction.bookrackView.setText("移出书架");		  
	  } 
	  
	  introduction.showAuthorBooks(book.getAuthor(), book.getBookName());
  }

  @Override
  public void onLoading(boolean isLoading) {
  }

  @Override
  public void onError(ErrorResult errorResult) {
	  introduction.showErrorView();
	  introduction.showToast("加载失败！");
  }

}
