/*
 * Backs a file picker list of FileInfo entries in which a date field equal to MIBOOK_DIRECTORY
 * marks a directory. Directories open through FileClickListener.onOpenDirectory; other files carry
 * a checked flag that clicks, toggleChecked and selectAll change, and all three skip entries with
 * an empty path or already in the book store. The getSelected methods read the flags back through
 * getCheckedIndexes, and getView draws each row from those flags while clearing the flag of any
 * file it finds already in the store.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class FileSelectAdapter extends BaseAdapter {

	private ArrayList<FileInfo> files = null;
	private Context context = null;
	
	/**
	 * Callbacks from handleItemClick: onSelectionChanged after a file's flag flips,
	 * onOpenDirectory with a directory's path.
	 */
	public static interface FileClickListener {
		public void onSelectionChanged();
		public void onOpenDirectory(String path);
	}

	public FileSelectAdapter(Context context, ArrayList<FileInfo> files) {
		this.files = files;
		this.context = context;
		
	}

	/**
	 * Replaces the backing list without notifying; call notifyDataSetChanged afterwards.
	 */
	public void setFiles(ArrayList<FileInfo> files) {
		this.files = files;
	}

	/**
	 * With true, checks only files that are not directories, have a path and are not in the book
	 * store, leaving other flags as they were; with false, clears every entry's flag, directories
	 * included.
	 */
	public void selectAll(boolean checked) {
		if (checked) {
			for (int i = 0; i < files.size(); i++) {
				if (!files.get(i).getFileDate().equals("MIBOOK_DIRECTORY")) {
					String path = files.get(i).getFilePath();
					if (!StringUtils.isEmpty(path) && !MiConfigSingleton.getInstance().bookManager.isInBookStore(path))
						files.get(i).setIsChecked(true);
				}
			}
		} else {
			for (int i = 0; i < files.size(); i++) {
				files.get(i).setIsChecked(false);
			}
		}
	}

	/**
	 * Names come back in list order, one per checked entry, through the positions from
	 * getCheckedIndexes.
	 */
	public String[] getSelectedFileNames() {
		int[] checkedIndexes = getCheckedIndexes();
		String[] names = new String[checkedIndexes.length];
		for (int i = 0; i < checkedIndexes.length; i++) {
			names[i] = getFile(checkedIndexes[i]).getFileName();
		}
		return names;
	}
	
	public String[] getSelectedFilePaths() {
		int[] checkedIndexes = getCheckedIndexes();
		String[] paths = new String[checkedIndexes.length];
		for (int i = 0; i < checkedIndexes.length; i++) {
			paths[i] = getFile(checkedIndexes[i]).getFilePath();
		}
		return paths;
	}
	
	public List<FileInfo> getSelectedFiles() {
		int[] checkedIndexes = getCheckedIndexes();
		List<FileInfo> selected = new ArrayList<FileInfo>();
		for (int i = 0; i < checkedIndexes.length; i++) {
			selected.add(getFile(checkedIndexes[i]));
		}
		return selected;
	}

	/**
	 * True as soon as one entry is not a directory; an empty or all-directory list gives false.
	 */
	public boolean hasRegularFiles() {
		boolean found = false;
		for (int i = 0; i < files.size(); i++) {
			if (!files.get(i).getFileDate()
					.equals("MIBOOK_DIRECTORY")) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Two passes: the first counts checked entries to size the array, the second fills it in list
	 * order. For five files checked at 1 and 3, size is 2 and the result is {1, 3}.
	 */
	public int[] getCheckedIndexes() {
		int size = 0;
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).getIsChecked()) {
				size++;
			}
		}
		int[] positions = new int[size];
		int index = 0;
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).getIsChecked()) {
				positions[index] = i;
				index++;
			}
		}
		return positions;
	}
	
	/**
	 * Flips one entry's flag unless its path is empty or already in the book store; unlike
	 * handleItemClick it does not check for directories and calls no listener.
	 */
	public void toggleChecked(int position) {
		String path = files.get(position).getFilePath();
		if (StringUtils.isEmpty(path)
				|| MiConfigSingleton.getInstance().bookManager.isInBookStore(path)) {
			return;
		}
		
		if (files.get(position).getIsChecked()) {
			files.get(position).setIsChecked(false);
		} else {
			files.get(position).setIsChecked(true);
		}				
	}
	
	public void handleItemClick(int position, FileClickListener listener) {
		
		// A negative position or an entry with no date is ignored before any other check.
		if(position < 0  || (StringUtils.isEmpty(files.get(position).getFileDate()))){
			return;
		}
		
		if (files.get(position).getFileDate().equals("MIBOOK_DIRECTORY")) { // 目录
			listener.onOpenDirectory(files.get(position).getFilePath());
			return;
		} 
		
		String path =  files.get(position).getFilePath();
		if(StringUtils.isEmpty(path)
				|| MiConfigSingleton.getInstance().bookManager.isInBookStore(path)){	
			return;
		}
		
		// Only a plain file with a path that is not yet in the store reaches here, and only this
		// path calls onSelectionChanged.
		if (files.get(position).getIsChecked()) {
			files.get(position).setIsChecked(false);
		} else {
			files.get(position).setIsChecked(true);
		}
		listener.onSelectionChanged();
	}

	public int getCount() {
		// A null list counts as empty here and in isEmpty, but the other methods expect a list.
		return files == null ? 0 : files.size();
	}

	public FileInfo getFile(int position) {
		return files.get(position);
	}

	public boolean isEmpty() {
		return (files == null || files.size() == 0);
	}

	@Override
	public Object getItem(int position) {
		return getFile(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			 convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_track_mutiple, parent, false);
			 viewHolder.alreadyInView = (TextView) convertView.findViewById(R.id.bs_already_in);
			 viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.tv_type);
			 viewHolder.nameView = (TextView) convertView.findViewById(R.id.textview_book_name);
			 viewHolder.sizeView = (TextView) convertView.findViewById(R.id.textview_book_size);
			 viewHolder.dateView = (TextView) convertView.findViewById(R.id.textview_book_date);
			 viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_track_mutiple);
			 convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (!StringUtils.isEmpty(getFile(position).getFileName())) {
			viewHolder.nameView.setText(getFile(position).getFileName());
		} else {
			viewHolder.nameView.setText("");
		}
		if (!StringUtils.isEmpty(getFile(position).getFileSize())) {
			viewHolder.sizeView.setText(getFile(position).getFileSize());
		} else {
			viewHolder.sizeView.setText("");
		}
		if (!StringUtils.isEmpty(getFile(position).getFileDate())) {
			// A directory row hides the checkbox and store marker and returns early, skipping the
			// file-only bindings below.
			if (getFile(position).getFileDate().equals("MIBOOK_DIRECTORY")) { // 目录
				viewHolder.typeIcon.setImageResource(R.drawable.file_type_folder);
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.dateView.setText("");
				viewHolder.checkBox.setChecked(false);
				viewHolder.alreadyInView.setVisibility(View.GONE);
				return convertView;
			}
			viewHolder.typeIcon.setImageResource(R.drawable.file_type_txt);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.dateView.setText(getFile(position).getFileDate());
			
			String path = getFile(position).getFilePath();
			if (!StringUtils.isEmpty(path)
					&& MiConfigSingleton.getInstance().bookManager.isInBookStore(path)) {
				viewHolder.alreadyInView.setVisibility(View.VISIBLE);
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.checkBox.setChecked(false);
				// Besides the view, the model flag is cleared, so a file already in the store
				// drops out of the selection once its row is drawn.
				files.get(position).setIsChecked(false);
			} else {
				viewHolder.alreadyInView.setVisibility(View.GONE);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				if (files.get(position).getIsChecked()) {
					viewHolder.checkBox.setChecked(true);
				} else {
					viewHolder.checkBox.setChecked(false);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		 TextView alreadyInView;
		 ImageView typeIcon;
		 TextView nameView;
		 TextView sizeView;
		 TextView dateView;
		 CheckBox checkBox;
	}
}
