/*
 * Streams a JSON body with Gson's JsonReader and converts each array element into elementClass,
 * giving a ListResult. The array is either the whole body (isWrapped false) or the value of
 * dataKey inside a top-level object, where every other key, okKey included, is skipped. maxCount
 * caps how many elements are kept, and any exception during reading becomes an ErrorResult instead
 * of propagating.
 */
package com.lordarex.mibook.lib.zhuishu.parser;

import com.google.gson.stream.JsonReader;
import com.google.gson.Gson;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.ListResultParser;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.utils.JsonHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class JsonListParser<E> extends ListResultParser<E> {

	private static String TAG = "ZSJsonListParser";
	
	public boolean checkStatus = true;

	public String okKey = "ok";
	public String reasonKey = "reason";
	public String dataKey = "data";
	public boolean isWrapped = true;

	/**
	 * Integer.MAX_VALUE means no practical cap; only the four-argument constructor changes it.
	 */
	private int maxCount = Integer.MAX_VALUE;
	private Class<E> elementClass;
	
	public JsonListParser(Class<E> typeClass, String dataKey) {
		super();
		this.dataKey = dataKey;
		this.elementClass = typeClass;
	}
	
	public JsonListParser(Class<E> typeClass, String dataKey, boolean isWrapped) {
		super();
		this.dataKey = dataKey;
		this.elementClass = typeClass;
		this.isWrapped = isWrapped;
	}
	
	public JsonListParser(Class<E> typeClass, String dataKey, boolean isWrapped, int maxCount) {
		super();
		this.dataKey = dataKey;
		this.elementClass = typeClass;
		this.isWrapped = isWrapped;
		this.maxCount = maxCount;
	}
	
	@Override
	protected Result parseList(String body) {
		StringReader sr;
		JsonReader reader;
		
		try {
			Gson converter = JsonHelper.gson();
			sr = new StringReader(body);
			reader = new JsonReader(sr);
			List<E> results = new ArrayList<E>();
			
			if (!isWrapped) {
				reader.beginArray();
				int i = 0;
				// Example with maxCount 2 and five elements: i is 0 and 1 for the two added
				// elements, then 2 >= 2 returns a list of two, leaving the rest of the array
				// unread.
				while (reader.hasNext()) {
					// stop reading once maxCount elements were parsed
					if (i++ >= maxCount) {
						return new ListResult<E>(results);
					}
					results.add(converter.fromJson(reader, elementClass));
				}
				reader.endArray();
				return new ListResult<E>(results);
			}
			
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals(okKey)) {
					reader.skipValue();
				} else if (name.equals(dataKey)) { 
					// beginArray throws if dataKey holds anything but an array, which turns into
					// an ErrorResult.
					reader.beginArray();
					
					int i = 0;
					while (reader.hasNext()) {
						// stop reading once maxCount elements were parsed
						if (i++ >= maxCount) {
							return new ListResult<E>(results);
						}
						results.add(converter.fromJson(reader, elementClass));
					}
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}
			// Reached when the object ends; if dataKey never appeared the result is an empty list,
			// not an error.
			reader.endObject();
			
			return new ListResult<E>(results);
		} catch (Exception e) {
			// The error text is the exception's simple class name, an arrow and its message.
			return new ErrorResult(ErrorResult.DEFAULT_ERROR_CODE, e.getClass().getSimpleName() + " -> " + e.getMessage());
		}
	}

	
}
