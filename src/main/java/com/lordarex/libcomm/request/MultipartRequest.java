/*
 * Extends a POST request with a multipart form body. RequestEncoder packs the fields marked
 * MultipartParam, and file parts are sent under the content type set here.
 */
package com.lordarex.libcomm.request;

import org.apache.http.entity.mime.MultipartEntity;

public abstract class MultipartRequest extends PostRequest {

	private String contentType = "application/octet-stream";

	public MultipartRequest(UrlProvider provider) {
		super(provider);
	}

	public void setContentType(String type) {
		this.contentType = type;
	}

	public MultipartEntity toMultipartEntity(String charset) {
		return RequestEncoder.buildMultipart(this, contentType, charset);
	}
}
