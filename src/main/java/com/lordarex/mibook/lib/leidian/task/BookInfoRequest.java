/*
 * Turns an already fetched book-detail page into an LDBook without making a network request.
 * startWithContent runs the task on the calling thread with the raw text. process passes that text
 * and the book's web id to LDBookExtractor. A null parse becomes an ErrorResult with PARSE_ERROR.
 * isValid accepts a book only when both its name and author are non-empty. Subclasses receive the
 * outcome through onSuccess and onError.
 */
package com.lordarex.mibook.lib.leidian.task;

import android.text.TextUtils;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.leidian.parser.LDBookExtractor;
import com.lordarex.mibook.lib.leidian.response.LDBook;
import com.lordarex.mibook.lib.model.data.MiBook;

public abstract class BookInfoRequest extends DataTask {

    private MiBook bookInfo;

    public BookInfoRequest(MiBook bookInfo) {
        this.bookInfo = bookInfo;
    }

    @Override
    public void handleResult(Object result) {
        onSuccess((LDBook) result);
    }

    @Override
    public abstract void onError(ErrorResult error);

    public abstract void onSuccess(LDBook book);

    @Override
    public boolean isValid(Object result) {
        return isValid((LDBook) result);
    }

    @Override
    protected Result process(Object taskParam) {
        return parseBook((String) taskParam);
    }

    /**
     * Error code used when parsing yields no book.
     */
    public static final int PARSE_ERROR = -99;
    protected Result parseBook(String response) {
        LDBook book = LDBookExtractor.parseBookDetail(bookInfo.getWebBookId(), response);
        if (book == null) {
            return new ErrorResult(PARSE_ERROR, "书籍信息解析失败");
        } else {
            return new DataResult<>(book);
        }
    }

    public boolean isValid(LDBook result) {
        // For example, a book with a title but an empty author is rejected.
        return
                !TextUtils.isEmpty(result.getBookName()) && !TextUtils.isEmpty(result.getAuthor());
    }

    public void startWithContent(String content) {
       // Runs synchronously with the page text as the only task parameter.
       super.runSynchronously(new String[] {content});
    }

}
