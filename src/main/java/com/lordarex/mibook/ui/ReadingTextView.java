/*
 * Finds page boundaries for chapter content without drawing, by simulating line breaks with the
 * view's paint and width. paginate measures from offset 0, and paginateFrom records each page end
 * in the reading content until the chapter end, then calls the callback once. measureEndPos walks
 * an estimated slice paragraph by paragraph, counting wrapped lines against the lines that fit the
 * view's height. setReadingText shows text through the plain TextView setter.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.lib.model.data.MiReadingContent;

public class ReadingTextView extends TextView {

    public ReadingTextView(Context context) {
        super(context);
    }

    public ReadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private void resolveTheme(Context context,
                              AttributeSet attrs,
                              int defStyle) {
        context.getTheme();
    }

    public void paginate(final MiReadingContent readingContent, final PageCallback callback) {
        paginateFrom(0, readingContent, callback, getEstimatedLength());
    }

    private void paginateFrom(final int start, final MiReadingContent readingContent, final PageCallback callback, final int estimatedLength) {
        int posStart = start;
        final int contentLength = readingContent.getChapterContent()
                .getContentLength();
        // The loop ends only when a measured end reaches the chapter length, and that length is
        // appended as the final page end.
        while (posStart < contentLength) {
            int end = measureEndPos(posStart, readingContent, estimatedLength);
            if (end >= contentLength) {
                readingContent.appendEndPos(contentLength);
                callback.onPageFull(readingContent);
                break;
            }
            posStart = end;
            readingContent.appendEndPos(end);
        }

        return;
    }

    private int measureEndPos(final int start,
                              final MiReadingContent readingContent,
                              int estimatedLength) {
        // The slice is text from start, up to the estimated length, that the page must fit within.
        String text = readingContent.getContent(start, estimatedLength);

        int maxNumberOfLines = getMaxNumberOfLines();
        int drawnLines = 0;
        int pos = 0;
        int ret = 0;
        int totalTextLength = text.length();

        // Lines are counted, not drawn: every wrapped line and every empty line uses up one of
        // maxNumberOfLines.
        while (drawnLines < maxNumberOfLines && pos < totalTextLength) {
            ret = text.indexOf("\n");

            if (ret == -1) {
                while (text.length() != 0) {
                    // The count of characters that fit the view width becomes one line.
                    ret = this.getPaint().breakText(text, true, this.getWidth(),
                            null);
                    drawnLines += 1;
                    pos += ret;

                    if (drawnLines >= maxNumberOfLines
                            || pos >= totalTextLength) {
                        break;
                    }

                    text = text.substring(ret);
                }

                return start + pos;
            }

            // A leading newline is an empty line of one character.
            if (ret == 0) {
                pos += 1;
                drawnLines += 1;
                text = text.substring(1);
                continue;
            }

            String finalizedText = "";
            int lineBrIdx = 1;
            // For a CRLF ending, the '\r' is kept out of the measured paragraph but is counted in
            // lineBrIdx.
            if (text.charAt(ret - 1) == '\r') {
                lineBrIdx++;
                finalizedText = text.substring(0, ret - 1);
            } else
                finalizedText = text.substring(0, ret);

            while (finalizedText.length() != 0) {
                int breakText = this.getPaint().breakText(finalizedText, true, this.getWidth(), null);
                if (breakText > 0)
                    LogUtils.trace(this, finalizedText.charAt(breakText - 1));

                drawnLines += 1;
                pos += breakText;

                // The paragraph's last line plus its break closes the slice, so the page end takes
                // in the break.
                if (pos + lineBrIdx >= totalTextLength) {
                    return start + pos + lineBrIdx;
                }

                // A full view ends the page after the last fitted character; the rest of the
                // paragraph starts the next page.
                if (drawnLines >= maxNumberOfLines) {
                    return start + pos;
                }

                finalizedText = finalizedText.substring(breakText);
            }

            // Counting the '\r' too keeps page ends as offsets into the content.
            pos += lineBrIdx;
            // move past the paragraph and its line break
            text = text.substring(ret + 1);
        }

        return start + pos;
    }


    public int getMaxNumberOfLines() {
        return getHeight() / getLineHeight();
    }

    private int getEstimatedLength() {
        // E.g. 900 / 45 = 20 lines and 720 / 24 = 30 characters per line give an estimate of 601.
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
