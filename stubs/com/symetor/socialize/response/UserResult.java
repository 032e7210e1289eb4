// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.response.UserResult).
package com.symetor.socialize.response;

import com.lorlanix.bean.AccountSelection;

public class UserResult {
    public int code;
    public AccountSelection selection;
}
