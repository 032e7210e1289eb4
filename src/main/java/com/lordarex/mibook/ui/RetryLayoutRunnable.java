package com.lordarex.mibook.ui;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

/**
 * Posted with a delay when the layout is missing. It reruns LayoutTextView.paginateFrom with the
 * same start, content and callback, and the length estimated for the view's size by then.
 */
class RetryLayoutRunnable implements Runnable {

    final LayoutTextView view;

    final int startPos;
    final MiReadingContent content;
    final LayoutTextView.PageCallback callback;

    RetryLayoutRunnable(final LayoutTextView view,
                        final int startPos,
                        final MiReadingContent content,
                        final LayoutTextView.PageCallback callback) {
        this.view = view;
        this.startPos = startPos;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        view.paginateFrom(this.startPos, this.content, this.callback, view.getEstimatedLength());
    }

}
