// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.UMComment).
package com.lorlanix.bean;

public class UMComment {
}
