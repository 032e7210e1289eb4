/*
 * Supplies the key "sogou", matching SogouBookSource.getCacheKey, and a bracketed display label
 * for this source.
 */
package com.lordarex.mibook.lib.sogou.source;

import com.lordarex.mibook.lib.model.loader.SourceKey;

public class SogouSourceInfo implements SourceKey {
    @Override
    public String getSourceKey() {
        return "sogou";
    }

    @Override
    public String getSourceValue() {
        return "[搜狗]";
    }
}
