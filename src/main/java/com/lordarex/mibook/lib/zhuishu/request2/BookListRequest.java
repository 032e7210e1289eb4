/*
 * Base request that sends ZSBookListParams and expects a ZSBookList, passing "bookList" and true
 * to ZSRequest; subclasses supply the callbacks.
 */
package com.lordarex.mibook.lib.zhuishu.request2;

import com.lordarex.mibook.lib.zhuishu.request.param.ZSBookListParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBookList;

public abstract class BookListRequest extends ZSRequest<ZSBookListParams, ZSBookList> {

    public BookListRequest() {
        super(ZSBookListParams.class, ZSBookList.class, "bookList", true);
    }
}
