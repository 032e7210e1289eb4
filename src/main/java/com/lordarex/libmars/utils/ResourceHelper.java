/*
 * Reads a bundled asset fully into memory and decodes it as UTF-8.
 */
package com.lordarex.libmars.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceHelper {

  /**
   * A bundled asset file as UTF-8 text.
   */
  public static String readAsset(Context context, String name) throws IOException {
    // open throws an IOException when no asset has that name.
    InputStream in = context.getAssets().open(name);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      for (int n; (n = in.read(buf)) > 0; ) {
        out.write(buf, 0, n);
      }
      return out.toString("UTF-8");
    } finally {
      // Closed in finally, also when reading fails.
      in.close();
    }
  }
}
