// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.media.BaseMediaObject).
package com.symetor.socialize.media;

public interface BaseMediaObject extends UMediaObject {
}
