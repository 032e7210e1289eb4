/*
 * Request parameters for the booklist method, sending the list type and page number as GET
 * parameters.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.annotation.GetParam;

/**
 * One page (pn, from 1) of the "rank" or "recommend" book list, named by typeName.
 */
public class BDBookListParams extends BDBaseParams {

    @GetParam
    private String typeName;

    /**
     * Boxed so that it stays null until setPn is called; setPn autoboxes its int argument.
     */
    @GetParam
    private Integer pn;

    @Override
    public String getRequestMethod() {
        return "booklist";
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }
}
