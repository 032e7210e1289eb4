package com.lordarex.mibook.lib.sogou.request2;

import com.lordarex.libcomm.result.JsonObjectParser;

/**
 * Only dataKey and dataClazz vary; the other parent constructor arguments are fixed.
 */
public class ApiRequest<Data> extends JsonObjectParser<Data> {

	public ApiRequest(String dataKey, Class<Data> dataClazz) {
		super("", "", dataKey, 1, false, dataClazz);
	}

}
