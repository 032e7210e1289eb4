/*
 * Plain holder of the layout results for one line, with public fields and getters.
 */
package com.lordarex.mibook.data;

/**
 * One laid-out line of text: its character range, its measured width, and whether it is
 * stretched to the full width when drawn.
 */
public class TextInfo {
  public int lineStart;
  public int lineEnd;
  public float lineWidth;
  public boolean needScaleX;

  public int getLineStart() {
    return lineStart;
  }

  public int getLineEnd() {
    return lineEnd;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public boolean getNeedScale() {
    return needScaleX;
  }
}
