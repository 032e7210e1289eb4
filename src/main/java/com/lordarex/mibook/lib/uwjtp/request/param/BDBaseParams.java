/*
 * Base for request parameters whose address comes from the shared BDUrlProvider, which is created
 * on first use.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.mibook.lib.uwjtp.request.BDUrlProvider;

public abstract class BDBaseParams extends RequestParams {

    public BDBaseParams() {
        super(BDUrlProvider.getProvider());
    }
}
