/*
 * Query parameters for a chapter-list request: the caller sets gid, while dir is always sent as 1
 * because nothing here changes it.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.annotation.GetParam;

public class BDChapterListParams extends BDAPIParams {

    @GetParam
    private String gid;

    @GetParam
    private Integer dir = 1;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
