/*
 * Shows a list of FileInfo entries in rows with the file's name, date and size, each in its own
 * TextView. The adapter never changes the list it is given, and views are recycled through a
 * ViewHolder kept as the row's tag.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.FileInfo;

import java.util.List;

public class RestoreFileAdapter extends BaseAdapter {

	private Context context;
	
	private List<FileInfo> files;
	
	
	
	public RestoreFileAdapter(Context context, List<FileInfo> files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}
	
	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.restore_book_store_item, null);
			holder = new ViewHolder();
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_file_date);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_file_name);
			holder.sizeView = (TextView)convertView.findViewById(R.id.tv_file_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// All three fields are set on every bind, so a recycled row shows only the current file's
		// values.
		final FileInfo fi = (FileInfo) getItem(position);
		holder.sizeView.setText( fi.getFileSize() );
		holder.nameView.setText( fi.getFileName() );
		holder.dateView.setText( fi.getFileDate() );

		return convertView;
	}
	
	class ViewHolder {
		TextView nameView;
		TextView dateView;
		TextView sizeView;
	}

}
