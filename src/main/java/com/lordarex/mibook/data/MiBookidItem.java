/*
 * Pairs a date string with a set of id strings; the set passed to the constructor is stored as
 * given, so addMibookId changes the caller's set too.
 */
package com.lordarex.mibook.data;

import java.util.Set;

public class MiBookidItem {
  public Set<String> mibookid;
  public String date;

  public MiBookidItem(String date, Set<String> mibookid) {
    this.date = date;
    this.mibookid = mibookid;
  }

  public Set<String> getMibookId() {
    return mibookid;
  }

  public void addMibookId(String newItem) {
    mibookid.add(newItem);
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }
}
