/*
 * Request parameters for the "s" search method; the only field, word, is set through setKeyword
 * and stays null until then.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.request.annotation.PostParam;

/**
 * Book search; the keyword goes in the posted form as word, and the reply is an HTML page.
 */
public class BDSearchParams extends BDBaseParams {

    @PostParam
    private String word;

    @Override
    public String getRequestMethod() {
        return "s";
    }

    public void setKeyword(String keyword) {
        word = keyword;
    }
}
