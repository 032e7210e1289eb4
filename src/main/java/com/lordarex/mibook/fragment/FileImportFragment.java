/*
 * Base fragment that holds the shared files list, its FileSelectAdapter, and the path and
 * select-all views. Subclasses fill files and then call notifyDataSetChanged. onCreateView sends
 * button clicks to FileImportClickListener and row taps to FileItemClickListener, which leave
 * selection, import and folder moves to the adapter and the hooks below.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.FileInfo;
import com.lordarex.mibook.helper.StatsTracker;
import com.lordarex.mibook.ui.adapter.FileSelectAdapter;

import java.util.ArrayList;

/**
 * The book file list shared by the scan page and the folder pages. Tapping a row checks it, "全选"
 * checks every file not on the shelf yet, and "导入书架" loads the checked files onto the shelf.
 */
abstract class FileImportFragment extends Fragment implements FileSelectAdapter.FileClickListener {

	/**
	 * Shared by reference with the adapter, so subclasses change its contents in place rather than
	 * replace it.
	 */
	final ArrayList<FileInfo> files = new ArrayList<FileInfo>();
	FileSelectAdapter adapter;
	TextView pathView;
	TextView selectAllView;
	/**
	 * Tracks the select-all toggle; FileBrowserFragment resets it whenever a folder loads.
	 */
	boolean allSelected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_file_select, container, false);
		pathView = (TextView) view.findViewById(R.id.fs_path);
		selectAllView = (TextView) view.findViewById(R.id.fs_select_all);
		FileImportClickListener listener = new FileImportClickListener(this);
		selectAllView.setOnClickListener(listener);
		view.findViewById(R.id.fs_import).setOnClickListener(listener);
		view.findViewById(R.id.fs_up).setOnClickListener(listener);
		adapter = new FileSelectAdapter(getActivity(), files);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		return view;
	}

	void toggleSelectAll() {
		allSelected = !allSelected;
		adapter.selectAll(allSelected);
		selectAllView.setText(allSelected ? "取消全选" : "全选");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Each checked file is loaded on its own; the rows turn to "已导入" as the books reach the shelf.
	 */
	void importSelected() {
		// With nothing checked, a toast asks for a selection and no file is imported.
		if (adapter.getCheckedIndexes().length == 0) {
			showToast("请先选择要导入的书籍");
			return;
		}
		for (FileInfo file : adapter.getSelectedFiles()) {
			// Unchecked before loading starts; the redraw after the loop shows the cleared boxes.
			file.setIsChecked(false);
			StatsTracker.trackAddLocalBook(getActivity(), file.getFileName());
			// Each file gets its own ImportBookCallback, which reports back to this fragment once
			// that file's load ends.
			MiConfigSingleton.getInstance().bookManager.searchLocal(file.getFilePath(),
					new ImportBookCallback(this));
		}
		adapter.notifyDataSetChanged();
	}

	/** Only the folder pages have a parent to go to. */
	void openParent() {
	}

	void showToast(String text) {
		// The config singleton serves as the Context, so the toast does not depend on getActivity.
		Toast.makeText(MiConfigSingleton.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSelectionChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Empty here; FileBrowserFragment overrides it to open the folder.
	 */
	@Override
	public void onOpenDirectory(String path) {
	}
}
