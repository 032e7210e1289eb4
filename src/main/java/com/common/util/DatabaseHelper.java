/*
 * Maps annotated objects to rows of one SQLite table through reflection. The constructor reads the
 * class's fields once to pick the stored columns and the key used in WHERE clauses. Every
 * operation then asks getDb for the connection, which is opened once per file path for all helpers
 * in the process. getDb also creates or widens a table the first time it is used on that
 * connection. toValues turns an object into a row, keyWhere and keyArgs select its row, and fill
 * copies a cursor row back into fields.
 */
package com.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sqlite.orm.model.ArchiveInfo;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps objects of one class as rows of a table. Only fields marked @Column are stored; the table
 * is named by @Table or else by the class. Rows are found by the @PrimaryKey field, else by the
 * @Unique fields, else by the @AutoIncrement field. Several DAOs may share one database file, each
 * with its own table; a table gains the columns its class has added when it is next opened.
 */
public class DatabaseHelper<E> {

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface Table {
    String name();
  }

  /** A stored field; the column takes the field's name unless name is given. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface Column {
    String name() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface PrimaryKey {
  }

  /** An INTEGER PRIMARY KEY numbered by the database; it is filled in after an insert. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface AutoIncrement {
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface Unique {
  }

  /**
   * One connection per database path, shared by every helper in the process. getDb and close both
   * guard it by synchronizing on this map.
   */
  private static final Map<String, SQLiteDatabase> OPEN = new HashMap<String, SQLiteDatabase>();

  private final Context context;
  protected final File dbFile;
  private final int version;
  private final String table;
  private final List<Field> columns = new ArrayList<Field>();
  /**
   * Fields matched by keyWhere and keyArgs, in the same order, so each ? lines up with its
   * argument.
   */
  private final List<Field> keys = new ArrayList<Field>();
  private Field autoField;
  /**
   * Tables already created or completed on readyDb; cleared when getDb sees a different connection
   * object.
   */
  private final Set<String> readyTables = new HashSet<String>();
  /**
   * The connection that readyTables belongs to.
   */
  private SQLiteDatabase readyDb;

  /**
   * dbName is a file in the app's database folder, or an absolute path.
   */
  public DatabaseHelper(Context context, String dbName, int version, Class<E> clazz) {
    this.context = context;
    // A name starting with '/' is taken as a full path, e.g. /a/b.db. Any other name resolves
    // inside the app's database folder.
    this.dbFile = dbName.startsWith("/") ? new File(dbName) : context.getDatabasePath(dbName);
    this.version = version;
    Table t = clazz.getAnnotation(Table.class);
    this.table = t != null ? t.name() : clazz.getSimpleName();
    List<Field> unique = new ArrayList<Field>();
    // Per field, @PrimaryKey wins over @Unique and @Unique over @AutoIncrement; a field carrying
    // several of them counts only under the first.
    for (Field f : ReflectUtils.getAllFields(clazz)) {
      if (f.isAnnotationPresent(Column.class)) {
        columns.add(f);
        if (f.isAnnotationPresent(PrimaryKey.class)) {
          keys.add(f);
        } else if (f.isAnnotationPresent(Unique.class)) {
          unique.add(f);
        } else if (f.isAnnotationPresent(AutoIncrement.class)) {
          autoField = f;
        }
      }
    }
    // Key fallback: first all @Unique fields together, matched with AND, then the auto-increment
    // id. If there are none, keys stays empty, keyWhere returns an empty string and the key
    // queries carry no WHERE at all.
    if (keys.isEmpty()) {
      keys.addAll(unique);
    }
    if (keys.isEmpty() && autoField != null) {
      keys.add(autoField);
    }
  }

  public Context getContext() {
    return context;
  }

  /**
   * The annotation's name, or the field's own name when no name is given.
   */
  private static String columnName(Field f) {
    String name = f.getAnnotation(Column.class).name();
    return name.length() == 0 ? f.getName() : name;
  }

