/*
 * Fetches a book's detail page to check for updates, without using the JSON parser. performRequest
 * makes the HTTP call itself and extracts an LDBook from the page text with LDBookExtractor, using
 * the source id from the request parameters. handleResult forwards the book to onLoaded, which
 * does nothing unless a subclass overrides it.
 */
package com.lordarex.mibook.lib.leidian.task;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.leidian.parser.LDBookExtractor;
import com.lordarex.mibook.lib.leidian.request.param.LDCheckUpdateParams;
import com.lordarex.mibook.lib.leidian.response.LDBook;

public abstract class CheckUpdateRequest extends LDRequest {

    @Override
    protected Result process(Object params) {
        return performRequest((Request) params);
    }

    public CheckUpdateRequest() {
        super(LDCheckUpdateParams.class, LDBook.class);
    }

    @Override
    public void handleResult(Object book) {
        onLoaded((LDBook) book);
    }

    /**
     * Empty hook; subclasses override it or replace handleResult.
     */
    public void onLoaded(LDBook book) {
    }

    @Override
    protected Result performRequest(Request request) {
        HttpResponse response = HttpExecutor
                .execute(request, this.headers, this.charset);
        Result data = null;
        // A failed response becomes an ErrorResult carrying the HTTP code, and the body is not
        // parsed.
        if (response.isFailure()) {
            data = new ErrorResult(response.getCode(), "Network error.");
        } else {
            LDBook book = LDBookExtractor.parseBookDetail(
                    ((LDCheckUpdateParams) getParams()).getSourceId(), response.getMessage());
            // The parsed book is wrapped as data even if it is null, unlike BookInfoRequest, which
            // turns a null parse into an error.
            data = new DataResult<>(book);
        }
        return data;
    }

}
