/*
 * Identifies this book source by the fixed key "zhuishu", with an empty source value.
 */
package com.lordarex.mibook.lib.zhuishu.update;

import com.lordarex.mibook.lib.model.loader.SourceKey;

public class ZhuishuSourceProvider implements SourceKey {

    @Override
    public String getSourceKey() {
        return "zhuishu";
    }

    @Override
    public String getSourceValue() {
        return "";
    }
}
