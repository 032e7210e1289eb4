// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.Gender).
package com.lorlanix.bean;

public enum Gender {
}
