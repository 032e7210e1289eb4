/*
 * Lists MiUrlItem entries, each row showing the item's title and its url in two TextViews. setUrls
 * swaps the backing list without redrawing, so the caller must call notifyDataSetChanged.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiUrlItem;

import java.util.List;

public class UrlAdapter extends BaseAdapter {

	Context context;
	List<MiUrlItem> urls;
	
	public UrlAdapter(Context context, List<MiUrlItem> urls) {
		this.context = context;
		this.urls = urls;
	}
	
	public void setUrls(List<MiUrlItem> urls) {
		this.urls = urls;
	}

	public Context getContext() {
		return context;
	}
	
	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			// A new row looks up its two TextViews once and keeps them in a ViewHolder set as the
			// row tag; recycled rows read that holder back.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.url_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_url_name);
			holder.urlView = (TextView)convertView.findViewById(R.id.tv_url);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		final MiUrlItem mi = (MiUrlItem) getItem(position);
		holder.nameView.setText(mi.title);
		holder.urlView.setText(mi.url);

		return convertView;
	}
	
	public class ViewHolder {
		TextView nameView;
		TextView urlView;
	}

}
