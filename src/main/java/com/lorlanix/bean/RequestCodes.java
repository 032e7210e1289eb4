/*
 * Integer constants for request codes and result codes; all sixteen result values are distinct and
 * none of them equals a request code, so a code can be matched to one meaning without ambiguity.
 */
package com.lorlanix.bean;

/**
 * 请求码与结果码
 */
public final class RequestCodes
{
    public static final int NO_REQUEST = 0x0000;

    public static final int REQUEST_SSO = 0x1619;

    public static final int REQUEST_AUTH = 0x161A;

    public static final int REQUEST_SHARE = 0x1624;

    public static final int REQUEST_PICK = 0x1625;

    public static final int REQUEST_CAPTURE = 0xFACE;

    /**
     * Result codes run upward from 0x2765 to 0x2774.
     */
    public static final int RESULT_CANCEL = 0x2765;

    public static final int RESULT_FAILED = 0x2766;

    public static final int RESULT_TIMEOUT = 0x2767;

    public static final int RESULT_DENIED = 0x2768;

    public static final int RESULT_NETWORK = 0x2774;

    public static final int RESULT_PARSE = 0x2769;

    public static final int RESULT_EMPTY= 0x276A;

    public static final int RESULT_RETRY = 0x276B;

    public static final int RESULT_PARTIAL = 0x276C;

    public static final int RESULT_UNKNOWN = 0x276D;

    public static final int RESULT_LIMIT = 0x276E;

    public static final int RESULT_BUSY = 0x276F;

    public static final int RESULT_EXPIRED = 0x2770;

    public static final int RESULT_INVALID= 0x2771;

    public static final int RESULT_QUOTA = 0x2772;

    public static final int RESULT_SKIPPED = 0x2773;

}
