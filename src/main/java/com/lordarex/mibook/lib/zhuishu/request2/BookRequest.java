/*
 * Base request that fetches one ZSBook and rewrites its cover into an absolute http URL before
 * running the inherited ZSRequest validity check. Subclasses supply the loading, error and success
 * callbacks.
 */
package com.lordarex.mibook.lib.zhuishu.request2;

import android.text.TextUtils;

import com.lordarex.mibook.lib.zhuishu.request.param.ZSBookParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

public abstract class BookRequest extends ZSRequest<ZSBookParams, ZSBook> {

    public BookRequest() {
        super(ZSBookParams.class, ZSBook.class, "", false);
    }

    @Override
    public boolean isValid(ZSBook result) {
        return validateBook(result);
    }

    public boolean validateBook(ZSBook book) {
        // Turns relative or prefixed cover paths into absolute URLs
        String cover = book.getCover();
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http://")) {
            String stripped;
            if(cover.length() > 7 && (stripped = cover.substring(7)).startsWith("http://")){
                book.setCover(stripped);
            } else {
                book.setCover("http://statics.zhuishushenqi.com" + cover);
            }
        }
        return super.isValid(book);
    }
}
