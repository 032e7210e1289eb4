package com.lordarex.mibook.lib.model.data.abs;

/**
 * A light summary of a book that carries its latest chapter.
 */
public abstract class ChapterInfo extends Book {
}
