/*
 * Lists MiRank entries, each row showing a drawable logo from resid, a title and a description. It
 * starts with an empty list; setRanks swaps in the caller's list and addRanks appends an array to
 * whichever list is current, with refreshing left to the caller.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.data.MiRank;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {

	private Context context;
	
	List<MiRank> ranks;
	

	public RankAdapter(Context context) {
		this.context = context;
		ranks = new ArrayList<MiRank>();
	}

	public void setRanks(List<MiRank> rs) {
		ranks = rs;
	}
	
	@Override
	public int getCount() {
		return ranks.size();
	}

	public MiRank getRank(int index) {
		return ranks.get(index);
	}
	
	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the logo's drawable resource id, so ranks sharing a logo share an id.
		return ranks.get(position).resid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.page_item_shuhuang, null);
			holder = new ViewHolder();
			holder.logoView = (ImageView)convertView.findViewById(R.id.sh_page_logo);
			holder.nameView = (TextView)convertView.findViewById(R.id.sh_page_name);
			holder.descriptView = (TextView)convertView.findViewById(R.id.sh_page_descript);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		final MiRank mr = (MiRank) getItem(position);
		holder.nameView.setText(mr.title);
		holder.logoView.setImageResource(mr.resid);
		holder.descriptView.setText(mr.descript);

		return convertView;
	}

	/**
	 * After setRanks, this adds to the caller's list; each element is appended in array order,
	 * duplicates included.
	 */
	public void addRanks(MiRank[] mrs) {
		for (MiRank s : mrs) {
			ranks.add(s);
		}
	}
	
	public class ViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView descriptView;
	}

}
