/*
 * Contract for local book parsers in three steps: parseBook reads a file into a LocalBook,
 * parseChapters turns that book into a ChapterList, and parseContent yields one chapter's content.
 */
package com.lordarex.mibook.lib.local.base.parser;

import com.lordarex.mibook.lib.local.base.data.LocalBook;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterContent;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

public abstract class LocalBookParser {

  public abstract LocalBook parseBook(String filepath);

  public abstract ChapterList parseChapters(LocalBook book);

  public abstract ChapterContent parseContent(Chapter chapter);
}
