/*
 * Parses a JSON response body into a DataResult that holds one dataClass value, using the shared
 * Gson. With a non-empty dataKey it streams the top-level object: it compares codeKey against
 * successCode when checkCode is set and deserializes the dataKey member. With an empty or null
 * dataKey the whole body is deserialized. Exceptions become an ErrorResult with code 1000.
 */
package com.lordarex.libcomm.result;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.lordarex.libcomm.utils.JsonHelper;

import java.io.StringReader;

/**
 * Class for automatically parsing specific data class from json string.
 */
public class JsonObjectParser<Data> extends ResultParser {

  /**
   * Customized json format by subclass.
   */
  public int successCode = 1;

  public String codeKey = "code";

  public String reasonKey = "reason";

  public String dataKey = "data";

  /**
   * When false, the codeKey member is not checked and is handled like any other key.
   */
  public boolean checkCode = true;

  Class<Data> dataClass;

  public JsonObjectParser(Class<Data> dataClass) {
    this.dataClass = dataClass;
  }

  public JsonObjectParser(String codeKey, Class<Data> dataClass) {
    this(dataClass);
    this.codeKey = codeKey;
  }

  public JsonObjectParser(String codeKey, String dataKey, Class<Data> dataClass) {
    this(dataClass);
    this.codeKey = codeKey;
    this.dataKey = dataKey;
  }

  public JsonObjectParser(String codeKey, String reasonKey, String dataKey, int successCode,
      Class<Data> dataClass) {
    this(dataClass);
    this.codeKey = codeKey;
    this.reasonKey = reasonKey;
    this.dataKey = dataKey;
    this.successCode = successCode;
  }

  public JsonObjectParser(String codeKey, String reasonKey, String dataKey, int successCode,
      boolean checkCode, Class<Data> dataClass) {
    this(dataClass);
    this.codeKey = codeKey;
    this.reasonKey = reasonKey;
    this.dataKey = dataKey;
    this.successCode = successCode;
    this.checkCode = checkCode;
  }

  @Override
  protected Result parseBody(String body) {

    Result result = null;
    try {
      if (!TextUtils.isEmpty(dataKey)) {
        JsonReader jsonReader = new JsonReader(new StringReader(body));
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
          String name = jsonReader.nextName();
          // A code mismatch returns at once, even if the data member was already read.
          if (checkCode && name.equals(codeKey)) {
            int code = jsonReader.nextInt();
            if (code != successCode) {
              return new ErrorResult(-1, "Network error.");
            }
          } else if (name.equals(dataKey)) {
            // A repeated dataKey replaces the earlier value. A JSON null here yields a DataResult
            // holding null, which DataTask.runTask turns into an error.
            result = new DataResult<Data>(JsonHelper.gson().fromJson(jsonReader, dataClass));
          } else {
            jsonReader.skipValue();
          }
        }
        jsonReader.endObject();
        if (result == null) {
          // Code 0 means the object had no dataKey member.
          result = new ErrorResult(0, "Data key does not exist.");
        }
      } else {
        result = new DataResult<Data>(JsonHelper.gson().fromJson(body, dataClass));
      }
    } catch (Exception e) {
      String errMessage = e.getClass().getSimpleName() + " -> " + e.getMessage();
      result = new ErrorResult(ErrorResult.DEFAULT_ERROR_CODE, errMessage);
    }
    return result;
  }
}
