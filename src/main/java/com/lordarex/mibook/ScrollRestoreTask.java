/*
 * Restores a list reader's position by selecting a row and shifting it up by a fraction of the
 * first child's height.
 */
package com.lordarex.mibook;

class ScrollRestoreTask implements Runnable {
	final int totalCount;
	final int offset;
	final int position;
	final ReadingActivity activity;
	ScrollRestoreTask(ReadingActivity activity, int totalCount, int offset, int position) {
		this.activity = activity;
		this.totalCount = totalCount;
		this.offset = offset;
		this.position = position;
	}
	
	@Override
	public void run() {
        int y = 0;
        // Does nothing while the list has no first child with a height yet.
        if (activity.contentListView.getChildAt(0) == null || activity.contentListView.getChildAt(0).getHeight() <= 0) {
        	return;
        }
        if (totalCount != 0 && offset > 0) {
            // Offset over total sets the shift: a child height of 2000 with offset 300 of 1200
            // gives y = -500.
            y = -activity.contentListView.getChildAt(0).getHeight() * offset / totalCount;
        }
        activity.contentListView.setSelectionFromTop(position, y); 
	}
}
