/*
 * Keeps a recent-books list in a JSON file read and written through the context, beside the MiBook
 * table in mibooks.db. getHistory loads the file once into a LinkedList and reuses it afterwards.
 * addHistory appends a book, drops the oldest entry once the size passes 30, and saves. save
 * stores the book in the database and adds it to the history only when the result is not -1 and
 * the URL starts with 'http'.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.utils.FileUtils;
import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.lib.model.data.MiBook;

import java.util.LinkedList;

public class BookHistoryDao extends BaseBookDao<MiBook> {

  private static BookHistoryDao instance = null;
  public static final String HISTORY_FILE = "mibook_history.json";

  private LinkedList<MiBook> history;
  /**
   * Set by addHistory and cleared only when getHistory loads the file. saveHistory writes nothing
   * while it is false.
   */
  private boolean dirty = false;

  public static BookHistoryDao getInstance() {
    if (instance == null) {
      instance = new BookHistoryDao();
    }
    return instance;
  }

  public BookHistoryDao() {
    super(MiBook.class);
  }

  public LinkedList<MiBook> getHistory() {
    if (history != null) {
      return history;
    }
    try {
      String json = FileUtils.readFile(this.getContext(), HISTORY_FILE);
      // Read and parse failures are swallowed. history then stays null and becomes an empty list
      // below.
      this.history = JsonHelper.getInstance().fromJson(json, new HistoryListType(this).getType());
    } catch (Exception e) {}

    if (history == null) {
      history = new LinkedList<>();
    }
    dirty = false;
    return history;
  }




  public void addHistory(MiBook book) {
    // Loads the history first, so the append below never hits null.
    getHistory();
    dirty = true;
    history.add(book);
    // For example, a 30-entry list gets a 31st book; 31 > 30, so index 0, the oldest, is removed.
    if (history.size() > 30) {
      history.remove(0);
    }
    saveHistory();
  }

  public void saveHistory() {
    if (!dirty || history == null) {
      return;
    }
    try {
      String json = JsonHelper.getInstance().toJson(history);
      FileUtils.writeFile(this.getContext(), HISTORY_FILE, json);
      LogUtils.debug(this, "mibook history: " + json);
    } catch (Exception e) {}
  }

  @Override
  public synchronized int save(MiBook book) {
    int ret = super.save(book);
    // A result of -1 is taken as a failed save. Any other result with an http URL adds the book to
    // history, and that also writes the file.
    if (ret != -1 && book.getUrl() != null && book.getUrl().startsWith("http")) {
      addHistory(book);
    }
    return ret;
  }

  public void clearHistory() {
    // Empties the in-memory list and deletes the file. The dirty flag is left as it is.
    getHistory().clear();
    FileUtils.deleteFile(getContext(), HISTORY_FILE);
  }

}
