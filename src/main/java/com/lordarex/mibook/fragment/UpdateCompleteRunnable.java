package com.lordarex.mibook.fragment;

class UpdateCompleteRunnable implements Runnable {

	final BookRackFragment fragment;
	UpdateCompleteRunnable(BookRackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Shows a toast, then hides the refresh header.
		fragment.showToast("更新完毕");
		fragment.setRefreshComplete();
	}

}
