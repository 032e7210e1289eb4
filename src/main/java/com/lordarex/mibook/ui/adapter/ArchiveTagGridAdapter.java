/*
 * Adapts a list of ArchiveInfo tags for a grid, each cell showing the tag name in one TextView and
 * its count with a suffix in another. The list is the caller's own, so addTag appends to it and
 * any refresh is left to the caller; findTagByName scans it in order and returns the first match
 * or null.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sqlite.orm.model.ArchiveInfo;
import com.lordarex.mibook.R;

import java.util.List;

public class ArchiveTagGridAdapter extends BaseAdapter {

	private Context context;
	
	private List<ArchiveInfo> tags;
	
	public ArchiveInfo findTagByName(String name) {
		for(ArchiveInfo ai : tags) {
			if(ai.name.equals(name))
				return ai;
		}
		return null;
	}
	
	public void addTag(ArchiveInfo ai) {
		tags.add(ai);
	}
	
	public ArchiveTagGridAdapter(Context context, List<ArchiveInfo> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	public ArchiveInfo getTag(int position) {
		return tags.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tags.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell looks up its two TextViews once and keeps them in a ViewHolder set as its
		// tag; a recycled cell reuses that holder, so every view passed back must come from this
		// layout.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.archive_tag_grid_item, null);
			holder = new ViewHolder();
			holder.tagNameView = (TextView)convertView.findViewById(R.id.tv_tag_name);
			holder.tagCountView = (TextView)convertView.findViewById(R.id.tv_tag_sum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ArchiveInfo ai = (ArchiveInfo) getItem(position);
		holder.tagNameView.setText(ai.name);
		holder.tagCountView.setText(ai.count + "本");
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView tagNameView;
		TextView tagCountView;		
	}

}
