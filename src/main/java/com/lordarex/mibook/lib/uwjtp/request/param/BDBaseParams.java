package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.HttpRequestParams;
import com.lordarex.mibook.lib.uwjtp.request.BDUrlProvider;

public abstract class BDBaseParams extends HttpRequestParams {

    public BDBaseParams() {
        // Every subclass takes its base URL from the shared provider.
        super(BDUrlProvider.getProvider());
    }
}
