/*
 * Runnable form of the activity's toggleMenu, for code that takes a Runnable.
 */
package com.lordarex.mibook;

class ToggleMenuRunnable implements Runnable {
	
	final ReadingActivity activity;
	ToggleMenuRunnable(ReadingActivity activity) {
		this.activity = activity;
	}
  @Override
  public void run() {
	  activity.toggleMenu();
  }
}
