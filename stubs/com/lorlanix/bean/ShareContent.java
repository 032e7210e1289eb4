// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.lorlanix.bean.ShareContent).
package com.lorlanix.bean;

public class ShareContent {
}
