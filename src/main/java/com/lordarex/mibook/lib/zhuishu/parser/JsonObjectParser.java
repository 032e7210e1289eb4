/*
 * Turns a JSON body into one object of type Data using the shared Gson from JsonHelper, wrapped in
 * a DataResult. In wrapped mode it walks the top-level object and converts the value of dataKey,
 * skipping every other key; otherwise the whole body is converted. Failures come back as
 * ErrorResult.
 */
package com.lordarex.mibook.lib.zhuishu.parser;

import com.google.gson.stream.JsonReader;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.result.ResultParser;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.mibook.lib.model.data.abs.Response;

import java.io.StringReader;

public class JsonObjectParser<Data extends Response> extends ResultParser {

	
	private static String TAG = "JsonParser";
	
	public boolean checkStatus = true;
	public String okKey = "ok";
	public String reasonKey = "reason";
	public String dataKey = "data";
	private boolean isWrapped = true;
	
	Class<Data> dataClass;
	
	public JsonObjectParser(String dataKey, Class<Data> clazz) {
		super();
		dataClass = clazz;
		this.dataKey = dataKey; 
	}
	
	public JsonObjectParser(String dataKey, Class<Data> clazz, boolean isWrapped) {
		super();
		dataClass = clazz;
		this.dataKey = dataKey; 
		this.isWrapped = isWrapped;
	}

	@Override
	protected Result parseBody(String body) {
		StringReader sr;
		JsonReader reader;
		
		try {
			if (isWrapped) {
				sr = new StringReader(body);
				reader = new JsonReader(sr);
				reader.beginObject();
				while (reader.hasNext()) {
					String name = reader.nextName();
					if (name.equals(okKey)) {
						reader.skipValue();
					} else if (name.equals(dataKey)) { 
						// Returns on the first dataKey match, so keys after it and the closing
						// brace are never read.
						return new DataResult<Data>(JsonHelper.gson().fromJson(reader, dataClass));
					} else {
						reader.skipValue();
					}
				}
				reader.endObject();
				// Only reached when the object ended without dataKey; error code 0 marks this
				// case.
				return new ErrorResult(0, "Data key does not exist.");
			} else {
				// Unwrapped bodies are converted in one call from the string, without the
				// streaming reader.
				return new DataResult<Data>(JsonHelper.gson().fromJson(body, dataClass));
			}
		} catch (Exception e) {
			return new ErrorResult(ErrorResult.DEFAULT_ERROR_CODE, e.getClass().getSimpleName() + " -> " + e.getMessage());
		}
	}
}
