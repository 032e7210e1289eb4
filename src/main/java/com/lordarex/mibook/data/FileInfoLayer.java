/*
 * Holds a File together with an integer layer value, exposed both as public fields and through
 * getters and setters.
 */
package com.lordarex.mibook.data;

import java.io.File;

public class FileInfoLayer {
  public File file;
  public int fileLayer;

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public int getFileLayer() {
    return fileLayer;
  }

  public void setFileLayer(int fileLayer) {
    this.fileLayer = fileLayer;
  }

}
