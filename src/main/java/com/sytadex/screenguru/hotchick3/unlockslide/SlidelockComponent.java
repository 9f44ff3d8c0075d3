/*
 * Stretches the background bitmap over the component and draws the handle bitmap at moveX, centred
 * vertically. A down press on the handle records the grab offset, and later events move the handle
 * by that offset, clamped to the bar. An up press at the right end finishes the hosting activity,
 * and every up returns the handle to 0.
 */
package com.sytadex.screenguru.hotchick3.unlockslide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.zincfish.android.Component;

/**
 * A bar with a handle at its left end; the handle dragged to the right end unlocks, let go earlier
 * it goes back.
 */
public class SlidelockComponent extends Component {
	private Bitmap bg = null;
	private Bitmap img = null;
	private Paint paint = new Paint();
	private float moveX = 0;
	// Where the finger holds the handle, or -1 while it doesn't.
	private float holdX = -1;

	public SlidelockComponent(Context context, int iX, int iY, int iWidth,
			int iHeight, Bitmap bg, Bitmap img) {
		super(context, 1, iX, iY, iWidth, iHeight);
		this.bg = bg;
		this.img = img;
		paint.setAntiAlias(true);
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		canvas.drawBitmap(bg, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		canvas.drawBitmap(img, moveX, (getHeight() - img.getHeight()) / 2, paint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		float x = event.getX() - getAbsoluteX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A down press outside the component, or beside the handle, is refused, and holdX
			// stays -1.
			if (!isTouchedIn(event.getX(), event.getY()) || x < moveX
					|| x > moveX + img.getWidth()) {
				return false;
			}
			holdX = x - moveX;
			return true;
		}
		if (holdX < 0) {
			return false;
		}
		int end = getWidth() - img.getWidth();
		// For example, on a 300 wide bar with a 68 wide handle, end is 232; a handle grabbed 20 in
		// and dragged to x 280 gives min(260, 232) = 232.
		moveX = Math.max(0, Math.min(x - holdX, end));
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (moveX >= end) {
				((Activity) context).finish();
			}
			moveX = 0;
			holdX = -1;
		}
		return true;
	}
}
