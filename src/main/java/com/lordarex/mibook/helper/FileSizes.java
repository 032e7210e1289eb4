/*
 * Measures files and directory trees in bytes and formats the totals. The public entry points
 * choose getDirSize or getFileSize by whether the path is a directory. They then return raw bytes,
 * a string with a unit suffix, or a rounded double in a chosen unit, with units stepping by 1024.
 * A failure while measuring is printed and reported as size 0. A missing path gets an empty file
 * created in its place.
 */
package com.lordarex.mibook.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileSizes {
  public static final int UNIT_BYTE = 1;
  public static final int UNIT_KILOBYTE = 2;
  public static final int UNIT_MEGABYTE = 3;
  public static final int UNIT_GIGABYTE = 4;
  /**
   * unit takes one of the UNIT_ constants; any other value makes formatToUnit return 0.
   */
  public static double getPathSizeInUnit(String path, int unit) {
    java.io.File file = new java.io.File(path);
    long blockSize = 0;
    try {
      if (file.isDirectory()) {
        blockSize = getDirSize(file);
      } else {
        blockSize = getFileSize(file);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return formatToUnit(blockSize, unit);
  }

  public static String getFormattedSize(java.io.File file) {
    long size = 0;
    try {
      if (file.isDirectory()) {
        size = getDirSize(file);
      } else {
        size = getFileSize(file);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return formatSize(size);
  }

  public static long getPathSize(String path) {
    java.io.File file = new java.io.File(path);
    long size = 0;
    try {
      if (file.isDirectory()) {
        size = getDirSize(file);
      } else {
        size = getFileSize(file);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }

  // Creates the file when it does not exist yet and reports 0 for it.
  public static long getFileSize(java.io.File f) throws Exception {
    long size = 0;
    if (f.exists()) {
      java.io.FileInputStream fis = new java.io.FileInputStream(f);
      try {
        size = fis.getChannel().size();
      } finally {
        try {
          fis.close();
        } catch (java.io.IOException ignored) {
        }
      }
    } else {
      f.createNewFile();
    }
    return size;
  }

  /**
   * Sums file sizes recursively. listFiles returns null for an unreadable directory, which then
   * counts as empty. An exception from any entry aborts the whole sum, and the calling entry point
   * reports 0.
   */
  private static long getDirSize(java.io.File file) throws Exception {
    long size = 0;
    java.io.File[] flist = file.listFiles();
    for (int i = 0; flist != null && i < flist.length; i++) {
      if (flist[i].isDirectory()) {
        size = size + getDirSize(flist[i]);
      } else {
        size = size + getFileSize(flist[i]);
      }
    }
    return size;
  }

  public static String formatSize(long size) {
    java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
    String segmentSize = null;
    String unitSize = null;
    // Zero gets its own case because the "#.00" pattern would render it as ".00".
    if (size == 0) {
      segmentSize = "0";
      unitSize = "B";
    } else {
      // Uses the default locale, so the separator may be a comma. For example, 500 bytes gives
      // "500.00B", and 1536 bytes gives 1536/1024 = 1.5, formatted as "1.50KB".
      if (size < 1024) {
        segmentSize = df.format((double) size);
        unitSize = "B";
      } else {
        if (size < 1048576) {
          segmentSize = df.format((double) size / 1024);
          unitSize = "KB";
        } else {
          if (size < 1073741824) {
            segmentSize = df.format((double) size / 1048576);
            unitSize = "MB";
          } else {
            segmentSize = df.format((double) size / 1073741824);
            unitSize = "GB";
          }
        }
      }
    }  
    return segmentSize + unitSize;
  }

  public static double formatToUnit(long size, int unit) {
    // Locale.US fixes the decimal point so Double.valueOf can parse the formatted text back, which
    // rounds the result to two places. For example, 1572864 bytes in UNIT_MEGABYTE gives 1.5, and
    // 1000 bytes in UNIT_KILOBYTE gives ".98", which parses to 0.98.
    java.text.DecimalFormat df = new java.text.DecimalFormat("#.00",
        java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
    double result = 0;
    switch(unit) {
      case UNIT_BYTE:
        result = Double.valueOf(df.format((double) size));
        break;
      case UNIT_KILOBYTE:
        result = Double.valueOf(df.format((double) size / 1024));
        break;
      case UNIT_MEGABYTE:
        result = Double.valueOf(df.format((double) size / 1048576));
        break;
      case UNIT_GIGABYTE:
        result = Double.valueOf(df.format((double)size / 1073741824));
        break;
    }
    return result;
  }

  /**
   * Formats the date as yyyy-MM-dd in the default time zone. A missing file has lastModified 0,
   * which gives the epoch date in that zone.
   */
  public static String getLastModifiedDate(java.io.File f){
    Calendar cal = Calendar.getInstance();
    long time = f.lastModified();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    cal.setTimeInMillis(time);
    return formatter.format(cal.getTime());
  }
}
