/*
 * Streams a JSON list out of a response body with Gson's JsonReader and returns the items, each
 * converted to the configured class, in a ListResult. The body is either a bare array (wrapped
 * false) or an object whose dataField holds the array. In the wrapped form every other field,
 * statusField included, is skipped unread. maxCount caps how many items are read, and a parse
 * failure becomes an ErrorResult.
 */
package com.lordarex.mibook.lib.leidian.parser;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.ListResultParser;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.utils.JsonHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class LDListParser<E> extends ListResultParser<E> {

  public boolean checkStatus = true;
  public String statusField = "ok";
  public String reasonField = "reason";
  public String dataField = "data";
  public boolean wrapped = true;

  /**
   * Defaults to no limit; only the four-argument constructor changes it.
   */
  private int maxCount = Integer.MAX_VALUE;
  private Class<E> itemClass;

  public LDListParser(Class<E> itemClass, String arrayField) {
    this.dataField = arrayField;
    this.itemClass = itemClass;
  }

  public LDListParser(Class<E> itemClass, String arrayField, boolean wrapped) {
    this.dataField = arrayField;
    this.itemClass = itemClass;
    this.wrapped = wrapped;
  }

  public LDListParser(Class<E> itemClass, String arrayField, boolean wrapped, int maxCount) {
    this.dataField = arrayField;
    this.itemClass = itemClass;
    this.wrapped = wrapped;
    this.maxCount = maxCount;
  }

  @Override
  protected Result parseList(String bodyString) {
    Result result = null;
    try {
      Gson gson = JsonHelper.gson();
      StringReader reader = new StringReader(bodyString);
      JsonReader jsonReader = new JsonReader(reader);
      List<E> list = new ArrayList<E>();

      if (wrapped == false) {
        int index = 0;
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
          // The check runs before each read. With maxCount 2 and five elements, the third pass
          // returns the two items already read and leaves the rest of the body unread.
          if (index++ >= maxCount) {
            return new ListResult<>(list);
          }
          list.add(gson.fromJson(jsonReader, itemClass));
        }
        jsonReader.endArray();
        return new ListResult<>(list);
      }

      // {"ok":true, "data": [{}]}
      jsonReader.beginObject();

      while (jsonReader.hasNext()) {
        String field = jsonReader.nextName();
        if (field.equals(statusField)) {
          jsonReader.skipValue();
        } else if (field.equals(dataField)) {
          int index = 0;
          jsonReader.beginArray();
          while (jsonReader.hasNext()) {
            if (index++ >= maxCount) {
              return new ListResult<>(list);
            }
            list.add(gson.fromJson(jsonReader, itemClass));
          }
          jsonReader.endArray();
        } else {
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      result = new ListResult<>(list);

    } catch (Exception e) {
      result = new ErrorResult(ErrorResult.DEFAULT_ERROR_CODE, e.getClass().getSimpleName() + " -> " + e.getMessage());
    }
    return result;
  }
}
