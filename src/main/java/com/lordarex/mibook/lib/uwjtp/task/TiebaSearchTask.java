/*
 * Runs a search on a separate host using TiebaParams and reads the data member of the JSON reply
 * into TBSearchResults. The inherited isValid check calls processResults. That method rejects
 * results missing the thread list or the posts, and otherwise cleans each post title in place
 * before accepting them.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import android.text.Html;

import com.lordarex.libcomm.result.JsonObjectParser;
import com.lordarex.libcomm.task.BasicHttpTask;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.lib.uwjtp.request.param.TiebaParams;
import com.lordarex.mibook.lib.uwjtp.response.TBSearchResults;
import com.lordarex.mibook.lib.uwjtp.response.TBThread;

public abstract class TiebaSearchTask extends BasicHttpTask<TiebaParams, TBSearchResults, JsonObjectParser<TBSearchResults>> {

    @Override
    public boolean isValid(TBSearchResults t) {
        return processResults(t);
    }

    public TiebaSearchTask() {
        super(TiebaParams.class, MarsApplication.getInstance().getApplicationContext(),
                new JsonObjectParser<TBSearchResults>("", "data", TBSearchResults.class));
    }

    public boolean processResults(TBSearchResults results) {
        if (results.getThreadList() == null || results.getPosts() == null)
            return false;
        // strip the reply prefix and the highlight tags from the titles
        for (TBThread thread : results.getPosts()) {
            // Each title is decoded by Html.fromHtml before the replacements run, so they work on
            // the decoded text.
            thread.setTitle(Html.fromHtml(thread.getTitle()).toString()
                    .replace("回复:", "").replaceAll("</em>", "").replaceAll("<em>", ""));
        }
        return true;
    }

}
