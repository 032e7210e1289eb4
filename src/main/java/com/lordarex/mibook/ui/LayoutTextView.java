/*
 * Splits a chapter into pages by loading an estimated slice of text into the view and reading the
 * platform layout to find where the visible lines end. paginate starts at offset 0, and
 * paginateFrom records each page end in the reading content, calling the callback once the chapter
 * end is reached. When no layout exists yet, measurement posts a RetryLayoutRunnable and the loop
 * stops, so the retry resumes from the same start.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordarex.mibook.lib.model.data.MiReadingContent;

public class LayoutTextView extends TextView {

    private String logTag = LayoutTextView.class.getSimpleName();

    public LayoutTextView(Context context) {
        super(context);
    }

    public LayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void paginate(final MiReadingContent readingContent, final PageCallback callback) {
        paginateFrom(0, readingContent, callback, getEstimatedLength());
    }

    /**
     * Package-private so RetryLayoutRunnable can call it again, with the length estimated anew.
     */
    final void paginateFrom(final int start, final MiReadingContent readingContent, final PageCallback callback, final int estimatedLength) {
        int posStart = start;
        final int contentLength = readingContent.getChapterContent()
                .getContentLength();
        Integer endPos = 0;

        while (posStart < contentLength) {
            endPos = measureEndPos(posStart, readingContent, callback, estimatedLength);
            if (endPos == null) {
                break;
            }

            // A measured end past the chapter is clamped to the content length before it is
            // recorded.
            if (endPos >= contentLength) {
                readingContent.appendEndPos(contentLength);
                callback.onPageFull(readingContent);
                break;
            }

            posStart = endPos;
            readingContent.appendEndPos(endPos);
        }

        return;
    }

    private Integer measureEndPos(final int start,
                                  final MiReadingContent readingContent,
                                  final PageCallback callback,
                                  int estimatedLength) {
        final String text = readingContent.getContent(start, estimatedLength);

        // Each page replaces the view's text, so after pagination the view shows the last measured
        // slice.
        setText(text);

        final Layout layout = getLayout();

        Integer result;
        if (layout == null) {
            // layout not ready yet, retry shortly; the estimate made without a size is not kept
            postDelayed(new RetryLayoutRunnable(this, start, readingContent, callback), 10);
            return null;
        }
        // Visible lines are height divided by line height, capped at the lines the slice produced,
        // then made a zero-based index; e.g. 800 / 40 gives 20, but with 12 laid-out lines the
        // index is 11.
        int line = getHeight() / getLineHeight();
        if (line > getLineCount()) {
            line = getLineCount();
        }
        line = line - 1;
        int lineStart = layout.getLineStart(0);
        int lineEnd = layout.getLineEnd(line);
        // The characters up to that line's end are added to the last recorded end position, not to
        // start.
        result = lineEnd - lineStart
                + readingContent.getLastEndPos();
        return result;
    }

    int getEstimatedLength() {
        // Lines times characters per line, plus one; e.g. 800 / 40 = 20 lines and 600 / 30 = 20
        // characters give 401. Needs a non-zero line height.
        int estimatedLines = getHeight() / getLineHeight();
        float textViewWidth = getWidth();
        float textSize = getTextSize();
        return (int) (((estimatedLines * (textViewWidth / textSize)) + 1));
    }

    public void setReadingText(final CharSequence text) {
        super.setText(text);
    }

    public interface PageCallback {
        public void onPageFull(final MiReadingContent readingContent);
    }

}
