/*
 * Wrapper holding the parsed list of recommended apps.
 */
package com.lordarex.mibook.data;

import java.util.List;

/**
 * The recommended apps, read from miapps.txt.
 */
public class MiAppList {
  public List<MiApp> apps;

  public List<MiApp> getApps() {
    return apps;
  }
}
