// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.exception.SocializeException).
package com.symetor.socialize.exception;

public class SocializeException extends Exception {
    public SocializeException(String message) {
        super(message);
    }
}
