/*
 * HttpHelper.post sends any request as POST, whether it extends this or not.
 */
package com.lordarex.libcomm.request;

/**
 * A request that HttpExecutor sends as a POST with its PostParam fields as the form body.
 */
public abstract class PostRequest extends Request {

	public PostRequest(UrlProvider provider) {
		super(provider);
	}
}
