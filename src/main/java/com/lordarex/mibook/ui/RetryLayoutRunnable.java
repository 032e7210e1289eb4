package com.lordarex.mibook.ui;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

/**
 * Posted with a delay when the layout is missing. It reruns LayoutTextView.paginateFrom with the
 * same start, content and callback, with pageSize passed as the estimated length.
 */
class RetryLayoutRunnable implements Runnable {

    final LayoutTextView view;

    final int startPos;
    final MiReadingContent content;
    final LayoutTextView.PageCallback callback;
    final int pageSize;

    RetryLayoutRunnable(final LayoutTextView view,
                        final int startPos,
                        final MiReadingContent content,
                        final LayoutTextView.PageCallback callback,
                        final int pageSize) {
        this.view = view;
        this.startPos = startPos;
        this.content = content;
        this.callback = callback;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        view.paginateFrom(this.startPos, this.content, this.callback, this.pageSize);
    }

}
