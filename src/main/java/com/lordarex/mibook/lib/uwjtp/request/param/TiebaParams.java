/*
 * Query parameters for a search on a separate host, reached through its own anonymous UrlProvider
 * instead of the shared one. Every annotated field becomes a query parameter. rn, sort and is_ajax
 * start with defaults, while word and pn start null until the caller sets them.
 */
package com.lordarex.mibook.lib.uwjtp.request.param;

import com.lordarex.libcomm.http.request.RequestParams;
import com.lordarex.libcomm.request.UrlProvider;
import com.lordarex.libcomm.http.request.annotation.GetParam;

public class TiebaParams extends RequestParams {

    /**
     * A fresh provider is built for each instance; its base address still goes through the
     * inherited redirect, just as the shared provider's does.
     */
    public TiebaParams() {
        super(new UrlProvider() {
            @Override
            public String getBaseUrl() {
                return redirect("http://tieba.uwjtp.com/mo/q/");
            }
        });
    }

    @Override
    public String getRequestMethod() {
        return "seekcomposite";
    }

    @GetParam
    private Integer rn = 10; // default 10

    @GetParam
    private Integer sort = 1;

    @GetParam
    private String word;

    @GetParam
    private Integer pn;

    @GetParam
    private Integer is_ajax = 1;

    public Integer getRn() {
        return rn;
    }

    public void setRn(Integer rn) {
        this.rn = rn;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Integer getPn() {
        return pn;
    }

    public void setPn(Integer pn) {
        this.pn = pn;
    }
}
