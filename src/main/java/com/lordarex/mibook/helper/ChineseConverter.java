/*
 * Converts simplified Chinese text to traditional by delegating wholly to jpinyin's ChineseHelper.
 */
package com.lordarex.mibook.helper;

import com.github.stuxuhai.jpinyin.ChineseHelper;

/**
 * Turns simplified Chinese chapter text into traditional Chinese.
 */
public class ChineseConverter {

  public static String convert(String text) {
    return ChineseHelper.convertToTraditionalChinese(text);
  }
}
