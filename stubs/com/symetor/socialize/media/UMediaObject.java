// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.media.UMediaObject).
package com.symetor.socialize.media;

import com.lorlanix.bean.SnsPlatform;

public interface UMediaObject {
    SnsPlatform getPlatform();
}
