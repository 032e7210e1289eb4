/*
 * Holds a list response of uwjtp books, with the books under either rank or recommend, plus gids
 * and num values.
 */
package com.lordarex.mibook.lib.uwjtp.response;

import com.lordarex.mibook.lib.model.data.abs.Response;

import java.util.List;

public class BDBookList implements Response {

	private String gids;
	private Integer num;
	private List<BDBook> rank;
	private List<BDBook> recommend;

	public String getGids() {
		return gids;
	}

	public void setGids(String gids) {
		this.gids = gids;
	}

	public List<BDBook> getBooks() {
		// An empty rank list still wins; recommend is returned only when rank is null.
		return rank == null ? recommend : rank;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
