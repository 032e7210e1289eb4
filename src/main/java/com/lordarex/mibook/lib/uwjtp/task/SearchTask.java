/*
 * Searches books by keyword. The keyword goes into BDSearchParams and the request is posted.
 * MyBookListParser then turns the raw reply body into a list of BDBook, instead of the list task's
 * own parser settings doing so. The list reaches the abstract deliverBooks through onSuccess.
 */
package com.lordarex.mibook.lib.uwjtp.task;

import com.lordarex.libcomm.http.HttpHelper;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.response.HttpResponse;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.mibook.lib.uwjtp.bookshelf.MyBookListParser;
import com.lordarex.mibook.lib.uwjtp.request.param.BDSearchParams;
import com.lordarex.mibook.lib.uwjtp.response.BDBook;

import java.util.List;

public abstract class SearchTask extends BaseListTask {

    public SearchTask(String key) {
        // Empty list key and not wrapped; performRequest parses the body itself.
        super(BDSearchParams.class, BDBook.class, "", false);
        ((BDSearchParams) getParams()).setKeyword(key);
    }

    @Override
    public void onSuccess(Object books) {
        deliverBooks((List<BDBook>) books);
    }

    public abstract void deliverBooks(List<BDBook> books);

    @Override
    protected Result performRequest(Request request) {
        HttpResponse response = HttpHelper.post(request, context, parser);
        // A failed response becomes an ErrorResult carrying its code and a fixed message;
        // otherwise the body text is parsed.
        if (response.isFailure()) {
            return new ErrorResult(response.getCode(), "Network error.");
        } else {
            List books = MyBookListParser.parseBookList(response.getMessage());
            return new DataResult<>(books);
        }
    }

}
