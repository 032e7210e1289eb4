/*
 * Loads a drawable resource and, if it is a bitmap, sets it to repeat in both directions so it
 * tiles over its bounds instead of stretching.
 */
package com.lordarex.libmars.utils;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

  /**
   * The drawable resource; a bitmap is tiled over the whole area.
   */
  public static Drawable loadDrawable(Context context, int resId) {
    Drawable drawable = context.getResources().getDrawable(resId);
    // Other drawable types, such as shapes and nine-patches, are returned unchanged.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
    return drawable;
  }
}