  /**
   * Wraps an identifier in double quotes and doubles any quote inside it, e.g. a"b becomes "a""b".
   * This lets table and column names be used whatever characters they hold.
   */
  private static String q(String name) {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  /**
   * Only String, Float and Double get their own types; every other field, Booleans and Longs
   * included, is declared INTEGER.
   */
  private static String sqlType(Field f) {
    Class<?> t = f.getType();
    return t == String.class ? "TEXT" : (t == Float.class || t == Double.class) ? "REAL" : "INTEGER";
  }

  /**
   * The shared connection to this DAO's file, with the given table (if not null) created or
   * completed.
   */
  protected SQLiteDatabase getDb(String tableName) {
    // The shared lock serializes opening and table setup across all helpers. A repeat setup by
    // another helper is harmless because createTable only adds what is missing.
    synchronized (OPEN) {
      SQLiteDatabase db = OPEN.get(dbFile.getPath());
      // A connection closed elsewhere is replaced, so a helper keeps working after close().
      if (db == null || !db.isOpen()) {
        // Creates missing parent folders so that opening a file in a folder that does not exist
        // yet succeeds.
        dbFile.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        OPEN.put(dbFile.getPath(), db);
      }
      // Tables are checked again once the file has been reopened.
      if (db != readyDb) {
        readyTables.clear();
        readyDb = db;
      }
      // Set.add is false for a table already handled, so createTable runs once per table per
      // connection.
      if (tableName != null && readyTables.add(tableName)) {
        createTable(db, tableName);
        // The version is only ever raised, and only recorded; no upgrade step runs here.
        if (db.getVersion() < version) {
          db.setVersion(version);
        }
      }
      return db;
    }
  }

  private void createTable(SQLiteDatabase db, String tableName) {
    // Builds e.g. CREATE TABLE IF NOT EXISTS "Book" ("id" INTEGER PRIMARY KEY AUTOINCREMENT,
    // "title" TEXT); an existing table is left as it is.
    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + q(tableName) + " (");
    for (int i = 0; i < columns.size(); i++) {
      sql.append(i > 0 ? ", " : "").append(columnDef(columns.get(i)));
    }
    db.execSQL(sql.append(")").toString());
    Set<String> present = new HashSet<String>();
    Cursor c = db.rawQuery("PRAGMA table_info(" + q(tableName) + ")", null);
    while (c.moveToNext()) {
      present.add(c.getString(c.getColumnIndex("name")));
    }
    c.close();
    for (Field f : columns) {
      if (!present.contains(columnName(f))) {
        // Added columns get only their type, without the PRIMARY KEY or UNIQUE of columnDef, since
        // SQLite cannot add those through ADD COLUMN.
        db.execSQL("ALTER TABLE " + q(tableName) + " ADD COLUMN " + q(columnName(f)) + " " + sqlType(f));
      }
    }
  }

  private String columnDef(Field f) {
    String def = q(columnName(f)) + " " + sqlType(f);
    if (f.isAnnotationPresent(AutoIncrement.class)) {
      return def + " PRIMARY KEY AUTOINCREMENT";
    }
    if (f.isAnnotationPresent(PrimaryKey.class)) {
      return def + (autoField == null ? " PRIMARY KEY" : " UNIQUE");
    }
    return f.isAnnotationPresent(Unique.class) ? def + " UNIQUE" : def;
  }

