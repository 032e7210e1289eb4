/*
 * Plain holder of one listed entry's display values, with public fields set directly and read
 * through the getters.
 */
package com.lordarex.mibook.data;

/**
 * One row of the local file scanner. A folder has fileDate "MIBOOK_DIRECTORY" and its item count
 * as fileSize, e.g. "3 项"; a file has its formatted size and date.
 */
public class FileInfo {
  public String fileName;
  public String filePath;
  public String fileSize;
  public String fileDate;
  /**
   * Selection state toggled by the file list; importSelected clears it on each file it sends off.
   */
  public boolean isChecked;

  public String getFileName() {
    return fileName;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getFileSize() {
    return fileSize;
  }

  public String getFileDate() {
    return fileDate;
  }

  public boolean getIsChecked() {
    return isChecked;
  }

  public void setIsChecked(boolean isChecked) {
    this.isChecked = isChecked;
  }
}
