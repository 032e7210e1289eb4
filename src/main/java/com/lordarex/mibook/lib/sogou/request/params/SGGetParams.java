/*
 * Base for the sogou request parameters; each subclass gets the shared SGUrlProvider for its base
 * URL.
 */
package com.lordarex.mibook.lib.sogou.request.params;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.mibook.lib.sogou.request.SGUrlProvider;

public abstract class SGGetParams extends RequestParams {

	public SGGetParams() {
		super(SGUrlProvider.getProvider());
	}
}
