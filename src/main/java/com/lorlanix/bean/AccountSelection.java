/*
 * Plain public-field holder pairing one platform with a list of accounts and a single account.
 */
package com.lorlanix.bean;

import java.util.List;

public class AccountSelection {
    public List<SnsAccount> accounts;
    public SnsPlatform platform;
    public SnsAccount account;
}
