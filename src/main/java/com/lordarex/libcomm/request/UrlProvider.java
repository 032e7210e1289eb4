package com.lordarex.libcomm.request;

public abstract class UrlProvider {
	
	public UrlProvider(){
	}

	public abstract String getBaseUrl();

	/**
	 * The base URL and the method are joined with no separator; "?" is added only when a query
	 * exists.
	 */
	public String getRequestUrl(Request request, String charset) {
		StringBuffer strBuf = new StringBuffer(getBaseUrl());
		strBuf.append(request.getRequestMethod());
		String query = RequestEncoder.buildUrlQuery(request, charset);
		if (query != null) {
			strBuf.append("?").append(query);
		}
		return strBuf.toString();
	}
}
