// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.response.ShareResult).
package com.symetor.socialize.response;

public class ShareResult {
}
