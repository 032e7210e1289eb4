/*
 * Carries gid, cid and src as GET parameters for a chapter text request. It names no request
 * method of its own, so the method comes from the parent class.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.annotation.GetParam;

/**
 * Chapter text request on the "tc" method; the reply echoes src, the key of the cached text.
 */
public class BDChapterContentParams extends BDAPIParams {

    @GetParam
    private String gid;

    @GetParam
    private String cid;

    @GetParam
    private String src;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
