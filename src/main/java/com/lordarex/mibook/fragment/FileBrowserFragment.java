/*
 * Folder page of the import screen. onOpenDirectory records the path, shows it and asks
 * FileScanner.search for its contents; onFilesFound then replaces the shared list and resets
 * select-all. rootPath, read from the arguments, limits how far openParent climbs.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lordarex.mibook.application.FileScanner;
import com.lordarex.mibook.data.FileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists one folder (books and subfolders holding books), opens subfolders and goes back up, but
 * not above the folder it was started on.
 */
public class FileBrowserFragment extends FileImportFragment implements FileScanner.SearchCallback {

	private static final String ARG_DIR_PATH = "dir_path";

	private final FileScanner scanner = new FileScanner();
	private String rootPath;
	private String currentPath;

	public static Fragment newInstance(String dirPath) {
		FileBrowserFragment fragment = new FileBrowserFragment();
		Bundle args = new Bundle();
		args.putString(ARG_DIR_PATH, dirPath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootPath is set only from the arguments that newInstance writes.
		rootPath = getArguments().getString(ARG_DIR_PATH);
		onOpenDirectory(rootPath);
	}

	@Override
	public void onOpenDirectory(String path) {
		currentPath = path;
		pathView.setText(path);
		scanner.search(path, this);
	}

	@Override
	void openParent() {
		// Plain string comparison: with root /sdcard/Books and current /sdcard/Books/a, one step
		// goes up to /sdcard/Books and the next does nothing.
		if (!currentPath.equals(rootPath)) {
			onOpenDirectory(new File(currentPath).getParent());
		}
	}

	@Override
	public void onFilesFound(ArrayList<FileInfo> found) {
		files.clear();
		files.addAll(found);
		// A newly loaded folder starts with nothing selected, so the toggle state and its label
		// are reset together.
		allSelected = false;
		selectAllView.setText("全选");
		adapter.notifyDataSetChanged();
	}
}
