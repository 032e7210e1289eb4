/*
 * Base for a request object whose annotated fields become a URL through its UrlProvider and a
 * form-encoded POST body through RequestEncoder.
 */
package com.lordarex.libcomm.request;

public abstract class Request {
	UrlProvider mProvider;

	public Request(UrlProvider provider) {
		this.mProvider = provider;
	}

	public String toHttpUrl(String charset) {
		return mProvider.getRequestUrl(this, charset);
	}

	public String toPostContent(String charset) {
		return RequestEncoder.buildPostContent(this, charset);
	}

	public abstract String getRequestMethod();
}
