/*
 * Base for API requests: adds two fixed query parameters to every subclass and sets the request
 * method name to a fixed string.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.annotation.GetParam;

public abstract class BDAPIParams extends BDBaseParams {

    @GetParam
    private String appui = "alaxs";

    @GetParam
    private Integer ajax = 1;

    @Override
    public String getRequestMethod() {
        return "tc";
    }

}
