/*
 * Declares the start and cancel controls shared by chapter download tasks.
 */
package com.lordarex.mibook.lib.model.task;

/**
 * A download of a range of a book's chapters, reporting to the TaskCallback it was made with.
 */
public interface BookTask {

  void start();

  void cancel();
}
