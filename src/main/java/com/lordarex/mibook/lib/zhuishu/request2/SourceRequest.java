package com.lordarex.mibook.lib.zhuishu.request2;

import com.lordarex.mibook.lib.zhuishu.request.param.ZSSourceParams;
import com.lordarex.mibook.lib.zhuishu.request.cache.ZSCacheableRequest;
import com.lordarex.mibook.lib.zhuishu.response.ZSSource;

public abstract class SourceRequest extends ZSCacheableRequest<ZSSourceParams, ZSSource> {
    public SourceRequest() {
        // Uses the three-argument ZSCacheableRequest constructor, unlike the list requests that
        // also pass a flag.
        super(ZSSourceParams.class, ZSSource.class, "sources");
    }

}
