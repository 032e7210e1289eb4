// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.UMShareMsg).
package com.lorlanix.bean;

public class UMShareMsg {
}
