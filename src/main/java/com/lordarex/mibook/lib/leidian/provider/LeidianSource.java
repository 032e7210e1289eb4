/*
 * Supplies the fixed key and bracketed display label that identify this book source to the loader.
 */
package com.lordarex.mibook.lib.leidian.provider;

import com.lordarex.mibook.lib.model.loader.SourceKey;

public class LeidianSource implements SourceKey {
    @Override
    public String getSourceKey() {
        return "leidian";
    }

    @Override
    public String getSourceValue() {
        return "[雷电]";
    }
}
