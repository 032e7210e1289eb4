/*
 * Holds colour resource ids for one reader page style, with a fixed array of day styles and a
 * separate night style. The constructor takes background, text and info colours and reuses the
 * info colour for the title, while the other fields keep their defaults.
 */
package com.lordarex.mibook.ui;

/**
 * Colours of one reading page style, as colour resource ids. A page shows backgroundColor, or
 * the tiled backgroundImage drawable when useColorBackground is false.
 */
public class ReaderStyle {

	/**
	 * The reader's style tabs in tab order; the saved reading style index points into this array.
	 */
	public static final ReaderStyle[] STYLES = {
			new ReaderStyle(android.R.color.white, android.R.color.black, android.R.color.darker_gray),
			new ReaderStyle(android.R.color.darker_gray, android.R.color.black, android.R.color.black),
			new ReaderStyle(android.R.color.holo_green_light, android.R.color.black, android.R.color.black) };

	/**
	 * Used whenever night mode is on, whatever style is chosen.
	 */
	public static final ReaderStyle NIGHT = new ReaderStyle(com.lordarex.mibook.R.color.night_background,
			android.R.color.darker_gray, android.R.color.darker_gray);

	public boolean useColorBackground = true;
	public int backgroundColor;
	/**
	 * None of the built-in styles sets this or turns off useColorBackground, so all of them use
	 * backgroundColor.
	 */
	public int backgroundImage;
	public int textColor;
	public int titleColor;
	public int infoTextColor;
	/**
	 * Page info of a bookmarked chapter is drawn in this colour.
	 */
	public int highlightTextColor = android.R.color.holo_red_light;

	/**
	 * Package-private, so code outside this package can only use the shared instances.
	 */
	ReaderStyle(int backgroundColor, int textColor, int infoTextColor) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.titleColor = infoTextColor;
		this.infoTextColor = infoTextColor;
	}
}
