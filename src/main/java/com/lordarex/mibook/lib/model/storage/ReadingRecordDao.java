package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libmars.common.AppSingleton;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.sqlite.orm.SQLiteDao;

public class ReadingRecordDao extends SQLiteDao<MiReadingRecord> {
  private static ReadingRecordDao instance = null;

  public static ReadingRecordDao getInstance() {
    if (instance == null) {
      instance = new ReadingRecordDao();
    }
    return instance;
  }

  public ReadingRecordDao() {
    // Own file reading_records.db at version 7. ReadingRecordStore keeps MiReadingRecord rows in
    // mibooks.db.
    super(AppSingleton.getInstance().getApplicationContext(), "reading_records.db", 7, MiReadingRecord.class);
  }

}
