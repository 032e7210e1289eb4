package com.lordarex.libcomm.request;

public abstract class UrlProvider {
	
	public UrlProvider(){
	}

	public abstract String getBaseUrl();

	/**
	 * With the system property "mibook.server" set to the replacement book server (e.g.
	 * http://127.0.0.1:8080), "http://host/path" becomes "<server>/host/path"; unset, the url stands.
	 */
	public static String redirect(String url) {
		String server = System.getProperty("mibook.server");
		return server == null ? url : server + url.substring(url.indexOf("://") + 2);
	}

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
