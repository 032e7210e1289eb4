// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.SnsPlatform): only the generic platform exists here.
package com.lorlanix.bean;

public enum SnsPlatform {
    GENERIC;

    public static SnsPlatform fromName(String name) {
        return fromKey(name);
    }

    /** The platform whose label is key, or null. */
    public static SnsPlatform fromKey(String key) {
        for (SnsPlatform p : values()) {
            if (p.toString().equals(key)) {
                return p;
            }
        }
        return null;
    }
}
