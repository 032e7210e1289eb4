/*
 * Book-list task whose parameters have the type name set to rank.
 */
package com.lordarex.mibook.lib.uwjtp.task;

public abstract class RankBookListTask extends BaseBookListTask {

    public RankBookListTask() {
        super();
        getParams().setTypeName("rank");
    }


}
