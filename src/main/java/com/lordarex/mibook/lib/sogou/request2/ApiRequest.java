package com.lordarex.mibook.lib.sogou.request2;

import com.lordarex.libcomm.result.JsonObjectParser;

/**
 * Only url and dataClazz vary; the other parent constructor arguments are fixed.
 */
public class ApiRequest<Data> extends JsonObjectParser<Data> {

	public ApiRequest(String url, Class<Data> dataClazz) {
		super("", "", url, 1, false, dataClazz);
	}

}
