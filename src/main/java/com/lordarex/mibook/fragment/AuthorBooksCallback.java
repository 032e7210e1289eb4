/*
 * Receives the result of loading a book list for one author and updates an AuthorBooksFragment's
 * list, loading bar and status text. onLoading shows or hides the bar. onListLoaded filters the
 * items by author name and then builds the adapter. onError shows a failure message in the status
 * text.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.callback.ListCallback;
import com.lordarex.mibook.ui.adapter.AuthorBookAdapter;

import java.util.List;

class AuthorBooksCallback implements ListCallback {

    final AuthorBooksFragment fragment;
    final String authorName;
    AuthorBooksCallback(final AuthorBooksFragment fragment, final String authorName) {
        this.fragment = fragment;
        this.authorName = authorName;
    }

    @Override
    public void onListLoaded(List itemsList) {
        // Returns early when the fragment is detached or its activity is finishing, because the
        // adapter needs a live activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // Filtering runs on the same list object that the adapter receives on the next line.
        AuthorBooksFragment.filterBooks(fragment, itemsList, authorName);
        final AuthorBookAdapter tab = new AuthorBookAdapter(fragment.getActivity(), itemsList);
        fragment.bookList.setAdapter(tab);
        // The count is read from the adapter after filtering, so the empty text reflects what is
        // actually listed.
        if (tab.getCount() == 0) {
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("列表为空");
        } else {
            fragment.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(boolean isTaskLoading) {
        if (isTaskLoading) {
            // Hides the status text at the start of each load so an old empty or error message
            // does not show beside the bar.
            fragment.emptyText.setVisibility(View.GONE);
            fragment.loadingBar.setVisibility(View.VISIBLE);
        } else {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ErrorResult error) {
        // onError leaves loadingBar as it is; only onLoading(false) hides it.
        fragment.emptyText.setVisibility(View.VISIBLE);
        fragment.emptyText.setText("加载失败，点击重试");
    }
}
