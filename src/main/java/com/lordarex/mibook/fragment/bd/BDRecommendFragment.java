package com.lordarex.mibook.fragment.bd;

import com.lordarex.libcomm.task.TaskCallback;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.uwjtp.response.BDBookList;
import com.lordarex.mibook.lib.uwjtp.task.BaseBookListTask;

/**
 * Book list that pages through recommended books via RecommendRequestTask, titled from a
 * string resource.
 */
public class BDRecommendFragment extends BaseBookListFragment {

	@Override
	protected BaseBookListTask createRequest(TaskCallback<BDBookList> callback) {
		return new RecommendRequestTask(this, callback);
	}

	@Override
	public String getFragmentTitle() {
		return MiConfigSingleton.getInstance().getString(R.string.bd_recommend_title);
	}

}
