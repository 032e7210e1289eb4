// Stand-in for the vendor feedback reply (com.symetor.fb.model.Reply): one text the user sent.
package com.symetor.fb.model;

public class Reply {
    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
