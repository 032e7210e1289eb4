/*
 * Import page that fills the shared file list from a depth-limited FileScanner scan of external
 * storage. The scan starts in onViewCreated and is cancelled in onDestroyView, and the scan
 * callbacks show a running count in the path bar.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.FileScanner;

/**
 * Scans the device storage for TXT/TTB books over 10 KB when the page opens and lists them for
 * import.
 */
public class BookScanFragment extends FileImportFragment implements FileScanner.ScanCallback {

	/** Folders more than this many levels below the storage root are not opened. */
	private static final int SCAN_DEPTH = 4;

	private final FileScanner scanner = new FileScanner();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The scan page has no parent folder to go to, so the up button is hidden.
		view.findViewById(R.id.fs_up).setVisibility(View.GONE);
		pathView.setText("正在扫描...");
		// Cleared before scanning, because the scanner adds into this same list and the adapter
		// reads from it.
		files.clear();
		scanner.scan(Environment.getExternalStorageDirectory().getPath(), this, files, SCAN_DEPTH);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the scan once the view is gone, since its callbacks write to pathView and the
		// adapter.
		scanner.cancelScan();
	}

	// The scan task calls onScanStart after each book it adds to the list, and onScanFinish once
	// when the whole scan is done.
	@Override
	public void onScanStart() {
		pathView.setText("正在扫描... 已找到 " + files.size() + " 本");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScanFinish() {
		pathView.setText("扫描完成，共找到 " + files.size() + " 本");
	}
}
