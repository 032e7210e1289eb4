/*
 * Supplies the base URL for sogou novel API requests through one lazily created provider, passing
 * the fixed address through the inherited redirect.
 */
package com.lordarex.mibook.lib.sogou.request;

import com.lordarex.libcomm.request.UrlProvider;

public class SGUrlProvider extends UrlProvider {

	private static SGUrlProvider instance;

	public static SGUrlProvider getProvider(){
		if (instance == null) {
			instance = new SGUrlProvider();
		}
		return instance;
	}

	@Override
	public String getBaseUrl() {
		return redirect("http://novel.mse.sogou.com/http_interface/");
	}
}
