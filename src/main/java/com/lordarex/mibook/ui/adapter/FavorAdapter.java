/*
 * Lists favorite links as rows with a title, URL and delete icon. The icon starts a chain:
 * FavorDeleteClickListener posts DeleteConfirmRunnable, whose dialog calls
 * DeleteConfirmClickListener to remove the favorite or CancelClickListener to do nothing.
 */
package com.lordarex.mibook.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiUrlItem;

import java.util.List;

public class FavorAdapter extends BaseAdapter {

	/**
	 * Package-visible so the delete chain can reach it for the dialog and the success message.
	 */
	Activity activity;
	
	private List<MiUrlItem> items;

	public FavorAdapter(Activity activity, List<MiUrlItem> items) {
		this.activity = activity;
		this.items = items;
	}
	
	/**
	 * Only the reference is swapped; the caller must notify the list view.
	 */
	public void setItems(List<MiUrlItem> items) {
		this.items = items;
	}
	
	public Activity getActivity() {
		return activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		FavorViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.favor_item, null);
			viewHolder = new FavorViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_url_name);
			viewHolder.url = (TextView) convertView.findViewById(R.id.tv_url);
			viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (FavorViewHolder) convertView.getTag();

		}

		MiUrlItem item = (MiUrlItem) getItem(pos);
		viewHolder.name.setText(item.title);
		viewHolder.url.setText(item.url);
		
		// A new listener on each bind captures this row's item, so a recycled row deletes the item
		// it currently shows.
		viewHolder.delete.setOnClickListener(new FavorDeleteClickListener(this, item));
		
		return convertView;
	}

	public class FavorViewHolder {

		TextView name;

		TextView url;

		ImageView delete;

	}

}
