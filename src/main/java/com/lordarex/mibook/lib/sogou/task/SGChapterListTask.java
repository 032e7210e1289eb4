/*
 * Fetches a chapter list with SGChapterListParams and accepts the response only when it has at
 * least one chapter; a missing list counts as zero.
 */
package com.lordarex.mibook.lib.sogou.task;

import com.lordarex.mibook.lib.sogou.request.params.SGChapterListParams;
import com.lordarex.mibook.lib.sogou.response.SGChapterList;

public abstract class SGChapterListTask extends SGBaseTask<SGChapterListParams, SGChapterList> {

	public SGChapterListTask() {
		super(SGChapterListParams.class, SGChapterList.class, "");
	}


	@Override
	public boolean isValid(SGChapterList data) {
		return hasChapters(data);
	}

	public boolean hasChapters(SGChapterList sgChapterList) {
		return sgChapterList.getCount() != 0;
	}

}
