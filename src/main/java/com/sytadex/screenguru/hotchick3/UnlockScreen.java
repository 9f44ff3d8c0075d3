/*
 * Builds the lock screen's component layer in its constructor: the ad banner, then the lock
 * button, then the help button. This add order gives them component indices 0, 1 and 2. All
 * positions come from the activity's static screen size, so the display must be measured before
 * this is constructed.
 */
package com.sytadex.screenguru.hotchick3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ad.AdBanner;

import com.sytadex.screenguru.hotchick3.component.ImageButtonComponent;
import com.zincfish.android.Component;
import com.zincfish.android.ScreenView;

/**
 * The ad banner at the top, and the help and lock buttons below it, above the nine-grid's area.
 */
public class UnlockScreen extends ScreenView {
	public Component ad = null;
	public ImageButtonComponent lockButton = null;
	public ImageButtonComponent helpButton = null;

	public UnlockScreen(Context context) {
		super(context);
		// The banner spans the full width and is 50 pixels high.
		ad = new AdBanner(context, HotChickActicity.screenWidth, 50);
		addComponent(ad);
		Bitmap lock = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
		Bitmap help = BitmapFactory.decodeResource(getResources(), R.drawable.help);
		// The buttons' hit areas reach one height below them, down to the grid's top.
		int y = HotChickActicity.screenHeight - HotChickActicity.screenWidth
				- 2 * lock.getHeight();
		// The lock button is centred at three quarters of the width and help at one quarter. On a
		// 320 by 470 screen with a 48 pixel lock icon, x = 240 - 24 = 216 and y = 470 - 320 - 96 =
		// 54.
		lockButton = new ImageButtonComponent(context,
				HotChickActicity.screenWidth * 3 / 4 - lock.getWidth() / 2, y,
				lock.getWidth(), lock.getHeight(), lock,
				ImageButtonComponent.TYPE_LOCK);
		addComponent(lockButton);
		helpButton = new ImageButtonComponent(context,
				HotChickActicity.screenWidth / 4 - help.getWidth() / 2, y,
				help.getWidth(), help.getHeight(), help,
				ImageButtonComponent.TYPE_HELP);
		addComponent(helpButton);
	}
}
