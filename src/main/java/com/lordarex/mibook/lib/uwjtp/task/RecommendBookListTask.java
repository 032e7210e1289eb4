/*
 * Book-list task whose parameters have the type name set to recommend.
 */
package com.lordarex.mibook.lib.uwjtp.task;

public abstract class RecommendBookListTask extends BaseBookListTask {

    public RecommendBookListTask() {
        super();
        getParams().setTypeName("recommend");
    }

    
}
