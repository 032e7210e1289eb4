/*
 * Keeps a static reference to the running Application, set in onCreate, so code without a Context
 * of its own, such as BaseFragment.getSafeContext, can reach one. getInstance() returns null until
 * then.
 */
package com.lordarex.libmars.app;

import android.app.Application;
import android.preference.PreferenceManager;

/**
 * The library's application base. Library code reaches the running application through
 * getInstance(), which is set when onCreate runs.
 */
public class MarsApplication extends Application {

  private static MarsApplication instance;

  public static MarsApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  /**
   * Tells whether the default preferences hold a value under prefKey.
   */
  public boolean contains(String prefKey) {
    return PreferenceManager.getDefaultSharedPreferences(this).contains(prefKey);
  }
}
