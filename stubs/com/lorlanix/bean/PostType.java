// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.PostType).
package com.lorlanix.bean;

public enum PostType {
    NORMAL
}
