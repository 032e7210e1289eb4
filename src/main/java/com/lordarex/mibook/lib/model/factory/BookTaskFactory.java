/*
 * Makes a task that works on a range of a book's chapters and reports through the callback.
 * BaseSourceManager's version always returns a ChapterCacheTask.
 */
package com.lordarex.mibook.lib.model.factory;

import com.lordarex.mibook.lib.model.callback.TaskCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.task.BookTask;

public interface BookTaskFactory {

  /**
   * A task for chapters start (inclusive) to end (exclusive), or null when none can be made.
   */
  BookTask createTask(Book book, ChapterList chapterList, int start, int end, TaskCallback callback);
}
