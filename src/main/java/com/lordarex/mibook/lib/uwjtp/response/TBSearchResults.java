/*
 * Wraps a TBThreadList held under the field data; getPosts forwards to it, so data must be set, by
 * parsing or setThreadList, before getPosts is called.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.List;

public class TBSearchResults implements Response{
	
	private TBThreadList data;
	public TBThreadList getThreadList() {
		return data;
	}

	public void setThreadList(TBThreadList threadList) {
		this.data = threadList;
	}

	private String error;
	
	public List<TBThread> getPosts() {
		return data.getPosts();
	}
}
