// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.LikeState).
package com.lorlanix.bean;

public enum LikeState {
    LIKE, UNLIKE
}
