/*
 * Subclassing Gson's TypeToken keeps LinkedList<MiUrlItem> as a full generic Type, so Gson can
 * deserialize lists of MiUrlItem.
 */
package com.lordarex.mibook.application;

import com.lordarex.mibook.data.MiUrlItem;

import java.util.LinkedList;

// LinkedList<MiUrlItem> 的类型标记
class MiUrlListTypeToken extends com.google.gson.reflect.TypeToken<LinkedList<MiUrlItem>> {
    final MiConfigSingleton singleton;

    MiUrlListTypeToken(MiConfigSingleton singleton) {
        this.singleton = singleton;
    }

}
