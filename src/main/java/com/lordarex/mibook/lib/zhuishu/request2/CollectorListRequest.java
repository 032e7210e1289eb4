package com.lordarex.mibook.lib.zhuishu.request2;

import com.lordarex.mibook.lib.zhuishu.request.param.ZSCollectorListParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSCacheableRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSCollector;

public abstract class CollectorListRequest extends ZSCacheableRequest<ZSCollectorListParams, ZSCollector> {
    /**
     * Parses ZSCollector results for ZSCollectorListParams; "bookLists" and true pass straight to
     * ZSCacheableRequest.
     */
    public CollectorListRequest() {
        super(ZSCollectorListParams.class, ZSCollector.class, "bookLists", true);
    }
}
