/*
 * Helpers for UTF-8 text files. The Context overloads resolve a name inside getFilesDir() and
 * delegate to the path versions, except deleteFile(Context, name), which uses Context.deleteFile.
 * Reads load the whole file into memory. Writes replace the file after creating its parent
 * folders.
 */
package com.lordarex.libmars.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text files by path or in the app's private files folder, read and written as UTF-8.
 */
public class FileUtils {

  public static String readFile(Context context, String name) throws IOException {
    return readFile(new File(context.getFilesDir(), name).getPath());
  }

  public static void writeFile(Context context, String name, String text) throws IOException {
    writeFile(new File(context.getFilesDir(), name).getPath(), text);
  }

  public static boolean deleteFile(Context context, String name) {
    return context.deleteFile(name);
  }

  public static String readFile(String path) throws IOException {
    // Files.readAllBytes throws an IOException, NoSuchFileException, when the file is missing.
    return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
  }

  /**
   * Replaces the file, creating missing parent folders.
   */
  public static void writeFile(String path, String text) throws IOException {
    File file = new File(path);
    makeDirs(file.getParent());
    // FileOutputStream truncates an existing file, so shorter text leaves no old bytes behind.
    FileOutputStream out = new FileOutputStream(file);
    try {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    } finally {
      // Closing in finally releases the file even when the write fails.
      out.close();
    }
  }

  public static void writeFileAsBytes(String path, String text) throws IOException {
    writeFile(path, text);
  }

  public static boolean deleteFile(String path) {
    // Returns false when the file was missing or could not be removed. A folder that is not empty
    // is not deleted.
    return new File(path).delete();
  }

  public static boolean deleteFile(String dir, String name) {
    return new File(dir, name).delete();
  }

  public static void makeDirs(String dir) throws IOException {
    File file = new File(dir);
    // An existing folder passes. A path that exists as a plain file throws, because mkdirs fails
    // on it.
    if (!file.isDirectory() && !file.mkdirs()) {
      throw new IOException("cannot create " + dir);
    }
  }
}
