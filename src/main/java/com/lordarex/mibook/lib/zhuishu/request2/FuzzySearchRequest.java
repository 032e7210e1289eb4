package com.lordarex.mibook.lib.zhuishu.request2;

import com.lordarex.mibook.lib.zhuishu.request.param.ZSFuzzySearchParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSCacheableRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSBook;

public abstract class FuzzySearchRequest extends ZSCacheableRequest<ZSFuzzySearchParams, ZSBook> {

    public FuzzySearchRequest() {
        // Returns ZSBook results for ZSFuzzySearchParams; the extra argument 8 passes straight to
        // ZSCacheableRequest.
        super(ZSFuzzySearchParams.class, ZSBook.class, "books", true, 8);
    }
}
