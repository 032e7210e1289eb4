/*
 * Adapts a list of ArchiveInfo tags to rows whose single TextView shows the tag name and count.
 * The adapter keeps the caller's list, so addTag appends to that same list, and the caller must
 * call notifyDataSetChanged for a new tag to show.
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

public class ArchiveTagAdapter extends BaseAdapter {

	private Context context;
	
	private List<ArchiveInfo> tags;
	
	/**
	 * Returns the first tag whose name equals name, or null when none does; each tag's name must
	 * be non-null since equals is called on it.
	 */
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
	
	public ArchiveTagAdapter(Context context, List<ArchiveInfo> tags) {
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
		// Ids come from the tag object's hashCode, so two tags may share one.
		return tags.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tagView;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.archive_tag_item, null);			
		} 
		
		ArchiveInfo ai = (ArchiveInfo) getItem(position);
		try{
			tagView = (TextView) convertView;
			tagView.setText( ai.name+ " (" + ai.count + "本)");
		}catch(Exception e){
		}
		
		return convertView;
	}
	
}
