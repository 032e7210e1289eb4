/*
 * Flips the chapter list between source order and reverse order when the reverse button is
 * clicked.
 */
package com.lordarex.mibook.fragment;

import android.view.View;

class ReverseOrderClickListener implements View.OnClickListener {
    final ChapterListFragment fragment;

    ReverseOrderClickListener(ChapterListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // chapterAdapter stays null until the fragment's view is set up, so a click before then is
        // ignored.
        if (fragment.chapterAdapter != null)
        {
            fragment.chapterAdapter.toggleOrder();
        }
    }
}
