/*
 * Searches by keyword and returns books scraped from the result page. The constructor stores the
 * keyword on the request parameters. performRequest replaces JSON list parsing with its own HTTP
 * call and LDBookExtractor.parseBookList. It returns a ListResult, or an ErrorResult carrying the
 * HTTP code when the response fails.
 */
package com.lordarex.mibook.lib.leidian.task;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.leidian.parser.LDBookExtractor;
import com.lordarex.mibook.lib.leidian.request.param.LDSearchParams;
import com.lordarex.mibook.lib.leidian.response.LDBook;

import java.util.List;

public abstract class SearchRequest extends LDPagedRequest {

    @Override
    protected Result process(Object params) {
        return performRequest((Request) params);
    }

    public SearchRequest(String keyword) {
        // The empty item name and false sub-data flag configure a list parser that this
        // performRequest does not use, because it parses the page itself.
        super(LDSearchParams.class, LDBook.class, "", false);
        ((LDSearchParams) this.getParams()).setKeyword(keyword);
    }

    @Override
    protected Result performRequest(Request request) {
        HttpResponse response = HttpExecutor
                .execute(request, this.headers, this.charset);
        Result data = null;
        if (response.isFailure()) {
            data = new ErrorResult(response.getCode(), "Network error.");
        } else {
            // The whole page body is handed to the extractor; no paging or item cap is applied
            // here.
            List<LDBook> books = LDBookExtractor.parseBookList(response.getMessage());
            data = new ListResult<>(books);
        }
        return data;
    }

}
