/*
 * Base request that asks for chapter info for many books in one call. Before running the inherited
 * request, it adds to the params the source id of each ZSBook in the wrapper list, skipping
 * wrappers whose book is null or comes from another source; with the no-argument constructor no
 * ids are added. process sends raw input back through performRequest. executeSerial runs the task
 * on the AsyncTask thread pool when the platform offers executeOnExecutor.
 */
package com.lordarex.mibook.lib.zhuishu.request2;

import android.os.AsyncTask;
import android.os.Build;

import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.zhuishu.request.param.ZSCheckUpdateParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSCacheableRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;
import com.lordarex.mibook.lib.zhuishu.response.ZSChapterInfo;

import java.util.List;

public abstract class CheckUpdateRequest extends ZSCacheableRequest {

    private List<BookWrapper> bookWrappers;

    public CheckUpdateRequest(List<BookWrapper> bookList) {
        super(ZSCheckUpdateParams.class, ZSChapterInfo.class, "", false);
        bookWrappers = bookList;
    }

    public CheckUpdateRequest() {
        super(ZSCheckUpdateParams.class, ZSChapterInfo.class, "", false);
    }

    @Override
    protected Result performRequest(Request request) {
        if (bookWrappers != null) {
            for (BookWrapper bookWrapper : bookWrappers) {
                if (bookWrapper.book == null || !(bookWrapper.book instanceof ZSBook)) {
                    continue;
                }
                Book book = bookWrapper.book;
                ((ZSCheckUpdateParams) getParams()).addId(book.getSourceId());
            }
        }
        return super.performRequest(request);
    }

    @Override
    protected Result process(Object raw) {
        return performRequest((Request) raw);
    }

    @Override
    public void executeSerial() {
        // executeOnExecutor only exists from Honeycomb on, so older platforms fall back to the
        // plain execute call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getParams());
        } else {
            execute(getParams());
        }
    }
}
