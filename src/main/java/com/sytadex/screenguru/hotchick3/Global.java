/*
 * A static holder for a screen measurement that other classes read once the lock activity has set
 * it.
 */
package com.sytadex.screenguru.hotchick3;

public class Global {
	/** The display's width, set by HotChickActicity; NineGride lays its cells out in it. */
	public static int ScreenWidth = 0;
}
