// Stand-in for a missing part of the third-party sharing / sign-in SDK
// (com.symetor.socialize.response.FriendsResult).
package com.symetor.socialize.response;

import com.lorlanix.bean.SnsAccount;

import java.util.List;

public class FriendsResult {
    public int code;
    public List<SnsAccount> friends;
}
