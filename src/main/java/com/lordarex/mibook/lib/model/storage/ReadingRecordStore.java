/*
 * Singleton DAO for reading records in mibooks.db at version 7, through BaseBookDao.
 * ReadingRecordDao stores the same type in reading_records.db.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.mibook.lib.model.data.MiReadingRecord;

public class ReadingRecordStore extends BaseBookDao<MiReadingRecord> {
  private static ReadingRecordStore instance = null;

  public static ReadingRecordStore getInstance() {
    if (instance == null) {
      instance = new ReadingRecordStore();
    }
    return instance;
  }

  public ReadingRecordStore() {
    super(MiReadingRecord.class);
  }

}
