/*
 * Singleton helper for reading records in reading_records.db at version 7. ReadingRecordStore
 * keeps the same record type in mibooks.db instead.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.common.util.DatabaseHelper;

public class ReadingRecordDao extends DatabaseHelper<MiReadingRecord> {
  private static ReadingRecordDao instance = null;

  public static ReadingRecordDao getInstance() {
    if (instance == null) {
      instance = new ReadingRecordDao();
    }
    return instance;
  }

  public ReadingRecordDao() {
    super(MarsApplication.getInstance().getApplicationContext(), "reading_records.db", 7, MiReadingRecord.class);
  }

}
