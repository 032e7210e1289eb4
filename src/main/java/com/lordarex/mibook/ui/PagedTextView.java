/*
 * Draws plain text line by line on its own canvas, and splits chapter content into pages with the
 * same line-breaking rules. onDraw walks the text paragraph by paragraph, breaks each paragraph at
 * the view width with the paint's breakText, and draws the lines from a left edge that centers a
 * width rounded to whole CJK glyph widths. The drawing fields are set at the start of each onDraw
 * and read by drawLine. paginate repeats the walk in measureEndPos without drawing, to find where
 * each page ends, and records those ends in the reading content.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.lib.model.data.MiReadingContent;

public class PagedTextView extends TextView {

    /**
     * Baseline of the next line; reset on every draw and moved down one line height for each drawn
     * or blank line.
     */
    private int baselineY;
    private float lineWidth;
    private int measuredWidth;
    private float textStartX;

    public PagedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();

        if (layout == null)
            return;

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        measuredWidth = getMeasuredWidth();

        // Requires the view's text to be a String; other CharSequence types fail this cast.
        String text = (String) getText();
        baselineY = 0;
        // The first baseline sits one text size below the top edge.
        baselineY += (int) getTextSize();

        lineWidth = getLinewidth();
        // Centers the glyph-multiple width; e.g. a measured width of 1000 and lineWidth 960 give a
        // left edge of 20.
        textStartX = (measuredWidth - lineWidth) / 2.0f;

        int maxNumberOfLines = getMaxNumberOfLines();
        int drawnLines = 0;
        int pos = 0;
        int ret = 0;

        int totalTextLength = text.length();
        String paragraph = text;

        // pos counts consumed characters, line breaks included, so drawing stops at the text end
        // or once every line of the view is used.
        while (drawnLines < maxNumberOfLines && pos < totalTextLength) {
            // text is the unconsumed remainder, and each pass handles one paragraph up to its next
            // newline.
            ret = text.indexOf("\n");
            if (ret == -1) {
                while (text.length() != 0) {
                    // breakText measures against the full view width, not lineWidth, and returns
                    // how many leading characters fit.
                    ret = this.getPaint().breakText(text, true, this.getWidth(), null);
                    drawnLines += 1;
                    drawLine(text.substring(0, ret), canvas);
                    pos += ret;

                    if (drawnLines >= maxNumberOfLines || pos >= totalTextLength) {
                        break;
                    }

                    text = text.substring(ret);
                }

            } else {

                // A newline at the front is an empty line: it takes a line's height, but nothing
                // is drawn.
                if (ret == 0) {
                    pos += 1;
                    drawnLines += 1;
                    baselineY += getLineHeight();
                    text = text.substring(1);
                    paragraph = paragraph.substring(1);
                    continue;
                }

                int lineBrIdx = 1;
                String lineP = "";
                // A CRLF ending is left out of the drawn text and counts as two consumed
                // characters.
                if (text.charAt(ret - 1) == '\r') {
                    lineBrIdx++;
                    lineP = text.substring(0, ret - 1);
                } else
                    lineP = text.substring(0, ret);

                while (lineP.length() != 0) {
                    int breakText = this.getPaint().breakText(lineP, true, this.getWidth(), null);
                    if (breakText > 0)
                        LogUtils.trace(this, lineP.charAt(breakText - 1));
                    drawnLines += 1;
                    drawLine(lineP.substring(0, breakText), canvas);
                    pos += breakText;

                    // A full view ends the paragraph too, also when no character fits a line.
                    if (drawnLines >= maxNumberOfLines) {
                        break;
                    }

                    lineP = lineP.substring(breakText);
                }

                // Skipping ret + 1 characters also drops a preceding '\r', since it lies before
                // ret.
                pos += lineBrIdx;
                text = text.substring(ret + 1);

            }
        }

    }

    private void drawLine(String line, Canvas canvas) {

        // Every line starts at the shared left edge computed in onDraw.
        canvas.drawText(line, textStartX,
                baselineY, getPaint());
        baselineY += getLineHeight();
        return;
    }

    private void drawJustifiedLine(Canvas canvas, String line, float lineWidth) {
        float textStartX = this.textStartX;
        float gapWidth = ((this.lineWidth - lineWidth) / line.length()) - 1;
        for (int i = 0; i < line.length(); i++) {
            String currentCharacter = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(currentCharacter, getPaint());
            canvas.drawText(currentCharacter, textStartX, baselineY,
                    getPaint());
            textStartX += cw + gapWidth;
        }
    }

    private boolean isIndented(final int index, final String line) {
        return line.length() > 3 && line.charAt(0) == '\u0020' && line.charAt(1) == '\u0020';
    }

    private float getLinewidth() {

        float accumulate = 0;

        // The width of one CJK character is the unit for the line width.
        String toMeasure = "啊";
        float baseTextWidth = StaticLayout.getDesiredWidth(toMeasure, getPaint());

        // Yields the smallest multiple of the glyph width not below measuredWidth minus one glyph;
        // e.g. 1000 and 48 give 960.
        while (accumulate < (measuredWidth - baseTextWidth)) {
            accumulate += baseTextWidth;
        }

        return accumulate;
    }

    private boolean isJustifiable(final String line) {
        return line.length() != 0 ? (StaticLayout.getDesiredWidth(line, getPaint()) != this.lineWidth && line.charAt(line.length() - 1) != '\n') : false;
    }

    // Converts spaces and printable ASCII characters to their full-width forms.
    public static String toFullWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Spaces become the ideographic space U+3000.
            if (c[i] == '\u0020') {
                c[i] = '\u3000';
            } else if (c[i] > '\u0020' && c[i] < '\177') {
                // 65248 is 0xFEE0, the distance from ASCII to the full-width block; e.g. 'A'
                // (0x41) becomes 0xFF21.
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * The estimate comes from the current size, so call this after the view has been measured.
     */
    public void paginate(final MiReadingContent readingContent, final PageCallback callback) {
        paginateFrom(0, readingContent, callback, getEstimatedLength());
    }

    private void paginateFrom(final int start, final MiReadingContent readingContent, final PageCallback callback, final int estimatedLength) {
        int posStart = start;
        final int contentLength = readingContent.getChapterContent()
                .getContentLength();
        Integer endPos = 0;

        // Each pass measures one page from posStart. A page end at or past the chapter length
        // records the length itself and notifies the callback, which happens only at the chapter
        // end.
        while (posStart < contentLength) {
            endPos = measureEndPos(posStart, readingContent, estimatedLength);
            if (endPos == null) {
                break;
            }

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

    private int measureEndPos(final int start,
                              final MiReadingContent readingContent,
                              int estimatedLength) {
        // Only an estimated slice from start is measured, so a page never ends past the end of the
        // slice.
        String text = readingContent.getContent(start, estimatedLength);

        int maxNumberOfLines = getMaxNumberOfLines();
        int drawnLines = 0;
        int pos = 0;
        int ret = 0;
        int totalTextLength = text.length();

        while (drawnLines < maxNumberOfLines && pos < totalTextLength) {
            ret = text.indexOf("\n");

            // Without a newline, the rest of the slice is broken into lines until the view is full
            // or the slice is used up.
            if (ret == -1) {
                while (text.length() != 0) {
                    ret = this.getPaint().breakText(text, true, this.getWidth(), null);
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

            if (ret == 0) {
                pos += 1;
                drawnLines += 1;
                text = text.substring(1);
                continue;
            }

            String finalizedText = "";
            int lineBrIdx = 1;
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

                // When a paragraph's last line plus its line break reaches the slice end, the page
                // end includes the break.
                if (pos + lineBrIdx >= totalTextLength) {
                    return start + pos + lineBrIdx;
                }

                // When the view fills mid-paragraph, the page ends after the last fitted
                // character; e.g. two lines of two characters over "abcd\nef" return start + 4,
                // leaving "\nef" for the next page.
                if (drawnLines >= maxNumberOfLines) {
                    return start + pos;
                }

                finalizedText = finalizedText.substring(breakText);
            }

            pos += lineBrIdx;
            // move past the paragraph and its line break
            text = text.substring(ret + 1);
        }

        return start + pos;
    }


    /**
     * Integer division drops a partial line; e.g. 810 / 40 gives 20.
     */
    public int getMaxNumberOfLines() {
        return getHeight() / getLineHeight();
    }

    private int getEstimatedLength() {
        int estimatedLines = getHeight() / getLineHeight();
        float textViewWidth = getWidth();
        float textSize = getTextSize();
        return (int) (((estimatedLines * (textViewWidth / textSize)) + 1));
    }

    public interface PageCallback {
        public void onPageFull(final MiReadingContent readingContent);
    }

}
