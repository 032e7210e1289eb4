/*
 * Renders a page of text line by line with its own justification, and splits longer content into
 * pages. layoutText breaks the text into lines that fit the width, up to as many as the height
 * holds, and records in textInfos each line's character range, width and whether to justify it.
 * onDraw reads those records, drawing justified lines one glyph at a time and other lines in one
 * call. paginate walks a MiReadingContent chapter with findPageBreak, which counts lines the same
 * way, and stores each page's end offset back into it.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.lordarex.mibook.data.TextInfo;
import com.lordarex.mibook.lib.model.data.MiReadingContent;

import java.util.ArrayList;

public class MyDrawTextView extends TextView {

	/**
	 * Line records for the current text, each holding offsets into the full string; setReadingText
	 * clears them, and onDraw fills them on first draw if the view had no width yet.
	 */
	private ArrayList<TextInfo> textInfos = new ArrayList<>();
	
	public MyDrawTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyDrawTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyDrawTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint textPaint = this.getPaint();
		textPaint.setColor(this.getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        
		String text = this.getText().toString();
		if(StringUtils.isEmpty(text)) {
			return;
		}
		
		int width = this.getMeasuredWidth();
		// The first baseline sits one text size below the top, and each later line moves down by
		// getLineHeight.
		int lineY = 0;
		lineY += this.getTextSize();
		
        // Layout is deferred to here when setReadingText ran before the view was measured.
        if(textInfos.isEmpty()) {
        	layoutText(text);
        }
		
		for(TextInfo textInfo : textInfos) {
            String lineString = text.substring(textInfo.getLineStart(), textInfo.getLineEnd());
			
    		if (textInfo.getNeedScale()) {
    			drawJustifiedLine(canvas, lineString, width, textInfo.getLineWidth(), lineY);
    		} else {
    			canvas.drawText(lineString, 0, lineY, getPaint());
    		}
    		lineY += this.getLineHeight();
		}

	}

	private void drawJustifiedLine(Canvas canvas, String text, int width, float lineWidth, float lineY) {
		float curX = 0;
		int length = text.length();
		// Leftover width is split evenly across the gaps between characters: in a 300-px view, a
		// 290-px line of 11 characters gets 1 px added after each of its first 10.
		float space = (width - lineWidth)  / (length - 1);
		
		for (int i = 0; i < text.length(); i++) {
			String cur = String.valueOf(text.charAt(i));
			float curWidth = getPaint().measureText(cur);
			canvas.drawText(cur, curX, lineY, getPaint());
			curX += (curWidth + space);
		}
	}
	
	/**
	 * A line is justified unless it ends in a newline or leaves more room than one reference
	 * character; with a 20-px reference, a line leaving 15 px is stretched, while one leaving 150
	 * px stays left-aligned.
	 */
	private boolean needsJustify(String str, float leftOverWidth,float singleSpace) {
		if (str.length() == 0) {
			return false;
		}
		
		char lastChar = str.charAt(str.length() - 1);
		
		if (lastChar != '\n' && !(leftOverWidth > singleSpace)) {
			return true;
		}

		return false;
		
	}
	
	public void paginate(MiReadingContent miReadingContent) {
		int startPos = 0;
		paginateFrom(startPos, miReadingContent, getEstimatedLength());
	}

	/**
	 *
	 * @param estimatedLength 每一次查找分页的长度，这个尽量设置的大一些，可以通过
	 *                        getEstimatedLength方法获取到预估的长度
	 */
	private void paginateFrom(int startPos, MiReadingContent miReadingContent, int estimatedLength) {
		int textLength = miReadingContent.getChapterContent().getContentLength();

		// Each pass finds where the page starting at startPos ends, records that offset and starts
		// the next page there; the last page's end is clamped to the content length.
		while (startPos < textLength) {
			int nextPos = findPageBreak(startPos, miReadingContent, estimatedLength); //查找新的分页点
			if (nextPos >= textLength) {
				miReadingContent.appendEndPos(textLength);
				break;
			} else {
				miReadingContent.appendEndPos(nextPos);
			}
			startPos = nextPos;
		}
	}

	/**
	 * @param startPos 从这个位置开始查找
	 * @param miReadingContent
	 * @param estimatedLength 每一次查找分页的长度，这个尽量设置的大一些，可以通过
	 *      getEstimatedLength方法获取到预估的长度
	 * @return 分页的新位置
	 */
	private int findPageBreak(int startPos, MiReadingContent miReadingContent, int estimatedLength) {
		// Only estimatedLength characters are examined, so a chunk shorter than a full page ends
		// the page early at the chunk's end.
		String subString = miReadingContent.getContent(startPos, estimatedLength); //截取一段文本来分页
		int maxLines = getMaxNumberOfLines();      //每一页最多能够容纳的文本行数
		int length = subString.length();           //我们截取的文本段的总长度
		int charLength = 0;                         //当前已经检查过的文本长度

		int currentLines = 0;                       //当前已经分出的行数
		int linebreak = 0;
		while (currentLines < maxLines && charLength < length) {
			linebreak = subString.indexOf("\n");
			if (linebreak != -1) {
				// A newline at the front is consumed as one character without counting a line.
				if (linebreak == 0) {
					charLength++;
					subString = subString.substring(1);
					continue;
				} else {
					String text;
					int breakLength;
					// A \r\n pair counts as two characters, so the returned offset steps past
					// both.
					if(subString.charAt(linebreak - 1) == '\r') {
						text = subString.substring(0, linebreak - 1);
						breakLength = 2;
					} else {
						text = subString.substring(0, linebreak);
						breakLength = 1;
					}
					while (text.length() != 0) {
						int line = getPaint().breakText(text, true, getWidth(), null);
						text = text.substring(line);
						charLength += line;
						currentLines++;
						// When the text plus its line break reaches the end of the chunk, the
						// break is included in this page.
						if (charLength + breakLength >= length) {
							return startPos + charLength + breakLength;
						}
						if (currentLines >= maxLines) {
							return startPos + charLength;
						}
					}
					charLength += breakLength;
					subString = subString.substring(linebreak + 1);
				}

			} else {
				while (subString.length() != 0) {
					int line = getPaint().breakText(subString, true, getWidth(), null);
					subString = subString.substring(line);
					charLength += line;

					currentLines++;

					if (currentLines >= maxLines || charLength >= length) {
						return startPos + charLength;
					}
				}
				return startPos + charLength;
			}
		}

		return startPos + charLength;
	}

	public int getMaxNumberOfLines() {
		// Integer division drops a partial line: a 1000-px height with 48-px lines gives 20.
		// Before layout the height is 0, so no lines fit.
		return this.getHeight() / this.getLineHeight();
	}
	
	private int getEstimatedLength() {
		// Assumes each character is about textSize wide: 20 lines across a 600-px width at 30-px
		// text give 20×20+1 = 401 characters.
		int maxLines = this.getHeight() / this.getLineHeight();
		float textSize = this.getTextSize();
		return (int) (maxLines * (this.getWidth()/textSize) + 1);
	}
	
	public void setReadingText(String text) {
		textInfos.clear();
		
		// Layout needs a measured width; until there is one, onDraw does the layout on its first
		// draw.
		if(this.getMeasuredWidth() != 0) {
			layoutText(text);
		}
		
		setText(text);
	}
	
	private void layoutText(String text) {
        int maxLines = getMaxNumberOfLines();
        int textLength = text.length();
		
		// charLocation is an offset into the whole text, so onDraw can cut each record's start and
		// end straight from getText().
		int charLocation = 0;
		int lineNumber = 0;
		
		int width = this.getMeasuredWidth();
		String str = text;
		
		// The width of this one character is the threshold passed to needsJustify.
		float width2 = this.getPaint().measureText("啊");
		
        while(lineNumber < maxLines && charLocation < textLength) {
        	
        	int indexN = str.indexOf("\n");
        	if(indexN != -1) {
        		if(indexN == 0) { //首个字符是换行符,我们这时候认为是空行,moveon
        			str = str.substring(1);
        			charLocation++; //换行占了一个字符
        			continue;
        		} else {//中间行
        			String subString;// 这里拿到的子串是不带\n和\r的,后面加
        			int breakLength;
        			if(str.charAt(indexN - 1) == '\r') {
        				subString = str.substring(0, indexN - 1);
        				breakLength = 2;
        			} else {
        				subString = str.substring(0, indexN);
        				breakLength = 1;
        			}
        			while(subString.length() != 0) {
    	            	// breakText returns how many leading characters fit in the view width.
    	            	int indexForCurrentLine = getPaint().breakText(subString, true, getWidth(), null);
    	            	String subStr2 = subString.substring(0, indexForCurrentLine);
    	            	
    	            	float lineWidth = getPaint().measureText(subStr2);
    					boolean needScale = needsJustify(subStr2, width - lineWidth, width2);
    					addLineInfo(charLocation, charLocation + indexForCurrentLine, lineWidth, needScale);
    					
    					subString = subString.substring(indexForCurrentLine);
    	    			charLocation += indexForCurrentLine;

    	    			lineNumber++;
    	            }
    		            
    	            // Steps past the \n, or \r\n, that the stored lines left out.
    	            charLocation += breakLength;
    	            str = str.substring(indexN + 1);
    	            continue;
        		}    	
        	} else { //终尾行
        		while(str.length() != 0) {
	            	int indexForCurrentLine = getPaint().breakText(str, true, getWidth(), null);
	            	String subString = str.substring(0, indexForCurrentLine);
	            	
	            	float lineWidth = getPaint().measureText(subString);
					boolean needScale = needsJustify(subString, width - lineWidth, width2);
					addLineInfo(charLocation, charLocation + indexForCurrentLine, lineWidth, needScale);
					
					str = str.substring(indexForCurrentLine);
	    			charLocation += indexForCurrentLine;

	    			lineNumber++;
	    			// Stops as soon as the page is full or the text is used up.
	    			if (lineNumber >= maxLines || charLocation >= textLength) {
	    				break;
	    			}
	            }
        	}
        }
	}

	private void addLineInfo(int start, int end, float lineWidth, boolean needScale) {
		TextInfo textInfo = new TextInfo();
		textInfo.lineStart = start;
		textInfo.lineEnd = end;
		textInfo.lineWidth = lineWidth;
		textInfo.needScaleX = needScale;
		textInfos.add(textInfo);
	}
	
}
