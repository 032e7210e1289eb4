// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.media.SimpleShareContent).
package com.symetor.socialize.media;

public interface SimpleShareContent extends UMediaObject {
    String getText();
}
