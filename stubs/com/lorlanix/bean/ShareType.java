// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.ShareType).
package com.lorlanix.bean;

public enum ShareType {
}
