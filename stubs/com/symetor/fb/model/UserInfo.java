// Stand-in for the vendor feedback user info (com.symetor.fb.model.UserInfo): the contact entries.
package com.symetor.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
