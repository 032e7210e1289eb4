/*
 * Supplies the base address for the site's request parameters through one lazily created shared
 * provider; the fixed address always passes through the inherited redirect.
 */
package com.lordarex.mibook.lib.uwjtp.request;

import com.lordarex.libcomm.request.UrlProvider;

public class BDUrlProvider extends UrlProvider {

    private static BDUrlProvider instance;

    public static BDUrlProvider getProvider() {
        if (instance == null) {
            instance = new BDUrlProvider();
        }
        return instance;
    }


    @Override
    public String getBaseUrl() {
        return redirect("http://m.uwjtp.com/");
    }

}
