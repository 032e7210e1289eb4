/*
 * Holds a growing list of TBThread posts for a list view and draws each row with the author name,
 * forum name with a suffix, reply count and title. addThreads skips any thread whose tid has been
 * seen since the last clearThreads, using a set of ids kept beside the list, so a thread added
 * twice appears once.
 */
package com.lordarex.mibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.lib.uwjtp.response.TBThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TieBaThreadAdapter extends BaseAdapter {

	/**
	 * Tids of every thread in threads; the two must be cleared and filled together to stay in
	 * step.
	 */
	private Set<String> threadIds;
	private List<TBThread> threads = new ArrayList<TBThread>(20);
	private Context context;

	public TieBaThreadAdapter(Context context) {
		this.context = context;
		threadIds = new HashSet<String>();
	}

	@Override
	public int getCount() {
		return threads == null ? 0 : threads.size();
	}

	@Override
	public Object getItem(int position) {
		return threads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tieba_thread_item, null);
			holder = new ViewHolder();
			holder.authorView = (TextView)convertView.findViewById(R.id.tv_tb_author);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_tb_thread_title);
			holder.replyView = (TextView)convertView.findViewById(R.id.tv_tb_replay);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_tb_time);
			holder.forumView = (TextView)convertView.findViewById(R.id.tv_tb_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		TBThread t = getThread(position);
		
		holder.authorView.setText(t.getAuthor().getName());
		holder.forumView.setText(t.getForum()+"吧");
		holder.replyView.setText(t.getReplay()+"");
		holder.titleView.setText(t.getTitle());
		
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView authorView;
		TextView forumView;
		TextView replyView;
		TextView timeView;
	}
	
	/**
	 * Order is kept and duplicates within one batch are caught too: with tids {a, b} stored,
	 * adding a, c, c appends only the first c.
	 */
	public void addThreads(List<TBThread> threads) {
		for(TBThread t:threads){
			if(!threadIds.contains(t.getTid())){
				this.threads.add(t);
				this.threadIds.add(t.getTid());
			}
		}
	}
	
	public TBThread getThread(int idx){
		return threads.get(idx);
	}

	/**
	 * Empties both the list and the id set, so previously seen threads can be added again.
	 */
	public void clearThreads(){
		threads.clear();
		threadIds.clear();
	}
}
