/*
 * Stateless text helpers for similarity scoring, MD5 hashing, Base64 and HTML entity decoding,
 * line cleanup and taking names from URLs.
 */
package com.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static string helpers shared by the sources, the search and the views.
 */
public class StringUtils {

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  /**
   * 1 minus the edit distance divided by the longer length: 1 for equal strings, 0 for strings
   * with nothing in common. Null counts as empty.
   */
  public static float getSimilarity(String a, String b) {
    a = a == null ? "" : a;
    b = b == null ? "" : b;
    int max = Math.max(a.length(), b.length());
    // Two empty strings count as equal; returning here also avoids dividing by zero.
    if (max == 0) {
      return 1f;
    }
    // Single-row Levenshtein: row[j] is the distance from the first i chars of a to the first j of
    // b, and diag keeps the previous row's row[j-1]. E.g. kitten and sitting are 3 apart, so the
    // result is 1 - 3/7 ≈ 0.57.
    int[] row = new int[b.length() + 1];
    for (int j = 0; j < row.length; j++) {
      row[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      int diag = row[0];
      row[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int up = row[j];
        row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1),
            diag + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
        diag = up;
      }
    }
    return 1f - (float) row[b.length()] / max;
  }

  /**
   * Lower-case hex MD5 of the UTF-8 bytes.
   */
  public static String md5(String s) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
        // For a byte, %x prints the unsigned value, so a byte of -1 gives ff. Each byte gives two
        // digits, 32 in all.
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Zhuishu chapter bodies come as Base64 of the UTF-8 text; this gives the text back.
   */
  public static String decode(String s) {
    // Base64.DEFAULT accepts line breaks in the input; malformed input makes Base64.decode throw
    // IllegalArgumentException.
    return s == null ? null : new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
  }

  /**
   * Trims every line (also full-width and no-break spaces) and drops the empty ones.
   */
  public static String clean(String s) {
    StringBuilder sb = new StringBuilder();
    for (String line : s.split("\n")) {
      // \s covers \r, so text with CRLF line ends loses its carriage returns here. Full-width and
      // no-break spaces are listed because \s does not match them.
      line = line.replaceAll("^[\\s\u3000\u00a0]+|[\\s\u3000\u00a0]+$", "");
      if (line.length() > 0) {
        sb.append(sb.length() > 0 ? "\n" : "").append(line);
      }
    }
    return sb.toString();
  }

  /**
   * Tag-free HTML text to plain paragraphs: entities unescaped, lines trimmed, blank lines gone.
   */
  public static String formatText(String s) {
    return clean(unescapeHtml(s));
  }

  public static String unescapeHtml(String s) {
    StringBuilder sb = new StringBuilder();
    // Only decimal numeric references and these named ones are replaced; hex forms such as &#x41;
    // stay. It is a single pass, so &amp;lt; becomes &lt;, not <.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("&(#\\d+|nbsp|lt|gt|quot|apos|amp);").matcher(s);
    int last = 0;
    while (m.find()) {
      String e = m.group(1);
      sb.append(s, last, m.start());
      // A number too large for int makes parseInt throw NumberFormatException.
      sb.append(e.charAt(0) == '#' ? String.valueOf((char) Integer.parseInt(e.substring(1)))
          : e.equals("nbsp") ? " " : e.equals("lt") ? "<" : e.equals("gt") ? ">"
          : e.equals("quot") ? "\"" : e.equals("apos") ? "'" : "&");
      last = m.end();
    }
    return sb.append(s.substring(last)).toString();
  }

  /**
   * The last path segment of a URL without its query, e.g. "b" for "http://h/a/b?x=1".
   */
  public static String nameOf(String url) {
    // Cuts from the first ? or # to the end, then keeps what follows the last slash. A URL ending
    // in / gives an empty name, and one without any slash is returned whole.
    String path = url.replaceAll("[?#].*$", "");
    return path.substring(path.lastIndexOf('/') + 1);
  }
}
