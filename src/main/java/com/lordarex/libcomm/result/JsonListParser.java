/*
 * Parses a JSON response body into a ListResult of dataClass items. It streams the body with a
 * JsonReader and deserializes each item with the shared Gson from JsonHelper. When wrapped, the
 * body is an object whose codeKey must equal successCode and whose dataKey member holds the array;
 * otherwise the body is a bare array. Any exception while parsing becomes an ErrorResult with code
 * 1000 and the exception's class name and message.
 */
package com.lordarex.libcomm.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lordarex.libcomm.utils.JsonHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for automatically parsing class list from json string.
 */
public class JsonListParser<E> extends ListResultParser<E> {

  /**
   * Customized json format by subclass.
   */
  public int successCode = 1;

  public String codeKey = "code";

  public String reasonKey = "reason";

  public String dataKey = "data";

  /**
   * When false, the body must be a top-level array, and codeKey and dataKey are not looked at.
   */
  public boolean wrapped = true;

  /**
   * Upper bound on the items kept; array items beyond it are skipped.
   */
  public int maxCount = Integer.MAX_VALUE;

  private Class<E> dataClass;

  public JsonListParser() {
  }

  public JsonListParser(Class<E> dataClass, String codeKey) {
    this.codeKey = codeKey;
    this.dataClass = dataClass;
  }

  public JsonListParser(Class<E> dataClass, String codeKey, String reasonKey, String dataKey,
      int successCode) {
    this.codeKey = codeKey;
    this.reasonKey = reasonKey;
    this.dataKey = dataKey;
    this.successCode = successCode;
    this.dataClass = dataClass;
  }

  public JsonListParser(Class<E> dataClass, String codeKey, String reasonKey, String dataKey,
      int successCode, boolean wrapped) {
    this.codeKey = codeKey;
    this.reasonKey = reasonKey;
    this.dataKey = dataKey;
    this.successCode = successCode;
    this.dataClass = dataClass;
    this.wrapped = wrapped;
  }

  public JsonListParser(Class<E> dataClass, String codeKey, String reasonKey, String dataKey,
      int successCode, boolean wrapped, int maxCount) {
    this.codeKey = codeKey;
    this.reasonKey = reasonKey;
    this.dataKey = dataKey;
    this.successCode = successCode;
    this.dataClass = dataClass;
    this.wrapped = wrapped;
    this.maxCount = maxCount;
  }

  @Override
  protected Result parseList(String body) {

    Result result = null;
    try {
      Gson gson = JsonHelper.gson();
      
      JsonReader jsonReader = new JsonReader(new StringReader(body));
      List<E> list = new ArrayList<E>();
      
      if (!wrapped) {
        int count = 0;
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
          // once the limit is reached the items read so far are returned as they are
          if (count++ >= maxCount) {
            // With maxCount 2 and an array of 5, the third pass through the loop returns here, and
            // endArray is never read. With maxCount 0 an empty list comes back.
            return new ListResult<E>(list);
          }
          list.add(gson.fromJson(jsonReader, dataClass));
        }
        jsonReader.endArray();
        return new ListResult<E>(list);
      }
      
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // Keys are checked in body order. A wrong code returns at once even after the array was
        // parsed, and a missing codeKey is not treated as an error.
        if (name.equals(codeKey)) {
          int code = jsonReader.nextInt();
          if (code != successCode) {
            // The mismatched code itself is not kept; each such failure reports -1.
            return new ErrorResult(-1, "Network error.");
          }
        } else if (name.equals(dataKey)) {
          jsonReader.beginArray();
          int count = 0;
          while (jsonReader.hasNext()) {
            // Items past the limit are skipped, so a code after the array is still checked.
            if (count++ >= maxCount) {
              jsonReader.skipValue();
              continue;
            }
            list.add(gson.fromJson(jsonReader, dataClass));
          }
          jsonReader.endArray();
          // If dataKey appears twice, the same list keeps growing, the count starts again at zero,
          // and the later ListResult wraps the combined items.
          result = new ListResult<E>(list);
        } else {
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      if (result == null) {
        // Code 0 marks a body without dataKey, which sets it apart from the -1 code mismatch and
        // the 1000 parse failure.
        result = new ErrorResult(0, "Data key does not exist.");
      }
    } catch (Exception e) {
      String errMessage = e.getClass().getSimpleName() + " -> " + e.getMessage();
      result = new ErrorResult(ErrorResult.DEFAULT_ERROR_CODE, errMessage);
    }
    return result;
  }
}
