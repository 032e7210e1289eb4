/*
 * Holds a list of TBThread entries under the field post, exposed as posts.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.List;

public class TBThreadList implements Response{

	private List<TBThread> post;

	public List<TBThread> getPosts() {
		return post;
	}

	public void setPosts(List<TBThread> posts) {
		this.post = posts;
	}
}
