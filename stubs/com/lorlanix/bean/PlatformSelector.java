// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.PlatformSelector): the current platform is always the generic one.
package com.lorlanix.bean;

public class PlatformSelector {
    public static SnsPlatform current() {
        return SnsPlatform.GENERIC;
    }
}
