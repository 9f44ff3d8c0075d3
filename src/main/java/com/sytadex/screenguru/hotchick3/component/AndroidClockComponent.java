/*
 * Passes the float position to ClockComponent's int constructor, truncating it, and gives it an
 * empty ARGB_8888 bitmap of the component's own size as its background.
 */
package com.sytadex.screenguru.hotchick3.component;

import android.content.Context;
import android.graphics.Bitmap;

/** The dual slide's clock: a ClockComponent on a blank background. */
public class AndroidClockComponent extends ClockComponent {
	public AndroidClockComponent(Context context, float iX, float iY,
			int iWidth, int iHeight) {
		super(context, (int) iX, (int) iY, iWidth, iHeight, Bitmap.createBitmap(
				iWidth, iHeight, Bitmap.Config.ARGB_8888));
	}
}