  /**
   * Boolean goes in as a Boolean, Integer and Long as long, other numbers as double, and anything
   * else as its toString(). So, e.g., a Float 1.5 is stored as the double 1.5.
   */
  private ContentValues toValues(E e) {
    ContentValues values = new ContentValues();
    try {
      for (Field f : columns) {
        Object v = f.get(e);
        if (v == null) {
          // A null auto-increment id is left to the database.
          if (f != autoField) {
            values.putNull(columnName(f));
          }
        } else if (v instanceof Boolean) {
          values.put(columnName(f), (Boolean) v);
        } else if (v instanceof Integer || v instanceof Long) {
          values.put(columnName(f), ((Number) v).longValue());
        } else if (v instanceof Number) {
          values.put(columnName(f), ((Number) v).doubleValue());
        } else {
          values.put(columnName(f), v.toString());
        }
      }
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
    return values;
  }

  private String keyWhere() {
    StringBuilder sb = new StringBuilder();
    for (Field f : keys) {
      sb.append(sb.length() > 0 ? " AND " : "").append(q(columnName(f))).append(" = ?");
    }
    return sb.toString();
  }

  /**
   * Booleans become 1 or 0, as they are stored. A null key becomes the text null through
   * String.valueOf, so it matches no NULL column.
   */
  private String[] keyArgs(E e) {
    String[] args = new String[keys.size()];
    try {
      for (int i = 0; i < args.length; i++) {
        Object v = keys.get(i).get(e);
        args[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
      }
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
    return args;
  }

  /**
   * On -1, which insert returns on failure, the field is left alone. Otherwise the row id is
   * written back as a Long, or as an int for any other field type.
   */
  private void setAutoId(E e, long id) {
    try {
      if (autoField != null && id != -1) {
        autoField.set(e, autoField.getType() == Long.class ? (Object) id : (Object) (int) id);
      }
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Adds a row; false when it fails, e.g. because the key is already stored.
   */
  public boolean insert(E e) {
    return insert(table, e);
  }

  public boolean insert(String tableName, E e) {
    // The table may differ from this helper's own; getDb first creates it with this class's
    // columns.
    long id = getDb(tableName).insert(q(tableName), null, toValues(e));
    setAutoId(e, id);
    return id != -1;
  }

  /**
   * Adds the row or replaces the one with the same key; the row id, or -1 on failure.
   */
  public int save(E e) {
    // CONFLICT_REPLACE deletes any row sharing a PRIMARY KEY or UNIQUE value before inserting, so
    // the row can get a new row id. The id is narrowed to int for the return value.
    long id = getDb(table).insertWithOnConflict(q(table), null, toValues(e),
        SQLiteDatabase.CONFLICT_REPLACE);
    setAutoId(e, id);
    return (int) id;
  }

  /**
   * Fills e from the row with e's key; false when there is none.
   */
  public boolean load(E e) {
    // A null projection reads every column; if several rows match, only the first is used.
    Cursor c = getDb(table).query(q(table), null, keyWhere(), keyArgs(e), null, null, null);
    try {
      if (!c.moveToFirst()) {
        return false;
      }
      fill(e, c);
      return true;
    } finally {
      c.close();
    }
  }

  public boolean isCached(E e) {
    // Selects the constant 1 so that no column is read; only whether a row exists matters.
    Cursor c = getDb(table).query(q(table), new String[] {"1"}, keyWhere(), keyArgs(e),
        null, null, null);
    try {
      return c.moveToFirst();
    } finally {
      c.close();
    }
  }

  public boolean delete(E e) {
    return delete(table, e);
  }

  public boolean delete(String tableName, E e) {
    // True when at least one row was removed.
    return getDb(tableName).delete(q(tableName), keyWhere(), keyArgs(e)) > 0;
  }

  /**
   * Deletes every row of the table.
   */
  public void clearItems() {
    // A null where clause removes all rows but keeps the table and its columns.
    getDb(table).delete(q(table), null, null);
  }

  public Cursor query(String selection, String[] args, String orderBy) {
    return query(table, selection, args, orderBy);
  }

  /**
   * Rows of the table with all stored columns. A table without its own _id column gets the row id
   * as _id, so that cursor adapters can use it.
   */
  public Cursor query(String tableName, String selection, String[] args, String orderBy) {
    String[] projection = null;
    // This is decided from the class's columns, not the table's. rowid is SQLite's hidden row
    // number, which an INTEGER PRIMARY KEY AUTOINCREMENT column aliases.
    if (!hasColumn("_id")) {
      projection = new String[] {"rowid AS _id", "*"};
    }
    return getDb(tableName).query(q(tableName), projection, selection, args, null, null, orderBy);
  }

  private boolean hasColumn(String name) {
    for (Field f : columns) {
      if (columnName(f).equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Every table of this database file with its row count, named after the table. The archive keeps
   * one table per tag.
   */
  public List<ArchiveInfo> getTableInfos() {
    // A null table name opens the connection without creating any table.
    SQLiteDatabase db = getDb(null);
    List<ArchiveInfo> infos = new ArrayList<ArchiveInfo>();
    // The underscore is escaped because it is a LIKE wildcard. Without the escape, any table named
    // sqlite plus one more character and anything after it would also be skipped.
    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
        + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name != 'android_metadata'", null);
    while (c.moveToNext()) {
      String name = c.getString(0);
      // queryNumEntries counts the rows of the quoted table name.
      infos.add(new ArchiveInfo(name, DatabaseUtils.queryNumEntries(db, q(name))));
    }
    c.close();
    return infos;
  }

  /**
   * Closes the shared connection to this DAO's file.
   */
  protected void close() {
    synchronized (OPEN) {
      // Other helpers on the same file reopen it on their next getDb. Because the new connection
      // differs from their readyDb, they check their tables again.
      SQLiteDatabase db = OPEN.remove(dbFile.getPath());
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Walks the object's runtime class, so subclass fields are filled too. A column missing from the
   * cursor, or NULL in it, leaves the field as it was, and field types outside the list below are
   * skipped. It is static so that fromCursor can use it without a helper.
   */
  private static void fill(Object o, Cursor c) {
    try {
      for (Field f : ReflectUtils.getAllFields(o.getClass())) {
        int i = f.isAnnotationPresent(Column.class) ? c.getColumnIndex(columnName(f)) : -1;
        if (i < 0 || c.isNull(i)) {
          continue;
        }
        Class<?> t = f.getType();
        if (t == String.class) {
          f.set(o, c.getString(i));
        } else if (t == Integer.class || t == int.class) {
          f.set(o, c.getInt(i));
        } else if (t == Long.class || t == long.class) {
          f.set(o, c.getLong(i));
        } else if (t == Boolean.class || t == boolean.class) {
          // Booleans are stored as 1 or 0, and any nonzero value reads as true.
          f.set(o, c.getInt(i) != 0);
        } else if (t == Double.class || t == double.class) {
          f.set(o, c.getDouble(i));
        } else if (t == Float.class || t == float.class) {
          f.set(o, c.getFloat(i));
        }
      }
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * A new object of the class, filled from the current row of the cursor.
   */
  public static <T> T fromCursor(Class<T> clazz, Cursor cursor) {
    try {
      // Needs a no-argument constructor of any visibility; setAccessible allows a private one. A
      // missing or throwing constructor ends in IllegalStateException, and the cursor must already
      // be on a row.
      Constructor<T> ctor = clazz.getDeclaredConstructor();
      ctor.setAccessible(true);
      T o = ctor.newInstance();
      fill(o, cursor);
      return o;
    } catch (ReflectiveOperationException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
